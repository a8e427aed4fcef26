/*
 * Drives the whole passport page flow through MainWeb's JavaScript bridge. The first call only
 * asks for the camera permission. After the grant, the callback starts MrzActivity for result, and
 * the shutter returns the JpegCamera shot. Feeding that result back to MainWeb makes the WebView
 * load a ppImage call. A second test checks that the back key cancels.
 */
package com.lordetec.smartcare.mrz;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.util.Base64;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.lordetec.smartcare.Installed;
import com.lordetec.smartcare.R;
import com.lordetec.smartcare.browser.MainWeb;
import com.lordetec.smartcare.tool.CameraPassportTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Method;

/** Job 13: the page's picturePassport opens the MRZ camera; the shot comes back as bitmap_byte and the page gets it as base64. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraPassportTest.JpegCamera.class)
public class MrzActivityTest {
    @Test
    public void picturePassportAsksForTheCameraThenSendsTheShotToThePage() throws Exception {
        Application app = Installed.app();
        MainWeb main = Robolectric.buildActivity(MainWeb.class).setup().get();
        WebView web = main.findViewById(R.id.webView);
        Object bridge = shadowOf(web).getJavascriptInterface("android");
        // The bridge is only available as an Object, so the method is found by reflection;
        // setAccessible permits the call when the bridge class is not public.
        Method picturePassport = bridge.getClass().getMethod("picturePassport", String.class);
        picturePassport.setAccessible(true);
        picturePassport.invoke(bridge, "");
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric records a permission request both as the last requested permission and as a
        // started activity with the REQUEST_PERMISSIONS action. The following assertNull proves
        // that nothing else, such as the camera, started before the grant.
        assertEquals(108, shadowOf(main).getLastRequestedPermission().requestCode);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(main).getNextStartedActivityForResult().intent.getAction());
        assertNull(shadowOf(main).getNextStartedActivityForResult());

        String[] camera = {Manifest.permission.CAMERA};
        shadowOf(app).grantPermissions(camera);
        // The grant is set on the shadow application before the callback runs, so any permission
        // check inside the callback also passes.
        main.onRequestPermissionsResult(108, camera, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MainWeb.TAKE_MRZBITMAP_BASE64, started.requestCode);

        MrzActivity mrz = Robolectric.buildActivity(MrzActivity.class, started.intent).setup().get();
        mrz.findViewById(R.id.btnMrzShutter).performClick();
        // JpegCamera posts the picture callback to the main looper, so the result is set only
        // after this idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(mrz).getResultCode());
        assertTrue(mrz.isFinishing());
        byte[] shot = shadowOf(mrz).getResultIntent().getByteArrayExtra("bitmap_byte");
        assertArrayEquals(CameraPassportTest.jpeg(), shot);

        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(mrz).getResultIntent());
        // Flag 0 is Base64.DEFAULT, which inserts line breaks; the expected URL is built with the
        // same flag so the two strings match.
        assertEquals("javascript:ppImage('" + Base64.encodeToString(shot, 0) + "')", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void backCancels() {
        MrzActivity mrz = Robolectric.buildActivity(MrzActivity.class).setup().get();
        // Only a key-down event for back is sent, and it alone must finish the activity as
        // canceled.
        mrz.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(mrz).getResultCode());
        assertTrue(mrz.isFinishing());
    }
}
