/*
 * Checks that losing the network while MainWeb runs in "ON" start mode raises a CheckPopup network
 * prompt, at most once per 15 seconds, and that confirming the prompt reopens MainWeb, which then
 * hands over to WebOffLine. connectivityChanged sends the connectivity broadcast, lets the main
 * looper run past the one-second delay, and then searches the started activities for a CheckPopup.
 * The 15-second window is kept in the "ChangeNetworkTime" shared preference, and the test moves
 * that value back to allow a second prompt.
 */
package com.lordetec.smartcare.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.lordetec.smartcare.R;
import com.lordetec.smartcare.browser.MainWeb;
import com.lordetec.smartcare.browser.MainWebTest;
import com.lordetec.smartcare.tool.CheckPopup;
import com.lordetec.smartcare.web.WebOffLine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NetworkChangeReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The system announces a connectivity change (MyApplication's receiver hears it); a second later MainWeb checks. */
    private Intent connectivityChanged() {
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // 1100 ms covers the one-second delay with 100 ms to spare; a shorter idle would leave the
        // check unrun, and the helper would return null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Intent next;
        // Every queued start is taken off the queue until a CheckPopup turns up, so activities
        // started by earlier calls are not mistaken for a new prompt; starts of other activities
        // are dropped.
        while ((next = shadowOf(app).getNextStartedActivity()) != null)
            if (next.getComponent().getClassName().equals(CheckPopup.class.getName())) return next;
        return null;
    }

    @Test
    public void lostInOnModeHandsOverToWebOffLineOncePer15Seconds() {
        MainWebTest.start(new Intent(app, MainWeb.class));
        assertEquals("ON", Util.GetSharedPreferences(app, "StartMode"));
        assertNull(connectivityChanged()); // still online: nothing
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing both the Wi-Fi and the mobile network info leaves the connectivity manager with
        // no network of either type.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);

        Intent popup = connectivityChanged();
        assertEquals("network", popup.getStringExtra("check_type"));
        assertEquals("webmain", popup.getStringExtra("check_from"));
        assertNull(connectivityChanged()); // within 15 s: ignored
        // Setting the stored time 16000 ms back puts the last change 16 s in the past, just
        // outside the 15 s window, so the next change prompts again.
        Util.SetSharedPreferences(app, "ChangeNetworkTime", String.valueOf(System.currentTimeMillis() - 16000));
        assertTrue(connectivityChanged() != null);

        // The first prompt's intent (check_type "network", check_from "webmain") decides what the
        // Yes button does.
        Activity check = Robolectric.buildActivity(CheckPopup.class, popup).setup().get();
        check.findViewById(R.id.btnYes).performClick();
        Intent again = shadowOf(check).getNextStartedActivity();
        assertEquals(MainWeb.class.getName(), again.getComponent().getClassName());
        assertEquals("Y", again.getStringExtra("change_network"));
        // MainWeb receives change_network "Y", starts WebOffLine on the Reserve page and finishes
        // itself.
        MainWeb reopened = MainWebTest.start(again);
        Intent offline = shadowOf(reopened).getNextStartedActivity();
        assertEquals(WebOffLine.class.getName(), offline.getComponent().getClassName());
        assertEquals("Reserve", offline.getStringExtra("target_info"));
        assertTrue(reopened.isFinishing());
    }
}
