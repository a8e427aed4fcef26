/*
 * Grants every permission WebSplash asks for and, with network=off, clears the Wi-Fi and mobile
 * network info. It then builds WebSplash and advances the main looper by the R.string.Duration
 * seconds. Next it follows each activity the current screen starts, builds it with its Intent and
 * prints it. For each one it waits briefly for server traffic and runs pending main-thread work.
 * Finally it prints the requests the server recorded and the token stored for this device's UUID.
 */
package com.lordetec.smartcare;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.lordetec.smartcare.web.WebSplash;

import app.push.DeviceIdentifier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The start command (README): runs the app as Android would, from the launcher, against the stand-in server,
 * and prints each screen that comes up. No test: it asserts nothing. -Dnetwork=off starts it offline.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    /**
     * The server answers the app's network calls and records them for the summary at the end.
     */
    @Rule public StandInServerRule server = new StandInServerRule();

    @Test
    public void run() throws Exception {
        Application app = Installed.app();
        // Granting everything up front keeps permission prompts from stopping the flow.
        shadowOf(app).grantPermissions(Installed.PERMISSIONS);
        if ("off".equals(System.getProperty("network"))) {
            ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
            // With no network info for either type, the app sees no connection.
            shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
            shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        }
        Activity screen = Robolectric.buildActivity(WebSplash.class).setup().get();
        print(screen);
        // The Duration string is read as whole seconds, and parseInt throws NumberFormatException
        // if it is not an integer; idleFor runs main-looper tasks due within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Integer.parseInt(app.getString(R.string.Duration))));
        Intent next;
        // Each call takes the next started activity off the list. Only the newest screen is asked,
        // and the loop ends when it starts nothing.
        while ((next = shadowOf(screen).getNextStartedActivity()) != null) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            // Passing the Intent lets the new screen see the extras the previous one set.
            screen = Robolectric.buildActivity(cls, next).setup().get();
            print(screen);
            // Waits up to 50 × 100 ms = 5 s, stopping early once the server has at least 3
            // requests; idle() then delivers the main-looper callbacks those responses queued.
            for (int i = 0; i < 50 && server.server.requests().size() < 3; i++) Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("Server calls: " + server.server.requests());
        System.out.println("Token saved on the server for this device: "
                + server.server.token(new DeviceIdentifier(app).getDeviceUuid().toString()));
    }

    private static void print(Activity screen) {
        System.out.println("Screen: " + screen.getClass().getSimpleName() + (screen.isFinishing() ? " (finishing)" : ""));
        WebView web = screen.findViewById(R.id.webView);
        if (web != null) System.out.println("  WebView loads: " + shadowOf(web).getLastLoadedUrl());
        // Only a dialog still showing is printed, with its message text if it has a standard
        // message view.
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
            System.out.println("  Dialog: " + (message != null ? message.getText() : "shown"));
        }
    }
}
