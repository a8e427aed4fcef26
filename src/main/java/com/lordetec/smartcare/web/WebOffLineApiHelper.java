/*
 * Static pass-through wrappers for API 26 calls: one builds a notification channel and two
 * register a receiver with flags. The class-level @RequiresApi means callers must check the SDK
 * level first, as WebOffLine.registerReceiver does.
 */
package com.lordetec.smartcare.web;

import android.app.NotificationChannel;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.lordetec.smartcare.browser.MainWeb;

@RequiresApi(api = Build.VERSION_CODES.O)
public final class WebOffLineApiHelper {
    public static NotificationChannel createNotificationChannel(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }
    /**
     * There is one overload per activity type, and each forwards straight to that activity's
     * three-argument registerReceiver.
     */
    public static Intent registerReceiver(MainWeb web, BroadcastReceiver receiver, IntentFilter filter, int flags) {
        return web.registerReceiver(receiver, filter, flags);
    }

    public static Intent registerReceiver(WebOffLine activity, BroadcastReceiver receiver, IntentFilter filter, int flags) {
        return activity.registerReceiver(receiver, filter, flags);
    }
}
