/*
 * Splash screen that waits a configured number of seconds, or until the splash image is tapped,
 * then moves on to the main web screen. It moves on only if the device is online and all
 * permissions are granted; offline it opens the offline screen instead. The timer and the tap both
 * set bTimeCheck and call goNext, so whichever comes first does the move. Permission results come
 * back through onRequestPermissionsResult: a granted storage request chains into a camera request.
 * Any refusal shows a dialog that either closes the app, asks again, or opens the app's system
 * settings.
 */
package com.lordetec.smartcare.web;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lordetec.smartcare.R;
import com.lordetec.smartcare.browser.MainWeb;
import com.lordetec.smartcare.util.MyAlertDialog;
import com.lordetec.smartcare.util.PermissionManager;
import com.lordetec.smartcare.util.Util;

import java.util.Objects;

public class WebSplash extends AppCompatActivity {
    /**
     * Shows the refusal dialogs built in handlePermissionRationale.
     */
    private MyAlertDialog myDialog;

    private Handler handler;
    private Runnable timerAction;
    /**
     * Gate for goNext: false until the timer fires or the splash image is tapped.
     */
    private boolean bTimeCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE); // 타이틀바 삭제
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.web_splash);

        myDialog = new MyAlertDialog(WebSplash.this);

        setControl();

        startLogin();
    }

    public void setControl(){
        handler = new Handler();
        bTimeCheck = false;

        ImageView ivSplash = (ImageView) findViewById(R.id.ivSplash);
        // A tap skips the rest of the wait.
        ivSplash.setOnClickListener(v -> {
            bTimeCheck = true;
            goNext();
        });



        //init
        String strVersionCode = Util.GetSharedPreferences(WebSplash.this, "VersionCode");
        // Seeds defaults only when the key is missing or empty, so a stored value is never
        // overwritten.
        if(strVersionCode == null || "".equals(strVersionCode)){
            Util.SetSharedPreferences(WebSplash.this, "VersionCode", "100");
            Util.SetSharedPreferences(WebSplash.this, "VersionName", "V1.0.0,,");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onDestroy() {
        // Cancels a pending timer so it cannot call goNext after the activity is gone, for example
        // after a back press.
        handler.removeCallbacks(timerAction);
        super.onDestroy();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }



    public void startLogin() {
        // The Duration resource is read as whole seconds; a value that is not an integer throws
        // NumberFormatException inside onCreate.
        int SPLASH_TIME = Integer.valueOf(getResources().getString(R.string.Duration)).intValue();
        StartTimer(SPLASH_TIME);
        // bTimeCheck was just set false in setControl, so this call does not navigate; moving on
        // waits for the timer or a tap.
        goNext();
    }

    private void StartTimer(long time){
        timerAction = () -> {
            bTimeCheck = true;
            goNext();
        };

        // Seconds to milliseconds, e.g. a Duration of 3 gives 3000 ms.
        long start_time = time*1000;
        //핸들러를 통해 run을 start_time만큼 있다가 실행합니다.
        handler.postDelayed(timerAction, start_time);
    }

    public void goNext(){
        // The tap and the timer can both reach here. After the first one navigates, finish() makes
        // isFinishing() true, so the second call does nothing.
        if(bTimeCheck && !isFinishing()){
            if(Util.isOnline(this)){
                // When a permission is missing, nothing navigates here; moving on then depends on
                // moveNext being called from onRequestPermissionsResult.
                if(PermissionManager.checkAllPermission(this)){
                    moveNext();
                }
            }else{
                Intent intent = new Intent(this, WebOffLine.class);
                // Tells the offline screen which target to use, here "Reserve".
                intent.putExtra("target_info", "Reserve");
                startActivity(intent);
                finish();
            }
        }
    }

    public void moveNext(){
        Intent intent = new Intent(WebSplash.this, MainWeb.class);
        startActivity(intent);
        // Finishing keeps the splash off the back stack, so back from MainWeb does not return
        // here.
        finish();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        Log.d(":", "onRequestPermissionsResult " + requestCode);
        if (requestCode == PermissionManager.REQUEST_PERMISSION_ALL) {
            // An empty string means every permission is granted; otherwise the returned permission
            // name is passed to the refusal dialog.
            String Permission = PermissionManager.checkAllPermission2(WebSplash.this);
            if (Objects.equals(Permission, "")) {
                //모두 권 승인 완료
                moveNext();
            } else {
                handlePermissionRationale(Permission);
            }
        }else if(requestCode == PermissionManager.REQUEST_PERMISSION_READ_EXTERNAL_STORAGE) {
            // An empty grantResults (a cancelled request) counts as refused.
            boolean flag = grantResults.length > 0;
            // The flag stays true only if every result is granted, e.g. {GRANTED, DENIED} gives
            // true, then false.
            for( int permResult : grantResults ) {
                flag = permResult == PackageManager.PERMISSION_GRANTED && flag;
            }

            if(flag == true) {
                // Storage is granted, so camera is requested next; its result arrives in the
                // camera branch below.
                PermissionManager.checkCameraPermission(this, PermissionManager.REQUEST_PERMISSION_CAMERA);
            }else{
                handlePermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE);
            }

        }else if(requestCode == PermissionManager.REQUEST_PERMISSION_CAMERA) {
            boolean flag = grantResults.length > 0;
            for( int permResult : grantResults ) {
                flag = permResult == PackageManager.PERMISSION_GRANTED && flag;
            }
            if(flag == true) {
                moveNext();
            } else {
                handlePermissionRationale(Manifest.permission.CAMERA);
            }
        }
    }



    private void handlePermissionRationale(String permission) {
        //다음에 물어보지 않음을 체크하지 않고 거부 클릭
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            MaterialDialog.SingleButtonCallback positive = (dialog, which) -> {
                finish();
            };

            MaterialDialog.SingleButtonCallback negative = (dialog, which) -> {
                // Only these three permissions are asked again; any other name leaves the dialog
                // with no new request.
                switch (permission){
                    case Manifest.permission.READ_EXTERNAL_STORAGE:{
                        PermissionManager.checkStoragePermission(this);
                    }
                    break;
                    case Manifest.permission.POST_NOTIFICATIONS:{
                        PermissionManager.checkNotificationPermission(this);
                    }
                    break;
                    case Manifest.permission.CAMERA:{
                        PermissionManager.checkCameraPermission(this, PermissionManager.REQUEST_PERMISSION_CAMERA);
                    }
                    break;
                }
            };

            // The positive button closes the splash, and the negative button asks again for the
            // refused permission.
            myDialog.alertMessage(R.string.notice_title, getString(R.string.message_permission_finish), R.string.permission_positive, R.string.permission_negative, positive, negative);
        } else {
            //다음에 물어보지 않음을 체크하고 거부 클릭
            MaterialDialog.SingleButtonCallback positive = (dialog, which) -> {
                finish();
            };

            MaterialDialog.SingleButtonCallback negative = (dialog, which) -> {
                Intent intent = new Intent();
                // Opens this app's system details page so the user can grant the permission by
                // hand; the splash stays open behind it.
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + getPackageName()));

                startActivity(intent);
            };

            myDialog.alertMessage(R.string.notice_title, getString(R.string.message_permission_finish), R.string.permission_positive, R.string.permission_setup, positive, negative);
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
