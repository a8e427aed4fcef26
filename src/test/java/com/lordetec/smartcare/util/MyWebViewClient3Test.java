/*
 * Tests MainWeb's URL routing through the WebViewClient it set. opens() asserts that a URL is
 * taken out of the WebView and returns the activity it started. Custom schemes, intent: URLs,
 * store links and one fixed APK link open view intents, while site pages stay in the WebView. With
 * activity checking on, an app scheme no app handles and an unparsable intent URL also stay.
 * Document links are queued with DownloadManager into SmartCare/File, and page start and finish
 * show and hide the bar.
 */
package com.lordetec.smartcare.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.lordetec.smartcare.Installed;
import com.lordetec.smartcare.R;
import com.lordetec.smartcare.browser.MainWeb;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** MainWeb's link routing, played through the WebViewClient MainWeb set on its WebView. */
@RunWith(RobolectricTestRunner.class)
public class MyWebViewClient3Test {
    private static final String SITE = "http://127.0.0.1:18080";
    private MainWeb main;
    private WebView webView;
    private MyWebViewClient3 client;

    @Before
    public void setUp() {
        Installed.app();
        main = Robolectric.buildActivity(MainWeb.class).setup().get();
        webView = main.findViewById(R.id.webView);
        client = (MyWebViewClient3) shadowOf(webView).getWebViewClient();
    }

    /** The link is taken out of the WebView and opens this view intent. */
    private Intent opens(String url) {
        // The URL serves as the assertion message, so a failing case names itself.
        assertTrue(url, client.shouldOverrideUrlLoading(webView, url));
        // getNextStartedActivity removes the intent it returns, so each opens() call sees only its
        // own.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void appStoreAndPaymentLinksLeaveTheWebView() {
        Intent naver = opens("nidlogin://access.naver.com?version=2&state=x");
        assertEquals(Intent.ACTION_VIEW, naver.getAction());
        assertEquals("nidlogin://access.naver.com?version=2&state=x", naver.getDataString());

        // The intent: URL is parsed, and the data keeps the app scheme and query without the
        // #Intent fragment.
        assertEquals("kakaolink://send?appkey=k1", opens("intent:kakaolink://send?appkey=k1#Intent;package=com.kakao.talk;end;").getDataString());

        Intent market = opens("market://details?id=com.kakao.talk");
        assertEquals("market://details?id=com.kakao.talk", market.getDataString());
        // Store links get the BROWSABLE category.
        assertTrue(market.hasCategory(Intent.CATEGORY_BROWSABLE));

        // a card app that isn't installed: the store search for its package
        assertEquals("market://search?q=pname:kvp.jjy.MispAndroid320",
                opens("intent://pay?tid=1#Intent;scheme=ispmobile;package=kvp.jjy.MispAndroid320;end").getDataString());

        // This fixed APK link is sent to a store details page instead of being downloaded.
        assertEquals("market://details?id=kr.co.shiftworks.vguardweb",
                opens("http://m.vguard.co.kr/card/vguard_webstandard.apk").getDataString());

        // A site page returns false so the WebView loads it, and no activity is started.
        assertFalse(client.shouldOverrideUrlLoading(webView, SITE + "/Reserve/List"));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void loginLinkWithoutItsAppOrUnparsableStaysInTheWebView() {
        // checkActivities(true) makes startActivity throw when no activity matches, as when the
        // app is absent; the client then keeps the URL.
        shadowOf(main.getApplication()).checkActivities(true);
        assertFalse(client.shouldOverrideUrlLoading(webView, "nidlogin://access.naver.com?version=2&state=x"));
        // The bad % escape in the intent fragment makes the URL unparsable, so it also stays in
        // the WebView.
        assertFalse(client.shouldOverrideUrlLoading(webView, "nidlogin://access.naver.com#Intent;%;end"));
    }

    // issue 10 #2: ".pef" in the list left PDF links undownloaded
    @Test
    public void documentLinksGoToDownloadManagerInSmartCareFile() {
        DownloadManager dm = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        File folder = new File(main.getExternalFilesDir(null), "SmartCare/File");
        // LIST.XLSX shows that the extension match ignores case.
        String[] names = {"guide.pdf", "a.ppt", "a.pptx", "a.doc", "a.docx", "a.xls", "LIST.XLSX"};
        for (int i = 0; i < names.length; i++) {
            assertTrue(names[i], client.shouldOverrideUrlLoading(webView, SITE + "/files/" + names[i]));
            // Each document link adds one request, so after link i the count is i + 1 and request
            // i belongs to that link.
            assertEquals(names[i], i + 1, shadowOf(dm).getRequestCount());
            DownloadManager.Request r = shadowOf(dm).getRequest(i);
            assertEquals(SITE + "/files/" + names[i], shadowOf(r).getUri().toString());
            // The destination is a file with the link's name in SmartCare/File under the external
            // files dir.
            assertEquals(Uri.fromFile(new File(folder, names[i])), shadowOf(r).getDestination());
        }
        // A .png link is not a document, so it stays in the WebView and the request count stays at
        // 7.
        assertFalse(client.shouldOverrideUrlLoading(webView, SITE + "/files/photo.png"));
        assertEquals(names.length, shadowOf(dm).getRequestCount());
    }

    @Test
    public void progressBarShowsWhileThePageLoads() {
        ProgressBar bar = main.findViewById(R.id.pro);
        client.onPageStarted(webView, SITE, null);
        assertEquals(ProgressBar.VISIBLE, bar.getVisibility());
        client.onPageFinished(webView, SITE);
        // INVISIBLE, not GONE, so the bar keeps its space in the layout after loading.
        assertEquals(ProgressBar.INVISIBLE, bar.getVisibility());
    }
}
