/*
 * Handles page events for a WebView: it shows a progress bar while a page loads, logs errors and
 * resource loads, and in shouldOverrideUrlLoading decides which URLs leave the WebView. Custom and
 * intent URLs become Android intents that are started, with a fallback to a store page when no app
 * takes them. Office document links are queued with the system DownloadManager, and any other URL
 * returns false so the WebView loads it. It can also fetch and parse a remote XML list of url
 * elements into an array, and it packs payment query parameters into one string that getPayInfo
 * returns. The constructor casts its Context to Activity, so it must be given an Activity.
 */
package com.lordetec.smartcare.util;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.NodeList;

public class MyWebViewClient3 extends WebViewClient {
	private MyAlertDialog myDialog;
	private Context mContext;
	private Activity activity;
	private boolean timeout;
	private ProgressBar progressBar;
	private DownloadManager downloadManager;
	/**
	 * Filled by parseXML with the text of each url element in document order, and null until
	 * parseXML gets that far.
	 */
	private String m_xmlString[];
	/**
	 * Set by SavePayInfo or SavePayInfoAir, and null until one of them runs.
	 */
	private String payInfo;

	public MyWebViewClient3(Context context, ProgressBar progressBar) {
		mContext = context;
		// The cast throws ClassCastException for a non-Activity context; checkPay needs the
		// Activity for startActivityIfNeeded.
		activity = (Activity) context;
		timeout = true;
		this.progressBar = progressBar;
		myDialog = new MyAlertDialog(context);
		downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		String message = "";
		Util.PrintLogInfo("["+errorCode+"] "+description+" "+failingUrl);
		super.onReceivedError(view, errorCode, description, failingUrl);
		if (!"".equals(message)) {
			myDialog.alertMessage(message);
		}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		progressBar.setVisibility(ProgressBar.VISIBLE);
		Util.PrintLogInfo("start");
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// INVISIBLE hides the bar but keeps its layout space, unlike GONE.
		progressBar.setVisibility(ProgressBar.INVISIBLE);
		Util.PrintLogInfo("Finish");

		Log.d("plusapps", "onPageFinished url: " + url);
	}

	public static final String GOOGLE_PLAY_STORE_PREFIX = "market://details?id=";

	/**
	 * Markers used to cut an intent: URL apart: the custom URL lies between intent: and #Intent;,
	 * and the text after #Intent; up to ;end; (or the end of the URL) is used as the store id.
	 */
	public static final String INTENT_PROTOCOL_START = "intent:";
	public static final String INTENT_PROTOCOL_INTENT = "#Intent;";
	public static final String INTENT_PROTOCOL_END = ";end;";

	/**
	 * App Instalation 여부 체크..
	 * 
	 * @param uri
	 * @param context
	 * @return
	 */
	private Boolean hasApp(Intent uri, Context context)
	{
		try {
			PackageManager pm = context.getPackageManager();

			boolean isInstall = false;

			// An uninstalled package makes getPackageInfo throw NameNotFoundException, which the
			// catch below turns into false.
			PackageInfo packageInfo = pm.getPackageInfo( uri.getPackage(), PackageManager.GET_ACTIVITIES );
			isInstall = (packageInfo != null);
			// The launch-intent check runs only when getPackageInfo returned null instead of
			// throwing.
			if (!isInstall) {
				Intent in = pm.getLaunchIntentForPackage( uri.getPackage() );
				isInstall = !(in == null);
			}

			return isInstall;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * App 실행
	 * 
	 * @param uri
	 * @param context
	 */
	private boolean goRun(Intent uri, Context context)
	{
		// ActivityNotFoundException is not caught here, so it propagates out of
		// shouldOverrideUrlLoading.
		context.startActivity( uri );
		return true;
	}

	/**
	 * App 스토어 이동..
	 * 
	 * @param uri
	 * @param context
	 */
	private boolean goAppStore(Intent uri, Context context)
	{
		// With no package in the intent there is nothing to look up in the store, so its data URI
		// is opened instead; when no app takes it, the URL is left to the WebView.
		String pkgId = uri.getPackage();
		if (pkgId == null) {
			try {
				context.startActivity(new Intent(Intent.ACTION_VIEW, uri.getData()));
			} catch (ActivityNotFoundException e) {
				return false;
			}
			return true;
		}

		// The market: scheme opens a store app; if nothing handles it, the https store page is
		// tried, and a failure there is not caught.
		try {
			context.startActivity( new Intent(Intent.ACTION_VIEW, Uri.parse( GOOGLE_PLAY_STORE_PREFIX + pkgId )) );
		} catch(ActivityNotFoundException e) {
			context.startActivity( new Intent( Intent.ACTION_VIEW, Uri.parse( "https://play.google.com/store/apps/details?id=" + pkgId )) );
		}

		return true;
	}

	/**
	 * Returning true means this client handled the URL and the WebView must not load it; false
	 * lets the WebView load it. Branches are tried in order (nidlogin, the intent-wrapped link
	 * scheme, market, checkPay, then document downloads), and the first match decides.
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
			boolean result = false;


		Log.d("vgt", "plusapps pay MyWebViewClient3 shouldOverrideUrlLoading url: " + url);

		Log.d("vgtlog", "a: " + url);
		if ( url.startsWith( "nidlogin://" ) )
		{
			Intent uri = null;
			try {
				uri = Intent.parseUri(url, 0);
				// Adding BROWSABLE and clearing component and selector limits the intent to
				// activities that accept browsable links, so the URL text cannot target one
				// specific component.
				uri.addCategory(Intent.CATEGORY_BROWSABLE);
				uri.setComponent(null);
				uri.setSelector(null);
			} catch (URISyntaxException e) {
				e.printStackTrace();
				return false;
			}


			if (url.startsWith( "http://" ) || url.startsWith( "https://" ) || url.startsWith("javascript:") )
			{
				return false;
			}

			// 1. App 설치 여부확인 app package 필요
			if (hasApp( uri, view.getContext() )) {
				return goRun( uri, view.getContext() );
			}

			// 2. App 가 설치 되어 있지 않으면 AppStore로 이동한다.
			return goAppStore( uri, view.getContext() );
		}
		else if (url.startsWith("intent:kakaolink://")) {

			final int customUrlStartIndex = INTENT_PROTOCOL_START.length();
			final int customUrlEndIndex = url.indexOf(INTENT_PROTOCOL_INTENT);
			// Without the #Intent; marker there is no custom URL to cut out, so the WebView gets
			// the URL.
			if (customUrlEndIndex < 0) {
				return false;
			} else {
				// Starts at index 7, the length of intent:, so for a URL of the form
				// intent:X#Intent;... the result is X, which begins with the scheme matched above.
				final String customUrl = url.substring(customUrlStartIndex, customUrlEndIndex);
				try {
					mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(customUrl)));
				} catch (ActivityNotFoundException e) {
					// Reached only when no app opens the custom URL; the text from just after
					// #Intent; up to ;end; is appended to the store prefix as is.
					final int packageStartIndex = customUrlEndIndex + INTENT_PROTOCOL_INTENT.length();
					final int packageEndIndex = url.indexOf(INTENT_PROTOCOL_END);

					final String packageName = url.substring(packageStartIndex, packageEndIndex < 0 ? url.length() : packageEndIndex);
					mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(GOOGLE_PLAY_STORE_PREFIX + packageName)));
				}
				return true;
			}
		} else if (url != null && url.startsWith("market://")) {

			try {
				// URI_INTENT_SCHEME also accepts plain market: URLs, giving a view intent with the
				// URL as data.
				Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
				if (intent != null) {
					intent.addCategory(Intent.CATEGORY_BROWSABLE);
					intent.setComponent(null);
					intent.setSelector(null);
					mContext.startActivity(intent);
				}
				// True is returned even when intent is null, so the WebView never loads market:
				// URLs; a URISyntaxException instead falls through to the final return with result
				// still false.
				return true;
			} catch (URISyntaxException e) {
				e.printStackTrace();
			}
		} else if(checkPay(view,url)) {
		    return true;
        } else {
			// Matching is case-insensitive and checks the end of the whole URL, so a query string
			// after the extension (a.pdf?x=1) prevents a match; the loop bound 7 equals the array
			// length.
			String[] fileTypes = {".pdf", ".ppt", ".pptx", ".doc", ".docx", ".xls", ".xlsx"};
			boolean doExecute = false;
			for (int i = 0; i < 7; i++) {
				if (url.toLowerCase().endsWith(fileTypes[i])) {
					doExecute = true;
					break;
				}
			}
			if (doExecute) {
				String filePath = mContext.getExternalFilesDir(null).toString()+"/SmartCare/File";
				File fileFolder = new File(filePath);
				Uri uri = Uri.parse(url);
				DownloadManager.Request request = new DownloadManager.Request(uri);
				request.setDestinationUri(Uri.fromFile(new File(fileFolder, uri.getLastPathSegment())));
				// Enqueue returns at once while the system service downloads, and true keeps the
				// WebView from loading the URL itself.
				downloadManager.enqueue(request);
				result = true;
			} else {
				result = false;
			}
		}
		Util.PrintLogInfo("shouldOverride: "+url+": "+String.valueOf(result));
		return result;
	}

	/**
	 * Returns true only when it started an activity for the URL. One fixed installer link is sent
	 * to a store page; intent URLs go to a store search when no activity matches and a package is
	 * named, and otherwise are started with startActivityIfNeeded; all other URLs return false.
	 */
	public boolean checkPay(WebView view, String url) {
		String visa3dPrefix = "http://m.vguard.co.kr/card/vguard_webstandard.apk";

		if(url.equals(visa3dPrefix)) {
			Intent v3DIntent = new Intent(Intent.ACTION_VIEW);
			v3DIntent.addCategory(Intent.CATEGORY_DEFAULT);
			v3DIntent.setData(Uri.parse("market://details?id=kr.co.shiftworks.vguardweb"));
			mContext.startActivity(v3DIntent);

			return true;
		}

		Intent intent = null;

		try
		{
			// Parsing runs for every URL, not only intent ones, so any malformed URL returns false
			// here.
			intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
		}
		catch (URISyntaxException ex)
		{
			Util.PrintLogInfo("Browser Bad URI " + url + ":" + ex.getMessage());
			return false;
		}

		if (url.startsWith("intent"))
		{ // chrome 버젼 방식
			Util.PrintLogInfo("url.startsWith intent");

			// resolveActivity is null when no installed activity handles the intent; if the intent
			// also names no package, the code still goes on to try starting it below.
			if (mContext.getPackageManager().resolveActivity(intent, 0) == null)
			{
				String pkgName = intent.getPackage();
				if (pkgName != null)
				{
					Uri uri = Uri.parse("market://search?q=pname:" + pkgName);
					intent = new Intent(Intent.ACTION_VIEW, uri);
					try
					{
						mContext.startActivity(intent);
						return true;
					}
					catch (ActivityNotFoundException ex)
					{
						Util.PrintLogInfo("intent " + url + ":" + ex.getMessage());
						return false;
					}
				}
			}

			intent.addCategory(Intent.CATEGORY_BROWSABLE);
			intent.setComponent(null);
			intent.setSelector(null);
			try
			{
				// Request code -1 asks for no result; startActivityIfNeeded returns false when the
				// current activity is already the best match, and then the method returns false.
				if (activity.startActivityIfNeeded(intent, -1))
				{
					return true;
				}
			}
			catch (ActivityNotFoundException ex)
			{
				Util.PrintLogInfo("intent " + url + ":" + ex.getMessage());
			}
		}

		return false;
	}

	/**
	 * Does blocking network I/O on the calling thread, so it must run off the main thread, where
	 * Android throws NetworkOnMainThreadException.
	 */
	public void loadAppUrlXML()
	{
		StringBuffer str_xml = new StringBuffer();
		String strXML = "";

		try
		{
			URL url = new URL("https://sp.easypay.co.kr/app/androidAppUrl.xml");

			HttpURLConnection con = (HttpURLConnection) url.openConnection();

			if (con != null)
			{
				// 5000 * 4 gives a 20-second connect timeout; no read timeout is set.
				con.setConnectTimeout(5000 * 4);
				con.setUseCaches(false);

				if (con.getResponseCode() == HttpURLConnection.HTTP_OK)
				{

					InputStreamReader isr = new InputStreamReader(con.getInputStream());
					BufferedReader br = new BufferedReader(isr);

					while (true)
					{
						String line = br.readLine();

						if (line == null)
						{
							break;
						}

						// readLine strips line breaks, so the lines are joined with no separator.
						str_xml.append(line);
					}

					br.close();

					con.disconnect();
				}
			}

			strXML = str_xml.toString();
		}
		catch (Exception e)
		{

		}

		// Any failure leaves strXML empty, and parseXML is still called with it.
		parseXML(strXML);
	}

	/**
	 * Any exception, including one from empty or malformed input, is swallowed; if it happens
	 * before the array is replaced, m_xmlString keeps its previous value.
	 */
	public void parseXML(String str_in_xml)
	{
		try {
			DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
			// 외부 엔티티는 처리하지 않음 (지원하지 않는 파서는 기본 설정 사용)
			try {
				builderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				builderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (ParserConfigurationException e) {
			}
			builderFactory.setExpandEntityReferences(false);
			DocumentBuilder builder = builderFactory.newDocumentBuilder();
			// The string is encoded with the platform default charset before parsing.
			ByteArrayInputStream is = new ByteArrayInputStream(str_in_xml.getBytes());
			org.w3c.dom.Document doc = builder.parse(is);
			org.w3c.dom.Element root = doc.getDocumentElement();
			NodeList items = root.getElementsByTagName("url");

			int itemSize = items.getLength();
			m_xmlString = new String[itemSize];

			for (int i = 0; i < itemSize; i++) {
				org.w3c.dom.Node item = items.item(i);
				// getFirstChild is null for an empty url element; the resulting exception ends the
				// loop and leaves later entries null.
				String item_text = item.getFirstChild().getNodeValue();
				m_xmlString[i] = item_text;
			}
		}
		catch (Exception e)
		{
		}
	}

	@Override
	public void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
		super.onTooManyRedirects(view, cancelMsg, continueMsg);
	}

	@Override
	public void onLoadResource(WebView view, String url) {
		// For script URLs from that host ending in base.js, only the log text differs and super is
		// not called.
		if(url.startsWith("https://www.youtube.com") && url.endsWith("base.js")) {
			Util.PrintLogInfo("onLoad cancel:  "+url);
		} else {
			super.onLoadResource(view, url);
			Util.PrintLogInfo("onLoad: "+url);

		}

	}

	private boolean isInstalledApp(String packageName)
	{
		final PackageManager pm = mContext.getPackageManager();
		// Scans the installed applications for an exact package name match; only packages visible
		// to this app appear in the list.
		List<ApplicationInfo> apps = pm.getInstalledApplications(PackageManager.GET_META_DATA);
		for (ApplicationInfo info : apps) {
			if (info.packageName.equals(packageName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Joins 22 query parameters in fixed order with || between them, so readers must split by
	 * position. A missing parameter appears as the text null, so a URI with only m_cert_no=1 gives
	 * 1||null||null and so on.
	 */
	public void SavePayInfo(Uri uri) {
		payInfo = uri.getQueryParameter("m_cert_no") + "||"
		+ uri.getQueryParameter("sessionkey") + "||"
		+ uri.getQueryParameter("tr_cd") + "||"
		+ uri.getQueryParameter("mall_id") + "||"
		+ uri.getQueryParameter("client_ip") + "||"
		+ uri.getQueryParameter("pay_type") + "||"
		+ uri.getQueryParameter("req_type") + "||"
		+ uri.getQueryParameter("pay_mny") + "||"
		+ uri.getQueryParameter("card_prefix") + "||"
		+ uri.getQueryParameter("card_no_7") + "||"
		+ uri.getQueryParameter("card_cd") + "||"
		+ uri.getQueryParameter("kvpcardcode") + "||"
		+ uri.getQueryParameter("encrypt_data") + "||"
		+ uri.getQueryParameter("order_no") + "||"
		+ uri.getQueryParameter("res_cd") + "||"
		+ uri.getQueryParameter("res_msg") + "||"
		+ uri.getQueryParameter("mobilereserved1") + "||"
		+ uri.getQueryParameter("mobilereserved2") + "||"
		+ uri.getQueryParameter("reserved1") + "||"
		+ uri.getQueryParameter("reserved2") + "||"
		+ uri.getQueryParameter("reserved3") + "||"
		+ uri.getQueryParameter("reserved4");
	}

	/**
	 * Stores the same 22 fields as SavePayInfo in the same order, then 20 EV_ fields, for 42
	 * fields in all, also joined with || and with null for missing ones.
	 */
	public void SavePayInfoAir(Uri uri) {
		payInfo = uri.getQueryParameter("m_cert_no") + "||"
				+ uri.getQueryParameter("sessionkey") + "||"
				+ uri.getQueryParameter("tr_cd") + "||"
				+ uri.getQueryParameter("mall_id") + "||"
				+ uri.getQueryParameter("client_ip") + "||"
				+ uri.getQueryParameter("pay_type") + "||"
				+ uri.getQueryParameter("req_type") + "||"
				+ uri.getQueryParameter("pay_mny") + "||"
				+ uri.getQueryParameter("card_prefix") + "||"
				+ uri.getQueryParameter("card_no_7") + "||"
				+ uri.getQueryParameter("card_cd") + "||"
				+ uri.getQueryParameter("kvpcardcode") + "||"
				+ uri.getQueryParameter("encrypt_data") + "||"
				+ uri.getQueryParameter("order_no") + "||"
				+ uri.getQueryParameter("res_cd") + "||"
				+ uri.getQueryParameter("res_msg") + "||"
				+ uri.getQueryParameter("mobilereserved1") + "||"
				+ uri.getQueryParameter("mobilereserved2") + "||"
				+ uri.getQueryParameter("reserved1") + "||"
				+ uri.getQueryParameter("reserved2") + "||"
				+ uri.getQueryParameter("reserved3") + "||"
				+ uri.getQueryParameter("reserved4") + "||"
				+ uri.getQueryParameter("EV_req_type") + "||"
				+ uri.getQueryParameter("EV_card_amt") + "||"
				+ uri.getQueryParameter("EV_noint") + "||"
				+ uri.getQueryParameter("EV_cert_type") + "||"
				+ uri.getQueryParameter("EV_card_no") + "||"
				+ uri.getQueryParameter("EV_expire_date") + "||"
				+ uri.getQueryParameter("EV_install_period") + "||"
				+ uri.getQueryParameter("EV_password") + "||"
				+ uri.getQueryParameter("EV_auth_value") + "||"
				+ uri.getQueryParameter("EV_user_type") + "||"
				+ uri.getQueryParameter("EV_cavv") + "||"
				+ uri.getQueryParameter("EV_xid") + "||"
				+ uri.getQueryParameter("EV_eci") + "||"
				+ uri.getQueryParameter("EV_kvp_cardcode") + "||"
				+ uri.getQueryParameter("EV_kvp_sessionkey") + "||"
				+ uri.getQueryParameter("EV_kvp_encdata") + "||"
				+ uri.getQueryParameter("EV_kvp_pgid") + "||"
				+ uri.getQueryParameter("EV_kvp_point_flag") + "||"
				+ uri.getQueryParameter("EV_kvp_point_amt") + "||"
				+ uri.getQueryParameter("EV_user_mail");
	}

	/**
	 * Returns the string from whichever save method ran last, or null if neither has run.
	 */
	public String getPayInfo() {
		return payInfo;
	}
}
