package com.lordetec.smartcare.gallery;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.lordetec.smartcare.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

/** Job 11: the picker lists the MediaStore images newest first and returns the picks. */
@RunWith(RobolectricTestRunner.class)
public class CustomGalleryDisplayTest {
    /** The device's image table: rows come back sorted by the column the query names. */
    public static class Media extends ContentProvider {
        /**
         * Each row is {DATA path, _ID} in insertion order, the same column order that query()
         * builds its cursor with.
         */
        final List<Object[]> rows = new ArrayList<>();
        @Override public boolean onCreate() { return true; }
        @Override public Uri insert(Uri uri, ContentValues v) {
            // Stores only the DATA and _ID values and returns the given URI unchanged, so callers
            // get no per-row URI.
            rows.add(new Object[]{v.getAsString(MediaStore.Images.Media.DATA), v.getAsLong(MediaStore.Images.Media._ID)});
            return uri;
        }
        @Override public Cursor query(Uri uri, String[] columns, String sel, String[] args, String order) {
            List<Object[]> sorted = new ArrayList<>(rows);
            // Sorts ascending by id only when the sort order is exactly the _ID column name; any
            // other order string, or null, returns rows in insertion order. Selection, arguments
            // and the requested columns are ignored.
            if (MediaStore.Images.Media._ID.equals(order)) sorted.sort((a, b) -> Long.compare((Long) a[1], (Long) b[1]));
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID});
            for (Object[] r : sorted) c.addRow(r);
            return c;
        }
        /**
         * Every URI reports the same MIME type, and delete and update change nothing.
         */
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Image paths, newest (highest _ID) first. */
    private final List<String> newestFirst = new ArrayList<>();
    private Activity screen;
    private GridView grid;

    @Before
    public void images() throws Exception {
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        // ids inserted out of order: 1, 12, 2, 11, ... 7
        for (long n = 1; n <= 12; n++) {
            // Each id from 1 to 12 appears exactly once: odd n gives (n+1)/2 (n=1→1, n=3→2, …,
            // n=11→6) and even n gives 13-n/2 (n=2→12, n=4→11, …, n=12→7).
            long id = n % 2 == 0 ? 13 - n / 2 : (n + 1) / 2;
            File f = new File(dir, "img" + id + ".jpg");
            // A real 300x200 JPEG is written, so every DATA path points at a file that can be
            // decoded.
            ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "jpg", f);
            ContentValues v = new ContentValues();
            v.put(MediaStore.Images.Media._ID, id);
            v.put(MediaStore.Images.Media.DATA, f.getPath());
            RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
        }
        // The expected order is built separately, from id 12 down to 1, so it does not depend on
        // how the provider sorts.
        for (long id = 12; id >= 1; id--) newestFirst.add(new File(dir, "img" + id + ".jpg").getPath());
    }

    private void open(String action) throws InterruptedException {
        // The screen reads both extras: "action" selects single or multiple pick.
        Intent intent = new Intent().putExtra("action", action).putExtra("from", "passport");
        screen = Robolectric.buildActivity(CustomGalleryDisplay.class, intent).setup().get();
        grid = screen.findViewById(R.id.gridGallery);
        // the list is loaded by a runnable that a background thread posts to the main looper
        for (int i = 0; i < 500 && grid.getAdapter().getCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void tap(int position) {
        ListAdapter a = grid.getAdapter();
        // getView builds a fresh cell for the position, and the position doubles as the item id in
        // the click.
        grid.performItemClick(a.getView(position, null, grid), position, position);
    }

    @Test
    public void multiplePickReturnsUpToTenPathsNewestFirst() throws Exception {
        open(Action.ACTION_MULTIPLE_PICK);
        List<String> listed = new ArrayList<>();
        // Each adapter item is a CustomGallery, and its sdcardPath must follow the newest-first
        // order.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) listed.add(((CustomGallery) grid.getAdapter().getItem(i)).sdcardPath);
        assertEquals(newestFirst, listed);

        // Taps positions 0 through 10. The eleventh tap is refused, so the count stays at "10" and
        // the latest toast is the limit message.
        for (int i = 0; i < 11; i++) tap(i);
        TextView count = screen.findViewById(R.id.tvCount);
        assertEquals("10", count.getText().toString());
        assertEquals(screen.getString(R.string.message_allow_picture, "10"), ShadowToast.getTextOfLatestToast());
        tap(3); // unselect one: 9 left

        screen.findViewById(R.id.tvSend).performClick();
        // Sending opens a confirmation dialog, and its positive button is found by its text.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen.getString(R.string.notice_positive));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        List<String> expected = new ArrayList<>(newestFirst.subList(0, 10));
        // The expected paths are the first ten minus index 3 (id 9): nine paths with ids 12, 11,
        // 10, 8, …, 3, in grid order.
        expected.remove(3);
        assertArrayEquals(expected.toArray(), shadowOf(screen).getResultIntent().getStringArrayExtra("all_path"));
    }

    @Test
    public void singlePickReturnsThatPathAndHomeCancels() throws Exception {
        open(Action.ACTION_PICK);
        // In single-pick mode a single tap finishes at once, with the path of id 11 in
        // "single_path".
        tap(1);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(newestFirst.get(1), shadowOf(screen).getResultIntent().getStringExtra("single_path"));

        // Reopens a new screen in multiple mode, where the home button cancels even though one
        // image is selected.
        open(Action.ACTION_MULTIPLE_PICK);
        tap(0);
        screen.findViewById(R.id.ivHome).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void openingThePickerLeavesNoThreadLooping() throws Exception {
        long before = loopingThreads();
        open(Action.ACTION_MULTIPLE_PICK);
        // Waits up to 100 × 20 ms for any extra looping thread to end before comparing counts.
        for (int i = 0; i < 100 && loopingThreads() > before; i++) Thread.sleep(20);
        assertEquals(before, loopingThreads());
    }

    /** Threads other than this one that sit in a Looper's loop. */
    public static long loopingThreads() {
        // A thread counts when any frame of its stack is in Looper and its method name contains
        // "loop". The calling thread is always left out.
        return Thread.getAllStackTraces().entrySet().stream().filter(t -> t.getKey() != Thread.currentThread()
                && Arrays.stream(t.getValue()).anyMatch(f -> f.getClassName().equals(Looper.class.getName()) && f.getMethodName().contains("loop"))).count();
    }

    private static boolean click(View v, String text) {
        // Searches depth first and clicks the first TextView whose text matches. It returns false
        // when no view matches, so the parent loop keeps searching.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v.performClick();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            if (click(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }
}
