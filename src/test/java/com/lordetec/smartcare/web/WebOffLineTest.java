/*
 * Drives WebOffLine, the offline viewer. With no saved booking it shows an alert and finishes.
 * With saved bookings it loads Reserve.html and serves each booking's pages through its "android"
 * bridge and its popup menu. seedBooking builds the saved state by hand, so no download is needed:
 * two OffReserve rows, Reserve.html from Util.makeReservePage, and one static map with 25 empty
 * tile files. call invokes bridge methods by name and argument count, url reads the WebView's last
 * loaded URL, and content and press read and click the latest dialog.
 */
package com.lordetec.smartcare.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.lordetec.smartcare.R;
import com.lordetec.smartcare.map.offline.TourMapOffLineV2;
import com.lordetec.smartcare.tool.ImageDisplay;
import com.lordetec.smartcare.util.MyDb;
import com.lordetec.smartcare.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WebOffLineTest {
    static final String CODE = "SC2405001";
    private final Context app = RuntimeEnvironment.getApplication();
    private final File root = new File(app.getExternalFilesDir(null), "SmartCare");

    private WebOffLine start() {
        // The target_info "Reserve" extra asks the viewer to open the booking list.
        return Robolectric.buildActivity(WebOffLine.class, new Intent(app, WebOffLine.class).putExtra("target_info", "Reserve")).setup().get();
    }

    private static void call(WebOffLine a, String name, Object... args) throws Exception {
        Object bridge = shadowOf((WebView) a.findViewById(R.id.webView)).getJavascriptInterface("android");
        // Every public bridge method whose name and argument count match is invoked; the arguments
        // must fit its parameter types, or invoke throws.
        for (Method m : bridge.getClass().getMethods())
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                m.invoke(bridge, args);
            }
        // Idling lets posted page loads and dialogs happen before the caller checks the URL or the
        // dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String url(WebOffLine a) {
        return shadowOf((WebView) a.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    private static String content(Dialog d) {
        return text(d.getWindow().getDecorView());
    }

    private static String text(View v) {
        // Collects the text of every TextView, Buttons included, each followed by a newline, in
        // depth-first order.
        String s = v instanceof TextView ? ((TextView) v).getText() + "\n" : "";
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s += text(((ViewGroup) v).getChildAt(i));
        return s;
    }

    private void press(String text) {
        assertTrue(text, WebSplashTest.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text));
        shadowOf(Looper.getMainLooper()).idle();
    }

    // A saved booking: its OffReserve row, Reserve.html, one static map with its 25 tiles.
    private void seedBooking() throws Exception {
        // Opening MyDb once creates the tables, so the raw inserts below have a table to write to.
        MyDb created = new MyDb(app);
        created.open();   // makes the tables
        created.close();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("SmartCare.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // Two bookings, so deleting CODE later must leave SC2405002 in the list and a count of 1.
        for (String code : new String[]{CODE, "SC2405002"})
            db.execSQL("Insert Into OffReserve ( reserve_code, tour_day, departure_date, arrival_date, product_name, product_type, product_code ) Values ( ?, ?, ?, ?, ?, ?, ? )",
                    new Object[]{code, 3, "2024-05-01", "2024-05-03", "도쿄 3일", "1", "JPT301"});
        db.close();
        root.mkdirs();
        // The page is built after the rows are inserted, so it lists both codes.
        Util.makeReservePage(app);
        new File(root, CODE + "/Tile").mkdirs();
        new File(root, CODE + "/Source").mkdirs();
        Files.copy(Paths.get("stubs/stubserver/data/staticmap/AS/JP/13/TYO/image/TYO_day1.png"), new File(root, CODE + "/Source/TYO_day1.png").toPath());
        // A full set of 5 × 5 tile files, empty, lets setMyTour go straight to the schedule page.
        // missingTileFolderIsSliced shows that without the folder it slices first.
        for (int c = 0; c < 5; c++)
            for (int r = 0; r < 5; r++) new File(root, CODE + "/Tile/TYO_day1_" + c + "_" + r + ".jpg").createNewFile();
    }

    @Test
    public void noSavedBookingAlertsAndFinishes() {
        WebOffLine a = start();
        // With nothing saved, no page is loaded.
        assertEquals("about:blank", url(a));
        assertTrue(content(ShadowDialog.getLatestDialog()).contains(app.getString(R.string.off_line_download_no_data)));
        press(app.getString(R.string.notice_positive));
        assertTrue(a.isFinishing());
    }

    @Test
    public void offlinePagesMenuAndBridge() throws Exception {
        seedBooking();
        WebOffLine a = start();
        assertEquals("file://" + root + "/Reserve.html", url(a));
        assertTrue(content(ShadowDialog.getLatestDialog()).contains(app.getString(R.string.off_line_start_message)));

        call(a, "setMyTour", CODE);
        assertEquals("file://" + root + "/" + CODE + "/Html/PackageScheduleInfo.html", url(a));

        // The icon opens the popup menu; its listener is called directly for each item.
        a.findViewById(R.id.ivIcon2).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        PopupMenu.OnMenuItemClickListener menu = shadowOf(popup).getOnMenuItemClickListener();
        menu.onMenuItemClick(popup.getMenu().findItem(R.id.immigration));
        assertEquals("file://" + root + "/" + CODE + "/Html/ImmigrationInfo.html", url(a));
        menu.onMenuItemClick(popup.getMenu().findItem(R.id.schedule));
        assertEquals("file://" + root + "/" + CODE + "/Html/PackageScheduleInfo.html", url(a));
        menu.onMenuItemClick(popup.getMenu().findItem(R.id.reserve));
        assertEquals("file://" + root + "/Reserve.html", url(a));

        // An image "view" request opens ImageDisplay with from "offline" and the file path as its
        // source.
        call(a, "setDataFromWeb", "Image", "view", root + "/" + CODE + "/Images/sensoji.png");
        Intent image = shadowOf(a).getNextStartedActivity();
        assertEquals(ImageDisplay.class.getName(), image.getComponent().getClassName());
        assertEquals("offline", image.getStringExtra("from"));
        assertEquals(root + "/" + CODE + "/Images/sensoji.png", image.getStringExtra("source"));

        // A map request for day "2" opens TourMapOffLineV2 with the booking code and that day
        // number.
        call(a, "setDataFromWeb", "TourSchedule", "map", "2", "3", "2024-05-01");
        Intent map = shadowOf(a).getNextStartedActivity();
        assertEquals(TourMapOffLineV2.class.getName(), map.getComponent().getClassName());
        assertEquals(CODE, map.getStringExtra("reserve_code"));
        assertEquals("2", map.getStringExtra("day_number"));

        // Deletion waits for confirmation. After the positive button, the booking folder is gone,
        // Reserve.html is rebuilt without CODE, one row remains and the list page is reloaded.
        call(a, "delOffData", CODE);
        assertTrue(content(ShadowDialog.getLatestDialog()).contains(app.getString(R.string.off_line_download_delete)));
        press(app.getString(R.string.notice_positive));
        assertFalse(new File(root, CODE).exists());
        String reserve = new String(Files.readAllBytes(new File(root, "Reserve.html").toPath()), "UTF-8");
        assertFalse(reserve.contains(CODE));
        assertTrue(reserve.contains("SC2405002"));
        assertEquals(1, Util.getReserveCountDb(app));
        assertEquals("file://" + root + "/Reserve.html", url(a));
    }

    // issue 23 find 14: a booking whose Tile folder is not there yet is sliced, then shown
    @Test
    public void missingTileFolderIsSliced() throws Exception {
        seedBooking();
        File tile = new File(root, CODE + "/Tile");
        // The tile files are deleted first, because File.delete does not remove a folder that
        // still has files in it.
        for (File f : tile.listFiles()) f.delete();
        tile.delete();
        WebOffLine a = start();
        call(a, "setMyTour", CODE);
        assertTrue(content(ShadowDialog.getLatestDialog()).contains(app.getString(R.string.off_line_slice_notice)));
        press(app.getString(R.string.notice_positive));
        // Polls for up to 30 s until the sliced map's 25 tiles exist.
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end && (tile.list() == null || tile.list().length < 25); ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(25, tile.list().length);
        // This press is the OK on the slicing progress dialog, which then shows the schedule page.
        press(app.getString(R.string.notice_positive));
        assertEquals("file://" + root + "/" + CODE + "/Html/PackageScheduleInfo.html", url(a));
    }

    @Test
    public void backAsksBeforeExit() {
        // Built without extras. Back is consumed and only asks; the activity finishes after the
        // positive button.
        WebOffLine b = Robolectric.buildActivity(WebOffLine.class).setup().get();
        assertTrue(b.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(b.isFinishing());
        assertTrue(content(ShadowDialog.getLatestDialog()).contains(app.getString(R.string.message_finish)));
        press(app.getString(R.string.notice_positive));
        assertTrue(b.isFinishing());
    }
}
