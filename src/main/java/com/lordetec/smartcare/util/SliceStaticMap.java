/*
 * Cuts each image in a reservation's Source folder into tiles of at most 256 by 256 pixels and
 * saves them as JPEGs in its Tile folder, one file at a time, behind a progress dialog.
 * sliceImageMain asks the user first, and sliceImageStart lists the sources and shows the dialog.
 * After that, sliceData, sliceImage and sliceImageSub call each other in a chain, and each round
 * schedules the next file index after a 500 ms delay. mapFile, bDownloadStop and the progress
 * dialog are shared across that chain. The dismiss listener given to the constructor is attached
 * only when every file has been handled.
 */
package com.lordetec.smartcare.util;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lordetec.smartcare.R;

import java.io.File;

public class SliceStaticMap {

    private Context mContext;

    /**
     * Both folders sit under the app's external files directory as SmartCare/<reserveCode>/Source
     * and SmartCare/<reserveCode>/Tile, the same layout WebOffLine.checkData rebuilds when it
     * counts tiles.
     */
    private String strTileSourcePath;
    private String strTilePath;

    /**
     * Filled by sliceImageStart and indexed by file number through the whole chain, so sliceData
     * and sliceImage can only run after sliceImageStart.
     */
    private File[] mapFile;
    private MaterialDialog downloadProgressDialog;
    /**
     * Set only by the dialog's stop button and read at the start of the next sliceData round, so
     * the file in progress still finishes before slicing halts.
     */
    private boolean bDownloadStop;
    private int sendNo;
    /**
     * Created with no Looper argument, so it is bound to the thread that built this object, and
     * every delayed step runs on that thread.
     */
    private Handler handler;
    private MyAlertDialog myDialog;
    private DialogInterface.OnDismissListener callback;

    public SliceStaticMap(Context context, String reserveCode, DialogInterface.OnDismissListener callBack) {

        this.mContext = context;
        callback = callBack;

        strTileSourcePath = mContext.getExternalFilesDir(null).toString() + "/SmartCare/" + reserveCode + "/Source";
        strTilePath = mContext.getExternalFilesDir(null).toString() + "/SmartCare/" + reserveCode + "/Tile";

        myDialog = new MyAlertDialog(mContext);
        handler = new Handler();
        bDownloadStop = false;
        sendNo = 0;
    }

    /**
     * Nothing is cut unless the user presses the notice dialog's button, which starts
     * sliceImageStart.
     */
    public void sliceImageMain() {

        MaterialDialog.SingleButtonCallback callback = new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {

                sliceImageStart();
            }
        };

        myDialog.alertMessage(mContext.getResources().getString(R.string.off_line_slice_notice), callback, false);
    }

    public void sliceImageStart() {

        Util.DeleteFileInFolder(strTilePath);

        File downLoadPath = new File(strTileSourcePath);
        mapFile = downLoadPath.listFiles();

        // The bar is determinate, with a maximum equal to the number of source files, and reads
        // done/total. cancelable(false) stops back and outside taps from closing it until
        // sliceData's completion branch makes it cancelable.
        downloadProgressDialog = new MaterialDialog.Builder(mContext)
                .cancelable(false)
                .title(mContext.getResources().getString(R.string.off_line_slice_title))
                .content(mContext.getResources().getString(R.string.off_line_slice_message))
                .positiveText(R.string.notice_stop)
                .progressNumberFormat("%1d/%2d")
                .progress(false, mapFile.length, true)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {

                        bDownloadStop = true;
                        dialog.dismiss();
                    }
                })
                .dismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {

                    }
                })
                .show();

        sliceData(0);
    }

    public void sliceData(final int iNo) {

        // iNo is the number of files already handled, so the bar is left alone on the first call.
        // For example, it reads 3/5 when the fourth of five files is about to start.
        if (iNo > 0) {

            downloadProgressDialog.setProgress(iNo);
        }

        // A Source folder with zero files reaches this branch on the very first call and finishes
        // at once.
        if (iNo >= mapFile.length) {

            downloadProgressDialog.setContent(mContext.getResources().getString(R.string.off_line_slice_complete));
            // The positive button keeps its onPositive handler, so pressing the relabelled button
            // dismisses the dialog and fires the listener set on the next line.
            downloadProgressDialog.setCancelable(true);
            downloadProgressDialog.setOnDismissListener(callback);
            downloadProgressDialog.setActionButton(DialogAction.POSITIVE, mContext.getResources().getString(R.string.notice_positive));
        } else {

            // The stop notice takes the place of the next file, because the stop button has
            // already dismissed the progress dialog.
            if (bDownloadStop) {

                MaterialDialog.SingleButtonCallback closeCallback = new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {

                        dialog.dismiss();
                    }
                };

                myDialog.alertMessage(mContext.getResources().getString(R.string.off_line_slice_stop), closeCallback);

            } else {

                // The Runnable goes through handler, so it runs on handler's thread, not on this
                // new one. This thread's own Looper is quit before loop starts, so loop returns at
                // once and the thread ends.
                new Thread() {
                    public void run() {
                        Looper.prepare();
                        handler.postDelayed(new Runnable() {
                            public void run() {

                                sliceImage(iNo);
                            }
                        }, 500);//500ms뒤에 handler실행
                        Looper.myLooper().quitSafely();
                        Looper.loop();
                    }
                }.start();
            }
        }
    }


    public void sliceImage(int iNo) {

        String strOrgImgPath = mapFile[iNo].getPath();

        if(mapFile[iNo].exists()){

            int nOrgImgWidth = Util.getBitmapWidth(strOrgImgPath);
            int nOrgImgHeight = Util.getBitmapHeight(strOrgImgPath);

            // Images no larger than 256 in both directions produce no tiles. For example, 256x256
            // is skipped, while 257x100 becomes two tiles, 256 and 1 pixels wide.
            if(nOrgImgWidth > 256 || nOrgImgHeight > 256) {

                sliceImageSub(strOrgImgPath, nOrgImgWidth, nOrgImgHeight, iNo);
                return;
            }
        }
        sliceData(iNo + 1);
    }

    public void sliceImageSub(String orgImgPath, int nOrgImgWidth, int nOrgImgHeight, int iFileNo) {

        String fname;

        String file_path = orgImgPath;

        String fileName = Util.GetFilename(file_path);

        // Only the last dot ends the base name, so "day1.map.png" gives "day1.map", and a name
        // with no dot is used whole.
        if (fileName.indexOf(".") >= 0) {
            final int i = fileName.lastIndexOf(".");
            fname = fileName.substring(0, i);
        } else {
            fname = fileName;
        }

        Bitmap src = Util.decodeSampledBitmapFile(file_path, nOrgImgWidth, nOrgImgHeight);

        // A failed decode skips this file without tiles but keeps the chain moving to the next
        // index.
        if (src == null) {
            sliceData(iFileNo + 1);
            return;
        }
        // row counts tiles across the width and col counts tiles down the height. For example, a
        // 600x300 image gives row 3 and col 2, which is six tiles.
        int row = (int) Math.ceil(nOrgImgWidth / 256.0);
        int col = (int) Math.ceil(nOrgImgHeight / 256.0);

        for (int i = 0; i < row; i++) {
            for (int j = 0; j < col; j++) {

                int x = i * 256;
                int y = j * 256;

                int nCreateWidth = 256;
                int nCreateHeight = 256;

                // Edge tiles are trimmed. With width 600 the third column starts at x 512 and is
                // 88 wide, and with height 300 the last row starts at y 256 and is 44 high.
                if (x + 256 > nOrgImgWidth) {

                    nCreateWidth = nOrgImgWidth - x;
                }

                if (y + 256 > nOrgImgHeight) {

                    nCreateHeight = nOrgImgHeight - y;
                }

                try {

                    Bitmap cp = Bitmap.createBitmap(src, x, y, nCreateWidth, nCreateHeight);
                    // i is the horizontal index and j the vertical one, so a 600x300 source named
                    // "map" yields map_0_0.jpg through map_2_1.jpg.
                    String out_path = String.format("%s_%d_%d.jpg", fname, i, j);

                    Util.SaveBitmapImageToFile(mContext, strTilePath, out_path, cp, 100);

                    cp.recycle();
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
            }
        }

        // The next file is scheduled only once this one is done, so files are handled strictly one
        // after another.
        sliceData(iFileNo + 1);
    }
}
