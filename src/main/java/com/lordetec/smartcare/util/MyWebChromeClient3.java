/*
 * Extends the alert and confirm handling for the main screen's WebView. Load progress is copied to
 * a ProgressBar. A file input launches one chooser that offers an image picker plus camera
 * capture. Each window.open page goes into a single full-screen child WebView. The chooser's
 * callback and photo path stay here until the host activity reads them after the result and calls
 * clearFilePathCallback. Call setJavascriptInterface before any child window opens, because the
 * child receives that object as "android".
 */
package com.lordetec.smartcare.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.core.content.FileProvider;

import com.lordetec.smartcare.R;

import java.io.File;

/**
 * MainWeb's chrome client: page progress, the file input chooser
 * (request code 1, answered in MainWeb.onActivityResult) and window.open child windows; JavaScript
 * alert/confirm as in MyWebChromeClient.
 */
public class MyWebChromeClient3 extends MyWebChromeClient {
	public static final int INPUT_FILE_REQUEST_CODE = 1;

	/**
	 * Receives WebView's progress values, which run from 0 to 100.
	 */
	private ProgressBar progressBar;

	// Object added as "android" to a child window, so its page reaches the same bridge.
	private Object javascriptInterface;
	private WebView subWebView;

	/**
	 * Holds only one pending chooser callback at a time; it stays non-null until
	 * clearFilePathCallback.
	 */
	private ValueCallback<Uri[]> mFilePathCallback;
	private String mCameraPhotoPath;

	public MyWebChromeClient3(Activity activity, WebView webView, ProgressBar progressBar) {
		super(activity, webView);
		this.progressBar = progressBar;
	}

	public void setJavascriptInterface(Object javascriptInterface) {
		this.javascriptInterface = javascriptInterface;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		progressBar.setProgress(newProgress);
	}

	@Override
	public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
		// A chooser still pending is answered with null, as if cancelled, so its page stops
		// waiting before the new callback takes its place.
		if (mFilePathCallback != null) {
			mFilePathCallback.onReceiveValue(null);
		}
		mFilePathCallback = filePathCallback;

		// The photo goes to SmartCare/Images; MainWeb makes the result from this path when the
		// camera returns no data.
		File photoFile = new File(activity.getExternalFilesDir(null).toString() + "/SmartCare/Images", "camera_" + System.currentTimeMillis() + ".jpg");
		// mkdirs runs on every call, and its result is not checked.
		photoFile.getParentFile().mkdirs();
		mCameraPhotoPath = photoFile.getAbsolutePath();

		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The authority must match a provider declared as the package name plus ".fileprovider";
		// getUriForFile throws IllegalArgumentException if the file is not under a path that
		// provider shares.
		takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", photoFile));
		// These flags let the camera app write the photo to, and read it from, the content URI.
		takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);

		Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
		contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
		contentSelectionIntent.setType("image/*");

		// The image picker is the chooser's main intent, and the camera is added as an extra
		// initial choice.
		Intent chooserIntent = Intent.createChooser(contentSelectionIntent, activity.getString(R.string.file_chooser_title));
		chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{takePictureIntent});
		// Returning true commits this client to answering mFilePathCallback later, through the
		// host activity.
		activity.startActivityForResult(chooserIntent, INPUT_FILE_REQUEST_CODE);
		return true;
	}

	// Only pre-5.0 WebViews hand over a single Uri callback; with minSdk 24 there is none.
	public ValueCallback<Uri> getUploadMessage() {
		return null;
	}

	public ValueCallback<Uri[]> getFilePathCallback() {
		// After using the result, call clearFilePathCallback; otherwise the next chooser would
		// answer this same callback a second time with null.
		return mFilePathCallback;
	}

	public String getCameraPhotoPath() {
		return mCameraPhotoPath;
	}

	public void clearFilePathCallback() {
		mFilePathCallback = null;
	}

	@Override
	public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
		// Only one child window exists at a time, so any earlier one is removed and destroyed
		// first.
		closeWindow();

		subWebView = new WebView(activity);
		// The main WebView's settings are copied one by one, so the child page runs with the same
		// JavaScript, storage, file, cache and text settings.
		WebSettings from = webView.getSettings();
		WebSettings to = subWebView.getSettings();
		to.setUserAgentString(from.getUserAgentString());
		to.setJavaScriptEnabled(from.getJavaScriptEnabled());
		to.setDomStorageEnabled(from.getDomStorageEnabled());
		to.setJavaScriptCanOpenWindowsAutomatically(from.getJavaScriptCanOpenWindowsAutomatically());
		to.setAllowFileAccess(from.getAllowFileAccess());
		to.setCacheMode(from.getCacheMode());
		to.setMixedContentMode(from.getMixedContentMode());
		to.setDefaultTextEncodingName(from.getDefaultTextEncodingName());
		to.setUseWideViewPort(from.getUseWideViewPort());
		to.setTextZoom(from.getTextZoom());

		// A plain WebViewClient keeps the child's links loading inside the child.
		subWebView.setWebViewClient(new WebViewClient());
		// Sharing this client means a window.open from the child replaces the child, and
		// window.close from it reaches onCloseWindow.
		subWebView.setWebChromeClient(this);
		subWebView.addJavascriptInterface(javascriptInterface, "android");

		// The child is added over the whole activity content and stays there until closeWindow
		// removes it.
		activity.addContentView(subWebView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
		// Handing the child back through the transport and sending the message completes the
		// page's window.open.
		transport.setWebView(subWebView);
		resultMsg.sendToTarget();
		return true;
	}

	@Override
	public void onCloseWindow(WebView window) {
		super.onCloseWindow(window);
		// Only the current child is removed; a close request from any other WebView just calls
		// super.
		if (window == subWebView) {
			closeWindow();
		}
	}

	public boolean hasSubWebView() {
		return subWebView != null;
	}

	public void closeWindow() {
		if (subWebView == null) {
			return;
		}
		WebView child = subWebView;
		// The field is cleared before removal and destroy, so hasSubWebView already reports no
		// child while teardown runs.
		subWebView = null;
		((ViewGroup) child.getParent()).removeView(child);
		// The child is destroyed only after it leaves the view hierarchy.
		child.destroy();
	}
}
