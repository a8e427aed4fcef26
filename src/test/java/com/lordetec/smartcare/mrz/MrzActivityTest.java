package com.lordetec.smartcare.mrz;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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

/** Job 13: the MRZ shot comes back as bitmap_byte, and MainWeb hands it to the page as base64. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraPassportTest.JpegCamera.class)
public class MrzActivityTest {
    @Test
    public void shutterReturnsTheJpegAndMainWebSendsItToThePage() {
        MrzActivity mrz = Robolectric.buildActivity(MrzActivity.class).setup().get();
        mrz.findViewById(R.id.btnMrzShutter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(mrz).getResultCode());
        Intent result = shadowOf(mrz).getResultIntent();
        byte[] shot = result.getByteArrayExtra("bitmap_byte");
        assertArrayEquals(CameraPassportTest.jpeg(), shot);
        assertTrue(mrz.isFinishing());

        Installed.app();
        MainWeb main = Robolectric.buildActivity(MainWeb.class).setup().get();
        shadowOf(main).callOnActivityResult(MainWeb.TAKE_MRZBITMAP_BASE64, Activity.RESULT_OK, result);
        WebView web = main.findViewById(R.id.webView);
        assertEquals("javascript:ppImage('" + Base64.encodeToString(shot, 0) + "')", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void backCancels() {
        MrzActivity mrz = Robolectric.buildActivity(MrzActivity.class).setup().get();
        mrz.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(mrz).getResultCode());
        assertTrue(mrz.isFinishing());
    }
}
