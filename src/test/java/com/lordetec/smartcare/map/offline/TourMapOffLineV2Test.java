/*
 * Runs the offline tour map from the files saved for one booking. The screen reads them, builds a
 * day strip, a tile map with numbered markers and a pager of place cards. saveBooking() writes
 * those files, and settle() alternates virtual looper time with short real sleeps so background
 * loading can finish. Helpers read the current TileView's markers, find pager cards by tag and tap
 * at screen coordinates. Other tests cover an empty day list and restarting a marker animation on
 * a bare TileView.
 */
package com.lordetec.smartcare.map.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lordetec.smartcare.R;
import com.lordetec.smartcare.map.TourPlace;
import com.lordetec.smartcare.tool.HorizontalListView;
import com.lordetec.smartcare.tool.PagerContainer;
import com.qozix.tileview.TileView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TourMapOffLineV2Test {
    private static final String DATA = "stubs/stubserver/data/SC2405001/";

    /** The files util/ReceiveOffLine saves for booking SC2405001, with a red tile 0_0 for the whole-schedule map. */
    static void saveBooking(Application app) throws Exception {
        String base = app.getExternalFilesDir(null) + "/SmartCare/SC2405001";
        new File(base + "/Html").mkdirs();
        new File(base + "/Tile").mkdirs();
        // The three JSON answers are saved under .html names, the same names MapInfoTest's offline
        // case reads.
        Files.copy(Paths.get(DATA + "GetMapScheduleInfo.json"), Paths.get(base + "/Html/MapScheduleInfo.html"));
        Files.copy(Paths.get(DATA + "GetMapScheduleContentMapByday.json"), Paths.get(base + "/Html/MapScheduleContents.html"));
        Files.copy(Paths.get(DATA + "GetMapScheduleMapByday.json"), Paths.get(base + "/Html/MapScheduleMap.html"));
        // A 256x256 red bitmap compressed as a quality-90 JPEG gives the map one decodable tile.
        Bitmap tile = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
        tile.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(base + "/Tile/TYO_day0_0_0.jpg")) {
            tile.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    private static void settle() throws InterruptedException {
        // Twenty rounds of 100 ms virtual idle plus 20 ms real sleep give about 2 s of looper
        // time.
        for (int k = 0; k < 20; k++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private static void tap(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down and up at the same point, 50 ms apart, which reads as a tap rather than a drag.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static TileView tileView(TourMapOffLineV2 a) {
        LinearLayout layer = a.findViewById(R.id.layerTile);
        // Reads the last child of layerTile, so a call after switching days gets whichever
        // TileView was added last.
        return (TileView) layer.getChildAt(layer.getChildCount() - 1);
    }

    private static String markers(TileView tv) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < tv.getMarkerLayout().getChildCount(); i++) {
            // Casts each marker to TextView and joins the texts with spaces; for example, three
            // markers give "1 2 3".
            s.append(((TextView) tv.getMarkerLayout().getChildAt(i)).getText()).append(' ');
        }
        return s.toString().trim();
    }

    private static View card(ViewPager vp, int position) {
        for (int i = 0; i < vp.getChildCount(); i++) {
            View c = vp.getChildAt(i).findViewById(R.id.layerContents);
            // Only pages the pager has currently attached are searched, matched by the Integer tag
            // on their layerContents.
            if (Integer.valueOf(position).equals(c.getTag())) return c;
        }
        throw new AssertionError("no card " + position);
    }

    @Test
    public void savedBookingShowsDaysTilesMarkersAndCards() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        saveBooking(app);
        TourMapOffLineV2 a = Robolectric.buildActivity(TourMapOffLineV2.class,
                new Intent(app, TourMapOffLineV2.class).putExtra("reserve_code", "SC2405001")).setup().get();
        settle();

        HorizontalListView days = a.findViewById(R.id.hlvDay);
        // The strip holds the whole-schedule entry plus three days.
        assertEquals(4, days.getAdapter().getCount());
        assertEquals("전체일정", ((TextView) days.getChildAt(0).findViewById(R.id.tvDay)).getText().toString());
        assertEquals("2 일차", ((TextView) days.getChildAt(2).findViewById(R.id.tvDay)).getText().toString());

        TileView tv = tileView(a);
        assertEquals("1 2 3", markers(tv));
        java.lang.reflect.Field tiles = TileView.class.getDeclaredField("mBitmaps");   // what the stand-in draws
        tiles.setAccessible(true);
        Bitmap tile00 = ((Bitmap[][]) tiles.get(tv))[0][0];
        // The shadow bitmap's description records the file it was decoded from, which ties the
        // drawn tile to the saved JPEG.
        assertTrue(shadowOf(tile00).getDescription().endsWith("/SmartCare/SC2405001/Tile/TYO_day0_0_0.jpg"));

        ViewPager vp = ((PagerContainer) a.findViewById(R.id.pager_container)).getViewPager();
        // The whole-schedule view shows three cards.
        assertEquals(3, vp.getAdapter().getCount());
        View first = card(vp, 0);
        assertEquals("센소지", ((TextView) ((View) first.getParent()).findViewById(R.id.tvContents)).getText().toString());
        first.performClick();
        Intent memo = shadowOf(a).getNextStartedActivity();
        assertEquals(MemoContents.class.getName(), memo.getComponent().getClassName());
        // The first whole-schedule card opens MemoContents with day_no "1" and contents_no "0",
        // and the contents JSON is passed along.
        assertEquals("1", memo.getStringExtra("day_no"));
        assertEquals("0", memo.getStringExtra("contents_no"));
        assertTrue(memo.getStringExtra("contents").contains("센소지"));

        // day 2 from the strip: its two places, numbered, and the pager on its first card
        View day2 = days.getChildAt(2);
        // The tap's x is the centre of day 2's cell minus the strip's scroll, which turns the
        // child's position into touch coordinates.
        tap(days, day2.getLeft() + day2.getWidth() / 2f - days.getScrollX(), days.getHeight() / 2f);
        settle();
        assertEquals("1 2", markers(tileView(a)));
        // Day 2 fills the pager with five cards and starts on item 2.
        assertEquals(5, vp.getAdapter().getCount());
        assertEquals(2, vp.getCurrentItem());

        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Back first asks for confirmation, and only the positive button finishes the screen.
        assertFalse(a.isFinishing());
        positive(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.notice_positive)).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void emptyDayListShowsNoticeThenEnds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        saveBooking(app);
        // A successful answer with an empty map list makes the screen show a notice and finish
        // after it is confirmed.
        Files.writeString(Paths.get(app.getExternalFilesDir(null) + "/SmartCare/SC2405001/Html/MapScheduleInfo.html"),
                "{\"result\": \"Y\", \"api\": \"GetMapScheduleInfo\", \"map\": [], \"info\": [\"SC2405001\"], \"reserve\": []}");
        TourMapOffLineV2 a = Robolectric.buildActivity(TourMapOffLineV2.class,
                new Intent(app, TourMapOffLineV2.class).putExtra("reserve_code", "SC2405001")).setup().get();
        settle();
        positive(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.notice_positive)).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void moveStoppedAndStartedAgainEndsOnce() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        TileView tv = new TileView(a);
        // A 1280-pixel square map with these bounds lets the two places convert to pixel
        // positions.
        tv.setSize(1280, 1280);
        tv.defineBounds(139.66, 35.75, 139.84, 35.62);
        List<TourPlace> ends = new ArrayList<>();
        MoveMarkerOffline move = new MoveMarkerOffline(a, tv);
        move.setOnEventListener(ends::add);
        ArrayList<TourPlace> line = new ArrayList<>(List.of(new TourPlace(35.71, 139.79, "센소지", "1", 0, 0),
                new TourPlace(35.71, 139.81, "도쿄 스카이트리", "1", 0, 1)));
        move.MarkerAnimation(line);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Stopping and resuming mid-animation, then initMove and a fresh start, must end with the
        // listener called once in 5 s.
        move.setStop(true);
        move.setStop(false);
        move.initMove();
        move.MarkerAnimation(line);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, ends.size());
    }

    private static View positive(View v, String text) {
        // Searches depth first for a Button with exactly this text and returns null when none
        // exists, unlike click() in the gallery test, which clicks any TextView.
        if (v instanceof Button && text.equals(((Button) v).getText().toString())) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View found = positive(((android.view.ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
