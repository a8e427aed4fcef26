package com.lordetec.smartcare.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.lordetec.smartcare.R;
import com.lordetec.smartcare.web.WebOffLine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SliceStaticMapTest {
    static final String CODE = "SC2405001";
    private final Context app = RuntimeEnvironment.getApplication();
    private final File root = new File(app.getExternalFilesDir(null), "SmartCare/" + CODE);

    // Two static maps saved, no tiles yet; the offline viewer's setMyTour finds them missing and slices.
    private WebView openTour() throws Exception {
        new File(root, "Source").mkdirs();
        new File(root, "Tile").mkdirs();
        for (String day : new String[]{"TYO_day1", "TYO_day2"})
            Files.copy(Paths.get("stubs/stubserver/data/staticmap/AS/JP/13/TYO/image/" + day + ".png"), new File(root, "Source/" + day + ".png").toPath());
        WebOffLine a = Robolectric.buildActivity(WebOffLine.class).setup().get();
        WebView webView = a.findViewById(R.id.webView);
        Object bridge = shadowOf(webView).getJavascriptInterface("android");
        Method m = bridge.getClass().getMethod("setMyTour", String.class);
        m.setAccessible(true);
        m.invoke(bridge, CODE);
        shadowOf(Looper.getMainLooper()).idle();
        ReceiveOffLineTest.press(ShadowDialog.getLatestDialog(), app.getString(R.string.notice_positive));   // the slicing notice
        return webView;
    }

    private String[] tiles(int count) throws InterruptedException {
        File tile = new File(root, "Tile");
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end && (tile.list() == null || tile.list().length < count); ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        String[] names = tile.list();
        Arrays.sort(names);
        return names;
    }

    @Test
    public void slicesEachMapIntoTwentyFiveTilesThenReloads() throws Exception {
        WebView webView = openTour();
        Dialog progress = ShadowDialog.getLatestDialog();
        String[] names = tiles(50);
        assertEquals(50, names.length);
        assertEquals("TYO_day1_0_0.jpg", names[0]);
        assertEquals("TYO_day2_4_4.jpg", names[49]);
        assertTrue(new File(root, "Tile/TYO_day1_4_4.jpg").length() > 0);
        assertTrue(progress.isShowing());
        ReceiveOffLineTest.press(progress, app.getString(R.string.notice_positive));
        assertEquals("file://" + root + "/Html/PackageScheduleInfo.html", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void stopEndsAfterTheCurrentMap() throws Exception {
        openTour();
        ReceiveOffLineTest.press(ShadowDialog.getLatestDialog(), app.getString(R.string.notice_stop));
        assertEquals(25, tiles(25).length);
        Thread.sleep(1000);
        assertEquals(25, tiles(25).length);
    }
}
