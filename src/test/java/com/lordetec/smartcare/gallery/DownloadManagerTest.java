package com.lordetec.smartcare.gallery;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lordetec.smartcare.Installed;
import com.lordetec.smartcare.R;
import com.lordetec.smartcare.StandInServerRule;
import com.lordetec.smartcare.util.Util;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

// Plays the album-share screen: it starts a DownloadManager for the chosen album paths.
// Retrofit takes its Android platform (callbacks on the main looper, as on a device, where this class
// updates its dialogs from them) only on a VM named Dalvik. The class gets a sandbox of its own
// (instrumentedPackages) whose Retrofit sees that name while it picks its platform.
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "retrofit2")
public class DownloadManagerTest {
    @Rule public StandInServerRule server = new StandInServerRule();
    /**
     * Each call of the DownloadManager completion listener appends its boolean here, so the tests
     * check both the value and how many calls came.
     */
    private final List<Boolean> completed = new ArrayList<>();
    private Activity activity;
    private File share;

    @Before
    public void retrofitAsOnDevice() throws ClassNotFoundException {
        Installed.retrofitOnMainLooper();
    }

    private Dialog start(String... paths) {
        // A plain Activity is enough as host, since DownloadManager only needs a context for
        // dialogs, preferences and storage.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The chosen booking; DownloadManager cuts the file name out of the URL after its 6th field.
        Util.makeReserveInfo(activity, "SC2405001", "SC2405001", "2024-05-01", "2024-05-04", "3", "4",
                "album/SC2405001/", "JTK001", "도쿄 4일", "Y", "N", "", "1", "0");
        // The booking is also marked as the current reservation under "CurrentReserveID".
        Util.SetSharedPreferences(activity, "CurrentReserveID", "SC2405001");
        share = new File(activity.getExternalFilesDir(null), "SmartCare/Share");
        share.mkdirs(); // MainWeb makes the SmartCare folders at start
        // The paths are passed as a mutable copy. The dialog returned is whichever dialog the
        // start showed last, which is the progress dialog.
        new DownloadManager(activity, new ArrayList<>(Arrays.asList(paths)), completed::add).downloadImageStart();
        return ShadowDialog.getLatestDialog();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Fails with "timed out" after 15 s of real time. Each round moves the main looper 600 ms
        // forward, then sleeps 50 ms so the network threads can run.
        for (long end = System.currentTimeMillis() + 15000; !done.getAsBoolean(); Thread.sleep(50)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        }
    }

    private static String texts(View v) {
        // Flattens the view tree depth first into "text|" and "progress/max|" pieces, so a check
        // such as "|3/3|" matches only a whole progress value. Views that are neither a TextView,
        // a ProgressBar nor a ViewGroup add nothing.
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        if (v instanceof ProgressBar) return ((ProgressBar) v).getProgress() + "/" + ((ProgressBar) v).getMax() + "|";
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    private static Button button(Dialog d, int textRes) {
        ArrayList<View> found = new ArrayList<>();
        d.getWindow().getDecorView().findViewsWithText(found, d.getContext().getString(textRes), View.FIND_VIEWS_WITH_TEXT);
        // Returns the first Button among the views showing the text; a TextView with the same text
        // is skipped.
        for (View v : found) if (v instanceof Button) return (Button) v;
        throw new AssertionError("no button " + d.getContext().getString(textRes));
    }

    @Test
    public void downloadsAlbumIntoShareCountingErrors() throws Exception {
        // The middle path does not exist on the server, so exactly one of the three downloads
        // fails.
        Dialog progress = start("album/SC2405001/photo1.png", "album/SC2405001/missing.png", "album/SC2405001/photo2.png");
        waitFor(() -> texts(progress.getWindow().getDecorView()).contains("전체 3개 중 1개를 다운로드하지 못했습니다."));
        // The progress bar still reaches 3/3, because the failed file is counted as processed.
        assertTrue(texts(progress.getWindow().getDecorView()).contains("|3/3|"));
        String[] names = share.list();
        Arrays.sort(names);
        assertEquals(2, names.length);
        // Each saved name is 14 digits followed by the original file name, and the missing file
        // leaves no file behind.
        assertTrue(names[0], names[0].matches("\\d{14}photo1\\.png") && names[1].matches("\\d{14}photo2\\.png"));
        assertArrayEquals(Files.readAllBytes(new File("stubs/stubserver/data/album/SC2405001/photo2.png").toPath()),
                Files.readAllBytes(new File(share, names[1]).toPath()));
        button(progress, R.string.notice_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming the final dialog reports false once, because one file failed.
        assertEquals(List.of(false), completed);
    }

    @Test
    public void eachFileStepLeavesNoThreadLooping() throws Exception {
        long before = CustomGalleryDisplayTest.loopingThreads();
        Dialog progress = start("album/SC2405001/photo1.png", "album/SC2405001/photo2.png");
        waitFor(() -> texts(progress.getWindow().getDecorView()).contains("|2/2|"));
        // After the last file, the looping threads must drop back to the count from before the
        // start.
        waitFor(() -> CustomGalleryDisplayTest.loopingThreads() <= before);
    }

    @Test
    public void stopEndsAfterCurrentFileWithStoppedAlert() throws Exception {
        Dialog progress = start("album/SC2405001/photo1.png", "album/SC2405001/photo2.png");
        button(progress, R.string.notice_stop).performClick();
        // Pressing stop reports false to the listener as soon as the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(false), completed);
        waitFor(() -> ShadowDialog.getLatestDialog() != progress);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("다운로드가 중지되었습니다."));
        // The file in progress still completes and is saved, and the second file is never
        // requested from the server.
        assertEquals(1, share.list().length);
        assertTrue(server.server.requests().stream().noneMatch(r -> r.contains("photo2")));
    }
}
