/*
 * Tests for the passport camera activity on Robolectric's camera, with JpegCamera replacing
 * takePicture. start() opens the activity with from set to "passport". camera() gets the Camera
 * held by the CameraPreview at the start of the layout. The tests check that help shows until it
 * is closed once, and that eleven shots save eleven files but keep ten in the list, where delete,
 * view and send act. They also check that the spinners switch the camera id and preview size.
 * clickPositive() and find() press a dialog button by its text.
 */
package com.lordetec.smartcare.tool;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.lordetec.smartcare.R;
import com.lordetec.smartcare.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Job 12: the passport camera on Robolectric's camera; its shutter hands over a JPEG as a device camera does.
 * The tool package is instrumented so that its clock (which names the photos by the millisecond) is the looper's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraPassportTest.JpegCamera.class, instrumentedPackages = "com.lordetec.smartcare.tool")
public class CameraPassportTest {
    /** Robolectric's camera calls the JPEG callback at once with an empty array; a device passes the JPEG later. */
    @Implements(Camera.class)
    public static class JpegCamera extends ShadowCamera {
        @RealObject Camera real;

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            // The shutter callback runs before takePicture returns. The raw callback is never
            // called.
            if (shutter != null) shutter.onShutter();
            // Each shot gets a newly encoded JPEG. Because it is posted, a test must idle the main
            // looper before the picture reaches the activity.
            new Handler(Looper.getMainLooper()).post(() -> jpeg.onPictureTaken(jpeg(), real));
        }
    }

    /**
     * Encodes an all-black 640x480 RGB image as JPEG with ImageIO. MrzActivityTest compares a
     * result with a fresh call, so repeated calls are expected to give the same bytes.
     */
    public static byte[] jpeg() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "jpg", out);
        } catch (IOException e) {
            // The checked IOException is rethrown unchecked, so callers need no throws clause.
            throw new RuntimeException(e);
        }
        return out.toByteArray();
    }

    private CameraPassport start() {
        return Robolectric.buildActivity(CameraPassport.class, new Intent().putExtra("from", "passport")).setup().get();
    }

    private static void idle(long ms) {
        // idleFor moves the main looper's clock forward by ms and runs the tasks that come due, so
        // idle(0) runs only tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static Camera camera(Activity a) {
        // This reads the preview's mCamera field directly, so the preview must be child 0 of
        // R.id.layout.
        return ((CameraPreview) ((ViewGroup) a.findViewById(R.id.layout)).getChildAt(0)).mCamera;
    }

    @Test
    public void helpShowsUntilClosedOnce() {
        start();
        Dialog help = ShadowDialog.getLatestDialog();
        // On a first start the help preference is unset, so the help dialog is showing.
        assertTrue(help instanceof PageHelp && help.isShowing());
        help.findViewById(R.id.btnHelpClose).performClick();
        idle(0);
        // Closing the dialog stores "Y". The second start then shows no dialog, so the total shown
        // stays at one.
        assertEquals("Y", Util.GetSharedPreferences(RuntimeEnvironment.getApplication(), "CameraPassport_Help"));
        start();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void shutterKeepsTenPhotosToDeleteViewAndSelect() {
        // Setting the preference in advance skips help, so the latest dialog is always the confirm
        // dialog the test expects.
        Util.SetSharedPreferences(RuntimeEnvironment.getApplication(), "CameraPassport_Help", "Y");
        CameraPassport a = start();
        for (int i = 0; i < 11; i++) {
            a.findViewById(R.id.ivTake).performClick();
            Camera camera = camera(a);
            // After each click, the autofocus callback reports success before the looper runs, and
            // the shot is expected to follow from these.
            shadowOf(camera).invokeAutoFocusCallback(true, camera);
            // Advancing one second per round gives each photo a distinct millisecond name and
            // delivers the posted JPEG.
            idle(1000);
        }
        String[] saved = new File(a.getExternalFilesDir(null), "SmartCare/Images").list();
        Arrays.sort(saved);
        assertEquals(11, saved.length);
        // The name holds 17 digits. Because the digit strings have a fixed length, sorting by name
        // keeps the order the shots were taken in.
        assertTrue(saved[0].matches("camera_\\d{17}\\.jpg"));
        LinearLayout display = a.findViewById(R.id.layoutDisplay);
        TextView taken = a.findViewById(R.id.tvTake);
        // Eleven files exist but the count stops at 10, and the latest toast reports that limit.
        assertEquals("10", taken.getText().toString());
        assertEquals(a.getString(R.string.message_allow_picture, "10"), ShadowToast.getTextOfLatestToast());

        // The first photo row is at child 1 of the display. In that row, child 1's first view
        // deletes and child 0's first view opens the viewer, as these clicks rely on.
        ViewGroup first = (ViewGroup) display.getChildAt(1);
        ((ViewGroup) first.getChildAt(1)).getChildAt(0).performClick();
        clickPositive(a);
        // Confirming the delete lowers the count from 10 to 9.
        assertEquals("9", taken.getText().toString());

        // After the delete, child 1 holds the next photo, so the viewer opens saved[1].
        ViewGroup second = (ViewGroup) display.getChildAt(1);
        ((ViewGroup) second.getChildAt(0)).getChildAt(0).performClick();
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(ImageDisplay.class.getName(), view.getComponent().getClassName());
        assertEquals("File", view.getStringExtra("from"));

        a.findViewById(R.id.tvSend).performClick();
        clickPositive(a);
        List<String> expected = new ArrayList<>();
        // The expected list runs from saved[1] to saved[9]: saved[0] was deleted, and saved[10],
        // the eleventh shot, was never listed.
        for (int i = 1; i < 10; i++) expected.add(new File(a.getExternalFilesDir(null), "SmartCare/Images/" + saved[i]).getPath());
        assertEquals(expected.get(0), view.getStringExtra("source"));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertArrayEquals(expected.toArray(), shadowOf(a).getResultIntent().getStringArrayExtra("all_path"));
    }

    @Test
    public void spinnersSwitchCameraAndPreviewSize() {
        Util.SetSharedPreferences(RuntimeEnvironment.getApplication(), "CameraPassport_Help", "Y");
        CameraPassport a = start();
        ((Spinner) a.findViewById(R.id.spinner_camera)).setSelection(1);
        idle(100);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());

        Spinner sizes = a.findViewById(R.id.spinner_size);
        sizes.setSelection(2);
        idle(100);
        Camera.Size size = camera(a).getParameters().getPreviewSize();
        // Spinner items read "width x height", so the selected item must match the preview size
        // set on the camera.
        assertEquals(sizes.getItemAtPosition(2), size.width + " x " + size.height);
    }

    private static void clickPositive(Activity a) {
        // The button is found by its text in the dialog's decor view, so the test needs no view id
        // for it.
        View positive = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), a.getString(R.string.notice_positive));
        positive.performClick();
        // idle(0) runs the work that the click posted.
        idle(0);
    }

    /** The view under v showing text, or null. */
    public static View find(View v, String text) {
        // contentEquals compares against any CharSequence, so styled text also matches. The search
        // is depth-first, and the first match in child order wins.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }
}
