/*
 * Uploads passport images one by one to the passport endpoint and, after each success, hands the
 * server's reply to the WebView page. UploadImageStart shows a progress dialog and calls
 * UploadImage(0). UploadImage skips empty or missing paths, waits 0.5 s, resizes the file and
 * calls UploadImageToServer. The success callback of that call invokes UploadImage for the next
 * index, so uploads are strictly sequential. strPassportNo is shared across uploads: it is reset
 * to "0" at index 0 and replaced by each reply's value, which the next request sends. Closing the
 * dialog for any reason runs the page's clickPrev().
 */
package com.lordetec.smartcare.util;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lordetec.smartcare.R;
import com.lordetec.smartcare.data.ReceiveData;

import org.json.JSONObject;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SendPassportImages {
    private Context mContext;
    private Handler handler;
    private WebView webView;
    private String[] upload_path_all = null;
    /**
     * strPassportNo carries a value from one upload's reply into the next request; strSeqNo must
     * be set and not "0", or no request is sent.
     */
    private String strSeqNo = "", strPassportNo = "", strReserveCode = "";
    private MaterialDialog uploadProgressDialog;
    private boolean bUploadStop;
    private MyAlertDialog myDialog;

    public SendPassportImages(Context context, WebView view, String[] passport_upload_path_all, String reserve_code, String SeqNo){
        this.mContext = context;
        this.webView = view;
        this.upload_path_all = passport_upload_path_all;
        this.strReserveCode = reserve_code;
        this.strSeqNo = SeqNo;

        this.myDialog = new MyAlertDialog(this.mContext);
        // new Handler() binds to the constructing thread's Looper, so construction needs a thread
        // that has one; delayed uploads run there.
        this.handler  = new Handler();
    }
    public void UploadImageStart(){
        bUploadStop = false;

        // Not cancelable, so the dialog closes only through its button or through dismiss() after
        // an error reply.
        uploadProgressDialog = new MaterialDialog.Builder(mContext).cancelable(false)
                .title(this.mContext.getResources().getString(R.string.save_images))
                .content(this.mContext.getResources().getString(R.string.message_uploading_images))
                .positiveText(R.string.notice_stop)
                .progressNumberFormat("%1d/%2d").progress(false, upload_path_all.length, true)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick (MaterialDialog dialog, DialogAction which){
                        // Pressed as stop while uploading, or as confirm after UploadImage
                        // relabels the button on completion; either way the dismiss listener runs.
                        bUploadStop = true;

                        dialog.dismiss();
                    }
                })
                .dismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Runs on every dismissal: stop, completion confirm or error reply.
                webView.loadUrl("javascript:clickPrev()");
            }
        }).show();

        UploadImage(0);
    }

    public void UploadImage(int iNo){
        boolean newThread = false;

        // iNo equals the number of entries handled; with two paths, UploadImage(1) shows 1/2 and
        // UploadImage(2) shows 2/2.
        if(iNo > 0) uploadProgressDialog.setProgress(iNo);

        // Unlike completion in SendMessageImages, the dialog is left non-cancelable here; it
        // closes through the relabeled button.
        if(upload_path_all.length <= iNo){
            uploadProgressDialog.setContent(mContext.getString(R.string.message_upload_complete));
            uploadProgressDialog.setActionButton(DialogAction.POSITIVE, this.mContext.getResources().getString(R.string.notice_positive));

            return;
        }

        // Seen only before the next file, so an upload already sent still completes before the
        // stop notice appears.
        if (bUploadStop) {
            myDialog.alertMessage(this.mContext.getResources().getString(R.string.message_upload_stop));
            return;
        }

        // Null, empty or missing paths are skipped by direct recursion without a request.
        if(upload_path_all[iNo] != null && !"".equals(upload_path_all[iNo]) && new File(upload_path_all[iNo]).exists()) {
            Thread thread = new Thread() {
                @Override
                public void run() {
                    Looper.prepare();

                    // Posted to handler, so the resize and request run on the handler's thread
                    // after 500 ms, not on this new thread.
                    handler.postDelayed(() -> {
                        String strPicPath = Util.changeImageSize(mContext, upload_path_all[iNo]);

                        UploadImageToServer(strPicPath, iNo);
                    }, 500);    // 0.5초 딜레이 후 시작

                    Looper.myLooper().quitSafely();
                    Looper.loop();
                }
            };
            thread.start();
            newThread = true;
        }
        // 업로드할 파일이 없으면 다음 파일로 진행
        if(!newThread) UploadImage(iNo + 1);
    }

    public void UploadImageToServer(String imagePath, int iNo){
        // Reset only when index 0 reaches the server; if path 0 is skipped, the first request
        // sends whatever value the field already holds.
        if(iNo == 0) strPassportNo = "0";
        // Without a usable sequence number the alert shows the raw value, and the chain stops
        // without dismissing the dialog.
        if(strSeqNo == null || "".equals(strSeqNo) || "0".equals(strSeqNo)){
            myDialog.alertMessage("SeqNo: " + strSeqNo);
            return;
        }

        // retrofit 생성
        ServerAPI serverAPI = new ServerAPI(mContext);
        ServiceAPI service = serverAPI.createService(ServiceAPI.class);

        // Sent as the Identify part in the form "codename(release) model".
        String deviceInfo = String.format("%s(%s) %s",
                Util.getCodename(),
                Build.VERSION.RELEASE,
                Build.MODEL
        );

        // retrofit 객체 생성 -- start
        File file = new File(imagePath);
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The file goes in the part named passportImage, with its own file name as the filename.
        MultipartBody.Part body = MultipartBody.Part.createFormData("passportImage", file.getName(), requestFile);

        RequestBody ReserveCode = RequestBody.create(MediaType.parse("multipart/form-data"), strReserveCode);
        RequestBody Identify = RequestBody.create(MediaType.parse("multipart/form-data"), deviceInfo);
        RequestBody SeqNo = RequestBody.create(MediaType.parse("multipart/form-data"), strSeqNo);
        // PassportNo is "0" for index 0 and afterwards the previous reply's getInfo(3) value.
        RequestBody PassportNo = RequestBody.create(MediaType.parse("multipart/form-data"), strPassportNo);
        // retrofit 객체 생성 -- end


        Call<ReceiveData> call = service.uploadImage(body,
                ReserveCode,
                Identify,
                SeqNo,
                PassportNo
        );

        // 호출
        call.enqueue(new Callback<ReceiveData>() {
            @Override
            public void onResponse(Call<ReceiveData> call, Response<ReceiveData> response) {
                // 세션 쿠키 데이터 다시 저장 -- start
                if (response.headers().get("Set-Cookie") != null && !response.headers().get("Set-Cookie").isEmpty()) {
                    // Every Set-Cookie value is stored, not just the first one tested above.
                    Util.setCookieDataFromApi(mContext, response.headers().values("Set-Cookie"));
                }
                // 세션 쿠키 데이터 다시 저장 -- end

                if(response != null && response.body() != null) {
                    ReceiveData data = response.body();

                    // Only result "Y" advances; any other reply falls through to the error alert.
                    if ("Y".equals(data.getResult())) {
                        // This local hides the field of the same name, so the field keeps the
                        // value given to the constructor.
                        String strSeqNo = data.getInfo(1);
                        String strPath = data.getInfo(3);
                        String strEngName = data.getInfo(4);
                        String strImageFileName = data.getInfo(5);

                        // JSONObject.quote turns each value into a quoted, escaped JSON string,
                        // which is also a valid JavaScript string literal, so quotes or
                        // backslashes in the reply can't break the script.
                        webView.loadUrl("javascript:sendUploadImage(" + JSONObject.quote(strSeqNo) + ", " + JSONObject.quote(strImageFileName) + ", " + JSONObject.quote(strPath) + " , " +  JSONObject.quote(strEngName) + ")");
                        // Saved before advancing so the next request sends it; with two files, the
                        // first sends "0" and the second sends the first reply's getInfo(3).
                        strPassportNo = strPath;
                        UploadImage(iNo + 1);
                        return;
                    }
                }
                myDialog.alertMessage(mContext.getResources().getString(R.string.message_upload_error));
                // This dismissal also triggers clickPrev() through the dismiss listener.
                uploadProgressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<ReceiveData> call, Throwable t) {
                // A transport failure only shows the alert; the chain stops and the dialog is not
                // dismissed.
                myDialog.alertMessage(mContext.getResources().getString(R.string.message_upload_error) + "\r\n (" + t.getMessage() + ")");
            }
        });
    }
}
