/*
 * Plays the page's side of the JavaScript bridge that MainWeb registers on its WebView as
 * "android". It invokes bridge methods by reflection and then reads back what MainWeb did: the
 * last URL loaded (javascript: callbacks to the page), the next started activity, the latest
 * dialog, broadcasts, permission requests and DownloadManager requests. Each test starts a fresh
 * MainWeb while the rule's local server runs. The main looper is idled after every call so posted
 * work finishes before the checks. The view-tree helper texts is also used by MainWebPhotoTest.
 */
package com.lordetec.smartcare.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lordetec.smartcare.Installed;
import com.lordetec.smartcare.R;
import com.lordetec.smartcare.StandInServerRule;
import com.lordetec.smartcare.tool.CameraPassport;
import com.lordetec.smartcare.tool.ImageDisplay;
import com.lordetec.smartcare.util.Util;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import app.push.DeviceIdentifier;

@RunWith(RobolectricTestRunner.class)
public class MainWebBridgeTest {
    /**
     * The rule starts a new server before each test and stops it after, so bridge calls that reach
     * the site, such as the PDF creation, are answered locally.
     */
    @Rule public StandInServerRule server = new StandInServerRule();

    /**
     * Expected site root. Relative paths the page passes in are checked as resolved against it, so
     * it must match the site URL the app resolves them to.
     */
    private static final String SITE = "http://127.0.0.1:18080";
    private MainWeb main;
    private WebView webView;

    /**
     * Installed.app() is called before the activity is built. The final idle lets MainWeb's
     * startup posts run, so the first bridge call sees a settled WebView.
     */
    private void start() {
        Installed.app();
        main = Robolectric.buildActivity(MainWeb.class).setup().get();
        webView = main.findViewById(R.id.webView);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page calls android.<name>(args) on the bridge MainWeb gave its WebView. */
    private void call(String name, Object... args) throws Exception {
        // Matches on name and argument count among the declared methods, so an overload with a
        // different count is skipped. setAccessible lets it reach a non-public bridge class. The
        // first match is invoked; with no match the test fails naming the method.
        Object bridge = shadowOf(webView).getJavascriptInterface("android");
        for (Method m : bridge.getClass().getDeclaredMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                m.invoke(bridge, args);
                // Bridge methods may post their work to the main thread, so idling here is what
                // makes that work visible to the following assertions.
                idle();
                return;
            }
        }
        fail("no bridge method " + name);
    }

    private String lastUrl() {
        return shadowOf(webView).getLastLoadedUrl();
    }

    /**
     * Each call removes one intent from the shadow's queue, so repeated calls walk the started
     * activities in order and return null once the queue is empty.
     */
    private Intent next() {
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Walks the tree depth-first and appends each TextView's text followed by "|". Buttons count
     * as TextViews. For example, a dialog holding message "A" and button "OK" yields "A|OK|", so
     * tests check it with contains.
     */
    static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    /**
     * Clicks every TextView in the tree whose text equals the label exactly. When nothing matches,
     * nothing happens, so only the assertion after it catches a missing button.
     */
    static void click(View v, String label) {
        if (v instanceof TextView && label.contentEquals(((TextView) v).getText())) v.performClick();
        else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) click(((ViewGroup) v).getChildAt(i), label);
        }
    }

    /**
     * Returns the most recently shown dialog from any source; asserting non-null turns a missing
     * dialog into a clear failure.
     */
    private static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d);
        return d;
    }

    @Test
    public void telSmsAndExternalLinksLeaveTheApp() throws Exception {
        start();
        call("goTel", "0212345678");
        // goTel only opens the dialer with a tel: URI (ACTION_DIAL); it never places the call
        // itself.
        Intent dial = next();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0212345678", dial.getDataString());

        // The relative path is resolved against SITE and handed to an outside app with
        // ACTION_VIEW.
        call("goExternalLink", "/Notice/List");
        Intent view = next();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(SITE + "/Notice/List", view.getDataString());

        // With checkActivities(true), starting an intent that no activity resolves throws. No SMS
        // app is set up, so goSms takes its failure branch and shows a dialog with that message.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        call("goSms", "hello");
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("문자발송앱이 없습니다."));
    }

    @Test
    public void openWindowGoesThroughSubWebAndItsResultLoadsInMainWeb() throws Exception {
        start();
        call("openWindow", "/Event/Popup");
        // openWindow starts SubWeb for a result. Robolectric does not launch it, so the test
        // builds SubWeb itself from the recorded intent and request.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SubWeb.class.getName(), started.intent.getComponent().getClassName());

        SubWeb sub = Robolectric.buildActivity(SubWeb.class, started.intent).setup().get();
        WebView subView = sub.findViewById(R.id.webView);
        assertEquals(SITE + "/Event/Popup", shadowOf(subView).getLastLoadedUrl());
        WebViewClient client = shadowOf(subView).getWebViewClient();
        // A URL outside SITE returns false, so SubWeb's WebView loads it and SubWeb stays open. A
        // URL on SITE returns true and ends SubWeb with RESULT_OK, carrying that URL for MainWeb.
        assertFalse(client.shouldOverrideUrlLoading(subView, "https://pg.example.com/pay"));
        assertFalse(sub.isFinishing());
        assertTrue(client.shouldOverrideUrlLoading(subView, SITE + "/Reserve/Detail?id=7"));
        assertTrue(sub.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(sub).getResultCode());

        // Handing SubWeb's result intent back makes MainWeb load the carried URL in its own
        // WebView.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(sub).getResultIntent());
        assertEquals(SITE + "/Reserve/Detail?id=7", lastUrl());

        // A second SubWeb closed with back ends with RESULT_CANCELED, which gives MainWeb no URL
        // to load.
        SubWeb closed = Robolectric.buildActivity(SubWeb.class, started.intent).setup().get();
        closed.onBackPressed();
        assertTrue(closed.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(closed).getResultCode());
    }

    @Test
    public void setDataFromWebAnswersThePage() throws Exception {
        start();
        // setDataFromWeb takes a kind, a command and a value. For "Load" queries, MainWeb answers
        // by loading a javascript: URL that calls the page's function. 329 is the manifest
        // versionCode and '3.2.0' the expected versionName.
        call("setDataFromWeb", "Load", "VersionCode", "");
        assertEquals("javascript:setVersionCode(329)", lastUrl());
        call("setDataFromWeb", "Load", "VersionName", "");
        assertEquals("javascript:setVersionName('3.2.0')", lastUrl());
        call("setDataFromWeb", "Load", "initpage", "");
        // The first startPage argument varies between runs, so only the call's prefix and its last
        // argument 'N' are checked.
        assertTrue(lastUrl(), lastUrl().startsWith("javascript:startPage('") && lastUrl().endsWith("', 'N')"));

        // The image path goes to ImageDisplay unchanged as "source", with "Web" as "from".
        call("setDataFromWeb", "Image", "view", "/contents/JP/TYO/meiji.png");
        Intent image = next();
        assertEquals(ImageDisplay.class.getName(), image.getComponent().getClassName());
        assertEquals("/contents/JP/TYO/meiji.png", image.getStringExtra("source"));
        assertEquals("Web", image.getStringExtra("from"));

        // The alert's phone button dials the number stored under the key "<CurrentReserveID>_TEL".
        // Here reservation SC2405001 gives key SC2405001_TEL and therefore tel:0255556666.
        Util.SetSharedPreferences(main, "CurrentReserveID", "SC2405001");
        Util.SetSharedPreferences(main, "SC2405001_TEL", "0255556666");
        call("setDataFromWeb", "Message", "alert", "가이드 메시지");
        Dialog alert = dialog();
        assertTrue(texts(alert.getWindow().getDecorView()).contains("가이드 메시지"));
        click(alert.getWindow().getDecorView(), main.getString(R.string.notice_tel));
        assertEquals("tel:0255556666", next().getDataString());

        // Only the last broadcast is checked, because earlier steps in this test may also have
        // sent some.
        call("setDataFromWeb", "Logout", "relogin", "");
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("com.lordetec.smartcare.webmain.relogin", sent.get(sent.size() - 1).getAction());

        // A null value must be taken without throwing, since a throw would fail invoke. The album
        // page URL that follows must then request the camera permission.
        call("setDataFromWeb", "Load", "startScript", null);
        // the album page asks for the camera (request 104)
        call("setDataFromWeb", "Load", "startScript", SITE + "/Mov2/App/AlbumList4Web");
        assertEquals(104, shadowOf(main).getLastRequestedPermission().requestCode);

        call("setDataFromWeb", "Login", "finish", "");
        assertTrue(main.isFinishing());
    }

    @Test
    public void deviceQueriesPushSettingVideoTapAndExit() throws Exception {
        start();
        // Unlike setVersionCode above, this callback gets the version code quoted as a string.
        call("getAppVersionCode");
        assertEquals("javascript:onGetAppVersionCode('329')", lastUrl());
        call("getDeviceInfo");
        // A fresh DeviceIdentifier must give the same UUID that MainWeb sent, so the UUID has to
        // be stable across instances. The argument between the OS name and the version code is not
        // checked.
        String uuid = new DeviceIdentifier(main).getDeviceUuid().toString();
        assertTrue(lastUrl(), lastUrl().startsWith("javascript:onGetDeviceInfo('" + uuid + "', 'android', '")
                && lastUrl().endsWith("', '329');"));
        // setPush stores its flag under PushYn.
        call("setPush", "N");
        assertEquals("N", Util.GetSharedPreferences(main, "PushYn"));
        call("payCall");
        assertTrue(lastUrl().startsWith("javascript:fillData(\""));

        List<float[]> taps = new ArrayList<>();
        // loadVideo(4, 3) must dispatch a synthetic tap on the WebView: a down event then an up
        // event at x = width / 4 and y = height / 4 * 3, using integer division. On a 320 by 470
        // screen that gives x 80 and y 117 * 3 = 351.
        webView.setOnTouchListener((v, e) -> taps.add(new float[]{e.getActionMasked(), e.getX(), e.getY()}));
        call("loadVideo", 4, 3);
        int w = main.getResources().getDisplayMetrics().widthPixels, h = main.getResources().getDisplayMetrics().heightPixels;
        assertEquals(2, taps.size());
        assertEquals(MotionEvent.ACTION_UP, (int) taps.get(1)[0]);
        assertEquals(w / 4, taps.get(0)[1], 0.5);
        assertEquals(h / 4 * 3, taps.get(0)[2], 0.5);

        // finishApp only asks first; MainWeb finishes only after the positive button is clicked.
        call("finishApp");
        Dialog ask = dialog();
        assertFalse(main.isFinishing());
        click(ask.getWindow().getDecorView(), main.getString(R.string.notice_positive));
        assertTrue(main.isFinishing());
    }

    // issue 10 #1: the old check (!checkCameraPermission) opened nothing once the camera was granted
    private static final String ASK = "android.content.pm.action.REQUEST_PERMISSIONS";

    @Test
    public void grantedCameraOpensTheScreenAskedFor() throws Exception {
        start();
        String[] camera = {Manifest.permission.CAMERA};
        int[] granted = {PackageManager.PERMISSION_GRANTED};
        // Without the camera permission, goCamera requests it with code 103. Robolectric records
        // that request as a started activity with the REQUEST_PERMISSIONS action, which is
        // consumed here, and nothing else may have been started.
        call("goCamera", "SC2405001", "1");
        assertEquals(103, shadowOf(main).getLastRequestedPermission().requestCode);
        assertEquals(ASK, next().getAction());
        assertNull(next());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(camera);
        // Once the permission is granted and the result for 103 is delivered, MainWeb opens
        // CameraPassport with from=passport.
        main.onRequestPermissionsResult(103, camera, granted);
        Intent passport = next();
        assertEquals(CameraPassport.class.getName(), passport.getComponent().getClassName());
        assertEquals("passport", passport.getStringExtra("from"));

        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(camera);
        // goCameraInNotice uses request 105. With the permission denied, no screen opens until
        // that request's granted result arrives, and then the screen opens with from=messages.
        call("goCameraInNotice");
        assertNull(next());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(camera);
        main.onRequestPermissionsResult(105, camera, granted);
        assertEquals("messages", next().getStringExtra("from"));
    }

    @Test
    public void guidePdfIsMadeOnTheServerSavedAndOpened() throws Exception {
        start();
        // With no PDF saved for the reservation, the page is told false.
        call("checkExistFile", "SC2405001");
        assertEquals("javascript:changePDFButtonWord('SC2405001', false)", lastUrl());

        // When the PDF is missing, checkPdfFile shows a progress dialog and asks the page to open
        // the guide URL. That URL is built from the reservation code and the second argument and
        // ends with the DownloadInApp fragment.
        call("checkPdfFile", "SC2405001", "L1");
        Dialog progress = dialog();
        assertTrue(progress.isShowing());
        assertEquals("javascript:app_newWindow('/TravelInfo/guide?ResCode=SC2405001&TestCusNo=L1&IsMobile=Y#DownloadInApp')", lastUrl());

        // The file is saved under the app's external files directory as
        // SmartCare/File/ExampleGuide_<code>.pdf. The work runs off the main thread, so the loop
        // polls up to 100 times at 100 ms (about 10 s), idling the looper each time, until the
        // page is told true.
        call("guideDownload", "token1", "SC2405001", "L1");
        File pdf = new File(main.getExternalFilesDir(null), "SmartCare/File/ExampleGuide_SC2405001.pdf");
        for (int i = 0; i < 100 && !"javascript:changePDFButtonWord('SC2405001', true)".equals(lastUrl()); i++) {
            Thread.sleep(100);
            idle();
        }
        assertEquals("javascript:changePDFButtonWord('SC2405001', true)", lastUrl());
        assertTrue(server.server.requests().contains("POST /TravelInfo/CreatePdfFileInApp"));
        assertTrue(pdf.length() > 0);
        assertTrue(texts(progress.getWindow().getDecorView()).contains(main.getString(R.string.message_download_complete)));

        // Once the file exists, checkPdfFile opens it with ACTION_VIEW on a file: URI. A viewer is
        // registered for exactly that intent so MainWeb finds a handler, and the started intent's
        // data is compared.
        Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse("file://" + pdf.getPath()));
        ResolveInfo viewer = new ResolveInfo();
        viewer.activityInfo = new android.content.pm.ActivityInfo();
        viewer.activityInfo.packageName = "pdf.viewer";
        viewer.activityInfo.name = "pdf.viewer.View";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(open, viewer);
        call("checkPdfFile", "SC2405001", "L1");
        assertEquals(open.getData(), next().getData());
    }

    @Test
    public void pageDownloadGoesToDownloadsWithCookieAndUserAgent() {
        start();
        String url = SITE + "/Board/File?id=3";
        // MainWeb must copy this cookie into a "cookie" request header, alongside the user agent
        // the WebView passes to the listener.
        CookieManager.getInstance().setCookie(url, "ASP.NET_SessionId=abc");
        // The file name notice.hwp in the Content-Disposition value becomes both the request title
        // and the file's name in the public Downloads directory.
        shadowOf(webView).getDownloadListener().onDownloadStart(url, "UA-test", "attachment; filename=notice.hwp",
                "application/x-hwp", 10);
        DownloadManager dm = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(dm).getRequestCount());
        DownloadManager.Request request = shadowOf(dm).getRequest(0);
        List<Pair<String, String>> headers = shadowOf(request).getRequestHeaders();
        assertTrue(headers.toString(), headers.contains(Pair.create("cookie", "ASP.NET_SessionId=abc")));
        assertTrue(headers.contains(Pair.create("User-Agent", "UA-test")));
        assertEquals(url, shadowOf(request).getUri().toString());
        assertEquals("notice.hwp", shadowOf(request).getTitle().toString());
        File dest = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "notice.hwp");
        assertEquals(Uri.fromFile(dest), shadowOf(request).getDestination());
    }
}
