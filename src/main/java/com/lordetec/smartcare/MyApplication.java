package com.lordetec.smartcare;

import android.app.Activity;
import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.lordetec.smartcare.util.NetworkChangeReceiver;

import java.lang.ref.WeakReference;

/**
 * The app's Application: keeps the foreground activity and listens for connectivity changes while
 * the app runs (a manifest receiver gets no CONNECTIVITY_ACTION on current Android).
 */
public class MyApplication extends Application {
	private static WeakReference<Activity> currentActivity;

	@Override
	public void onCreate() {
		super.onCreate();
		registerReceiver(new NetworkChangeReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	public static void setCurrentActivity(Activity activity) {
		currentActivity = new WeakReference<Activity>(activity);
	}
}
