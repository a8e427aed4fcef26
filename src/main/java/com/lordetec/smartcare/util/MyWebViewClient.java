package com.lordetec.smartcare.util;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebOffLine's client: every link of the offline pages loads in the same WebView instead of an
 * outside browser.
 */
public class MyWebViewClient extends WebViewClient {
	public MyWebViewClient(Context context) {
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// false: the WebView itself loads the URL.
		return false;
	}
}
