/*
 * Shows the app's offline pages, stored as local HTML under the external files SmartCare folder,
 * in a WebView. It switches between the reservation list, immigration info and tour schedule pages
 * according to strTargetInfo. Page scripts call back through the AndroidBridge object, exposed as
 * "android", to choose a reservation, delete its offline data, view an image or open the offline
 * map. Choosing a reservation runs checkData, which either lets the schedule page load or starts
 * SliceStaticMap, whose dismissal calls loadUrl again. While the activity is resumed, a receiver
 * listens for a network-change broadcast and opens CheckPopup once the device is online.
 */
package com.lordetec.smartcare.web;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MenuInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lordetec.smartcare.R;
import com.lordetec.smartcare.Setup;
import com.lordetec.smartcare.browser.MainWeb;
import com.lordetec.smartcare.map.offline.TourMapOffLineV2;
import com.lordetec.smartcare.tool.CheckPopup;
import com.lordetec.smartcare.tool.ImageDisplay;
import com.lordetec.smartcare.util.MyAlertDialog;
import com.lordetec.smartcare.util.MyWebChromeClient;
import com.lordetec.smartcare.util.MyWebViewClient;
import com.lordetec.smartcare.util.SliceStaticMap;
import com.lordetec.smartcare.util.Util;

import java.io.File;
import java.util.Calendar;
import java.util.Date;

public class WebOffLine extends AppCompatActivity {

    /**
     * Kept in a field so the same instance is registered in onResume and unregistered in onPause.
     * Only the changenetwork action is acted on.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.lordetec.smartcare.weboffline.changenetwork".equals(action)) {

                //------------
                // 1초 뒤에 확인한다.
                //------------
                new Handler().postDelayed(() -> {
                    // The check runs after the delay, so nothing opens if the device is not online
                    // at that moment.
                    if (Util.isOnline(WebOffLine.this)) {
                        Intent popupIntent = new Intent(context, CheckPopup.class);
                        popupIntent.putExtra("check_type", "network");
                        popupIntent.putExtra("check_from", "weboffline");
                        startActivity(popupIntent);
                    }
                }, 1000);
            }
        }
    };

    /**
     * Calls the inherited two-argument registerReceiver, not itself. On API 26 and up the call
     * goes through WebOffLineApiHelper with RECEIVER_NOT_EXPORTED, so broadcasts from other apps
     * are not delivered.
     */
    private void registerReceiver() {

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.lordetec.smartcare.weboffline.changenetwork");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WebOffLineApiHelper.registerReceiver(this, mBroadcastReceiver, new IntentFilter(intentFilter), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mBroadcastReceiver, new IntentFilter(intentFilter));
        }
    }

    private void unregisterReceiver() {
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }
    }
    private WebView webView;
    private MyAlertDialog myDialog;

    /**
     * Names the page loadUrl shows: "Reserve", "Immigration" or "TourMap". It is first read from
     * the target_info extra and later changed by the menu and by setMyTour; any other value, null
     * included, makes loadUrl do nothing.
     */
    private String strTargetInfo;
    private String strReservePath;
    private String strHtmlPath;
    /**
     * Set only by setMyTour. Until then the immigration and schedule pages show a no-reservation
     * alert instead of loading.
     */
    private String strOffLineReserveCode;

    private ImageView ivIcon2;
    private TextView toolbar_title;
    /**
     * Lets the offline start message appear only on the first successful Reserve load of this
     * activity.
     */
    private boolean bFirst;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_sub);

        Util.setStatusBarColor(WebOffLine.this);

        Intent receivedIntent = getIntent();

        String strChangeNetWork = receivedIntent.getStringExtra("change_network");

        // finish() only schedules the close, so the rest of onCreate still runs before this
        // activity goes away.
        if ("Y".equals(strChangeNetWork)) {

            Intent intent = new Intent(WebOffLine.this, MainWeb.class);
            startActivity(intent);
            finish();
        }

        strTargetInfo = receivedIntent.getStringExtra("target_info");
        strReservePath = getExternalFilesDir(null).toString() + "/SmartCare";

        myDialog = new MyAlertDialog(WebOffLine.this);

        bFirst = true;

        // This must run before onResume, whose CookieSyncManager.getInstance() call needs the
        // instance to exist.
        CookieSyncManager.createInstance(this);

        webView = findViewById(R.id.webView);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(""); // remove default title
        toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText(getString(R.string.main_menu3));

        ImageView ivHome = toolbar.findViewById(R.id.ivHome);
        ivHome.setVisibility(View.GONE);
        ivIcon2 = toolbar.findViewById(R.id.ivIcon2);
        Drawable ivIcon2Draw = getResources().getDrawable(R.drawable.ico_menu);
        ivIcon2.setImageDrawable(ivIcon2Draw);
        ivIcon2.setVisibility(View.VISIBLE);
        // Each menu choice only changes strTargetInfo and reloads. The schedule entry goes
        // straight to loadUrl without the tile check that setMyTour performs.
        ivIcon2.setOnClickListener(view -> {
            PopupMenu popup = new PopupMenu(WebOffLine.this, ivIcon2);
            MenuInflater inflater = popup.getMenuInflater();
            inflater.inflate(R.menu.menu_options, popup.getMenu());
            popup.setOnMenuItemClickListener(item -> {
                switch (item.getItemId()) {
                    case R.id.immigration:
                        strTargetInfo = "Immigration";
                        loadUrl();
                        return true;
                    case R.id.reserve:
                        strTargetInfo = "Reserve";
                        loadUrl();
                        return true;
                    case R.id.schedule:
                        strTargetInfo = "TourMap";
                        loadUrl();
                        return true;
                    case R.id.setup:
                        Intent intent = new Intent(WebOffLine.this, Setup.class);
                        startActivity(intent);
                        return true;
                }
                return true;
            });
            popup.show();
        });

        // off-line
        Util.SetSharedPreferences(WebOffLine.this, "StartMode", "OFF");

        Util.CheckFolder(WebOffLine.this);

        // The client, the chrome client and the bridge are installed before the first page loads,
        // so that page can already call "android".
        setWebView();

        loadUrl();
    }

    @Override
    protected void onResume() {
        super.onResume();
        CookieSyncManager.getInstance().startSync();
        // Registration is paired with onPause, so the receiver listens only while this screen is
        // resumed, and each unregister relies on the register made by the preceding onResume.
        registerReceiver();
    }

    @Override
    protected void onPause() {
        super.onPause();
        CookieSyncManager.getInstance().stopSync();
        unregisterReceiver();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    public void setWebView() {
        String userAgent = webView.getSettings().getUserAgentString();
        // Adds a marker to the default agent string, so pages can tell from the user agent that
        // they run inside this app.
        userAgent += " Android SmartCare";
        webView.getSettings().setUserAgentString(userAgent);

        WebView.setWebContentsDebuggingEnabled(Util.isWebviewDebug());

        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setTextZoom(100); // 폰트 크기 고정
        webView.setInitialScale(100);       // 처음켰을때 크기확대
        webView.setHorizontalScrollBarEnabled(false); //가로 스크롤바 제거
        webView.setVerticalScrollBarEnabled(false); //세로 스크롤바 제거

        webView.getSettings().setUseWideViewPort(true); // 확대/축소 설정
        webView.getSettings().setSupportZoom(true); // 줌 설정
        webView.getSettings().setBuiltInZoomControls(true); // 줌 컨트롤 설정
        webView.getSettings().setLoadWithOverviewMode(true); // 처음 보여지는 크기 100%
        webView.setInitialScale(100); // 처음켰을때 크기확대

        webView.setWebViewClient(new MyWebViewClient(this));    // 이 기능을 제거 하면 외부 사이트로 이동
        // Exposes the bridge's @JavascriptInterface methods to page scripts as window.android.
        webView.addJavascriptInterface(new AndroidBridge(), "android");

        MyWebChromeClient myWebChromeClient = new MyWebChromeClient(this, webView);
        webView.setWebChromeClient(myWebChromeClient);

        // The mixed-content and third-party-cookie settings exist only from Lollipop on, so older
        // devices keep the defaults.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.setAcceptThirdPartyCookies(webView, true);
        }
    }

    /**
     * The WebView calls these methods on its own background thread. Each one therefore posts its
     * work to jsHandler instead of touching views or starting activities directly.
     */
    private class AndroidBridge {

        /**
         * Created when setWebView builds the bridge on the UI thread, so the posted work runs on
         * the UI thread.
         */
        private final Handler jsHandler = new Handler();

        @JavascriptInterface
        public void openGoogleMap(final String strDeviceValue) {

            jsHandler.post(() -> {
            });
        }

        @JavascriptInterface
        public void setDataFromWeb(final String pageType, final String menuType, final String dayNumber, final String tourDay, final String startDate) {

            jsHandler.post(() -> {

                // Only a TourSchedule page asking for the map with a non-empty day does anything;
                // every other combination is ignored.
                if ("TourSchedule".equals(pageType) && "map".equals(menuType)) {

                    if (dayNumber != null && !"".equals(dayNumber)) {

                        //------------
                        // 지도 체크
                        //------------
                        if ("0".equals(dayNumber)) {

                            // For day "0", the day sent to the map is computed from startDate in
                            // callScheduleMap with start_type 1. Any other day is passed through
                            // as given with start_type 2.
                            callScheduleMap(tourDay, startDate);

                        } else {

                            Intent intent = new Intent(WebOffLine.this, TourMapOffLineV2.class);
                            intent.putExtra("reserve_code", strOffLineReserveCode);
                            intent.putExtra("start_type", "2");
                            intent.putExtra("day_number", dayNumber);
                            startActivity(intent);
                        }
                    }
                }
            });
        }

        /**
         * The offline pages' image tap: setDataFromWeb('Image', 'view', src) with the local image.
         */
        @JavascriptInterface
        public void setDataFromWeb(final String strAction, final String strResult, final String strData) {

            // This method shares its name with the five-argument method; the bridge tells the two
            // apart by how many arguments the script passes.
            jsHandler.post(() -> {

                if ("Image".equals(strAction) && "view".equals(strResult)) {
                    if (strData != null && !"".equals(strData)) {
                        Intent intent = new Intent(WebOffLine.this, ImageDisplay.class);
                        intent.putExtra("source", strData);
                        intent.putExtra("from", "offline");
                        startActivity(intent);
                    }
                }
            });
        }

        @JavascriptInterface
        public void setMyTour(final String strReserveCode) {

            jsHandler.post(() -> {

                if (strReserveCode != null && !"".equals(strReserveCode)) {

                    // The target is set to TourMap before checkData, so the reload that runs when
                    // the slicing dialog is dismissed opens the schedule page.
                    strOffLineReserveCode = strReserveCode;
                    strTargetInfo = "TourMap";

                    // When checkData returns false it has already shown an alert or started
                    // slicing, so nothing loads now.
                    if (checkData(strReserveCode)) {

                        loadUrl();
                    }
                }
            });
        }

        @JavascriptInterface
        public void delOffData(final String strReserveCode) {

            jsHandler.post(() -> {

                if (strReserveCode != null && !"".equals(strReserveCode)) {

                    // Runs only when the user confirms. It removes the reservation's files and
                    // database record, then rebuilds the Reserve page so the list no longer shows
                    // it.
                    MaterialDialog.SingleButtonCallback callback = (dialog, which) -> {

                        Util.delOffDataPath(WebOffLine.this, strReserveCode);
                        Util.deleteReserveDb(WebOffLine.this, strReserveCode);

                        Util.makeReservePage(WebOffLine.this);

                        Util.showToast(WebOffLine.this, getString(R.string.off_line_download_delete_ok));

                        loadUrl();
                    };

                    MaterialDialog.SingleButtonCallback callback1 = (dialog, which) -> {

                        dialog.dismiss();
                    };

                    myDialog.alertMessage(
                            getString(R.string.notice_title),
                            getString(R.string.off_line_download_delete),
                            getString(R.string.notice_positive),
                            getString(R.string.notice_negative),
                            callback,
                            callback1);
                }
            });
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is always consumed: the WebView's own history is not used, and the activity closes
        // only if the user confirms.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {

            MaterialDialog.SingleButtonCallback callback = (dialog, which) -> finish();

            myDialog.alertMessage(R.string.notice_title, getString(R.string.message_finish), R.string.notice_positive, R.string.notice_negative, callback);

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns true only when the reservation has source images and exactly 25 tiles per source.
     * Otherwise it shows an alert or starts slicing and returns false. Twenty-five tiles per
     * source is a 5 by 5 grid, for example from a 1280 by 1280 image.
     */
    public boolean checkData(String strReserveCode) {

        String strOffLineSourcePath = getExternalFilesDir(null).toString() + "/SmartCare/" + strReserveCode + "/Source";
        String strOffLineTilePath = getExternalFilesDir(null).toString() + "/SmartCare/" + strReserveCode + "/Tile";

        File downLoadSourcePath = new File(strOffLineSourcePath);
        File downLoadTilePath = new File(strOffLineTilePath);

        // listFiles returns null when a folder is missing. The source check treats that as empty,
        // and the tile check treats it as a count mismatch.
        File[] downLoadSourceFile = downLoadSourcePath.listFiles();
        File[] downLoadTileFile = downLoadTilePath.listFiles();

        //------------------
        // 원본파일 체크
        //------------------
        if (downLoadSourceFile == null || downLoadSourceFile.length == 0) {

            MaterialDialog.SingleButtonCallback callback = (dialog, which) -> {

                dialog.dismiss();
            };

            myDialog.alertMessage(getString(R.string.off_line_download_no_source), callback, false);

            return false;
        }

        //-------------------
        // 원본 한 장당 타일 25장이 아니면 다시 자른다
        //-------------------
        if (downLoadTileFile == null || downLoadSourceFile.length * 25 != downLoadTileFile.length) {

            // Example: 3 source images need exactly 75 tiles; any other count, more or fewer, or
            // no Tile folder yet, re-slices everything.
            DialogInterface.OnDismissListener dlgUpdateProgress = dialog -> loadUrl();

            // Creates the Tile folder so that it exists before SliceStaticMap writes tiles into
            // it.
            downLoadTilePath.mkdirs();

            // Slicing runs asynchronously. Its completion dialog, once dismissed, calls loadUrl,
            // which opens whatever strTargetInfo names; when reached from setMyTour, that is
            // TourMap.
            new SliceStaticMap(WebOffLine.this, strReserveCode, dlgUpdateProgress).sliceImageMain();

            return false;
        }

        return true;
    }

    public void loadUrl() {

        if ("Reserve".equals(strTargetInfo)) {

            toolbar_title.setText(getResources().getString(R.string.selectmyreservecode_title));

            // 예약코드 개수를 가져옴
            long dbReserveCodeLen = Util.getReserveCountDb(WebOffLine.this);

            // With at least one saved reservation the list page is shown. With none, the page is
            // blanked and the activity closes once the alert is acknowledged.
            if (dbReserveCodeLen > 0) {

                File htmlFile = new File(strReservePath + "/Reserve.html");

                if (htmlFile.exists()) {

                    String url = "file://" + strReservePath + "/Reserve.html";

                    webView.loadUrl(url);

                    if (bFirst) {

                        myDialog.alertMessage(getString(R.string.off_line_start_message), null);
                        bFirst = false;
                    }
                } else {

                    // A positive count with Reserve.html missing only shows an alert, and the
                    // current page stays loaded.
                    MaterialDialog.SingleButtonCallback callback = (dialog, which) -> {

                        dialog.dismiss();
                    };

                    myDialog.alertMessage(getString(R.string.off_line_download_no_data), callback);
                }
            } else {

                webView.loadUrl("about:blank");

                MaterialDialog.SingleButtonCallback callback = (dialog, which) -> {

                    dialog.dismiss();

                    finish();
                };

                myDialog.alertMessage(getString(R.string.off_line_download_no_data), callback);
            }
        } else if ("Immigration".equals(strTargetInfo)) {

            // Both reservation pages need a code from setMyTour; without one an alert shows and no
            // page loads.
            if(strOffLineReserveCode == null || "".equals(strOffLineReserveCode)){

                myDialog.alertMessage(getString(R.string.off_line_download_no_reserve_code), null);
                return;
            }

            // Each reservation keeps its own Html folder, so the same file name loads different
            // content for each code.
            strHtmlPath = getExternalFilesDir(null).toString() + "/SmartCare/" + strOffLineReserveCode + "/Html";
            String url = "file://" + strHtmlPath + "/ImmigrationInfo.html";

            toolbar_title.setText(getResources().getString(R.string.immigrationinfo_title));

            webView.loadUrl(url);
        } else if ("TourMap".equals(strTargetInfo)) {

            if(strOffLineReserveCode == null || "".equals(strOffLineReserveCode)){

                myDialog.alertMessage(getString(R.string.off_line_download_no_reserve_code), null);
                return;
            }

            strHtmlPath = getExternalFilesDir(null).toString() + "/SmartCare/" + strOffLineReserveCode + "/Html";
            String url = "file://" + strHtmlPath + "/PackageScheduleInfo.html";

            toolbar_title.setText(getResources().getString(R.string.tourmap_title));

            webView.loadUrl(url);
        }
    }

    /**
     * Opens the offline map with start_type 1 and, as its day, the whole days from now until
     * startDate as counted by getRemainDay.
     */
    public void callScheduleMap(String tourDay, String startDate) {

        long nRemainDay = getRemainDay(startDate);

        Intent intent = new Intent(WebOffLine.this, TourMapOffLineV2.class);

        intent.putExtra("reserve_code", strOffLineReserveCode);
        intent.putExtra("start_type", "1");
        intent.putExtra("day_number", String.valueOf(nRemainDay));
        intent.putExtra("tour_day", tourDay);

        startActivity(intent);
    }

    public long getRemainDay(String _startDate) {

        // startDate must be year-month-day with numeric parts; any other shape throws
        // NumberFormatException or ArrayIndexOutOfBoundsException.
        String[] day = _startDate.split("-");

        int year = Integer.valueOf(day[0]);
        int month = Integer.valueOf(day[1]);
        int date = Integer.valueOf(day[2]);

        Date today = new Date();
        Calendar cal = Calendar.getInstance();
        // Calendar months start at 0, hence month - 1. Hour, minute and second keep the current
        // time of day, so the difference comes out in whole days.
        cal.set(year, month - 1, date);
        Date movedate = cal.getTime();

        // Example: today is read just before cal, so a start date three days ahead gives a term
        // slightly over three days and returns 3, and today's own date returns 0.
        long term = movedate.getTime() - today.getTime();

        return term / (1000 * 60 * 60 * 24); // 1000(ms) * 60(초) * 60(분) * 24(시) = 86400000(밀리세컨드 환산 하루 값)
    }
}
