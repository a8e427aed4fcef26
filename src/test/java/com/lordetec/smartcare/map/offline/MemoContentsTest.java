/*
 * Opens MemoContents with intent extras that carry the day and place JSON, as the offline map
 * screen sends them, and checks its views. open() waits until the first image is a decoded bitmap,
 * then taps it, so each test can read the ImageDisplay launch that follows. The tests cover the
 * online whole-day view, taps that must launch nothing when no place matches, and offline display
 * of an image saved locally.
 */
package com.lordetec.smartcare.map.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lordetec.smartcare.R;
import com.lordetec.smartcare.StandInServerRule;
import com.lordetec.smartcare.tool.ImageDisplay;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class MemoContentsTest {
    @Rule public StandInServerRule server = new StandInServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    /** Opened as TourMapOffLineV2 opens it for a card of day 2. */
    private MemoContents open(String contentsNo, String name) throws Exception {
        String data = "stubs/stubserver/data/SC2405001/";
        // "days" and "contents" hold raw JSON strings from the stub data. day_all is "0" only when
        // the whole day is shown (contents_no "0").
        Intent i = new Intent(app, MemoContents.class)
                .putExtra("days", Files.readString(Paths.get(data + "GetMapScheduleInfo.json")))
                .putExtra("contents", Files.readString(Paths.get(data + "GetMapScheduleContentMapByday.json")))
                .putExtra("reserve_code", "SC2405001").putExtra("day_no", "2")
                .putExtra("contents_no", contentsNo).putExtra("contents_name", name)
                .putExtra("day_all", "0".equals(contentsNo) ? "0" : "1");
        MemoContents a = Robolectric.buildActivity(MemoContents.class, i).setup().get();
        // Every case opens day 2, whose header text is "2 일차".
        assertEquals("2 일차", ((TextView) a.findViewById(R.id.tvDays)).getText().toString());
        ImageView iv = a.findViewById(R.id.ivImage);
        // Polls up to 100 × 100 ms and idles the main looper so the image load can post its
        // bitmap.
        for (int k = 0; k < 100 && !(iv.getDrawable() instanceof BitmapDrawable); k++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("first image shown", iv.getDrawable() instanceof BitmapDrawable);
        assertEquals("메이지 신궁 관광", ((TextView) a.findViewById(R.id.tvDesc)).getText().toString());
        // Tapping the image starts the viewer, and the caller reads that started intent
        // afterwards.
        iv.performClick();
        return a;
    }

    @Test
    public void wholeDayOnlineShowsSpinnerDescImageAndBackReturnsOk() throws Exception {
        MemoContents a = open("0", "");
        // The spinner lists day 2's entries, two in all.
        assertEquals(2, ((Spinner) a.findViewById(R.id.spContents)).getCount());
        assertTrue(server.server.requests().contains("GET /contents/JP/TYO/meiji.png"));
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(ImageDisplay.class.getName(), view.getComponent().getClassName());
        assertEquals("Web3", view.getStringExtra("from"));

        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
        // Back finishes with RESULT_OK, and day_no and contents_no come back as Integer extras
        // although they arrived as strings.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(shadowOf(a).getResultIntent().getExtras().get("day_no") instanceof Integer);
        assertTrue(shadowOf(a).getResultIntent().getExtras().get("contents_no") instanceof Integer);
    }

    @Test
    public void imageTapWithoutAnItemOpensNothing() throws Exception {
        String data = "stubs/stubserver/data/SC2405001/";
        // the schedule's third day listed as day 4, which has no places; day 5 is not listed at all
        String days = Files.readString(Paths.get(data + "GetMapScheduleInfo.json")).replace("\"day_number\": 3", "\"day_number\": 4");
        // The cases are day 4 whole day, day 5 whole day, and day 5 item 501. None of them
        // resolves to a place.
        for (String[] c : new String[][]{{"4", "0"}, {"5", "0"}, {"5", "501"}}) {
            Intent i = new Intent(app, MemoContents.class)
                    .putExtra("days", days)
                    .putExtra("contents", Files.readString(Paths.get(data + "GetMapScheduleContentMapByday.json")))
                    .putExtra("reserve_code", "SC2405001").putExtra("day_no", c[0])
                    .putExtra("contents_no", c[1]).putExtra("contents_name", "").putExtra("day_all", "0");
            MemoContents a = Robolectric.buildActivity(MemoContents.class, i).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            a.findViewById(R.id.ivImage).performClick();
            // No place means no image target, so tapping must start no activity.
            assertNull(shadowOf(a).getNextStartedActivity());
        }
    }

    @Test
    public void oneItemOfflineShowsLocalImage() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        // Removing both Wi-Fi and mobile network info makes the device look offline.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        File images = new File(app.getExternalFilesDir(null), "SmartCare/SC2405001/Images");
        images.mkdirs();
        // Offline, the image is read from the booking's Images folder, so the file is copied there
        // first.
        Files.copy(Paths.get("stubs/stubserver/data/contents/JP/TYO/meiji.png"), new File(images, "meiji.png").toPath());

        MemoContents a = open("201", "메이지 신궁");
        assertEquals("메이지 신궁", ((TextView) a.findViewById(R.id.tvContents)).getText().toString());
        Intent view = shadowOf(a).getNextStartedActivity();
        // The viewer gets the local file path and "offline" as its source.
        assertEquals(new File(images, "meiji.png").getPath(), view.getStringExtra("source"));
        assertEquals("offline", view.getStringExtra("from"));
    }
}
