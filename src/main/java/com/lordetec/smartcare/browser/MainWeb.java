/*
 * Hosts the app's main WebView and connects its pages to native features. onCreate runs setMain
 * (push-token registration and a broadcast receiver), then setControl (views and the bottom menu),
 * then setWebView (settings and the "android" JavaScript bridge), and finally loads a URL taken
 * from a deep link's web_url, a target_url extra, or the site root. Page scripts call
 * AndroidBridge methods, which post their work to the main thread and often start another activity
 * for a result; onActivityResult then reports back by running JavaScript functions in the page.
 * Fields such as upload_path_all, strReserveCode, strSeqNo and requestPermissionCode carry state
 * from a bridge call through the permission check to the later upload or result handling. Back key
 * presses are timed, so one press navigates back and a quick second press shows the menu instead.
 */
package com.lordetec.smartcare.browser;

import android.Manifest;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.MimeTypeMap;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.firebase.messaging.FirebaseMessaging;
import com.kakao.sdk.auth.model.OAuthToken;
import com.kakao.sdk.common.model.ClientError;
import com.kakao.sdk.common.model.ClientErrorCause;
import com.kakao.sdk.user.UserApiClient;
import com.lordetec.smartcare.MyApplication;
import com.lordetec.smartcare.R;
import com.lordetec.smartcare.data.ReceiveCustomerDeviceInfo;
import com.lordetec.smartcare.data.ReceiveData;
import com.lordetec.smartcare.gallery.CustomGalleryDisplay;
import com.lordetec.smartcare.mrz.MrzActivity;
import com.lordetec.smartcare.tool.CameraPassport;
import com.lordetec.smartcare.tool.CheckPopup;
import com.lordetec.smartcare.tool.ImageDisplay;
import app.push.DeviceIdentifier;
import com.lordetec.smartcare.util.MyAlertDialog;
import com.lordetec.smartcare.util.MyWebChromeClient3;
import com.lordetec.smartcare.util.MyWebViewClient3;
import com.lordetec.smartcare.util.PermissionManager;
import com.lordetec.smartcare.util.ReceiveOffLine;
import com.lordetec.smartcare.util.SendMessageImages;
import com.lordetec.smartcare.util.SendPassportImages;
import com.lordetec.smartcare.util.ServerAPI;
import com.lordetec.smartcare.util.ServiceAPI;
import com.lordetec.smartcare.util.Util;
import com.lordetec.smartcare.web.WebOffLine;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Activity that owns the WebView, the bottom menu overlay and the JavaScript bridge, and routes
 * every activity result back into the loaded page.
 */
public class MainWeb extends AppCompatActivity {

    /**
     * Request codes passed to startActivityForResult; onActivityResult tells the returning screens
     * apart by these values, so each one must stay distinct from the others and from
     * INPUT_FILE_REQUEST_CODE.
     */
    private final int SUBWEB = 101;
    private final int PICK_ALBUM = 11;
    private final int TAKE_CAMERA = 12;
    private final int PICK_ALBUM_MESSAGE = 13;
    private final int TAKE_CAMERA_MESSAGE = 14;
    /**
     * Public so that other classes can refer to the same code that onActivityResult uses for the
     * MRZ scan result.
     */
    public static final int TAKE_MRZBITMAP_BASE64 = 15;
    /**
     * Paths returned by the gallery or camera screens; they are kept here so that a later
     * sendMessageImages or sendPassportImages call from the page can upload the files picked
     * earlier.
     */
    private String[] upload_path_all;
    private WebView webView;
    private ProgressBar progressBar;
    /**
     * URL chosen in onCreate or onNewIntent, from a deep link, an intent extra or the payment
     * relay path.
     */
    private String strTargetUrl;

    private ImageView menu_prev;
    private ImageView menu_next;
    private ViewGroup layerPopup;

    /**
     * requestPermission and requestPermissionCode are set by bridge methods just before
     * checkMyPermission runs; onRequestPermissionsResult reads the code again to continue the same
     * flow once the user answers.
     */
    public String requestPermission;
    public int requestPermissionCode;
    public String requestData;
    /**
     * Version values that are sent to the page when it asks for VersionCode or VersionName through
     * setDataFromWeb.
     */
    private String strVersionCode;
    private String strVersionName;

    /**
     * Created by checkPdfFile while a guide PDF downloads, and updated by GuideDownload's
     * background task when the download ends; it stays null until the first PDF request.
     */
    private MaterialDialog progressDialog;
    private Handler handler;
    /**
     * timerAction1 hides the menu after 5 seconds and timerAction2 runs a delayed back navigation;
     * the handler cancels both in onDestroy so neither runs after the activity is gone.
     */
    private Runnable timerAction1;
    private Runnable timerAction2;

    private MyWebViewClient3 myWebViewClient3;
    private MyWebChromeClient3 myWebChromeClient;
    private MyAlertDialog myDialog;

    private String strCurrentUrl;
    private String strReserveCode;
    private String strSeqNo;
    /**
     * Window in milliseconds within which a second back press opens the menu instead of counting
     * as another back press.
     */
    private final long FINISH_INTERVAL_TIME = 1500;
    private long backPressedTime = 0;
    private GestureDetector gestureDetector = null;

    /**
     * Builds the gesture detector on first use; it consumes double-tap events and ignores long
     * presses, while the listener itself returns false so the touch still reaches the view.
     */
    private View.OnTouchListener onTouch = (v, event) -> {
        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDoubleTapEvent(MotionEvent e) {
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                }

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    return false;
                }
            });
        }
        gestureDetector.onTouchEvent(event);
        return false;
    };

    /**
     * Upload callbacks copied from myWebChromeClient in onActivityResult; mFilePathCallback must
     * receive exactly one value per file chooser request.
     */
    private ValueCallback<Uri[]> mFilePathCallback;
    private ValueCallback<Uri> mUploadMessage;
    private String mCameraPhotoPath;
    /**
     * onActivityResult treats this code as the WebView file chooser result and reads the pending
     * callbacks from myWebChromeClient.
     */
    private final static int INPUT_FILE_REQUEST_CODE = 1;

    /**
     * Registers the push token with the server under this device's UUID. The token is saved
     * locally as my_token only when the server answers "Y"; new_token is then cleared, so setMain
     * does not resend it on the next launch.
     */
    private void saveToken(String strToken) {

        ServiceAPI apiService = new ServerAPI(MainWeb.this).createService(ServiceAPI.class);
        String strUuid = new DeviceIdentifier(this).getDeviceUuid().toString();
        // Device label in the form "codename(release) model"; for example, codename "Q", release
        // "10" and model "SM-G973N" give "Q(10) SM-G973N".
        String strDevice = String.format("%s(%s) %s", Util.getCodename(), Build.VERSION.RELEASE, Build.MODEL);

        Call<ReceiveData> rd = apiService.saveToken(strUuid, strToken, strDevice, 1);
        rd.enqueue(new Callback<ReceiveData>() {
            @Override
            public void onResponse(Call<ReceiveData> call, Response<ReceiveData> response) {
                // Session cookies from the API response are copied first, so later WebView and API
                // requests share the same server session.
                if (response.headers().get("Set-Cookie") != null && !response.headers().get("Set-Cookie").isEmpty()) {
                    Util.setCookieDataFromApi(MainWeb.this, response.headers().values("Set-Cookie"));
                }
                // A null body or any result other than "Y" leaves the preferences unchanged, so
                // the pending token is tried again later.
                ReceiveData data = response.body();
                if (data != null) {
                    if (data.getResult() != null) {
                        if ("Y".equals(data.getResult())) {
                            Util.SetSharedPreferences(MainWeb.this, "my_token", strToken);
                            Util.SetSharedPreferences(MainWeb.this, "new_token", "");
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ReceiveData> call, Throwable t) {
                Util.PrintLogInfo("saveToken error:" + t.getMessage());
            }
        });
    }

    /**
     * Asks the server which token it holds for this device, then fetches the current push token
     * and calls saveToken only when the two differ.
     */
    private void getCustomerDevice() {
        ServiceAPI apiService = new ServerAPI(MainWeb.this).createService(ServiceAPI.class);
        String strUuid = new DeviceIdentifier(this).getDeviceUuid().toString();

        Call<ReceiveCustomerDeviceInfo> rcd = apiService.getCustomerDevice(strUuid);
        rcd.enqueue(new Callback<ReceiveCustomerDeviceInfo>() {
            @Override
            public void onResponse(Call<ReceiveCustomerDeviceInfo> call, Response<ReceiveCustomerDeviceInfo> response) {
                if (response.headers().get("Set-Cookie") != null && !response.headers().get("Set-Cookie").isEmpty()) {
                    Util.setCookieDataFromApi(MainWeb.this, response.headers().values("Set-Cookie"));
                }
                ReceiveCustomerDeviceInfo data = response.body();
                // With no body the server token is null, so any successfully fetched token is
                // treated as different and gets saved.
                final String strServerToken = data != null ? data.getCusDeviceId() : null;
                FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        if (!task.isSuccessful()) {
                            Log.w("TOKEN", "Fetching FCM registration token failed", task.getException());
                            return;
                        }

                        String strMyToken = task.getResult();
                        // Comparing the fetched token against the possibly null server value
                        // avoids calling equals on null.
                        if (!strMyToken.equals(strServerToken)) {
                            saveToken(strMyToken);
                            Util.PrintLogInfo("=================> Firebase Token [getCustomerDevice]: " + strMyToken);
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<ReceiveCustomerDeviceInfo> call, Throwable t) {
                Util.PrintLogInfo("getCustomerDevice error:" + t.getMessage());
            }
        });
    }

    private BroadcastReceiver mBroadcastReceiver = null;
    /**
     * Listens for three app-internal actions: a token refresh (the new token is sent to the
     * server), a notice carrying finish=Y (the activity closes), and a network change (the offline
     * check below).
     */
    private void registerReceiver() {
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String strAction = intent.getAction();
                if ("com.lordetec.smartcare.webmain.token_refresh".equals(strAction)) {
                    String strToken = intent.getStringExtra("token");
                    // Empty or missing tokens are ignored so that saveToken is never called with
                    // nothing to register.
                    if (strToken != null && !"".equals(strToken)) {
                        saveToken(strToken);
                    }
                } else if ("com.lordetec.smartcare.webmain.notice".equals(strAction)) {
                    String strFinish = intent.getStringExtra("finish");
                    if ("Y".equals(strFinish)) {
                        finish();
                    }
                } else if ("com.lordetec.smartcare.webmain.changenetwork".equals(strAction)) {
                    // Waits one second before checking connectivity, then opens CheckPopup in
                    // network mode only if the device is still offline.
                    new Handler().postDelayed(() -> {
                        if (!Util.isOnline(MainWeb.this)) {
                            Intent checkIntent = new Intent(MainWeb.this, CheckPopup.class);
                            checkIntent.putExtra("check_type", "network");
                            checkIntent.putExtra("check_from", "webmain");
                            startActivity(checkIntent);
                        }
                    }, 1000);
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.lordetec.smartcare.webmain.token_refresh");
        filter.addAction("com.lordetec.smartcare.webmain.notice");
        filter.addAction("com.lordetec.smartcare.webmain.changenetwork");
        
        // From API 26 the receiver is registered with RECEIVER_NOT_EXPORTED, so only broadcasts
        // sent inside this app reach it; older versions use the plain registration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.registerReceiver(mBroadcastReceiver, new IntentFilter(filter), Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.registerReceiver(mBroadcastReceiver, new IntentFilter(filter));
        }
    }

    /**
     * Unregisters only when registerReceiver has run, so calling this before setMain does not
     * throw for an unknown receiver.
     */
    private void unregisterReceiver() {
        if (mBroadcastReceiver != null) {
            this.unregisterReceiver(mBroadcastReceiver);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, which is why this
        // precedes super.onCreate and setContentView.
        getWindow().requestFeature(Window.FEATURE_PROGRESS);

        Util.getKeyHash(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_web);
        Util.setStatusBarColor(this, "#000000");
        // Records this activity as the app's current one so that code outside the activity can
        // reach it.
        MyApplication.setCurrentActivity(this);

        // setMain runs first: it starts token registration and the receiver, and may launch the
        // offline screen and finish this activity.
        setMain();
        
        // The handler is created on the main thread; the menu timer and the back-key timer both
        // post to it.
        handler = new Handler();

        Util.CheckFolder(this);
        Util.SetSharedPreferences(this, "StartMode", "ON");

        // setControl must come before setWebView because it looks up the WebView and progress bar
        // that setWebView configures; both must finish before any loadUrl.
        setControl();
        setWebView();

        // permitAll turns off StrictMode thread checks, so disk or network work done on the main
        // thread is not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        Intent intent = getIntent();
        Uri uri = intent.getData();
        // A web_url query parameter takes priority and is appended to the site root; for example
        // web_url=/Reserve loads the site root followed by "/Reserve". The early return also skips
        // checkDynamicLink.
        if (uri != null) {
            String siteUrl = uri.getQueryParameter("web_url");
            if (siteUrl != null && !"".equals(siteUrl)) {
                siteUrl = Util.getSiteUrl(MainWeb.this) + siteUrl;
                strTargetUrl = siteUrl;
                loadUrl(strTargetUrl);
                return;
            }
        }

        strTargetUrl = intent.getStringExtra("target_url");
        if (strTargetUrl != null && !"".equals(strTargetUrl)) {
            // Any target that contains "http" is loaded as given; anything else is treated as a
            // path on the site, so "/Notice" becomes the site root followed by "/Notice".
            if (strTargetUrl.indexOf("http") >= 0) {
                loadUrl(strTargetUrl);
            } else {
                loadUrl(Util.getSiteUrl(MainWeb.this) + strTargetUrl);
            }
        } else {
            loadUrl(Util.getSiteUrl(MainWeb.this));
        }

        // Runs after the first load has started, so a dynamic link found later replaces that page.
        checkDynamicLink();
    }

    /**
     * Resolves a Firebase Dynamic Link from the launch intent and, if one is present, loads it one
     * second later; failures are ignored and the current page stays loaded.
     */
    private void checkDynamicLink() {
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(getIntent())
                .addOnSuccessListener(this, (PendingDynamicLinkData data) -> {
                    Uri deepLink = null;
                    if (data != null) {
                        deepLink = data.getLink();
                    }

                    Log.d("SmartCareLog", "deep link " + deepLink);
                    if (deepLink != null) {
                        Uri finalDeepLink = deepLink;
                        new Handler().postDelayed(() -> loadUrl(finalDeepLink.toString()), 1000);
                    }
                })
                .addOnFailureListener(this, e -> {});
    }

    /**
     * Handles intents delivered to the already-running activity. Push messages (from=message) load
     * target_url by the same rules as onCreate; any other intent with data forwards its query
     * string to the payment relay page.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        checkDynamicLink();
        String strFrom = intent.getStringExtra("from");
        if ("message".equals(strFrom)) {
            strTargetUrl = intent.getStringExtra("target_url");
            if (strTargetUrl != null && !"".equals(strTargetUrl)) {
                if (strTargetUrl.indexOf("http") >= 0) {
                    loadUrl(strTargetUrl);
                } else {
                    loadUrl(Util.getSiteUrl(MainWeb.this) + strTargetUrl);
                }
            } else {
                loadUrl(Util.getSiteUrl(MainWeb.this));
            }
        } else {
            Uri uri = intent.getData();
            if (uri != null) {
                String strQuery = uri.getQuery();
                // The original query is appended after aType=MB; for example, a query "a=1&b=2"
                // loads the relay path with "?aType=MB&a=1&b=2".
                strTargetUrl = Util.getSiteUrl(MainWeb.this) + "/Payment/KICC/WebPayResponseRelay?aType=MB&" + strQuery;
                loadUrl(strTargetUrl);
            }
        }
    }

    /**
     * Prepares token registration, cookie sync and the broadcast receiver; when launched with
     * change_network=Y it also opens the offline screen and finishes this activity.
     */
    private void setMain() {

        String strFrom = getIntent().getStringExtra("change_network");
        if ("Y".equals(strFrom)) {
            Intent intent = new Intent(this, WebOffLine.class);
            intent.putExtra("target_info", "Reserve");
            startActivity(intent);
            // finish does not return early, so the token and receiver setup below still runs for
            // this instance.
            this.finish();
        }

        // A token left in new_token by an earlier attempt is sent first; otherwise the current
        // push token is fetched and sent.
        String strTokenOld = Util.GetSharedPreferences(MainWeb.this, "new_token");
        Log.d("TOKEN", strTokenOld);
        if (strTokenOld != null && !"".equals(strTokenOld)) {
            Util.PrintLogInfo("=================> Firebase Token from shared preferences: " + strTokenOld);
            saveToken(strTokenOld);
        } else {
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
                @Override
                public void onComplete(@NonNull Task<String> task) {
                    if (!task.isSuccessful()) {
                        Log.w("TOKEN", "Fetching FCM registration token failed", task.getException());
                        return;
                    }
                    String token = task.getResult();
                    saveToken(token);
                    Util.PrintLogInfo("=================> Firebase Token: " + token);
                }
            });
        }

        // Runs independently of the branch above, so the server comparison can send the token
        // again if it still differs.
        getCustomerDevice();

        CookieSyncManager.createInstance(this);
        registerReceiver();
    }

    /**
     * Restores stored cookies and restarts cookie syncing each time the activity returns to the
     * front, and warns the user when there is no connection.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Util.loadCookie(this);
        CookieSyncManager.getInstance().startSync();

        if (!Util.isOnline(this)) {
            myDialog.alertMessage(getResources().getString(R.string.not_connected));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Flushes cookies to persistent storage on pause, so the session survives if the process
        // is killed in the background.
        CookieManager.getInstance().flush();
    }

    @Override
    protected void onDestroy() {
        // Pending menu and back-key runnables are removed first so they cannot touch views after
        // destruction; the receiver is unregistered last.
        handler.removeCallbacks(timerAction1);
        handler.removeCallbacks(timerAction2);
        super.onDestroy();
        unregisterReceiver();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * With boolOk true the dialog button closes the activity; otherwise it only dismisses the
     * dialog.
     */
    public void alertMessage(String msg, boolean boolOk) {
        MaterialDialog.SingleButtonCallback callback1 = null;
        if (boolOk) {
            callback1 = (dialog, which) -> finish();
        } else {
            callback1 = (dialog, which) -> dialog.dismiss();
        }

        myDialog.alertMessage(msg, callback1);
    }

    /**
     * Finds the views, clears WebView history and cache, sets the version values and wires the
     * five menu buttons; each button hides the menu after its action.
     */
    public void setControl() {
        myDialog = new MyAlertDialog(this);

        CookieSyncManager.createInstance(this);
        progressBar = (ProgressBar) findViewById(R.id.pro);
        webView = (WebView) findViewById(R.id.webView);
        webView.clearHistory();

        webView.clearCache(true);
        webView.clearView();

        strVersionCode = String.valueOf(329);
        strVersionName = "3.2.0";

        layerPopup = (ViewGroup) findViewById(R.id.layerPopup);
        menu_prev = (ImageView) findViewById(R.id.menu_prev);
        menu_next = (ImageView) findViewById(R.id.menu_next);
        ImageView menu_home = (ImageView) findViewById(R.id.menu_home);
        ImageView menu_refresh = (ImageView) findViewById(R.id.menu_refresh);
        ImageView menu_exit = (ImageView) findViewById(R.id.menu_exit);

        menu_prev.setOnClickListener(v -> {
            goBackScript();
            downToBottom();
        });

        menu_next.setOnClickListener(v -> {
            goNextScript();
            downToBottom();
        });

        menu_home.setOnClickListener(v -> {
            webView.loadUrl(Util.getSiteUrl(MainWeb.this));
            downToBottom();
        });

        menu_refresh.setOnClickListener(v -> {
            // Reloads through the page's own script, so the current document is reloaded in place.
            webView.loadUrl("javascript:document.location.reload();");
            downToBottom();
        });

        menu_exit.setOnClickListener(v -> {
            AppFinish();
            downToBottom();
        });
    }

    /**
     * Hides the menu with the slide-down animation and cancels the pending auto-hide, so a hide
     * that is already done is not repeated.
     */
    public void downToBottom() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.bottom_down);
        layerPopup.startAnimation(animation);
        layerPopup.setVisibility(View.GONE);
        handler.removeCallbacks(timerAction1);
    }

    /**
     * Shows the menu and sets the prev and next icons from the WebView history; for example, at
     * index 0 of a 3-entry list prev is shown as unavailable and next as available. The menu hides
     * itself after 5 seconds.
     */
    public void upToBottom() {
        WebBackForwardList webBackForwardList = webView.copyBackForwardList();
        int currentIndex = webBackForwardList.getCurrentIndex();
        if (currentIndex > 0) {
            menu_prev.setImageDrawable(getResources().getDrawable(R.drawable.mnu_prev));
        } else {
            menu_prev.setImageDrawable(getResources().getDrawable(R.drawable.mnu_prev_un));
        }

        // Next is available only when there is an entry after the current one, that is, when the
        // index is below size minus one.
        if (currentIndex < webBackForwardList.getSize() - 1) {
            menu_next.setImageDrawable(getResources().getDrawable(R.drawable.mnu_next));
        } else {
            menu_next.setImageDrawable(getResources().getDrawable(R.drawable.mnu_next_un));
        }

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.bottom_up);
        layerPopup.startAnimation(animation);
        layerPopup.setVisibility(View.VISIBLE);

        // A new runnable replaces the field each time, so removeCallbacks in downToBottom cancels
        // only the most recent one.
        timerAction1 = () -> {
            downToBottom();
        };

        handler.postDelayed(timerAction1, 5000);
    }

    /**
     * Configures the WebView (user agent suffix, cookies, JavaScript, storage, popup windows and
     * fixed zoom), then attaches the page client, the chrome client, the JavaScript bridge and the
     * download handler.
     */
    public void setWebView() {
        
        Log.d("SmartCareLog", "MainWeb setWebView");
        String userAgent = webView.getSettings().getUserAgentString();
        // The " VGT-ANDROID" suffix marks every request from this WebView, keeping the default
        // user agent in front of it.
        webView.getSettings().setUserAgentString(userAgent + " VGT-ANDROID");

        WebView.setWebContentsDebuggingEnabled(Util.isWebviewDebug());

        // Compatibility mode lets the page load some insecure subresources on a secure page,
        // following WebView's own rules.
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        CookieManager cm = CookieManager.getInstance();
        cm.setAcceptCookie(true);
        // Third-party cookies are accepted as well, so embedded content can keep its own cookies.
        cm.setAcceptThirdPartyCookies(webView, true);

        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Allows window.open from scripts; MyWebChromeClient3 manages the resulting sub window,
        // which goBack and checkSubWindow close.
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setUseWideViewPort(true);

        // Fixed text zoom keeps page text at 100% whatever the system font scale is.
        webView.getSettings().setTextZoom(100);
        webView.setInitialScale(100);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);

        myWebViewClient3 = new MyWebViewClient3(this, progressBar) {

        };

        webView.setWebViewClient(myWebViewClient3);
        // The bridge is exposed to page scripts as window.android; a second instance is handed to
        // the chrome client.
        webView.addJavascriptInterface(new AndroidBridge(), "android");

        myWebChromeClient = new MyWebChromeClient3(this, webView, progressBar);
        myWebChromeClient.setJavascriptInterface(new AndroidBridge());
        webView.setWebChromeClient(myWebChromeClient);

        setWebviewDownload();
        webView.setHapticFeedbackEnabled(false);

    }

    /**
     * Hands WebView downloads to the system DownloadManager with the WebView's cookies and user
     * agent, saving them under the public Downloads folder.
     */
    public void setWebviewDownload() {
        webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            MimeTypeMap mtMap = MimeTypeMap.getSingleton();
            DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

            Uri Download_Uri = Uri.parse(url);
            // The last path segment is the default name, replaced by the filename= value of
            // Content-Disposition when one is present.
            String strFileName = Download_Uri.getLastPathSegment();
            String strContentDisposition = contentDisposition.toLowerCase();

            // The position is found in a lowercased copy and applied to the original header. For
            // example 'attachment; filename="report.pdf"; size=10' gives '"report.pdf"; size=10',
            // is cut at the last ';' to '"report.pdf"', and the quotes are removed, leaving
            // report.pdf.
            int nIndex = strContentDisposition.lastIndexOf("filename=");
            if (nIndex >= 0) {
                strFileName = contentDisposition.substring(nIndex + 9);
                nIndex = strFileName.lastIndexOf(";");
                if (nIndex > 0) {
                    strFileName = strFileName.substring(0, nIndex);
                }
                strFileName = strFileName.replace("\"", "");
            }

            // The extension is the text after the last dot, so "report.pdf" gives "pdf"; with no
            // dot the index is -1 and the whole name is taken.
            nIndex = strFileName.lastIndexOf(".");
            String strFileExt = strFileName.substring(nIndex + 1, strFileName.length()).toLowerCase();

            //Download start
            DownloadManager.Request request = new DownloadManager.Request(Download_Uri);
            // The cookie and user-agent headers let the download request carry the same session as
            // the page that started it.
            request.addRequestHeader("cookie", CookieManager.getInstance().getCookie(url));
            request.addRequestHeader("User-Agent", userAgent);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setTitle(strFileName);
            request.setDescription(url);
            request.setMimeType(mimetype);

            // The Downloads directory is created before the request is queued, so the destination
            // exists when the download manager writes to it.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, strFileName);
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).mkdirs();

            downloadManager.enqueue(request);
        });
    }

    /**
     * Back key timing: the first press records the time and schedules goBack after 500 ms; a
     * second press within 1500 ms cancels that pending goBack and shows the menu instead. Presses
     * at 0 and 400 ms show the menu with no navigation; presses at 0 and 800 ms show the menu
     * after one back step has already run.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Android Hardware Back BUtton
            long tempTime = System.currentTimeMillis();
            long intervalTime = tempTime - backPressedTime;

            if (0 <= intervalTime && FINISH_INTERVAL_TIME >= intervalTime) {
                handler.removeCallbacks(timerAction2);
                upToBottom();
            } else {
                backPressedTime = tempTime;
                timerAction2 = () -> {
                    goBack();
                };

                handler.postDelayed(timerAction2, 500);
            }
            // The back key is always consumed here, so it never closes the activity directly.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Closes an open popup window first; only when none is open does it step back in the page
     * history. It always returns true.
     */
    public boolean goBack() {
        if (myWebChromeClient.hasSubWebView()) {
            myWebChromeClient.closeWindow();
        } else {
            goBackScript();
        }
        return true;
    }

    /**
     * Navigates through the page's history object with a script rather than calling
     * WebView.goBack; goNextScript does the same in the forward direction.
     */
    public void goBackScript() {
        webView.loadUrl("javascript: history.go(-1);");
    }

    public void goNextScript() {
        webView.loadUrl("javascript: history.go(1);");
    }

    /**
     * Asks for confirmation and finishes the activity only on the positive button.
     */
    public void AppFinish() {
        MaterialDialog.SingleButtonCallback callback1 = (dialog, which) -> finish();

        myDialog.alertMessage(R.string.notice_title, getString(R.string.message_finish), R.string.notice_positive, R.string.notice_negative, callback1);
    }

    public void loadUrl(String strUrl) {
        webView.loadUrl(strUrl);
    }

    public void finishDialog() {
        finish();
    }

    /**
     * Routes each returning screen's result back to the page by request code; only the file
     * chooser also has to handle a cancelled result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        super.onActivityResult(requestCode, resultCode, intent);
        Log.d("strBase64", "onActivityResult : " + requestCode + ", " + resultCode);

        if (resultCode == RESULT_OK) {
            if (requestCode == SUBWEB) {
                String strURL = intent.getStringExtra("target_url");
                if (strURL != null && !"".equals(strURL)) {
                    loadUrl(strURL);
                }
            } else if (requestCode == PICK_ALBUM) {
                // Builds the label for the upload field: the first file name, plus " 포함 N개" when
                // more than one file was picked. For example three paths starting with "a.jpg"
                // give "a.jpg 포함 3개". JSONObject.quote makes the label a valid JavaScript string
                // literal.
                upload_path_all = intent.getStringArrayExtra("all_path");
                if (upload_path_all.length > 0) {
                    String fileName = Util.GetFilename(upload_path_all[0]);
                    if (upload_path_all.length != 1) {
                        fileName += " 포함 " + upload_path_all.length + "개";
                    }
                    webView.loadUrl("javascript:setUploadImage(" + JSONObject.quote(fileName) + ")");
                }
            } else if (requestCode == PICK_ALBUM_MESSAGE) {
                // Message uploads only tell the page how many pictures were picked; the paths stay
                // in upload_path_all until sendMessageImages is called.
                upload_path_all = intent.getStringArrayExtra("all_path");
                webView.loadUrl("javascript:setSelectedPicture('" + upload_path_all.length + "')");
            } else if (requestCode == TAKE_CAMERA) {
                upload_path_all = intent.getStringArrayExtra("all_path");
                if (upload_path_all.length > 0) {
                    String fileName = Util.GetFilename(upload_path_all[0]);
                    if (upload_path_all.length != 1) {
                        fileName += " 포함 " + upload_path_all.length + "개";
                    }
                    webView.loadUrl("javascript:setUploadImage(" + JSONObject.quote(fileName) + ")");
                }
            } else if (requestCode == TAKE_CAMERA_MESSAGE) {
                upload_path_all = intent.getStringArrayExtra("all_path");
                webView.loadUrl("javascript:setSelectedPicture('" + upload_path_all.length + "')");
            } else if (requestCode == INPUT_FILE_REQUEST_CODE) {
                // The pending callbacks live in the chrome client, so they are copied here before
                // use; with no pending callback there is nothing to answer.
                mUploadMessage = myWebChromeClient.getUploadMessage();
                mFilePathCallback = myWebChromeClient.getFilePathCallback();
                mCameraPhotoPath = myWebChromeClient.getCameraPhotoPath();
                if (mFilePathCallback == null) {
                    return;
                }

                // A camera capture can return no intent or no data, so the photo path recorded by
                // the chrome client is substituted as a file URI.
                if (intent == null) {
                    // Run silently
                    intent = new Intent();
                    intent.setData(Uri.fromFile(new File(mCameraPhotoPath)));
                }

                if (intent.getData() == null) {
                    // Run silently
                    intent.setData(Uri.fromFile(new File(mCameraPhotoPath)));
                }

                // The callback is answered once and then cleared both here and in the chrome
                // client, so the next chooser request starts fresh.
                mFilePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                mFilePathCallback = null;
                myWebChromeClient.clearFilePathCallback();

            }  else if (requestCode == TAKE_MRZBITMAP_BASE64) {
                byte[] b = intent.getByteArrayExtra("bitmap_byte");
                // The MRZ image bytes are Base64-encoded and passed to the page's ppImage
                // function.
                String strBase64 = Base64.encodeToString(b, Base64.DEFAULT);
                webView.loadUrl("javascript:ppImage('" + strBase64 + "')");
            }
        } else if (requestCode == INPUT_FILE_REQUEST_CODE) {
            mUploadMessage = myWebChromeClient.getUploadMessage();
            mFilePathCallback = myWebChromeClient.getFilePathCallback();
            mCameraPhotoPath = myWebChromeClient.getCameraPhotoPath();
            if (mFilePathCallback == null) {
                return;
            }

            mFilePathCallback.onReceiveValue(null);
            mFilePathCallback = null;
            myWebChromeClient.clearFilePathCallback();
        }
    }

    /**
     * Returns the camera photo path when the intent carries no data; otherwise it builds a file:
     * URI from the path that Util resolves for the returned content.
     */
    private Uri getResultUri(Intent data) {
        Uri result = null;
        if (data == null || TextUtils.isEmpty(data.getDataString())) {
            // If there is not data, then we may have taken a photo
            if (mCameraPhotoPath != null) {
                result = Uri.parse(mCameraPhotoPath);
            }
        } else {
            String filePath = "file:" + Util.getPath(this, data.getData());
            result = Uri.parse(filePath);
        }

        return result;
    }

    /**
     * Links this device to the logged-in account: it sends the pending new_token if one is stored,
     * otherwise the current push token, through saveId, and on "Y" registers the same token
     * through saveToken.
     */
    private void connectDeviceToId() {

        Log.d("SmartCareLog", "connectDeviceToId");

        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull Task<String> task) {
                if (!task.isSuccessful()) {
                    Log.w("TOKEN", "Fetching FCM registration token failed", task.getException());
                    return;
                }

                String strMyToken = "";
                if (Util.GetSharedPreferences(MainWeb.this, "new_token").equals("")) {
                    strMyToken = task.getResult();
                } else {
                    strMyToken = Util.GetSharedPreferences(MainWeb.this, "new_token");
                }

                // Copied into a final local variable so that the response callback below can use
                // it.
                String token = strMyToken;
                ServiceAPI apiService = new ServerAPI(MainWeb.this).createService(ServiceAPI.class);
                String strUuid = new DeviceIdentifier(MainWeb.this).getDeviceUuid().toString();
                String strDevice = String.format("%s(%s) %s", Util.getCodename(), Build.VERSION.RELEASE, Build.MODEL);

                Call<ReceiveData> rd = apiService.saveId(strUuid, strMyToken, strDevice, 1);
                rd.enqueue(new Callback<ReceiveData>() {
                    @Override
                    public void onResponse(Call<ReceiveData> call, Response<ReceiveData> response) {
                        if (response.headers().get("Set-Cookie") != null && !response.headers().get("Set-Cookie").isEmpty()) {
                            Util.setCookieDataFromApi(MainWeb.this, response.headers().values("Set-Cookie"));
                        }
                        ReceiveData data = response.body();
                        Util.PrintLogInfo("connectDeviceToId :: " + (data != null ? data.getResult() : null));
                        if (data != null && "Y".equals(data.getResult())) {
                            saveToken(token);
                        }
                    }

                    @Override
                    public void onFailure(Call<ReceiveData> call, Throwable t) {
                        Util.PrintLogInfo("saveToken error:" + t.getMessage());
                    }
                });
            }
        });
    }

    /**
     * Checks the camera permission for the flow named by requestPermissionCode. If it is denied
     * and no rationale is due, a dialog offers the app settings page; if it is granted, the
     * matching screen opens at once: 103 passport camera, 105 message camera, 108 MRZ scan, and
     * 104 only checks.
     */
    public void checkMyPermission() {
        String[] strArray = new String[1];
        strArray[0] = requestPermission;

        if (!PermissionManager.checkCameraPermission(this, requestPermissionCode)) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, requestPermission)) {
                MaterialDialog.SingleButtonCallback callback1 = (dialog, which) -> {};
                MaterialDialog.SingleButtonCallback callback2 = (dialog, which) -> {
                    checkMyPermission();
                };
            } else {
                MaterialDialog.SingleButtonCallback callback1 = (dialog, which) -> {};

                MaterialDialog.SingleButtonCallback callback2 = (dialog, which) -> {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    // The "package:" URI points the settings screen at this app's own details
                    // page.
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivity(intent);
                };

                myDialog.alertMessage(R.string.notice_title, getString(R.string.message_permission_cancel), R.string.permission_cancel, R.string.permission_setup, callback1, callback2);
            }
        } else {
            // 103: passport camera, 104: permission only, 105: camera in messages, 108: MRZ scan
            if (requestPermissionCode == 103) {
                Intent intent = new Intent(this, CameraPassport.class);
                intent.putExtra("from", "passport");
                startActivityForResult(intent, TAKE_CAMERA);
            } else if (requestPermissionCode == 104) {
            } else if (requestPermissionCode == 105) {
                Intent intent = new Intent(this, CameraPassport.class);
                intent.putExtra("from", "messages");
                startActivityForResult(intent, TAKE_CAMERA_MESSAGE);
            }  else if (requestPermissionCode == 108) {
                Intent intent = new Intent(this, MrzActivity.class);
                startActivityForResult(intent, TAKE_MRZBITMAP_BASE64);
            }
        }
    }

    /**
     * Continues after the system permission prompt by checking CAMERA directly and reusing the
     * saved requestPermissionCode, so the flow resumes just as it would have in checkMyPermission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            if (requestPermissionCode == 103) {
                Intent intent = new Intent(this, CameraPassport.class);
                intent.putExtra("from", "passport");
                startActivityForResult(intent, TAKE_CAMERA);
            } else if (requestPermissionCode == 104) {
            } else if (requestPermissionCode == 105) {
                Intent intent = new Intent(this, CameraPassport.class);
                intent.putExtra("from", "messages");
                startActivityForResult(intent, TAKE_CAMERA_MESSAGE);
            } else if (requestPermissionCode == 108) {
                Intent intent = new Intent(this, MrzActivity.class);
                startActivityForResult(intent, TAKE_MRZBITMAP_BASE64);
            }
        }
    }

    /**
     * Requests the guide PDF from the server, writes it to the app's external files folder on a
     * background thread, then updates the progress dialog shown by checkPdfFile and tells the page
     * whether the file now exists.
     */
    public void GuideDownload(String AuthToken, String ResCode, String LocalCode) {

        ServiceAPI apiService = new ServerAPI(MainWeb.this).createService(ServiceAPI.class);
        Call<ResponseBody> rb = apiService.createPdfFile(ResCode, AuthToken, LocalCode);
        rb.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response != null) {
                    if (response.body() != null) {
                        new AsyncTask<Void, Void, String>() {
                            @Override
                            protected void onPreExecute() {
                                super.onPreExecute();
                            }

                            @Override
                            protected String doInBackground(Void... params) {
                                // Save a file sent in the body of the server's response
                                String rspns = "";
                                try {
                                    // The path must match the one checked by checkPdfFile,
                                    // guideDownload and checkExistFile; for example ResCode "R1"
                                    // gives ".../SmartCare/File/ExampleGuide_R1.pdf".
                                    String strFolderName = getExternalFilesDir(null).toString() + "/SmartCare/File";
                                    String strFileName = strFolderName + "/ExampleGuide_" + ResCode + ".pdf";
                                    File file = new File(strFileName);

                                    try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                                        // The whole response body is read into memory and written
                                        // in a single call; any exception makes the result
                                        // "false".
                                        fileOutputStream.write(response.body().bytes());
                                    }

                                    rspns = "true";
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    rspns = "false";
                                }
                                return rspns;
                            }

                            @Override
                            protected void onPostExecute(String result) {

                                super.onPostExecute(result);
                                // Update the progress dialog with the download result
                                if (result.equals("true")) {
                                    if (progressDialog != null) {
                                        if (progressDialog.isShowing()) {
                                            progressDialog.setContent(getResources().getString(R.string.message_download_complete));
                                            progressDialog.setCancelable(true);
                                            progressDialog.setActionButton(DialogAction.POSITIVE, getResources().getString(R.string.notice_close));
                                            // After success the negative button becomes the "go"
                                            // action, whose handler in checkPdfFile opens the
                                            // saved file.
                                            progressDialog.setActionButton(DialogAction.NEGATIVE, getResources().getString(R.string.notice_go));
                                            webView.loadUrl("javascript:changePDFButtonWord('" + ResCode + "', true)");
                                        }
                                    }
                                } else {
                                    if (progressDialog != null) {
                                        if (progressDialog.isShowing()) {
                                            progressDialog.setContent(getResources().getString(R.string.message_pdf_download_error));
                                            progressDialog.setCancelable(true);
                                            progressDialog.setActionButton(DialogAction.POSITIVE, getResources().getString(R.string.notice_close));
                                        }
                                    }
                                }
                            }

                        }.execute();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On a network failure the user sees an error and any popup window opened for the
                // download is closed.
                alertMessage(getResources().getString(R.string.message_pdf_download_error), false);
                myWebChromeClient.closeWindow();
            }
        });
    }

    /**
     * Logs in through KakaoTalk. A user cancel is ignored silently, any other error calls the
     * page's failLoginInApp, and on success the device is linked to the account and the access
     * token is passed to the page.
     */
    public void kakaotalkLogin() {

        UserApiClient.getInstance().loginWithKakaoTalk(this, (OAuthToken token, Throwable error) -> {
            if (error != null) {
                Log.e("MainWeb", "로그인 실패", error);
                // Only a ClientError whose reason is Cancelled counts as a user cancel; every
                // other error is reported to the page.
                if (!(error instanceof ClientError) || ((ClientError) error).getReason() != ClientErrorCause.Cancelled) {
                    setFailLoginInApp();
                }
            }
            else if (token != null) {
                Log.i("MainWeb", "로그인 성공");
                connectDeviceToId();
                setRefreshTokenToWeb(token.getAccessToken());
            }
            // The SDK callback expects a return value; null is returned once the result has been
            // handled.
            return null;
        });
    }

    public void setRefreshTokenToWeb (String strRefreshToken) {
        Log.d("SmartCareLog", "setRefreshTokenToWeb");
        // The typeof guard means nothing happens when the current page does not define the
        // function; setFailLoginInApp uses the same guard.
        webView.loadUrl("javascript: if (typeof setRefreshTokenInWeb === 'function') setRefreshTokenInWeb('" + strRefreshToken + "');");
    }

    public void setFailLoginInApp () {
        webView.loadUrl("javascript: if (typeof failLoginInApp === 'function') failLoginInApp();");
    }

    /**
     * Methods exposed to page scripts as window.android. WebView calls them on its own background
     * thread, so each one posts its work to jsHandler to run on the main thread.
     */
    private class AndroidBridge {

        /**
         * A Handler made without a looper binds to the creating thread; the bridges are created in
         * setWebView on the main thread.
         */
        private final Handler jsHandler = new Handler();

        @JavascriptInterface
        public void setDataFromWeb(final String strAction, final String strResult, final String strData) {

            jsHandler.post(() -> {
                if ("Login".equals(strAction) && "Success".equals(strResult)) {

                } else if ("Load".equals(strAction) && "startScript".equals(strResult)) {
                    // startScript records the current page URL, and on the album list or review
                    // edit pages checks the camera permission with code 104, which opens no screen
                    // afterwards.
                    if (strData != null && !"".equals(strData)) {
                        strCurrentUrl = strData;
                    }

                    if (strData != null && (strData.indexOf("/Mov2/App/AlbumList4Web") >= 0 || strData.indexOf("/Mov2/Reviews/EditReview") >= 0)) {
                        requestPermissionCode = 104;
                        requestPermission = Manifest.permission.CAMERA;
                        checkMyPermission();
                    }
                } else if ("Load".equals(strAction) && "VersionCode".equals(strResult)) {

                    Log.d("mySmartCareLog", "strAction: " + strAction + ", strResult: " + strResult + ", strData: " + strData);
                    // The version code is sent as a number literal and the version name as a
                    // quoted string.
                    webView.loadUrl("javascript:setVersionCode(" + strVersionCode + ")");

                } else if ("Load".equals(strAction) && "VersionName".equals(strResult)) {

                    Log.d("mySmartCareLog", "strAction: " + strAction + ", strResult: " + strResult + ", strData: " + strData);
                    webView.loadUrl("javascript:setVersionName('" + strVersionName + "')");

                } else if ("Login".equals(strAction) && "finish".equals(strResult)) {

                    finishDialog();

                } else if ("Logout".equals(strAction) && "relogin".equals(strResult)) {
                    // Sends the app-internal relogin broadcast for whichever component listens for
                    // it.
                    Intent intent = new Intent("com.lordetec.smartcare.webmain.relogin");
                    sendBroadcast(intent);
                } else if ("ResTripTerms".equals(strAction) && "ready".equals(strResult)) {

                } else if ("ResTripTerms".equals(strAction) && "agree".equals(strResult)) {

                } else if ("Load".equals(strAction) && "initpage".equals(strResult)) {
                    // initpage answers startPage with the device label and "Y" or "N" depending on
                    // Util.outofdateReserve.
                    String strOutOfDate = "N";
                    if (Util.outofdateReserve(MainWeb.this)) {
                        strOutOfDate = "Y";
                    }

                    String strDevice = String.format("%s(%s) %s", Util.getCodename(), Build.VERSION.RELEASE, Build.MODEL);
                    webView.loadUrl("javascript:startPage('" + strDevice + "', '" + strOutOfDate + "')");
                } else if ("Image".equals(strAction) && "view".equals(strResult)) {
                    if (strData != null && !"".equals(strData)) {
                        // Opens the image viewer for the given source; view and view2 differ only
                        // in the "from" value, Web or Web2.
                        Intent intent = new Intent(MainWeb.this, ImageDisplay.class);
                        intent.putExtra("source", strData);
                        intent.putExtra("from", "Web");
                        startActivity(intent);
                    }
                } else if ("Image".equals(strAction) && "view2".equals(strResult)) {
                    if (strData != null && !"".equals(strData)) {
                        Intent intent = new Intent(MainWeb.this, ImageDisplay.class);
                        intent.putExtra("source", strData);
                        intent.putExtra("from", "Web2");
                        startActivity(intent);
                    }
                } else if ("Message".equals(strAction) && "alert".equals(strResult)) {
                    if (strData != null && !"".equals(strData)) {
                        // The call button dials the number stored under the current reservation;
                        // for example reservation id "A1" reads the key "A1_TEL".
                        MaterialDialog.SingleButtonCallback callback2 = (dialog, which) -> {
                            String strReserveId = Util.GetSharedPreferences(MainWeb.this, "CurrentReserveID");
                            String tel = Util.GetSharedPreferences(MainWeb.this, strReserveId + "_TEL");
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            intent.setData(Uri.parse("tel:" + tel));
                            startActivity(intent);
                        };

                        myDialog.alertMessage(R.string.notice_title, strData, R.string.notice_tel, R.string.notice_negative, callback2);
                    }
                } else if ("Logout".equals(strAction) && "relogin".equals(strResult)) {
                    Intent intent = new Intent("com.lordetec.smartcare.webmain.relogin");
                    sendBroadcast(intent);
                }
            });
        }

        @JavascriptInterface
        public void openWindow(String strURL) {
            jsHandler.post(() -> {
                Intent intent = new Intent(MainWeb.this, SubWeb.class);
                intent.putExtra("target_url", strURL);
                startActivityForResult(intent, SUBWEB);
            });
        }

        @JavascriptInterface
        public void loginComplete() {
            Log.d("SmartCareLog", "loginComplete");
            jsHandler.post(() -> {
                connectDeviceToId();
            });
        }

        @JavascriptInterface
        public void goTel(String strTel) {
            jsHandler.post(() -> {
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + strTel)));
            });
        }

        @JavascriptInterface
        public void goSms(String strSmsBody) {
            jsHandler.post(() -> {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.putExtra("address", "");
                    intent.putExtra("sms_body", strSmsBody);
                    intent.setType("vnd.android-dir/mms-sms");
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    myDialog.alertMessage(R.string.notice_title, "문자발송앱이 없습니다.");
                }
            });
        }

        @JavascriptInterface
        public void goExternalLink(final String strURL) {
            jsHandler.post(() -> {
                String strRealURL = strURL;
                // URLs without "http" are treated as site paths, so "/Help" opens the site root
                // followed by "/Help"; the result opens in an external app.
                if (strURL.indexOf("http") < 0) {
                    strRealURL = Util.getSiteUrl(MainWeb.this) + strURL;
                }

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(strRealURL));
                startActivity(intent);
            });
        }

        @JavascriptInterface
        public void goGallery(String reservecode, String seqno) {
            jsHandler.post(() -> {
                strReserveCode = reservecode;
                strSeqNo = seqno;
                Intent intent = new Intent(MainWeb.this, CustomGalleryDisplay.class);
                intent.putExtra("action", "SmartCare.ACTION_MULTIPLE_PICK");
                intent.putExtra("from", "passport");
                startActivityForResult(intent, PICK_ALBUM);
            });
        }

        @JavascriptInterface
        public void goCamera(String reservecode, String seqno) {
            jsHandler.post(() -> {
                strReserveCode = reservecode;
                strSeqNo = seqno;
                requestPermissionCode = 103;
                requestPermission = Manifest.permission.CAMERA;
                checkMyPermission();
            });
        }

        @JavascriptInterface
        public void goGalleryInNotice() {
            jsHandler.post(() -> {
                Intent intent = new Intent(MainWeb.this, CustomGalleryDisplay.class);
                intent.putExtra("action", "SmartCare.ACTION_MULTIPLE_PICK");
                intent.putExtra("from", "messages");
                startActivityForResult(intent, PICK_ALBUM_MESSAGE);
            });
        }

        @JavascriptInterface
        public void goCameraInNotice() {
            jsHandler.post(() -> {
                requestPermissionCode = 105;
                requestPermission = Manifest.permission.CAMERA;
                checkMyPermission();
            });
        }

        @JavascriptInterface
        public void sendMessageImages(String strMessages) {
            jsHandler.post(() -> {
                SendMessageImages sendMessageImages = new SendMessageImages(MainWeb.this, webView, upload_path_all, strMessages);
                sendMessageImages.sendMessageMain();
            });
        }

        @JavascriptInterface
        public void finishApp() {
            jsHandler.post(() -> {
                AppFinish();
            });
        }

        @JavascriptInterface
        public void sendPassportImages() {
            jsHandler.post(() -> {
                SendPassportImages sendPassportImages = new SendPassportImages(MainWeb.this, webView, upload_path_all, strReserveCode, strSeqNo);
                sendPassportImages.UploadImageStart();
            });
        }

        @JavascriptInterface
        public void checkSubWindow() {
            jsHandler.post(() -> {
                if (myWebChromeClient.hasSubWebView()) {
                    myWebChromeClient.closeWindow();
                }
            });
        }

        @JavascriptInterface
        public void payCall() {
            jsHandler.post(() -> {
                String strPayInfo = myWebViewClient3.getPayInfo();
                webView.loadUrl("javascript:fillData(\"" + strPayInfo + "\")");
            });
        }

        @JavascriptInterface
        public void loadVideo(int type, int add) {
            jsHandler.post(() -> {
                Util.PrintLogInfo("loadVideo");

                DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                int height = displayMetrics.heightPixels;
                int width = displayMetrics.widthPixels;

                int x = width / 4;
                int y = height / type;
                y = y * add;

                long downTime = SystemClock.uptimeMillis();
                long eventTime = SystemClock.uptimeMillis();

                // A down event followed by an up event at the same point and time is delivered as
                // a single tap.
                MotionEvent motionEventDown = MotionEvent.obtain(downTime, eventTime, MotionEvent.ACTION_DOWN, x, y, 0);
                MotionEvent motionEventUp = MotionEvent.obtain(downTime, eventTime, MotionEvent.ACTION_UP, x, y, 0);

                webView.dispatchTouchEvent(motionEventDown);
                webView.dispatchTouchEvent(motionEventUp);
            });
        }

        @JavascriptInterface
        public void setPush(String strMessages) {
            jsHandler.post(() -> {
                // Stores the page's push setting under PushYn.
                Util.SetSharedPreferences(MainWeb.this, "PushYn", strMessages);
            });
        }

        @JavascriptInterface
        public void saveOffData(String[] arrData, String strSaveKey, String userid, String resecode, String seqno) {
            jsHandler.post(() -> {

                // Starts the offline data download; when its dialog closes, changeSaveData is
                // called only if the download reports it completed.
                ReceiveOffLine mReceiveOffLine = new ReceiveOffLine(MainWeb.this, arrData, strSaveKey, userid, resecode, seqno);
                DialogInterface.OnDismissListener ondialog = dialog -> {
                    if (mReceiveOffLine.bComplete) {
                        webView.loadUrl("javascript:changeSaveData('" + strSaveKey + "')");
                    }
                };

                MaterialDialog.SingleButtonCallback callback3 = (dialog, which) -> {
                    dialog.dismiss();
                };

                // clickPrev is sent to the page before the download starts.
                webView.loadUrl("javascript:clickPrev()");

                mReceiveOffLine.DownloadStart(ondialog);
            });
        }

        @JavascriptInterface
        public void checkPdfFile(String ResCode, String LocalCode) {
            jsHandler.post(() -> {

                String strFolderName = getExternalFilesDir(null).toString() + "/SmartCare/File";
                String strFileName = strFolderName + "/ExampleGuide_" + ResCode + ".pdf";

                File file = new File(strFileName);
                if (file.exists()) {
                    String strRealFileName = "file://" + strFolderName + "/ExampleGuide_" + ResCode + ".pdf";
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(strRealFileName));
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    } else {
                        myDialog.alertMessage("다운로드된 파일은 아래 경로에 있습니다." + strRealFileName);
                    }
                } else {
                    progressDialog = new MaterialDialog.Builder(MainWeb.this)
                            .cancelable(false)
                            .title(getResources().getString(R.string.notice_title))
                            .content(getResources().getString(R.string.message_pdf_download))
                            .positiveText(getResources().getString(R.string.permission_cancel))
                            .onPositive((dialog, which) -> {
                                // The positive button, labelled as cancel, closes the download
                                // popup window and the dialog.
                                myWebChromeClient.closeWindow();
                                dialog.dismiss();
                            })
                            .onNegative((dialog, which) -> {
                                // The negative button only appears after a successful download; it
                                // opens the saved file and closes any popup window.
                                String strFolderName1 = getExternalFilesDir(null).toString() + "/SmartCare/File";
                                String strRealFileName = "file://" + strFolderName1 + "/ExampleGuide_" + ResCode + ".pdf";
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(strRealFileName));
                                if (intent.resolveActivity(getPackageManager()) != null) {
                                    startActivity(intent);
                                } else {
                                    myDialog.alertMessage("다운로드된 파일은 아래 경로에 있습니다." + strRealFileName);
                                }

                                if (myWebChromeClient.hasSubWebView()) {
                                    myWebChromeClient.closeWindow();
                                }
                                dialog.dismiss();

                            })
                            .show();

                    // For example ResCode "R1" and LocalCode "7" give
                    // "/TravelInfo/guide?ResCode=R1&TestCusNo=7&IsMobile=Y#DownloadInApp", opened
                    // by the page's app_newWindow.
                    String strDownloadUrl = "/TravelInfo/guide?ResCode=" + ResCode + "&TestCusNo=" + LocalCode + "&IsMobile=Y#DownloadInApp";
                    webView.loadUrl("javascript:app_newWindow('" + strDownloadUrl + "')");
                }
            });
        }

        @JavascriptInterface
        public void guideDownload(String AuthToken, String ResCode, String LocalCode) {
            jsHandler.post(() -> {
                String strFolderName = getExternalFilesDir(null).toString() + "/SmartCare/File";
                String strFileName = strFolderName + "/ExampleGuide_" + ResCode + ".pdf";

                File file = new File(strFileName);
                if (file.exists()) {
                    String strRealFileName = "file://" + strFolderName + "/ExampleGuide_" + ResCode + ".pdf";
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(strRealFileName));
                    startActivity(intent);
                } else {
                    GuideDownload(AuthToken, ResCode, LocalCode);
                }
            });
        }

        @JavascriptInterface
        public void checkExistFile(String ResCode) {
            jsHandler.post(() -> {
                String strFolderName = getExternalFilesDir(null).toString() + "/SmartCare/File";
                String strFileName = strFolderName + "/ExampleGuide_" + ResCode + ".pdf";

                File file = new File(strFileName);
                if (file.exists()) {
                    webView.loadUrl("javascript:changePDFButtonWord('" + ResCode + "', true)");
                } else {
                    webView.loadUrl("javascript:changePDFButtonWord('" + ResCode + "', false)");
                }
            });
        }

        @JavascriptInterface
        public void picturePassport(String strMRZImageBase64) {
            jsHandler.post(() -> {
                requestPermissionCode = 108;
                requestPermission = Manifest.permission.CAMERA;
                checkMyPermission();
            });
        }

        @JavascriptInterface
        public void kakaoLogin() {
            Log.d("SmartCareLog", "kakaoLogin");
            // WebView methods have to be called on the UI thread, so the URL is read there just
            // for logging.
            MainWeb.this.runOnUiThread(() -> Log.d("SmartCareLog", "url: " + webView.getUrl()));

            jsHandler.post(() -> {
                kakaotalkLogin();
            });
        }

        @JavascriptInterface
        public void getAppVersionCode() {
            jsHandler.post(() -> {
                PackageInfo pInfo = null;

                try {
                    pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                String versionCode;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    versionCode = String.valueOf((int) pInfo.getLongVersionCode());
                } else {
                    versionCode = String.valueOf(pInfo.versionCode);
                }

                webView.loadUrl("javascript:onGetAppVersionCode('" + versionCode + "')");
            });
        }

        @JavascriptInterface
        public void getDeviceInfo() {
            jsHandler.post(() -> {
                PackageInfo pInfo = null;

                try {
                    pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                int versionCode = 0;
                String versionName = "";
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    versionCode = (int) pInfo.getLongVersionCode();
                    versionName = pInfo.versionName;
                } else {
                    versionCode = pInfo.versionCode;
                }

                String uuid = new DeviceIdentifier(MainWeb.this).getDeviceUuid().toString();
                String osVersion =  String.format("%s(%s)", Util.getCodename(), Build.VERSION.RELEASE);

                webView.loadUrl("javascript:onGetDeviceInfo('" + uuid + "', 'android', '" + osVersion + "', '" + versionCode + "');");
            });
        }
    }

}
