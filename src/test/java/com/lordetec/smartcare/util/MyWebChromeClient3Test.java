/*
 * Tests MainWeb's chrome client, taken from the WebView after setup. The chooser test plays three
 * results back through MainWeb (a picked URI, a camera shot with no data, and a cancel), and each
 * reaches the page callback once. openChild() opens a popup through onCreateWindow and a
 * WebViewTransport. The window test closes three children: by the back key, by the bridge's
 * checkSubWindow and by onCloseWindow. The last test checks that progress reaches the bar.
 */
package com.lordetec.smartcare.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** MainWeb's chrome client: file input, popup windows and progress, played through MainWeb's WebView. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MyWebChromeClient3Test.ShadowFileChooserParams.class)
public class MyWebChromeClient3Test {
    /** Robolectric has no WebView provider for parseResult: the platform's rule, a picked item's data URI. */
    @Implements(WebChromeClient.FileChooserParams.class)
    public static class ShadowFileChooserParams {
        @Implementation
        protected static Uri[] parseResult(int resultCode, Intent data) {
            // A non-OK result code, null data or a missing data URI gives null; otherwise the
            // result is a one-element array.
            return resultCode != Activity.RESULT_OK || data == null || data.getData() == null ? null : new Uri[]{data.getData()};
        }
    }

    private MainWeb main;
    private WebView webView;
    private MyWebChromeClient3 chrome;

    @Before
    public void setUp() {
        Installed.app();
        main = Robolectric.buildActivity(MainWeb.class).setup().get();
        webView = main.findViewById(R.id.webView);
        // This is the client MainWeb installed, so its chooser results come back through MainWeb's
        // own result handling.
        chrome = (MyWebChromeClient3) shadowOf(webView).getWebChromeClient();
    }

    @Test
    public void fileInputChooserResultReachesThePage() {
        List<Uri[]> got = new ArrayList<>();
        // The callback collects each result in got. The parameters are null, so the client must
        // work without them.
        assertTrue(chrome.onShowFileChooser(webView, got::add, null));
        ShadowActivity.IntentForResult chooser = shadowOf(main).getNextStartedActivityForResult();
        // The chooser is started with request code 1. It wraps a pick intent for images and offers
        // a camera capture intent as an extra choice.
        assertEquals(1, chooser.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        Intent pick = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", pick.getType());
        Intent camera = (Intent) chooser.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // EXTRA_OUTPUT names the file the camera writes, which is the file handed back when the
        // result has no data.
        assertNotNull(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));

        Uri picked = Uri.parse("content://media/external/images/media/5");
        shadowOf(main).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertArrayEquals(new Uri[]{picked}, got.get(0));

        // a photo taken with the camera comes back without data: the photo file is handed over
        chrome.onShowFileChooser(webView, got::add, null);
        chooser = shadowOf(main).getNextStartedActivityForResult();
        // RESULT_OK with null data is what a capture with EXTRA_OUTPUT returns. parseResult gives
        // null here, and the callback still gets a single URI for the output file.
        shadowOf(main).receiveResult(chooser.intent, Activity.RESULT_OK, null);
        assertEquals(1, got.get(1).length);
        assertTrue(got.get(1)[0].toString(), got.get(1)[0].getPath().matches(".*/SmartCare/Images/camera_\\d+\\.jpg"));

        chrome.onShowFileChooser(webView, got::add, null);
        chooser = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        // A cancel still calls back, with null, so each of the three choosers produced exactly one
        // result.
        assertNull(got.get(2));
        assertEquals(3, got.size());
    }

    private WebView openChild() {
        // WebViewTransport is an inner class, so it is created on the parent WebView.
        WebView.WebViewTransport transport = webView.new WebViewTransport();
        // The message targets a handler on the main looper and carries the transport that receives
        // the new WebView.
        Message msg = Message.obtain(new Handler(Looper.getMainLooper()), 0, transport);
        // The arguments mean: not a dialog, opened by a user gesture.
        assertTrue(chrome.onCreateWindow(webView, false, true, msg));
        WebView child = transport.getWebView();
        // A parent shows the child was added to the layout, and each close below is checked by the
        // parent becoming null.
        assertNotNull(child.getParent());
        return child;
    }

    @Test
    public void windowOpenShowsAChildWindowClosedByBackCheckSubWindowOrClose() throws Exception {
        WebView child = openChild();
        // the child page (e.g. the PDF guide's #DownloadInApp window) reaches the same bridge
        Object bridge = shadowOf(child).getJavascriptInterface("android");
        assertNotNull(bridge);
        assertTrue(child.getSettings().getJavaScriptEnabled());
        // A new WebView starts with default settings, so JavaScript and the user-agent suffix must
        // be set on the child itself.
        assertTrue(child.getSettings().getUserAgentString().endsWith(" VGT-ANDROID"));

        String before = shadowOf(webView).getLastLoadedUrl();
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The looper is advanced 600 ms so that posted or delayed work from the back key runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertNull(child.getParent());
        // Back with a child open closes only the child, and the main WebView loads nothing new.
        assertEquals(before, shadowOf(webView).getLastLoadedUrl());

        child = openChild();
        // checkSubWindow takes no arguments and is looked up on the bridge's own class with
        // getDeclaredMethod.
        Method check = bridge.getClass().getDeclaredMethod("checkSubWindow");
        check.setAccessible(true);
        check.invoke(bridge);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(child.getParent());

        child = openChild();
        // onCloseWindow is how the page's window.close() reaches the client.
        chrome.onCloseWindow(child);
        assertNull(child.getParent());
    }

    @Test
    public void progressShowsOnTheBar() {
        chrome.onProgressChanged(webView, 40);
        // The value passed to onProgressChanged becomes the bar's progress as is.
        assertEquals(40, ((ProgressBar) main.findViewById(R.id.pro)).getProgress());
    }
}
