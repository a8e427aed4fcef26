/*
 * Checks how MainWeb starts and navigates: which URL it loads first for a plain intent, a
 * target_url, a deep link, a dynamic link or a payment return; the back key and exit menu; how the
 * push token is saved and linked on the local server; and the login bridge call. Tests start
 * MainWeb through start and read the WebView's last loaded URL. Network results are awaited by
 * sleeping and idling the main looper in turns. After each test the login SDK's test token is
 * cleared, so a token set in one test cannot reach the next.
 */
package com.lordetec.smartcare.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.kakao.sdk.auth.model.OAuthToken;
import com.kakao.sdk.user.UserApiClient;
import com.lordetec.smartcare.Installed;
import com.lordetec.smartcare.R;
import com.lordetec.smartcare.StandInServerRule;
import com.lordetec.smartcare.util.Util;
import com.lordetec.smartcare.web.WebSplashTest;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.push.DeviceIdentifier;

@RunWith(RobolectricTestRunner.class)
public class MainWebTest {
    @Rule public StandInServerRule server = new StandInServerRule();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The site root the app itself resolves; expected URLs are built from it rather than
     * hard-coded.
     */
    private final String site = Util.getSiteUrl(app);

    @After
    public void signOut() {
        UserApiClient.setTokenForTest(null);
    }

    /** Starts MainWeb as on a device (Installed.app). */
    public static MainWeb start(Intent intent) {
        Installed.app();
        return Robolectric.buildActivity(MainWeb.class, intent).setup().get();
    }

    private static String loaded(Activity a) {
        return shadowOf((WebView) a.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    /** The page calls a no-argument method of the "android" bridge. */
    private static void page(Activity a, String method) throws Exception {
        Object bridge = shadowOf((WebView) a.findViewById(R.id.webView)).getJavascriptInterface("android");
        Method m = bridge.getClass().getMethod(method);
        m.setAccessible(true);
        m.invoke(bridge);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls up to 200 times at 50 ms, about 10 s, idling the main looper between sleeps so
     * callbacks posted by network threads run.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void loadsSiteTargetOrDeepLink() {
        MainWeb main = start(new Intent(app, MainWeb.class));
        assertEquals(site, loaded(main));
        // an https page's plain-http scripts are blocked; its images still show
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE,
                ((WebView) main.findViewById(R.id.webView)).getSettings().getMixedContentMode());
        // A relative target_url is appended to the site root; an absolute one loads exactly as
        // given.
        assertEquals(site + "/Mov2/App/Notice", loaded(start(new Intent(app, MainWeb.class).putExtra("target_url", "/Mov2/App/Notice"))));
        assertEquals("http://127.0.0.1:18080/a?b=1", loaded(start(new Intent(app, MainWeb.class).putExtra("target_url", "http://127.0.0.1:18080/a?b=1"))));
        // The deep link's web_url query value is a relative path, appended to the site root.
        Intent deepLink = new Intent(Intent.ACTION_VIEW, Uri.parse("smartcare://open?web_url=/Mov2/App/Reserve"));
        assertEquals(site + "/Mov2/App/Reserve", loaded(start(deepLink)));
    }

    @Test
    public void paymentReturnAndDynamicLinkLoad() {
        // MainWeb first loads the site root and only switches to the dynamic link's target after a
        // delay. That delay must fall between 900 and 1100 ms of looper time.
        Intent dynamic = new Intent(Intent.ACTION_VIEW, Uri.parse("https://smartcare.page.link/?link=" + Uri.encode(site + "/Mov2/Event")));
        MainWeb main = start(dynamic);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertEquals(site, loaded(main));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(site + "/Mov2/Event", loaded(main));

        // A payment return forwards its query parameters to the relay page with aType=MB placed
        // before them.
        main.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("smartcare://pay?res_cd=0000&order_no=7")));
        assertEquals(site + "/Payment/KICC/WebPayResponseRelay?aType=MB&res_cd=0000&order_no=7", loaded(main));
    }

    @Test
    public void backOnceGoesBackTwiceShowsMenuWhoseExitAsksFirst() {
        MainWeb main = start(new Intent(app, MainWeb.class));
        View menu = main.findViewById(R.id.layerPopup);
        // A single back press must, after 600 ms, run history.go(-1) in the page without showing
        // the menu. Two quick presses instead show the menu, leave the URL alone, and the menu
        // hides again within 5 s.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("javascript: history.go(-1);", loaded(main));
        assertFalse(menu.getVisibility() == View.VISIBLE);

        main.loadUrl(site);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(View.VISIBLE, menu.getVisibility());
        assertEquals(site, loaded(main));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.GONE, menu.getVisibility());

        // Exit only asks first; MainWeb finishes after the positive button is clicked.
        main.findViewById(R.id.menu_exit).performClick();
        assertFalse(main.isFinishing());
        assertTrue(WebSplashTest.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.notice_positive)));
        assertTrue(main.isFinishing());
    }

    @Test
    public void tokenSavedForDeviceAtStartOnRefreshAndLinkedAtLogin() throws Exception {
        MainWeb main = start(new Intent(app, MainWeb.class));
        String device = new DeviceIdentifier(app).getDeviceUuid().toString();
        // The expected token is read from the same messaging instance. The wait needs the server
        // to hold it for this device, the local copy in my_token, and a getCustomerDevice request.
        String fcm = com.google.firebase.messaging.FirebaseMessaging.getInstance().getToken().getResult();
        await(() -> fcm.equals(server.server.token(device)) && fcm.equals(Util.GetSharedPreferences(app, "my_token"))
                && server.server.requests().stream().anyMatch(r -> r.contains("/AppApi/getCustomerDevice?device_no=" + device)));
        Thread.sleep(300); // getCustomerDevice's answer may save once more
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(300);

        // The refresh broadcast must make MainWeb store t2 on the server and as my_token, and
        // reset new_token to an empty string.
        Util.SetSharedPreferences(app, "new_token", "t2");
        app.sendBroadcast(new Intent("com.lordetec.smartcare.webmain.token_refresh").putExtra("token", "t2"));
        await(() -> "t2".equals(server.server.token(device)) && "t2".equals(Util.GetSharedPreferences(app, "my_token"))
                && "".equals(Util.GetSharedPreferences(app, "new_token")));

        // loginComplete must link the device and its token through connectDeviceToId.
        page(main, "loginComplete");
        await(() -> server.server.requests().stream().anyMatch(r -> r.startsWith("GET /AppApi/connectDeviceToId?device_no=" + device + "&token=" + fcm)));
    }

    @Test
    public void kakaoLoginHandsTokenToPageOrFails() throws Exception {
        MainWeb main = start(new Intent(app, MainWeb.class));
        // Without a token set, kakaoLogin calls the page's failure function; once a token exists,
        // it passes that token to the page.
        page(main, "kakaoLogin");
        assertTrue(loaded(main).contains("failLoginInApp();"));

        UserApiClient.setTokenForTest(new OAuthToken("tok"));
        page(main, "kakaoLogin");
        assertTrue(loaded(main).contains("setRefreshTokenInWeb('tok');"));
    }
}
