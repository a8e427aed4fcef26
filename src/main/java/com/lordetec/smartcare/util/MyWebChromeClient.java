/*
 * Replaces WebView's built-in JavaScript alert and confirm with MyAlertDialog dialogs. Each
 * handler returns true to tell WebView it has taken the dialog. The page's script then waits until
 * a button callback answers the JsResult.
 */
package com.lordetec.smartcare.util;

import android.app.Activity;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lordetec.smartcare.R;

/**
 * WebOffLine's chrome client: shows the offline pages' JavaScript alert and confirm dialogs.
 */
public class MyWebChromeClient extends WebChromeClient {
	/**
	 * The three fields are protected so MyWebChromeClient3 can reuse the activity, the WebView and
	 * the dialog helper.
	 */
	protected Activity activity;
	protected WebView webView;
	protected MyAlertDialog myDialog;

	public MyWebChromeClient(Activity activity, WebView webView) {
		this.activity = activity;
		this.webView = webView;
		myDialog = new MyAlertDialog(activity);
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
		MaterialDialog.SingleButtonCallback callback = (dialog, which) -> result.confirm();
		// This overload is not cancelable, so the only way out is the button, which always
		// confirms the result the page is waiting on.
		myDialog.alertMessage(message, callback);
		return true;
	}

	@Override
	public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
		MaterialDialog.SingleButtonCallback positive = (dialog, which) -> result.confirm();
		MaterialDialog.SingleButtonCallback negative = (dialog, which) -> result.cancel();
		// Also not cancelable, so every confirm ends in exactly one of confirm() or cancel().
		myDialog.alertMessage(R.string.notice_title, message, R.string.notice_positive, R.string.notice_negative, positive, negative);
		return true;
	}
}
