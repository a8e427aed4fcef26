/*
 * Tests map slicing as WebOffLine starts it. When setMyTour on the offline viewer's bridge finds
 * static maps in a booking's Source folder without tiles, it shows a notice. Confirming it cuts
 * each map into 256-pixel JPG tiles named <map>_<column>_<row>.jpg in Tile, and a progress
 * dialog's OK then loads PackageScheduleInfo.html. The tests cover tile counts and names, short
 * edge tiles, stopping after the current map, skipping images that yield no tiles, and no slicing
 * thread left running. Slicing runs off the main thread and reports through it, so the helpers
 * poll the Tile folder and the dialog while advancing the main looper.
 */
package com.lordetec.smartcare.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import com.lordetec.smartcare.R;
import com.lordetec.smartcare.web.WebOffLine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SliceStaticMapTest {
    static final String CODE = "SC2405001";
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The booking's folder; Source, Tile and Html sit under it.
     */
    private final File root = new File(app.getExternalFilesDir(null), "SmartCare/" + CODE);

    // Two static maps saved, no tiles yet; the offline viewer's setMyTour finds them missing and slices.
    private WebView openTour() throws Exception {
        return openTour("TYO_day1", "TYO_day2");
    }

    // These static maps saved next to what a test put in Source, no tiles yet.
    private WebView openTour(String... days) throws Exception {
        // Tile is created empty, so the viewer sees a Tile folder with no tiles in it.
        new File(root, "Source").mkdirs();
        new File(root, "Tile").mkdirs();
        // Each named day map is copied from the test data's static map images into Source.
        for (String day : days)
            Files.copy(Paths.get("stubs/stubserver/data/staticmap/AS/JP/13/TYO/image/" + day + ".png"), new File(root, "Source/" + day + ".png").toPath());
        WebOffLine a = Robolectric.buildActivity(WebOffLine.class).setup().get();
        WebView webView = a.findViewById(R.id.webView);
        Object bridge = shadowOf(webView).getJavascriptInterface("android");
        Method m = bridge.getClass().getMethod("setMyTour", String.class);
        m.setAccessible(true);
        m.invoke(bridge, CODE);
        shadowOf(Looper.getMainLooper()).idle();
        // The first dialog is the slicing notice; its positive button starts the slicing.
        ReceiveOffLineTest.press(ShadowDialog.getLatestDialog(), app.getString(R.string.notice_positive));   // the slicing notice
        return webView;
    }

    /**
     * Waits up to 30 s for Tile to hold at least count files, then idles once more so the final
     * progress updates run. The names are sorted so tests can check them by position.
     */
    private String[] tiles(int count) throws InterruptedException {
        File tile = new File(root, "Tile");
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end && (tile.list() == null || tile.list().length < count); ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        String[] names = tile.list();
        // In sorted order, TYO_day1_0_0.jpg comes first and TYO_day2_4_4.jpg comes last among the
        // 50 tiles of two maps.
        Arrays.sort(names);
        return names;
    }

    // An image of that size in Source.
    private void source(String name, int width, int height) throws Exception {
        new File(root, "Source").mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(root, "Source/" + name))) {
            // Writes a blank ARGB_8888 bitmap of the given size as PNG; PNG compression ignores
            // the quality value.
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    // Waits until the progress dialog says it is done (its button turns to OK).
    private void finished(Dialog progress) throws InterruptedException {
        // Up to 200 rounds of 600 ms of looper time each. The loop ends quietly if no OK button
        // ever appears, and the caller's press then fails.
        for (int k = 0; k < 200 && !shows(progress.getWindow().getDecorView(), app.getString(R.string.notice_positive)); k++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            Thread.sleep(50);
        }
    }

    /**
     * Unlike ReceiveOffLineTest.press, this helper only looks for a Button with the text and
     * ignores its visibility.
     */
    private static boolean shows(View v, String text) {
        if (v instanceof Button && text.contentEquals(((Button) v).getText())) return true;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    @Test
    public void slicesEachMapIntoTwentyFiveTilesThenReloads() throws Exception {
        WebView webView = openTour();
        Dialog progress = ShadowDialog.getLatestDialog();
        // Two maps of 5 × 5 tiles each give 50.
        String[] names = tiles(50);
        assertEquals(50, names.length);
        assertEquals("TYO_day1_0_0.jpg", names[0]);
        assertEquals("TYO_day2_4_4.jpg", names[49]);
        assertTrue(new File(root, "Tile/TYO_day1_4_4.jpg").length() > 0);
        // The dialog stays open after the last tile until OK is pressed.
        assertTrue(progress.isShowing());
        ReceiveOffLineTest.press(progress, app.getString(R.string.notice_positive));
        assertEquals("file://" + root + "/Html/PackageScheduleInfo.html", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void stopEndsAfterTheCurrentMap() throws Exception {
        openTour();
        // Stop is pressed before any tile exists. Slicing still completes the current map's 25
        // tiles but never starts the second map, and the count is the same a second later.
        ReceiveOffLineTest.press(ShadowDialog.getLatestDialog(), app.getString(R.string.notice_stop));
        assertEquals(25, tiles(25).length);
        Thread.sleep(1000);
        assertEquals(25, tiles(25).length);
    }

    @Test
    public void edgeTilesHoldThePixelsLeft() throws Exception {
        // 1100 px wide gives 4 full 256-px columns plus 76 px, so 5 columns. 300 px high gives 1
        // full row plus 44 px, so 2 rows. That is 10 tiles, on top of TYO_day1's 25.
        source("edge.png", 1100, 300);
        openTour("TYO_day1");
        assertEquals(25 + 5 * 2, tiles(35).length);
        File corner = new File(root, "Tile/edge_4_1.jpg");
        // The last column, index 4, keeps 1100 − 1024 = 76 px, and the last row, index 1, keeps
        // 300 − 256 = 44 px.
        assertEquals(1100 - 4 * 256, Util.getBitmapWidth(corner.getPath()));
        assertEquals(300 - 256, Util.getBitmapHeight(corner.getPath()));
    }

    @Test
    public void smallOrUndecodableFilesDoNotStopSlicing() throws Exception {
        source("small.png", 200, 200);
        // A text file with a .png name cannot be decoded as an image, yet slicing must carry on
        // past it.
        Files.writeString(new File(root, "Source/notes.png").toPath(), "not an image");
        WebView webView = openTour("TYO_day1");
        Dialog progress = ShadowDialog.getLatestDialog();
        // Only TYO_day1's 25 tiles appear: the 200 × 200 image and the text file add none.
        assertEquals(25, tiles(25).length);
        finished(progress);
        ReceiveOffLineTest.press(progress, app.getString(R.string.notice_positive));
        assertEquals("file://" + root + "/Html/PackageScheduleInfo.html", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void slicingLeavesNoThreadRunning() throws Exception {
        openTour("TYO_day1");
        Dialog progress = ShadowDialog.getLatestDialog();
        tiles(25);
        finished(progress);
        Thread.sleep(500);
        // After the dialog reports done and 500 ms more, no thread's stack may hold a frame from a
        // nested or anonymous class of SliceStaticMap.
        for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet())
            for (StackTraceElement f : e.getValue())
                assertFalse(e.getKey().getName(), f.getClassName().startsWith(SliceStaticMap.class.getName() + "$"));
    }
}
