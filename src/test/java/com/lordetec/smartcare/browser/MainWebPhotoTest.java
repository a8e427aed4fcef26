/*
 * Runs MainWeb's photo bridge calls end to end. A call opens a gallery or camera screen for a
 * result, and the test answers it with paths to JPEG files it wrote itself. The test then checks
 * the javascript: call MainWeb loads, triggers the upload call and waits for the local server to
 * receive the files. Upload callbacks arrive after delays on the main looper, so waitFor advances
 * the looper clock in steps. The URL loaded after every step is recorded, because several
 * callbacks can fire before a check looks at the last one.
 */
package com.lordetec.smartcare.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.lordetec.smartcare.Installed;
import com.lordetec.smartcare.R;
import com.lordetec.smartcare.StandInServerRule;
import com.lordetec.smartcare.gallery.CustomGalleryDisplay;
import com.lordetec.smartcare.gallery.CustomGalleryDisplayTest;
import com.lordetec.smartcare.tool.CameraPassport;
import com.lordetec.smartcare.tool.CameraPassportTest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/** Jobs 9 and 10: the page's photo bridge calls, the picked photos back in the page, and their upload. */
// Retrofit delivers callbacks on the main looper (as on a device, where the upload dialogs are updated from them)
// only on a VM named Dalvik: this class gets its own Retrofit (instrumentedPackages), which sees that name.
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "retrofit2")
public class MainWebPhotoTest {
    /**
     * A new server is started for each test, so upload and request checks see only this test's
     * traffic.
     */
    @Rule public StandInServerRule server = new StandInServerRule();
    private MainWeb main;
    private ShadowWebView web;
    /**
     * Keeps first-seen order and drops repeats, so counts over it count distinct URLs. The two
     * sendUploadImage calls expected below must therefore differ.
     */
    private final Set<String> loaded = new LinkedHashSet<>();

    @Before
    public void start() throws ClassNotFoundException {
        // The camera permission is granted before MainWeb is built, so goCamera and
        // goCameraInNotice open the camera screen directly instead of asking.
        Installed.retrofitOnMainLooper();
        shadowOf(Installed.app()).grantPermissions(Manifest.permission.CAMERA);
        main = Robolectric.buildActivity(MainWeb.class).setup().get();
        web = shadowOf((WebView) main.findViewById(R.id.webView));
        idle(0);
    }

    @Test
    public void galleryPassportPhotosAreNamedToThePageAndUploadedOneByOne() throws Exception {
        // goGallery must open CustomGalleryDisplay with request 11 and from=passport. The answer
        // carries the two written paths.
        Intent picked = pick("goGallery", new Object[]{"SC2405001", "3"}, CustomGalleryDisplay.class, 11, "passport",
                photo("p1.jpg", 1600, 1200), photo("p2.jpg", 400, 300));
        assertEquals("SmartCare.ACTION_MULTIPLE_PICK", picked.getStringExtra("action"));
        // Two picked photos are summarized to the page as the first file name plus a count of 2.
        assertEquals("javascript:setUploadImage(\"p1.jpg 포함 2개\")", web.getLastLoadedUrl());

        call("sendPassportImages");
        waitFor(() -> loaded.stream().filter(u -> u.startsWith("javascript:sendUploadImage(\"3\", ")).count() == 2);
        assertEquals(2, server.server.uploads().size());
        BufferedImage sent = ImageIO.read(server.server.uploads().get(0));
        // The 1600 by 1200 photo must reach the server scaled so its longer side is 700 pixels.
        assertEquals(700, Math.max(sent.getWidth(), sent.getHeight()));
    }

    @Test
    public void passportUploadHandsTheServersValuesToThePageAsStrings() throws Exception {
        pick("goGallery", new Object[]{"SC2405001", "3"}, CustomGalleryDisplay.class, 11, "passport", photo("p1.jpg", 400, 300));
        call("sendPassportImages");
        // The fields from the server's answer reach the page as quoted strings: the seq "3", the
        // name the server stored the file under, then "1" and the passenger name.
        waitFor(() -> server.server.uploads().size() == 1 && web.getLastLoadedUrl().startsWith("javascript:sendUploadImage("));
        String name = server.server.uploads().get(0).getName();
        assertEquals("javascript:sendUploadImage(\"3\", \"" + name + "\", \"1\" , \"HONG GILDONG\")", web.getLastLoadedUrl());
    }

    @Test
    public void passportUploadRefusedByTheServerShowsTheErrorAndEndsTheProgress() throws Exception {
        // An empty reservation code gets the upload refused. The error dialog must appear, and the
        // progress dialog captured just before must be dismissed.
        pick("goGallery", new Object[]{"", "3"}, CustomGalleryDisplay.class, 11, "passport", photo("p1.jpg", 400, 300));
        call("sendPassportImages");
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> dialogText(ShadowDialog.getLatestDialog()).contains(main.getString(R.string.message_upload_error)));
        assertFalse(progress.isShowing());
    }

    @Test
    public void passportPhotosWithoutSeqNoAreNotUploaded() throws Exception {
        // With an empty SeqNo, MainWeb must show a dialog naming SeqNo and never send an
        // UploadPassport request.
        pick("goGallery", new Object[]{"SC2405001", ""}, CustomGalleryDisplay.class, 11, "passport", photo("p1.jpg", 400, 300));
        call("sendPassportImages");
        waitFor(() -> dialogText(ShadowDialog.getLatestDialog()).contains("SeqNo: "));
        assertFalse(server.server.requests().stream().anyMatch(r -> r.contains("UploadPassport")));
    }

    @Test
    public void cameraPhotosGoToThePage() throws Exception {
        // The passport camera (request 12) reports the file name to the page, while the notice
        // camera (request 14) reports only a count.
        pick("goCamera", new Object[]{"SC2405001", "3"}, CameraPassport.class, 12, "passport", photo("c1.jpg", 400, 300));
        assertEquals("javascript:setUploadImage(\"c1.jpg\")", web.getLastLoadedUrl());
        pick("goCameraInNotice", new Object[0], CameraPassport.class, 14, "messages", photo("c2.jpg", 400, 300));
        assertEquals("javascript:setSelectedPicture('1')", web.getLastLoadedUrl());
    }

    @Test
    public void messagePhotosAreUploadedThenTheMessageIsSent() throws Exception {
        pick("goGalleryInNotice", new Object[0], CustomGalleryDisplay.class, 13, "messages",
                photo("m1.jpg", 400, 300), photo("m2.jpg", 400, 300));
        assertEquals("javascript:setSelectedPicture('2')", web.getLastLoadedUrl());

        // Each photo is uploaded in turn. Only after the completion dialog's positive button is
        // clicked does MainWeb tell the page to send message 77.
        call("sendMessageImages", "77");
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> server.server.uploads().size() == 2 && dialogText(progress).contains(main.getString(R.string.message_upload_complete)));
        assertEquals(2, server.server.requests().stream().filter(r -> r.contains("UploadAppMessageImage")).count());
        CameraPassportTest.find(progress.getWindow().getDecorView(), main.getString(R.string.notice_positive)).performClick();
        idle(0);
        assertEquals("javascript:sendMessageNotice(77)", web.getLastLoadedUrl());
    }

    @Test
    public void messagePhotoUploadRefusedByTheServerShowsTheErrorAndEndsTheProgress() throws Exception {
        pick("goGalleryInNotice", new Object[0], CustomGalleryDisplay.class, 13, "messages", photo("m1.jpg", 400, 300));
        // An empty message id gets the upload refused, which must show the error and close the
        // progress dialog.
        call("sendMessageImages", "");
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> dialogText(ShadowDialog.getLatestDialog()).contains(main.getString(R.string.message_upload_error)));
        assertFalse(progress.isShowing());
    }

    @Test
    public void messagePhotoUploadLeavesNoThreadLooping() throws Exception {
        // Looping threads are counted before the pick, and after both uploads the count must fall
        // back to at most that number, so no upload leaves a looper running.
        long before = CustomGalleryDisplayTest.loopingThreads();
        pick("goGalleryInNotice", new Object[0], CustomGalleryDisplay.class, 13, "messages",
                photo("m1.jpg", 400, 300), photo("m2.jpg", 400, 300));
        call("sendMessageImages", "77");
        waitFor(() -> server.server.uploads().size() == 2);
        waitFor(() -> CustomGalleryDisplayTest.loopingThreads() <= before);
    }

    /** Plays a bridge call that opens a picker, checks what it started, and answers it with these paths. */
    private Intent pick(String method, Object[] args, Class<? extends Activity> screen, int requestCode, String from,
                        String... paths) throws Exception {
        // The bridge call has to start exactly one screen for a result. Its class, request code
        // and "from" extra are checked before the result is delivered.
        call(method, args);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
        assertEquals(from, started.intent.getStringExtra("from"));
        // The answer carries the paths under "all_path", as the picker screens return them.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("all_path", paths));
        idle(0);
        return started.intent;
    }

    private void call(String method, Object... args) throws Exception {
        Object bridge = web.getJavascriptInterface("android");
        // Matches public methods by name only and invokes every one with that name. The arguments
        // must fit each such method, or invoke throws.
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(method)) {
                m.setAccessible(true);
                m.invoke(bridge, args);
            }
        }
        idle(0);
    }

    private String photo(String name, int w, int h) throws Exception {
        File f = new File(main.getCacheDir(), name);
        // Writes an all-black JPEG of the given size to the cache directory; only its dimensions
        // matter to the resize checks.
        ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "jpg", f);
        return f.getPath();
    }

    /** Runs the main looper in small steps (uploads wait 0.5 s on it) until the condition holds, for up to 10 s. */
    private void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds, each advancing the looper clock 100 ms and sleeping 20 ms. That covers
        // about 50 s of looper time and about 10 s of real time for the network threads.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            idle(100);
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private void idle(long ms) {
        // idleFor moves the paused main looper's clock forward and runs everything that falls due.
        // The URL loaded afterwards is then recorded in loaded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        loaded.add(web.getLastLoadedUrl());
    }

    private static String dialogText(Dialog d) {
        return MainWebBridgeTest.texts(d.getWindow().getDecorView());
    }
}
