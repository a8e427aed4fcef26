/*
 * Checks which screen WebSplash opens once its start-up delay has run: MainWeb when permissions
 * are granted and the device is online, a permission request followed by a settings offer when
 * they are missing, and WebOffLine when it is offline. Each test sets the activity up, asserts
 * that nothing has started yet, advances the main looper by two seconds and then reads the started
 * intents one at a time.
 */
package com.lordetec.smartcare.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.robolectric.RuntimeEnvironment;

import com.lordetec.smartcare.Installed;
import com.lordetec.smartcare.R;
import com.lordetec.smartcare.browser.MainWeb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WebSplashTest {
    /**
     * Shared start for tests that need no extra setup; the delayed work must fall within two
     * seconds of looper time, because idleFor only runs messages due within that span.
     */
    private static WebSplash splashTimePassed() {
        WebSplash splash = Robolectric.buildActivity(WebSplash.class).setup().get();
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return splash;
    }

    @Test
    public void splashTimeOpensMainWebWhenOnlineWithPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Installed.PERMISSIONS);
        ActivityController<WebSplash> c = Robolectric.buildActivity(WebSplash.class).setup();
        ShadowActivity splash = shadowOf(c.get());
        assertNull(splash.getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = splash.getNextStartedActivity();
        assertEquals(MainWeb.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void missingPermissionsAreAskedAndRefusalOffersSettings() {
        WebSplash splash = splashTimePassed();
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        assertEquals(1004, asked.requestCode);
        // The permission request is itself queued as a started activity, so it has to be taken off
        // here before the settings intent can be read afterwards.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(splash).getNextStartedActivity().getAction());

        // Fills a result array as long as the request with PERMISSION_DENIED and hands it back
        // under the same code 1004, as a full refusal would arrive.
        int[] refused = new int[asked.requestedPermissions.length];
        java.util.Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        splash.onRequestPermissionsResult(1004, asked.requestedPermissions, refused);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // A false result means either that no button carries that text or that the matching button
        // has no click listener.
        assertTrue(click(dialog.getWindow().getDecorView(), splash.getString(R.string.permission_setup)));
        Intent settings = shadowOf(splash).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + splash.getPackageName(), settings.getDataString());
    }

    @Test
    public void offlineOpensWebOffLineReserve() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Installed.PERMISSIONS);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With both the Wi-Fi and mobile network infos cleared, WebSplash must take the offline
        // branch even though every permission is granted.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        WebSplash splash = splashTimePassed();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(WebOffLine.class.getName(), next.getComponent().getClassName());
        assertEquals("Reserve", next.getStringExtra("target_info"));
        assertTrue(splash.isFinishing());
    }

    /** Clicks the button showing text under v (dialogs here have no ids); false when there is none. */
    public static boolean click(View v, String text) {
        // contentEquals compares characters, so a styled label still matches; the search is
        // depth-first, stops at the first matching button and returns performClick's result.
        if (v instanceof Button && text.contentEquals(((Button) v).getText())) return v.performClick();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                if (click(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }
}
