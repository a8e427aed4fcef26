/*
 * Exercises ReceiveOffLine, which saves a booking for offline use, both through saveOffData on
 * MainWeb's "android" JavaScript bridge and by calling its save steps directly. Saved files go
 * under SmartCare in the app's external files directory: a Reserve.html listing plus Html, Source
 * and Images folders per booking code. A row is also written to the OffReserve table of
 * SmartCare.db. A progress dialog follows the download. Its positive button reports the save to
 * the page through changeSaveData, while stop or a failed download loads clickPrev. Server replies
 * are JSON files under the test data directory, keyed by booking code.
 */
package com.lordetec.smartcare.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import com.google.gson.Gson;
import com.lordetec.smartcare.Installed;
import com.lordetec.smartcare.R;
import com.lordetec.smartcare.StandInServerRule;
import com.lordetec.smartcare.browser.MainWeb;
import com.lordetec.smartcare.data.PackageDetailContentsList;
import com.lordetec.smartcare.data.ReceiveImmigrationInfo;
import com.lordetec.smartcare.data.ReceivePackageDetail;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;

// Retrofit delivers callbacks on the main looper (as on a device, where ReceiveOffLine updates its dialog
// from them) only on a VM named Dalvik: this class gets its own Retrofit (instrumentedPackages), which sees that name.
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "retrofit2")
public class ReceiveOffLineTest {
    /**
     * As a JUnit rule, a new server instance is set up before each test and torn down after it.
     */
    @Rule public StandInServerRule server = new StandInServerRule();

    /**
     * Runs before each test, so Retrofit is configured as the class comment describes before any
     * download step starts.
     */
    @Before
    public void retrofitAsOnDevice() throws ClassNotFoundException {
        Installed.retrofitOnMainLooper();
    }

    /**
     * The booking code names the reply data folder and the SmartCare/<code> folder the saved files
     * go to.
     */
    static final String CODE = "SC2405001";
    /**
     * Eighteen booking fields passed to saveOffData, the first being CODE; the database check
     * later expects this row's product name and a tour_day of 3.
     */
    static final String[] RESERVE = {CODE, "2", "3", "2", "0", "0", "예약확정", "2024-05-01", "2024-05-03", "", "도쿄 3일",
            "1", "LT", "대한항공", "JPT301", "KE", "대한항공", "2"};

    /**
     * Grants camera, media-image and notification permissions and calls Installed.app() before
     * MainWeb is built. Returns MainWeb's WebView, whose "android" bridge the tests call.
     */
    private WebView startMainWeb() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.POST_NOTIFICATIONS);
        Installed.app();
        MainWeb main = Robolectric.buildActivity(MainWeb.class).setup().get();
        return main.findViewById(R.id.webView);
    }

    private void saveOffData(WebView webView) throws Exception {
        Object bridge = shadowOf(webView).getJavascriptInterface("android");
        // The bridge method is looked up by its five-parameter signature and made accessible, then
        // invoked as the page would call it, with the reserve image URL pointing at the local
        // server.
        Method m = bridge.getClass().getMethod("saveOffData", String[].class, String.class, String.class, String.class, String.class);
        m.setAccessible(true);
        m.invoke(bridge, RESERVE, CODE, "Y", "1", "http://127.0.0.1:18080/" + CODE + "/reserve.png");
        // Running the posted main-thread work puts the progress dialog on screen before the test
        // looks for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks the visible Button whose text matches and fails the test, with the button text as its
     * message, when no such button is found.
     */
    static void press(Dialog d, String text) {
        assertTrue(text, pressIn(d.getWindow().getDecorView(), text));
        shadowOf(Looper.getMainLooper()).idle();   // the dismiss listener
    }

    /**
     * Searches the view tree depth-first and clicks the first visible Button with that exact text,
     * skipping hidden buttons that carry the same label. Returns performClick's result, or false
     * when nothing matches.
     */
    private static boolean pressIn(View v, String text) {
        if (v instanceof Button && text.contentEquals(((Button) v).getText()) && v.getVisibility() == View.VISIBLE) return v.performClick();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                if (pressIn(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    private static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), "UTF-8");
    }

    @Test
    public void saveOffDataStoresTheBookingForOfflineUse() throws Exception {
        WebView webView = startMainWeb();
        saveOffData(webView);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());

        File root = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "SmartCare");
        File reservePage = new File(root, "Reserve.html");
        // Polls for up to 60 s. Each round advances the main looper 600 ms so delayed steps and
        // callbacks run, then sleeps 50 ms so the background downloads can progress. The loop
        // stops as soon as Reserve.html lists CODE.
        for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end
                && !(reservePage.exists() && read(reservePage).contains(CODE)); ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            Thread.sleep(50);
        }
        // One more idle delivers callbacks queued after the last poll before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("Reserve.html lists the booking", reservePage.exists() && read(reservePage).contains(CODE));

        File html = new File(root, CODE + "/Html");
        // Each of the five generated pages must exist and be non-empty; File.length() returns 0
        // for a missing file.
        for (String n : new String[]{"ImmigrationInfo", "PackageScheduleInfo", "MapScheduleInfo", "MapScheduleContents", "MapScheduleMap"})
            assertTrue(n, new File(html, n + ".html").length() > 0);
        // static maps (4 days) and the images: reserve image, card images, content photos
        assertEquals(4, new File(root, CODE + "/Source").list().length);
        File images = new File(root, CODE + "/Images");
        assertTrue(new File(images, CODE + ".jpg").length() > 0);
        assertTrue(new File(images, "sensoji.png").length() > 0);
        String imm = read(new File(html, "ImmigrationInfo.html"));
        // issue 10 slip 3: the JP card ticks the M box (gender "M")
        assertTrue(imm.contains("name='type7_ra1' disabled='disabled' checked='checked'"));
        // Pulls the src path of the JP_card_front.png image out of the page. If nothing matches,
        // replaceAll returns the whole page, and the next check fails with the page as its
        // message.
        String front = imm.replaceAll("(?s).*<img src='([^']*JP_card_front.png)'.*", "$1");
        assertTrue(front, new File(front).length() > 0);
        assertTrue(read(new File(html, "PackageScheduleInfo.html")).contains("file://" + images + "/sensoji.png"));

        // The database is opened read-only, straight from its file, to inspect the row the save
        // wrote.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("SmartCare.db").getPath(),
                null, SQLiteDatabase.OPEN_READONLY);
        Cursor c = db.rawQuery("Select product_name, tour_day From OffReserve Where reserve_code = ?", new String[]{CODE});
        assertTrue(c.moveToFirst());
        assertEquals("도쿄 3일", c.getString(0));
        assertEquals(3, c.getInt(1));
        c.close();
        db.close();

        press(progress, RuntimeEnvironment.getApplication().getString(R.string.notice_positive));
        // The positive button tells the page the booking is saved, by loading changeSaveData with
        // the code.
        assertEquals("javascript:changeSaveData('" + CODE + "')", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void stopDoesNotReportTheSave() throws Exception {
        WebView webView = startMainWeb();
        saveOffData(webView);
        // Pressing stop while the dialog is still showing loads clickPrev instead of
        // changeSaveData.
        press(ShadowDialog.getLatestDialog(), RuntimeEnvironment.getApplication().getString(R.string.notice_stop));
        assertEquals("javascript:clickPrev()", shadowOf(webView).getLastLoadedUrl());
    }

    // issue 10 slips 3, 4, 5: the HK card's sex, the AU card's years, a photos-only schedule item's photos
    @Test
    public void generatedPagesShowGenderYearsAndPhotos() throws Exception {
        // A plain Activity hosts ReceiveOffLine here, so neither MainWeb nor its bridge is
        // involved.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Same arguments as the bridge call, except for an empty image URL.
        ReceiveOffLine r = new ReceiveOffLine(activity, RESERVE, CODE, "Y", "1", "");
        r.DownloadMain(null);   // the progress dialog the steps update; its delayed step never runs here
        String data = "stubs/stubserver/data/" + CODE + "/";
        // The JSON reply is read as text so that replacing the quoted "JP" with "HK" or "AU"
        // switches the country of every card in it.
        String imm = new String(Files.readAllBytes(Paths.get(data + "ImmigrationInfo.json")), "UTF-8");
        File page = new File(activity.getExternalFilesDir(null), "SmartCare/" + CODE + "/Html/ImmigrationInfo.html");

        // Each call rewrites the same ImmigrationInfo.html, so every read sees only the most
        // recent country.
        r.saveImmigrationToFile(new Gson().fromJson(imm.replace("\"JP\"", "\"HK\""), ReceiveImmigrationInfo.class));
        assertTrue(read(page).contains("value='MALE'"));

        r.saveImmigrationToFile(new Gson().fromJson(imm.replace("\"JP\"", "\"AU\""), ReceiveImmigrationInfo.class));
        String au = read(page);
        // The AU page must not contain the text GetDateType; its pos7 and pos25 fields must hold
        // the literal year 2024.
        assertFalse(au.contains("GetDateType"));
        assertTrue(au.contains("<li class='pos7'><input type='text' readonly='readonly' value='2024' />"));
        assertTrue(au.contains("<li class='pos25'><input type='text' readonly='readonly' value='2024' />"));

        // Only the exact text "content_display_type_ext": "1", spacing included, is changed to
        // "2".
        String sched = new String(Files.readAllBytes(Paths.get(data + "GetPackageSchedule.json")), "UTF-8")
                .replace("\"content_display_type_ext\": \"1\"", "\"content_display_type_ext\": \"2\"");
        r.savePackageToFile(new Gson().fromJson(sched, ReceivePackageDetail.class), true);
        String html = read(new File(activity.getExternalFilesDir(null), "SmartCare/" + CODE + "/Html/PackageScheduleInfo.html"));
        // The section starting at the item's title text is cut at its first closing table tag, so
        // the skytree image with width 282 must belong to that item.
        String photosOnly = html.substring(html.indexOf("타입사진만"));
        assertTrue(photosOnly.substring(0, photosOnly.indexOf("</table>")).contains("skytree.png' width='282'"));
    }

    // issue 23 find 6: an entry keeps all of its text after the index, further colons included
    @Test
    public void contentPathKeepsTheTextAfterTheIndex() {
        PackageDetailContentsList content = new PackageDetailContentsList();
        // Entries are separated by '|' and each is index:path. The first path holds further colons
        // in "http:" and the port, and must come back whole.
        content.file_path_string = "1:http://127.0.0.1:18080/contents/a.png|2:contents/b.png";
        assertEquals(Arrays.asList("http://127.0.0.1:18080/contents/a.png", "contents/b.png"), content.getFilePathString());
    }

    // issue 23 find 35: an immigration reply with no entries writes the generic guide page
    @Test
    public void emptyImmigrationListWritesTheGuidePage() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ReceiveOffLine r = new ReceiveOffLine(activity, RESERVE, CODE, "Y", "1", "");
        r.DownloadMain(null);
        // A reply with result "Y" and an empty immigration array.
        r.saveImmigrationToFile(new Gson().fromJson("{\"result\": \"Y\", \"immigration\": []}", ReceiveImmigrationInfo.class));
        String page = read(new File(activity.getExternalFilesDir(null), "SmartCare/" + CODE + "/Html/ImmigrationInfo.html"));
        // The guide page is recognised by its heading text.
        assertTrue(page.contains("출입국신고서 및 세관신고서 작성용어"));
    }

    // issue 23 find 34: a map step whose call fails (here a Wi-Fi login page answers instead of the
    // server, which fails the call as a dropped network does) closes the progress dialog
    @Test
    public void mapStepCallFailureClosesTheDialog() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // SC2405999 has no reply data of its own; the test writes its map reply below.
        ReceiveOffLine r = new ReceiveOffLine(activity, RESERVE, "SC2405999", "Y", "1", "");
        r.DownloadMain(null);   // its delayed first step never runs here
        Dialog progress = ShadowDialog.getLatestDialog();
        // The file in the data folder makes the map call receive an HTML page instead of JSON.
        File reply = new File("stubs/stubserver/data/SC2405999/GetMapScheduleInfo.json");
        reply.getParentFile().mkdirs();
        Files.write(reply.toPath(), "<html><body>Wi-Fi login</body></html>".getBytes("UTF-8"));
        // The finally block removes the file and its folder again, so SC2405999 has no data in
        // other tests, which failedSaveIsNotReportedAsSaved relies on.
        try {
            r.getTourMapDay();
            // Polls for up to 20 s, running main-thread work, until the dialog closes.
            for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end && progress.isShowing(); ) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
        } finally {
            reply.delete();
            reply.getParentFile().delete();
        }
        assertFalse(progress.isShowing());
    }

    // A save that fails (a booking the server does not know) closes its dialog without telling the
    // page that the booking was saved.
    @Test
    public void failedSaveIsNotReportedAsSaved() throws Exception {
        WebView webView = startMainWeb();
        Object bridge = shadowOf(webView).getJavascriptInterface("android");
        Method m = bridge.getClass().getMethod("saveOffData", String[].class, String.class, String.class, String.class, String.class);
        m.setAccessible(true);
        // An unknown booking code with an empty image URL, so the download's server calls fail.
        m.invoke(bridge, RESERVE, "SC2405999", "Y", "1", "");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog progress = ShadowDialog.getLatestDialog();
        // Waits up to 20 s, advancing the looper 600 ms per round, for the failure to close the
        // dialog.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end && progress.isShowing(); ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            Thread.sleep(50);
        }
        assertFalse(progress.isShowing());
        assertEquals("javascript:clickPrev()", shadowOf(webView).getLastLoadedUrl());
    }
}
