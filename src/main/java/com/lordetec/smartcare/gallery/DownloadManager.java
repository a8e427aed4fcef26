/*
 * Downloads a list of server file paths one after another into the app's external files directory,
 * showing a counter dialog. downloadImageStart opens the dialog and calls DownloadImage(0); each
 * index waits 500 ms on handler, then downloadImageFromServer fetches and saves the file, and both
 * its success and failure callbacks call DownloadImage with the next index, so files are fetched
 * strictly in order. Failures only raise iErrorCount; at the end the dialog shows a summary and
 * its button becomes a confirm. Dismissing the dialog, by Stop or at the end, reports false to
 * completeCallback.
 */
package com.lordetec.smartcare.gallery;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lordetec.smartcare.R;
import com.lordetec.smartcare.util.MyAlertDialog;
import com.lordetec.smartcare.util.ServerAPI;
import com.lordetec.smartcare.util.ServiceAPI;
import com.lordetec.smartcare.util.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DownloadManager {

    private Context mContext;
    private Handler handler;
    private MyAlertDialog myDialog;
    private MaterialDialog downloadProgressDialog;
    /**
     * Set by the Stop button and checked only before the next file starts, so a download already
     * in progress still finishes.
     */
    private boolean bDownloadStop;
    private String[] download_path_all;
    private CompleteCallback completeCallback;
    /**
     * Counts files that failed to download or could not be saved; feeds the final summary.
     */
    private int iErrorCount;

    public DownloadManager(Context context, ArrayList<String> path_all, CompleteCallback callback) {
        mContext = context;
        handler = new Handler();
        myDialog = new MyAlertDialog(mContext);
        completeCallback = callback;
        iErrorCount = 0;
        // Copies the paths into an array so later changes to the caller's list do not alter the
        // run.
        download_path_all = new String[path_all.size()];
        for (int i = 0; i < path_all.size(); i++) {
            download_path_all[i] = path_all.get(i);
        }
    }

    public void downloadImageStart() {
        bDownloadStop = false;

        // The progress bar is sized to the number of paths and shown as done/total; the dialog is
        // not cancelable, so Stop is the only way out while files remain.
        downloadProgressDialog = new MaterialDialog.Builder(mContext)
                .cancelable(false)
                .title(mContext.getResources().getString(R.string.download_images))
                .content(mContext.getResources().getString(R.string.message_downloading_images))
                .positiveText(R.string.notice_stop)
                .progressNumberFormat("%1d/%2d")
                .progress(false, download_path_all.length, true)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        bDownloadStop = true;
                        dialog.dismiss();
                    }
                })
                .dismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        completeCallback.completeCallback(false);
                    }
                }).show();
        DownloadImage(0);

    }

    /**
     * Advances the chain to file iNo. iNo equals the number of files already handled, so progress
     * is set to it first; e.g. with 5 paths, DownloadImage(5) shows 5/5 and the summary, which
     * with 2 failures is message_download_finished formatted with 2 and 5.
     */
    public void DownloadImage(final int iNo) {

        if (iNo > 0) downloadProgressDialog.setProgress(iNo);
        if (download_path_all.length <= iNo) {
            if (iErrorCount > 0) {
                downloadProgressDialog.setContent(mContext.getString(R.string.message_download_finished, iErrorCount,download_path_all.length));
            } else {
                downloadProgressDialog.setContent(mContext.getString(R.string.message_download_complete));
            }
            downloadProgressDialog.setActionButton(DialogAction.POSITIVE, mContext.getResources().getString(R.string.notice_positive));
            return;
        }

        // The end check runs before the stop check, so pressing Stop after the last file still
        // leaves the summary rather than the stop message.
        if (bDownloadStop) {
            myDialog.alertMessage(mContext.getResources().getString(R.string.message_download_stop));
            return;
        }

        // handler was created in the constructor, so the delayed fetch runs 500 ms later on the
        // constructing thread's looper, not on this new thread.
        new Thread() {

            @Override
            public void run() {

                Looper.prepare();
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        downloadImageFromServer(download_path_all[iNo], iNo);
                    }
                }, 500);
                Looper.myLooper().quitSafely();
                Looper.loop();
            }
        }.start();
    }

    /**
     * Builds the source URL from the contents base URL plus path, and a target name from a
     * second-precision timestamp plus the URL text after the first match of arrInfo[5]. split
     * treats arrInfo[5] as a regular expression, and element 1 holds only the text up to a second
     * match, if there is one.
     */
    public void downloadImageFromServer(final String path, final int iNo) {

        final String strUrl = Util.getContentsUrl(mContext)+path;

        String[] arrInfo = Util.getReserveInfo(mContext);
        String[] arrFileTmp = strUrl.split(arrInfo[5]);

        Date now = new Date();
        SimpleDateFormat sdfNow = new SimpleDateFormat("yyyyMMddHHmmss");
        String timeNow = sdfNow.format(now);

        String strPath = mContext.getExternalFilesDir(null).toString();
        // The Share folder is not created here; FileOutputStream needs it to exist, otherwise the
        // write fails and is counted as an error.
        final String strTarget = strPath + "/SmartCare/Share" + "/" + timeNow + arrFileTmp[1];

        final ServiceAPI service = new ServerAPI(mContext).createService(ServiceAPI.class);
        // The background task only enqueues the call; Retrofit runs the request itself and on
        // Android delivers onResponse and onFailure on the main thread.
        new AsyncTask<Void, Long, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                service.downloadUrl(strUrl).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                        boolean bError = true;

                        // Retrofit gives a null body for non-2xx responses, so those are counted
                        // as errors too.
                        if (response != null && response.body() != null) {
                            try {
                                File fileOut = new File(strTarget);
                                FileOutputStream fosOut = new FileOutputStream(fileOut);
                                try {
                                    // The whole body is read into memory before writing, and the
                                    // stream is closed in finally even when the write throws.
                                    fosOut.write(response.body().bytes());
                                } finally {
                                    fosOut.close();
                                }
                                bError = false;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                        if (bError) iErrorCount++;
                        // Moving on regardless of bError keeps one bad file from halting the rest.
                        DownloadImage(iNo + 1);
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Network failures are counted the same way and the chain continues with
                        // the next file.
                        iErrorCount++;
                        DownloadImage(iNo + 1);
                    }
                });

                return null;
            }
        }.execute();
    }
}
