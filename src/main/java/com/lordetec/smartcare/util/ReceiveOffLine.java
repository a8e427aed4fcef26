/*
 * Downloads one booking's travel data so it can be viewed offline. It fetches a declaration-form
 * record, the package schedule and three map data sets from the server, writes them under the
 * app's external files folder as HTML pages and JSON files, downloads every image and map tile
 * they point to, and finally records the booking in the OffReserve table. DownloadData drives the
 * run as a chain of callbacks: each server response saves its file and starts the next request,
 * and the last map save calls DownloadData(2), which walks the shared arrayFileList one entry at a
 * time through sendImageMain and sendNo. changeImageUrl maps queued source paths to their local
 * targets while the schedule page is built. The progress dialog created in DownloadMain must exist
 * before any callback runs, because every failure path and the final step use it.
 */
package com.lordetec.smartcare.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.ActivityCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.lordetec.smartcare.R;
import com.lordetec.smartcare.data.ImmigrationInfo;
import com.lordetec.smartcare.data.MapScheduleContentsMap;
import com.lordetec.smartcare.data.MapScheduleMap;
import com.lordetec.smartcare.data.PackageDetailCityList;
import com.lordetec.smartcare.data.PackageDetailContentsList;
import com.lordetec.smartcare.data.PackageDetailDayList;
import com.lordetec.smartcare.data.PackageDetailRemark;
import com.lordetec.smartcare.data.PackageDetailRemarkOption;
import com.lordetec.smartcare.data.PackageDetailRemarkShopping;
import com.lordetec.smartcare.data.PackageDetailRemarkWarning;
import com.lordetec.smartcare.data.ReceiveImmigrationInfo;
import com.lordetec.smartcare.data.ReceiveMapScheduleContentsMap;
import com.lordetec.smartcare.data.ReceiveMapScheduleInfo;
import com.lordetec.smartcare.data.ReceiveMapScheduleMap;
import com.lordetec.smartcare.data.ReceivePackageDetail;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each instance is tied to one reserve code. Its folder paths are fixed when it is built, and the
 * file queue, step counter, flags and progress dialog all live on the instance. A second download
 * run through the same object therefore shares that state with the first one.
 */
public class ReceiveOffLine {
	/**
	 * The constructor casts this to Activity when it asks for storage permissions, so it must be
	 * an Activity. It is also used for dialogs, string resources, folder paths and every ServerAPI
	 * built here.
	 */
	private Context mContext;
	/**
	 * Entries are only ever added in this class, never removed. Each call to saveImmigrationToFile
	 * or getParsingHtml adds to whatever earlier calls left here.
	 */
	private ArrayList<TransFileInfo> arrayFileList=new ArrayList<TransFileInfo>();				// files queued for download
	/**
	 * Reset to 0 by DownloadData at step 2 and incremented by both download callbacks. When it
	 * reaches the size of arrayFileList, sendImageMain ends the loop and calls DownloadData(3).
	 */
	private int sendNo;																			// index of the file currently being downloaded
	/**
	 * Names the per-booking folder under SmartCare and is the booking key sent to every server
	 * request in this class.
	 */
	private String strSaveReserveCode;
	/**
	 * Sent as the seq argument of the declaration request, unless strSaveMasterYn is exactly "Y",
	 * in which case "1" is sent instead.
	 */
	private String strSaveSeqNo;
	/**
	 * Full URL of the booking image that DownloadMain queues first. It is used as given, with no
	 * site prefix added.
	 */
	private String strSaveImageUrl;
	/**
	 * Compared with "Y" in getImmigrationInfo, case-sensitively. Any other value, including null,
	 * keeps strSaveSeqNo as the sequence.
	 */
	private String strSaveMasterYn;
	/**
	 * saveDb reads indexes 0 to 8 and 10 to 17, so the array needs at least 18 entries. Index 9 is
	 * never read, because the local image path is written in its column instead.
	 */
	private String[] strSaveReserve;															// reserve fields stored in OffReserve
	/**
	 * Receives ImmigrationInfo.html, PackageScheduleInfo.html and the three Map*.html files that
	 * hold JSON. The constructor and setPath build the same string separately, so a change here
	 * must be made in both places.
	 */
	private String strHtmlPath;
	/**
	 * Every target path is built as this folder plus "/" plus a name. A trailing slash here would
	 * put "//" in every image path.
	 */
	private String strImagesPath;
	/**
	 * Download target folder for every map tile queued by saveMapScheduleContentsToFile and
	 * saveMapScheduleToFile.
	 */
	private String strTileSourcePath;
	/**
	 * Only created and passed to Util.DeleteFileInFolder. No method in this class writes a file
	 * into it.
	 */
	private String strTilePath;
	/**
	 * Opened and closed within saveDb only. No other method touches the database.
	 */
	private MyDb myDb;
	/**
	 * Created in DownloadMain. Every failure callback dismisses it and DownloadData updates it, so
	 * it must be set before any step or network method is called directly.
	 */
	private MaterialDialog downloadProgressDialog;
	/**
	 * Shows the start confirmation, the stop notice and the no-data notice. It is separate from
	 * the progress dialog.
	 */
	private MyAlertDialog myDialog;
	/**
	 * Built in the constructor, so it posts to the looper of the thread that constructed this
	 * object. DownloadData runs each step through it.
	 */
	private Handler handler;
	/**
	 * Set by the Stop button and read only when DownloadData is about to start step 0, 1 or 2. A
	 * request already in flight still finishes and moves on, and the file loop never checks it.
	 */
	public boolean bDownloadStop;
	/**
	 * Becomes true at step 3. After that, the dialog button only closes the dialog and leaves
	 * bDownloadStop untouched.
	 */
	public boolean bComplete;
	/**
	 * Stored by getPackageScheduleInfo before the map chain starts. saveMapScheduleContentsToFile
	 * passes it to savePackageToFile, which reads its day list and remarks.
	 */
	private ReceivePackageDetail packageDetailData;

	/**
	 * Stores the booking values, fixes the four folder paths and creates the folders. Nothing is
	 * fetched until DownloadConfirm, DownloadStart or DownloadMain is called.
	 */
	public ReceiveOffLine(Context context, String[] saveReserve, String saveReserveCode, String saveMasterYn, String saveSeqNo, String saveImageUrl) {
		mContext = context;

		// Only the helper object is created here. The database is opened later, inside saveDb.
		myDb=new MyDb(mContext);
		strSaveReserve=saveReserve;
		strSaveReserveCode=saveReserveCode;
		strSaveMasterYn=saveMasterYn;
		strSaveSeqNo=saveSeqNo;
		strSaveImageUrl=saveImageUrl;

		// The request is asynchronous and the constructor carries on at once without the user's
		// answer. Request code 100 is what the Activity's onRequestPermissionsResult receives, and
		// a Context that is not an Activity throws ClassCastException here.
		ActivityCompat.requestPermissions((Activity)mContext, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);

		// getExternalFilesDir(null) is the app's own folder on external storage, so each booking
		// gets SmartCare/<reserve code>/ with Html, Images, Source and Tile under it. For example,
		// code R1 gives .../SmartCare/R1/Html.
		strHtmlPath=mContext.getExternalFilesDir(null).toString() + "/SmartCare/" + strSaveReserveCode + "/Html";
		strImagesPath=mContext.getExternalFilesDir(null).toString() + "/SmartCare/" + strSaveReserveCode + "/Images";
		strTileSourcePath=mContext.getExternalFilesDir(null).toString() + "/SmartCare/" + strSaveReserveCode + "/Source";
		strTilePath=mContext.getExternalFilesDir(null).toString() + "/SmartCare/" + strSaveReserveCode + "/Tile";

		// The dialog helper is built once and reused for the confirmation, stop and no-data
		// messages.
		myDialog=new MyAlertDialog(mContext);
		// The no-argument Handler constructor binds to the calling thread's looper and throws if
		// that thread has none. The object must therefore be built on a thread with a looper, such
		// as the main thread.
		handler=new Handler();

		bDownloadStop=false;
		bComplete=false;

		// Also reset at step 2, so the file loop always starts from the first queued entry.
		sendNo=0;

		// Runs now so the target folders exist before any HTML file or download is written into
		// them.
		setPath();
	}

	// Creates the reserve folder and its Tile, Source, Html and Images subfolders
	public void setPath() {
		// mkdirs also creates missing parent folders, so this first call creates SmartCare as
		// well. Folders that already exist are left as they are because of the exists check.
		String strTmpPath=mContext.getExternalFilesDir(null).toString() + "/SmartCare/" + strSaveReserveCode;
		File tmpFolder=new File(strTmpPath);
		if(!tmpFolder.exists())
			tmpFolder.mkdirs();

		strTmpPath=mContext.getExternalFilesDir(null).toString() + "/SmartCare/" + strSaveReserveCode + "/Tile";
		tmpFolder=new File(strTmpPath);
		if(!tmpFolder.exists())
			tmpFolder.mkdirs();

		strTmpPath=mContext.getExternalFilesDir(null).toString() + "/SmartCare/" + strSaveReserveCode + "/Source";
		tmpFolder=new File(strTmpPath);
		if(!tmpFolder.exists())
			tmpFolder.mkdirs();

		strTmpPath=mContext.getExternalFilesDir(null).toString() + "/SmartCare/" + strSaveReserveCode + "/Html";
		tmpFolder=new File(strTmpPath);
		if(!tmpFolder.exists())
			tmpFolder.mkdirs();

		strTmpPath=mContext.getExternalFilesDir(null).toString() + "/SmartCare/" + strSaveReserveCode + "/Images";
		tmpFolder=new File(strTmpPath);
		if(!tmpFolder.exists())
			tmpFolder.mkdirs();
	}

	// Asks the user before clearing old files and starting the download
	public void DownloadConfirm(final DialogInterface.OnDismissListener odl, MaterialDialog.SingleButtonCallback noCallBack) {
		// Runs only when the user confirms. It clears the four folders and starts the same run as
		// DownloadStart. The caller's noCallBack handles refusal, and nothing is deleted in that
		// case.
		MaterialDialog.SingleButtonCallback yesCallBack=new MaterialDialog.SingleButtonCallback() {
			@Override
			public void onClick(MaterialDialog dialog, DialogAction which) {
				// Clearing happens before DownloadMain queues anything, so files left over from an
				// earlier run of this booking do not remain alongside the new ones.
				Util.DeleteFileInFolder(strHtmlPath);
				Util.DeleteFileInFolder(strImagesPath);
				Util.DeleteFileInFolder(strTileSourcePath);
				Util.DeleteFileInFolder(strTilePath);

				// odl is captured here and later attached as the progress dialog's dismiss
				// listener.
				DownloadMain(odl);
			}
		};

		// The message text comes from resources and the button labels from resource ids. The yes
		// callback is handed over with the two labels.
		String strMsg=mContext.getResources().getString(R.string.off_line_download_message);
		myDialog.alertMessage(R.string.notice_title, strMsg, R.string.notice_positive, R.string.notice_negative, yesCallBack, noCallBack);
	}

	/**
	 * Starts a run without asking. It clears the same four folders as the confirmed path and then
	 * calls DownloadMain.
	 */
	public void DownloadStart(final DialogInterface.OnDismissListener odl) {
		// Tile is cleared here too, although nothing in this class writes into it.
		Util.DeleteFileInFolder(strHtmlPath);
		Util.DeleteFileInFolder(strImagesPath);
		Util.DeleteFileInFolder(strTileSourcePath);
		Util.DeleteFileInFolder(strTilePath);

		// From this point the run is identical to the confirmed path.
		DownloadMain(odl);
	}

	/**
	 * Queues the booking image, opens the progress dialog and starts step 0. The dialog must be
	 * created before DownloadData(0), because later callbacks dismiss it.
	 */
	public void DownloadMain(final DialogInterface.OnDismissListener odl) {
		// queue the reserve image for download
		TransFileInfo transFileData=new TransFileInfo();

		// The URL is used exactly as given, unlike the declaration images, which are prefixed with
		// the site URL.
		transFileData.strSourceUrl=strSaveImageUrl;
		// This path must match the reserve_image value that saveDb writes, which is built the same
		// way. For example, code R1 gives .../SmartCare/R1/Images/R1.jpg.
		transFileData.strTargetPath=mContext.getExternalFilesDir(null).toString() + "/SmartCare/" + strSaveReserveCode + "/Images/" + strSaveReserveCode + ".jpg";
		// On a fresh instance this is entry 0, so the booking image is the first file downloaded
		// in step 2.
		arrayFileList.add(transFileData);
		// cancelable(false) keeps back presses and outside touches from closing it.
		// progress(false, 3, true) makes a determinate bar with maximum 3, and the number format
		// then shows, for example, "2/3" while DownloadData(2) runs.
		downloadProgressDialog=new MaterialDialog.Builder(mContext)
															.cancelable(false)
															.title(mContext.getResources().getString(R.string.off_line_title))
															.content(mContext.getResources().getString(R.string.off_line_download_message1))
															.positiveText(R.string.notice_stop)
															.progressNumberFormat("%1d/%2d")
															.progress(false, 3, true)
															.onPositive((dialog, which) -> {
																// Before completion the button sets the stop flag,
																// which only takes effect at the next DownloadData
																// call. Any request still running keeps going until
																// its callback reaches that call.
																if(!bComplete)
																	bDownloadStop=true;
																// Dismissing fires odl through dismissListener, so
																// the caller hears the same event for Stop and for
																// the final OK.
																dialog.dismiss();
															}).dismissListener(odl).show();
		// Step 0 starts after show(), so a failure callback always has a visible dialog to
		// dismiss.
		DownloadData(0);
	}

	// Download steps: 0 immigration info, 1 package schedule, 2 images, 3 finished
	public void DownloadData(int iNo) {
		// Step 0 keeps the text and progress that DownloadMain set. Every later step updates the
		// dialog here first.
		if(iNo>0) {
			// Only steps 1 and 2 change the text here. Step 3 keeps its text until the completion
			// branch below replaces it.
			if(iNo==1)
				downloadProgressDialog.setContent(mContext.getResources().getString(R.string.off_line_download_message2));
			else if(iNo==2)
				downloadProgressDialog.setContent(mContext.getResources().getString(R.string.off_line_download_message3));

			// The step number is the progress value. DownloadData(3) fills the bar to "3/3" before
			// the completion text is set.
			downloadProgressDialog.setProgress(iNo);
		}

		// This check comes before the stop flag, so once the file loop ends the run completes,
		// saves the row and builds the reserve page even if Stop was pressed during the downloads.
		if(iNo>=3) {
			// saveDb runs first, so the OffReserve row for this booking is already in place when
			// Util.makeReservePage is called.
			saveDb();
			Util.makeReservePage(mContext);

			// The dialog stays open on the completion text until the user presses its button.
			downloadProgressDialog.setContent(mContext.getResources().getString(R.string.off_line_download_complete));
			downloadProgressDialog.setCancelable(false);
			// The same positive button now carries the OK label. Its handler is unchanged, but
			// with bComplete set next it only closes the dialog.
			downloadProgressDialog.setActionButton(DialogAction.POSITIVE, mContext.getResources().getString(R.string.notice_positive));
			// From here on the button handler skips setting bDownloadStop.
			bComplete=true;
		}
		else if(bDownloadStop) {
			// The requested step is not started and the chain ends. The progress dialog was
			// already closed by the Stop button.
			myDialog.alertMessage(mContext.getResources().getString(R.string.off_line_download_stop), null);
		}
		else {
			// The thread only posts the step. The runnable runs on handler's looper, which belongs
			// to the thread that built this object, after about 500 ms.
			new Thread() {
				@Override
				public void run() {
					// This thread's own looper is asked to quit before loop() starts, so loop()
					// returns at once and the thread ends. The posted step does not depend on this
					// looper.
					Looper.prepare();
					// The delay applies to every step from 0 to 2, so each stage begins about half
					// a second after the previous one called DownloadData.
					handler.postDelayed(() -> {
						// Only 0, 1 and 2 reach this point, because 3 and above were handled by
						// the completion branch. Any value other than 0 or 1 starts the file loop.
						if(iNo==0)
							getImmigrationInfo();
						else if(iNo==1)
							getPackageScheduleInfo();
						else {
							// Reset before starting, so a repeated step-2 call downloads the whole
							// queue again from the first entry.
							sendNo=0;
							sendImageMain();
						}
					}, 500);
					Looper.myLooper().quitSafely();
					Looper.loop();
				}
			}.start();
		}
	}

	// Replaces the stored OffReserve row for this reserve code
	public void saveDb() {
		// The helper is opened for this method alone and closed at its end.
		myDb.open();

		int maxCount=0;

		// Single quotes are doubled, so a code such as O'K is written as 'O''K'. String.valueOf
		// turns a null entry into the four letters null rather than throwing.
		String strTmpSql="Select count(*) From OffReserve Where reserve_code = '" + String.valueOf(strSaveReserve[0]).replace("'", "''") + "' ";
		Cursor cursor= myDb.queryDb(strTmpSql);

		// A count query returns a single row, and maxCount stays 0 if the cursor is somehow empty.
		// The cursor is closed before any further statement runs.
		if(cursor.getCount()>0) {
			cursor.moveToFirst();
			maxCount=cursor.getInt(0);
		}
		cursor.close();

		// The delete and the insert together replace the row. The row is matched on
		// strSaveReserve[0], while the image path in the insert is built from strSaveReserveCode.
		if(maxCount>0) {
			strTmpSql="Delete From OffReserve Where reserve_code = '" + String.valueOf(strSaveReserve[0]).replace("'", "''") + "' ";
			myDb.executeSql(strTmpSql);
		}

		// The value list below must keep the same order and count as these 19 columns.
		// reserve_image takes the local image path and make_day takes the database clock.
		strTmpSql="Insert Into OffReserve ( reserve_code, tour_night, tour_day, adult_count, child_count, infant_count, reserve_state, departure_date, arrival_date, reserve_image, product_name, product_type, sale_company_code, airline_name, product_code, operating_airline_code, operating_airline_name, hk_count, make_day ";
		strTmpSql+=" ) Values ( ";
		// Text columns are quoted with doubled inner quotes, and null entries become the text
		// null.
		strTmpSql+="'" + String.valueOf(strSaveReserve[0]).replace("'", "''") + "', ";
		// Indexes 1 to 5 fill tour_night, tour_day, adult_count, child_count and infant_count.
		// sqlNumber writes them as bare numbers when they look numeric and as quoted text
		// otherwise.
		strTmpSql+=" " + sqlNumber(strSaveReserve[1]) + " , ";
		strTmpSql+=" " + sqlNumber(strSaveReserve[2]) + " , ";
		strTmpSql+=" " + sqlNumber(strSaveReserve[3]) + " , ";
		strTmpSql+=" " + sqlNumber(strSaveReserve[4]) + " , ";
		strTmpSql+=" " + sqlNumber(strSaveReserve[5]) + " , ";
		// Indexes 6 to 8 fill reserve_state, departure_date and arrival_date as quoted text.
		strTmpSql+="'" + String.valueOf(strSaveReserve[6]).replace("'", "''") + "', ";
		strTmpSql+="'" + String.valueOf(strSaveReserve[7]).replace("'", "''") + "', ";
		strTmpSql+="'" + String.valueOf(strSaveReserve[8]).replace("'", "''") + "', ";
		// Index 9 of strSaveReserve is skipped. This column always gets the downloaded booking
		// image path, which is the same target as DownloadMain's first queue entry.
		strTmpSql+="'" + mContext.getExternalFilesDir(null).toString() + "/SmartCare/" + strSaveReserveCode + "/Images/" + strSaveReserveCode + ".jpg', ";
		strTmpSql+="'" + String.valueOf(strSaveReserve[10]).replace("'", "''") + "',  ";
		strTmpSql+="'" + String.valueOf(strSaveReserve[11]).replace("'", "''") + "',  ";
		strTmpSql+="'" + String.valueOf(strSaveReserve[12]).replace("'", "''") + "',  ";
		strTmpSql+="'" + String.valueOf(strSaveReserve[13]).replace("'", "''") + "',  ";
		strTmpSql+="'" + String.valueOf(strSaveReserve[14]).replace("'", "''") + "',  ";
		strTmpSql+="'" + String.valueOf(strSaveReserve[15]).replace("'", "''") + "',  ";
		strTmpSql+="'" + String.valueOf(strSaveReserve[16]).replace("'", "''") + "',  ";
		// Index 17 fills hk_count through sqlNumber, and indexes 10 to 16 above fill product_name
		// through operating_airline_name in order.
		strTmpSql+=" " + sqlNumber(strSaveReserve[17]) + ",  ";
		// This is SQLite's own clock converted to local time, so make_day is stamped when the row
		// is inserted, not when the download started.
		strTmpSql+=" datetime('now', 'localtime') ";
		strTmpSql+=" ) ";

		// The row is written only at step 3, after every queued download has been tried, whether
		// or not each file succeeded.
		myDb.executeSql(strTmpSql);

		myDb.close();
	}

	// Numeric literal for the statement; other values are written as quoted text
	private static String sqlNumber(String value) {
		// A null becomes the SQL keyword NULL, unquoted, so the column stores a true null rather
		// than text.
		if(value==null)
			return "NULL";
		// Trimming lets " 2 " pass as the number 2. An empty or blank value fails the pattern and
		// becomes ''.
		String strValue=value.trim();
		// Accepts an optional sign, digits and an optional decimal fraction. For example, "3",
		// "-3" and "1.5" pass. ".5", "1e3" and "1,000" do not, so "1,000" is written as '1,000'.
		if(strValue.matches("[-+]?\\d+(\\.\\d+)?"))
			return strValue;
		// Non-numeric text is quoted with inner quotes doubled, the same way as the text columns
		// in saveDb.
		return "'" + strValue.replace("'", "''") + "'";
	}

	/**
	 * Step 0. It asks the server for the declaration data and hands a "Y" result to
	 * saveImmigrationToFile, which writes the page and then calls DownloadData(1).
	 */
	public void getImmigrationInfo() {
		String reserveNo = strSaveReserveCode;
		String seq = strSaveSeqNo;

		// A master booking always asks for sequence 1, whatever strSaveSeqNo holds.
		if ("Y".equals(strSaveMasterYn))
			seq = "1";

		// A new ServerAPI is built for each request, as in every other network method here.
		ServerAPI serverAPI = new ServerAPI(mContext);
		Call<ReceiveImmigrationInfo> call=serverAPI.createService(ServiceAPI.class).getImmigrationInfo(reserveNo, seq, "Y", "1");
		// enqueue returns at once and the callbacks run later, so the run goes on only from inside
		// onResponse.
		call.enqueue(new Callback<ReceiveImmigrationInfo>() {
			@Override
			public void onResponse(Call<ReceiveImmigrationInfo> call, Response<ReceiveImmigrationInfo> response) {
				boolean bExtSuccess=false;

				// set cookie
				if(response.headers().get("Set-Cookie")!=null) {
					// headers().get checks one Set-Cookie value, but values passes every
					// Set-Cookie header of the response to Util.setCookieDataFromApi.
					if (!response.headers().get("Set-Cookie").isEmpty()) {
						Util.setCookieDataFromApi(mContext, response.headers().values("Set-Cookie"));
					}
				}

				// Retrofit gives a null body for a non-success HTTP status, so an error status is
				// handled the same way as a result other than "Y".
				if(response!=null && response.body()!=null) {
					ReceiveImmigrationInfo output = response.body();

					// Only an exact "Y" counts as success. Any other result, including null, ends
					// the run below.
					if("Y".equals(output.getResult())) {
						bExtSuccess=true;

						// The next step is started from inside saveImmigrationToFile, not here.
						saveImmigrationToFile(output);
					}
				}

				// The dialog closes and the chain stops, so bComplete stays false and saveDb never
				// runs. The user sees no message beyond the dialog closing, and the details go to
				// the log.
				if(!bExtSuccess) {
					downloadProgressDialog.dismiss();
					Util.PrintLogInfo("getImmigrationInfo error: \uc751\ub2f5\uc624\ub958");
				}
			}

			@Override
			public void onFailure(Call<ReceiveImmigrationInfo> call, Throwable t) {
				// A network failure ends the run the same way as a bad response.
				downloadProgressDialog.dismiss();
				Util.PrintLogInfo("getImmigrationInfo error:" + t.getMessage());
			}
		});
	}

	/**
	 * Step 1. On a "Y" result it stores the schedule detail and starts the three-request map
	 * chain, which ends with DownloadData(2).
	 */
	public void getPackageScheduleInfo() {
		ServerAPI serverAPI = new ServerAPI(mContext);
		// The booking code and the fixed "1" are the only arguments. The user's sequence number is
		// not sent here.
		Call<ReceivePackageDetail> call=serverAPI.createService(ServiceAPI.class).getPackageScheduleInfo(strSaveReserveCode, "1");
		call.enqueue(new Callback<ReceivePackageDetail>() {
			@Override
			public void onResponse(Call<ReceivePackageDetail> call, Response<ReceivePackageDetail> response) {
				boolean bExtSuccess=false;

				// set cookie
				if(response.headers().get("Set-Cookie")!=null) {
					if (!response.headers().get("Set-Cookie").isEmpty()) {
						Util.setCookieDataFromApi(mContext, response.headers().values("Set-Cookie"));
					}
				}

				// As in step 0, a null body from an error status skips the whole block and is
				// handled by the check below.
				if(response!=null && response.body()!=null) {
					ReceivePackageDetail output=response.body();

					if("Y".equals(output.getResult())) {
						bExtSuccess=true;
						// It must be stored before getTourMapDay starts, because
						// saveMapScheduleContentsToFile later passes this field to
						// savePackageToFile.
						packageDetailData=output;

						// From here, control leaves this class's step order until
						// saveMapScheduleToFile calls DownloadData(2).
						getTourMapDay();
					} else {
						// For a non-"Y" result the user sees the no-data notice. bExtSuccess stays
						// false, so the block below also runs, calling dismiss again and writing
						// the log line.
						downloadProgressDialog.dismiss();
						myDialog.alertMessage(mContext.getResources().getString(R.string.map_download_no_data),  null);
					}
				}

				// Reached for a null body and for a non-"Y" result. Either way the run ends here.
				if(!bExtSuccess) {
					downloadProgressDialog.dismiss();
					Util.PrintLogInfo("getImmigrationInfo error: \uc751\ub2f5\uc624\ub958");
				}
			}

			@Override
			public void onFailure(Call<ReceivePackageDetail> call, Throwable t) {
				// A network failure closes the dialog without showing any notice.
				downloadProgressDialog.dismiss();
				Util.PrintLogInfo("getPackageScheduleInfo error:" + t.getMessage());
			}
		});
	}

	// Downloads the queued files one by one, then finishes the download
	public void sendImageMain() {
		// Each download callback increments sendNo and calls this method again, so files go one at
		// a time in queue order. With five entries, indexes 0 to 4 are fetched and then sendNo 5
		// equals the size, which ends the loop.
		if(sendNo<arrayFileList.size()) {
			// The URL and target are read from the same entry, so the list must not change while
			// the loop runs.
			downloadImage(arrayFileList.get(sendNo).strSourceUrl, arrayFileList.get(sendNo).strTargetPath);
		} else
			DownloadData(3);
	}

	/**
	 * Fetches one URL and writes the whole response to strTarget. Success or failure, it always
	 * moves the loop on to the next entry.
	 */
	public void downloadImage(final String strUrl, final String strTarget) {
		// The service is built on the calling thread, before the task starts, and is captured by
		// the task.
		ServiceAPI imageAPI = new ServerAPI(mContext).createService(ServiceAPI.class);
		// doInBackground only enqueues the call. enqueue is itself asynchronous, so the task
		// finishes at once and the callbacks run later on whatever thread Retrofit uses to deliver
		// them.
		new AsyncTask<Void, Long, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				// The URL is passed through unchanged. Entries queued by getParsingHtml may carry
				// a src exactly as it appeared in the page.
				Call<ResponseBody> call=imageAPI.downloadUrl(strUrl);
				call.enqueue(new Callback<ResponseBody>() {
					@Override
					public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
						boolean bExtSuccess=false;

						// A null body, as with an error status, writes nothing and counts as a
						// failure.
						if(response!=null && response.body()!=null) {
							try {
								// The target folder must already exist. setPath created Images and
								// Source, and FileOutputStream creates the file or truncates an
								// existing one.
								File saveFile = new File(strTarget);
								FileOutputStream saveStream = new FileOutputStream(saveFile);
								try {
									// bytes() reads the whole response into memory before writing,
									// so a large file needs that much heap.
									saveStream.write(response.body().bytes());
								} finally {
									// The stream is closed even when write throws, and the
									// exception then reaches the catch below.
									saveStream.close();
								}

								bExtSuccess=true;
							} catch (Exception e) {
								e.printStackTrace();
								Util.PrintLogInfo("downloadImage error: \uc774\ubbf8\uc9c0 \ubc1b\uae30 \uc624\ub958 / " + e.getMessage());
							}
						}

						// Logs the URL for every failed file, including the null-body case, which
						// has no exception message.
						if (!bExtSuccess) {
							Util.PrintLogInfo("downloadImage error: \uc774\ubbf8\uc9c0 \ubc1b\uae30 \uc624\ub958 / " + strUrl);
						}

						// Advancing after a failure means one bad file never stalls the run. The
						// last callback leads to DownloadData(3).
						sendNo++;
						sendImageMain();
					}

					@Override
					public void onFailure(Call<ResponseBody> call, Throwable t) {
						// The next request starts before this failure is logged.
						sendNo++;
						sendImageMain();
						Util.PrintLogInfo("downloadImage error:" + t.getMessage());
					}
				});
				return null;
			}
		}.execute();
	}

	/**
	 * Streams a body to path in 4096-byte chunks. It returns true when everything was written and
	 * closed, and false on any IOException.
	 */
	private boolean writeResponseBodyToDisk(ResponseBody body, String path) {
		try {
			File file=new File(path);

			InputStream inputStream=null;
			OutputStream outputStream=null;

			try {
				// A fixed buffer keeps memory use flat whatever the body size, unlike bytes() in
				// downloadImage.
				byte[] fileReader=new byte[4096];
				body.contentLength();
				// The body stream is opened before the output file, so a failure here leaves
				// outputStream null, and the finally block skips it.
				inputStream=body.byteStream();
				outputStream=new FileOutputStream(file);

				while (true) {
					int read=inputStream.read(fileReader);

					// read returns -1 only at the end of the stream. A return of 0 just loops
					// again.
					if(read==-1) break;

					// Only the bytes actually read are written. A short last chunk of 1000 bytes
					// writes 1000, not 4096.
					outputStream.write(fileReader, 0, read);
				}

				// Flushing before returning true means data still in the buffer reaches the file
				// before the result is reported.
				outputStream.flush();

				return true;
			} catch (IOException e) {
				// The streams are still closed by the finally block before false is returned.
				return false;
			} finally {
				// A close failure in this finally block throws an IOException that the outer catch
				// turns into false, even after the try has returned true.
				if(inputStream!=null) {
					inputStream.close();
				}

				if(outputStream!=null) {
					outputStream.close();
				}
			}
		} catch (IOException e) {
			// This catches failures from the inner finally's close calls.
			return false;
		} catch (Throwable undeclared) {
			// Anything that is not an IOException is thrown again unchanged. rethrow lets that
			// happen without a throws clause.
			throw rethrow(undeclared);
		}
	}

	// Throws t unchanged; T is inferred as RuntimeException, so callers need no throws clause
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
		// The cast is unchecked and is erased at run time, so the original exception object and
		// its stack trace reach the caller untouched.
		throw (T) t;
	}

/**
 * Builds an offline copy of the immigration card page for one booking. It writes the page as a
 * single HTML file and queues the card images it points to in arrayFileList.
 */

	/**
	 * Only the first ImmigrationInfo in the list is read; any later entries are ignored. Image
	 * entries are queued first so their local paths exist before the HTML that uses them is built.
	 * The page is written before DownloadData(1) runs.
	 */
	public void saveImmigrationToFile(ReceiveImmigrationInfo mImmigration) {
		// Stays null when the first entry has no image name. escapeHtml then writes the text
		// "null" as the img src.
		String strNewFileName1 = null;//이미지 파일명
		String strNewFileName2 = null;//이미지 파일명
		// An empty list has no form: its width and country are left unset, and the generic guide
		// below is written.
		ImmigrationInfo[] arrayLocalInfo = mImmigration.getList();

		//첫번째 이미지 처리
		if (arrayLocalInfo.length > 0) {
			// A null or empty name skips this image entirely, and nothing is queued for it.
			String strFileName = arrayLocalInfo[0].getImageName1();
			if (strFileName != null && !"".equals(strFileName)) {
				// One Date is taken per image, so the two images are timestamped separately.
				Date date = new Date();
				// A time-of-day prefix with milliseconds and no date part. At 14:03:07.045 it
				// gives "140307045", so two images with the same original name only get different
				// paths if they are made in different milliseconds.
				SimpleDateFormat day = new SimpleDateFormat("HHmmssSSS");
				// The same pattern is also used for the second image and for the images queued by
				// getParsingHtml.
				String strTime = day.format(date);
				// The local name keeps whatever Util.GetFilename returns for the server name,
				// placed after the time prefix and an underscore.
				String strOrgFileName = Util.GetFilename(strFileName);
				// For example, with the time above and an original name "card.png", this gives
				// strImagesPath + "/140307045_card.png".
				strNewFileName1 = strImagesPath + "/"+ strTime + "_" + strOrgFileName;
				// strSource keeps the raw name. This page uses the target path directly and does
				// not look it up through changeImageUrl.
				TransFileInfo dummy = new TransFileInfo();
				dummy.strSource = strFileName;
				// The download URL is the site URL from Util.getSiteUrl followed by the raw image
				// name. strSource keeps the name without that prefix.
				dummy.strSourceUrl = Util.getSiteUrl(mContext)+strFileName;
				dummy.strTargetPath = strNewFileName1;
				// These entries go after DownloadMain's booking image and before anything queued
				// by the schedule and map steps.
				arrayFileList.add(dummy);
			}
		}
		//두번째 이미지 처리
		if (arrayLocalInfo.length > 0) {
			// This is the same steps as the first image, but for the second image name. Only the
			// MY, PW and LK forms ever show this second image.
			String strFileName = arrayLocalInfo[0].getImageName2();
			if (strFileName != null && !"".equals(strFileName)) {
				Date date = new Date();
				SimpleDateFormat day = new SimpleDateFormat("HHmmssSSS");
				String strTime = day.format(date);
				String strOrgFileName = Util.GetFilename(strFileName);
				// This prefix is formatted again rather than shared with the first image. The two
				// prefixes can match, so distinct original names are what keep the two paths
				// apart.
				strNewFileName2 = strImagesPath + "/"+  strTime + "_" + strOrgFileName;
				TransFileInfo dummy = new TransFileInfo();
				dummy.strSource = strFileName;
				dummy.strSourceUrl = Util.getSiteUrl(mContext)+strFileName;
				dummy.strTargetPath = strNewFileName2;
				arrayFileList.add(dummy);
			}
		}

		// Every line ends in CRLF. Everything up to the opening body tag is also kept as
		// strBodyContent, so the fallback page can restart from it.
		String content = "<!DOCTYPE html><html lang='ko'>\r\n";
		// The head is identical for every country branch and for the fallback page.
		content += "<head>\r\n";
		content += "<meta http-equiv='Content-Type' content='text/html; charset=utf-8' />\r\n";
		content += "<meta charset='utf-8'>\r\n";
		// No maximum-scale is set, so this page can be zoomed. The schedule page fixes scale at
		// 1.0 with user-scalable=0.
		content += "<meta name='viewport' content='width=device-width,initial-scale=1.0,minimum-scale=1.0'>\r\n";
		content += "<meta name='apple-mobile-web-app-capable' content='no' />\r\n";
		content += "<meta name='apple-mobile-web-app-status-bar-style' content='black' />\r\n";
		content += "<meta http-equiv='Content-Script-Type' content='text/javascript' />\r\n";
		content += "<meta http-equiv='Content-Style-Type' content='text/css' />\r\n";
		content += "<meta http-equiv='X-UA-Compatible' content='IE=edge' />\r\n";
		content += "<meta name='description' content='스마트케어' />\r\n";
		content += "<meta name='keywords' content='' />\r\n";
		content += "<meta name='author' content='' />\r\n";
		content += "<title>Smart Care - 샘플회사</title>\r\n";
		content += "<!-- CSS -->\r\n";
		// The stylesheets and jQuery are loaded from the app's asset folder, so the saved page
		// needs no network to render its styling or script.
		content += "<link type='text/css' href='file:///android_asset/css/common.css' rel='stylesheet' media='screen'>\r\n";
		content += "<link type='text/css' href='file:///android_asset/css/layout.css' rel='stylesheet' media='screen'>\r\n";
		content += "<link type='text/css' href='file:///android_asset/css/layout2.css' rel='stylesheet' media='screen'>\r\n";
		content += "<link type='text/css' href='file:///android_asset/css/traveguide.css?v=201604' rel='stylesheet' />\r\n";
		content += "<link type='text/css' href='file:///android_asset/css/declaration.css' rel='stylesheet' >\r\n";

		// jQuery is linked before the inline script because the ready handler below calls $ as
		// soon as the script runs.
		content += "<script type='text/javascript' src='file:///android_asset/splash/js/jquery-1.11.3.min.js'></script>\r\n";
		content += "<script type='text/javascript'>\r\n";
		// The handler runs once the document is parsed, so it sees every input that the country
		// branch wrote into the body.
		content += "$(document).ready(function () {\r\n";
		content +="var agent = navigator.userAgent.toLowerCase();\r\n";
		// Browsers whose user agent contains "msie" get slightly tighter letter spacing for the
		// four declaration_wrap types. All other agents use the values in the else branch.
		content += "if (agent.indexOf('msie') != -1) {\r\n";
		content += "    $('#declaration_wrap.type1 input').css('letterSpacing', '1.31em');\r\n";
		content += "    $('#declaration_wrap.type2 input').css('letterSpacing', '1.3em');\r\n";
		content += "    $('#declaration_wrap.type3 input').css('letterSpacing', '.92em');\r\n";
		content += "    $('#declaration_wrap.type4 input').css('letterSpacing', '.73em');\r\n";
		content += "} else {\r\n";
		content += "    $('#declaration_wrap.type1 input').css('letterSpacing', '1.4em');\r\n";
		content += "    $('#declaration_wrap.type2 input').css('letterSpacing', '1.4em');\r\n";
		content += "    $('#declaration_wrap.type3 input').css('letterSpacing', '.95em');\r\n";
		content += "    $('#declaration_wrap.type4 input').css('letterSpacing', '.73em');\r\n";
		content += "}\r\n";

		// On load, every input value is shown in upper case. This affects only the display; the
		// file itself keeps the case that was written.
		content += "   $('input').each(function () {\r\n";
		// Empty values stay empty. Any text, including the null written for a missing field, is
		// shown in upper case.
		content += "    $(this).val($(this).val().toUpperCase());\r\n";
		content += "});\r\n";
		// initPage is called last in the ready handler and has an empty body.
		content += "   initPage();\r\n";
		content += "});\r\n";


		content += "function initPage() {\r\n";
		content += "       \r\n";
		content += "}\r\n";
		content += "       \r\n";

		content += "function clickPopupImage(src) {\r\n";
		// The call is made only when window.android exists. Opened outside the app, clicking an
		// image then does nothing instead of raising a script error.
		content += "        if (window.android) {\r\n";
		// window.android is looked up when the click happens. The call passes 'Image', 'view' and
		// the clicked image's src.
		content += "            window.android.setDataFromWeb('Image', 'view', src);\r\n";
		content += "        }\r\n";
		content += "}\r\n";
		content += "</script>\r\n";
		content += "</head>\r\n";
		// strBodyContent below captures everything up to and including this line.
		content += "<body>\r\n";
		//본문 시작 위치까지의 내용 (기본 안내 화면은 여기서부터 작성)
		final String strBodyContent = content;
		boolean bCloseTable = true; //신고서 양식일 때만 테이블을 닫음
		// Opens the outer div sized to getWidth() in pixels. The same width is repeated on the
		// notice list and its item, so all three must change together.
		final String strWidth = (arrayLocalInfo.length > 0) ? escapeHtml(arrayLocalInfo[0].getWidth()) : "";
		// For example, getWidth() of 720 gives a div 720px wide. The value goes through
		// escapeHtml, so a null width becomes the text null inside the style.
		content += "<div style='width:"+strWidth+"px;'>\r\n";
		content += "<!--컨텐츠-->\r\n";
		// This contents div is the third div closed by the bCloseTable block.
		content += "<div class='contents' style='background: #ffffff;'>\r\n";
		content += "<ul class='exdot rg mgtp10' style='width:"+strWidth+"px;'>\r\n";
		content += "<li style='width:"+strWidth+"px;font-size: 22px;'>\r\n";
		// The fixed notice above every country form tells the user that forms and data vary by
		// country and to check the passport and ticket. It is not shown on the fallback page,
		// which is rebuilt from strBodyContent.
		content += "    각 국 사정에 따라 심사 및 신고서 양식,\r\n";
		content += "    데이터가 다를 수 있으니 참고용으로 꼭\r\n";
		content += "    여권과 티켓정보를 다시 한번 확인 하세요.\r\n";
		content += "</li>\r\n";
		content += "</ul>\r\n";
		// This opens guide_contents, guide_scroll, the guide_bottom table, a row and a cell. The
		// country forms below do not close them; the bCloseTable block at the end does.
		content += "<div class='guide_contents' style='width: 100%;margin:0 0 0 0;'>\r\n";
		content += "<div class='guide_scroll' style='width:100%; margin:0 0 0 0;'>\r\n";
		content += "<table class='guide_bottom'>\r\n";
		content += "<tbody><tr>\r\n";
		// Everything each country branch writes lands inside this centred cell.
		content += "<td style='padding-bottom:20px;' align='center'>\r\n";
		// The code is matched exactly and is case-sensitive. Any code not listed below, including
		// null, falls through to the generic guide in the final else branch.
		final String strCountry = (arrayLocalInfo.length > 0) ? arrayLocalInfo[0].getNationCode() : null;

		//이미지 설정
		//중국
		if ("CN".equals(strCountry)) {
			// Each country gets its own typeN class on declaration_box. The posN classes inside
			// refer to field positions on that country's card, so the same posN means a different
			// spot on each form.
			content += "<div class='declaration_box type3 select'>\r\n";
			// The card image is the first queued image at its local target path, not the remote
			// URL.
			content += "<p style='margin-top: 15px;'><img src='"+escapeHtml(strNewFileName1)+"' alt='' /></p>\r\n";
			content += "<ul>\r\n";
			// The Chinese card repeats the traveller's details in two parts. pos1 to pos6 carry
			// the departure flight in pos5, and pos7 to pos12 repeat the name, passport and birth
			// date with the arrival flight in pos12.
			content += "<li class='pos1'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getLastName())+"' /></li>\r\n";
			content += "<li class='pos2'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getFirstName())+"' /></li>\r\n";
			content += "<li class='pos3'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getPassportNum())+"' /></li>\r\n";
			// Date fields come from the getXxxFormat methods with a pattern string and are written
			// without escapeHtml. All other text fields pass through escapeHtml.
			content += "<li class='pos4'><input type='text' readonly='readonly' value='"+arrayLocalInfo[0].getBirthDateFormat("yyyyMMdd")+"' /></li>\r\n";
			// Carrier code and number are joined with no space, so "KE" and "123" give "KE123". A
			// null part becomes the text null through escapeHtml.
			content += "<li class='pos5'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getDepTransCode())+escapeHtml(arrayLocalInfo[0].getDepTransNumber()) +"' /></li>\r\n";
			// Nationality is always the fixed text KOREA, whatever the booking data holds. The
			// same holds in every branch.
			content += "<li class='pos6'><input type='text' readonly='readonly' value='KOREA' /></li>\r\n";
			content += "<li class='pos7'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getLastName())+"' /></li>\r\n";
			content += "<li class='pos8'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getFirstName())+"' /></li>\r\n";
			content += "<li class='pos9'><input type='text' readonly='readonly' value='KOREA' /></li>\r\n";
			content += "<li class='pos10'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getPassportNum())+"' /></li>\r\n";
			// The yyyyMMdd pattern gives eight digits, year first, the same value as pos4.
			content += "<li class='pos11'><input type='text' readonly='readonly' value='"+arrayLocalInfo[0].getBirthDateFormat("yyyyMMdd")+"' /></li>\r\n";
			// The second part of the card takes the arrival flight where the first part took the
			// departure flight.
			content += "<li class='pos12'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getArrTransCode())+escapeHtml(arrayLocalInfo[0].getArrTransNumber())+"' /></li>\r\n";
			// Gender is shown as a pair of disabled checkboxes sharing one name, with the M box
			// first and the F box second. Forms with two gender areas on the card repeat the pair
			// under a second name (ra2).
			content += "<li class='pos13'><input type='checkbox' name='type3_ra1' disabled='disabled' "+(("M".equals(arrayLocalInfo[0].getGender()))?"checked='checked'":"")+" /></li>\r\n";
			content += "<li class='pos14'><input type='checkbox' name='type3_ra1' disabled='disabled' "+(("F".equals(arrayLocalInfo[0].getGender()))?"checked='checked'":"")+" /></li>\r\n";
			content += "<li class='pos15'><input type='checkbox' name='type3_ra2' disabled='disabled' "+(("M".equals(arrayLocalInfo[0].getGender()))?"checked='checked'":"")+" /></li>\r\n";
			content += "<li class='pos16'><input type='checkbox' name='type3_ra2' disabled='disabled' "+(("F".equals(arrayLocalInfo[0].getGender()))?"checked='checked'":"")+" /></li>\r\n";
			// Hotel name goes into a readonly textarea. Here escapeHtml matters for '<' and '&'
			// rather than for quotes.
			content += "<li class='pos17'><textarea cols='' rows='' readonly='readonly'>"+escapeHtml(arrayLocalInfo[0].getHotelName())+"</textarea></li>\r\n";
			content += "</ul>\r\n";
			content += "</div>\r\n";
		//태국
		} else if ("TH".equals(strCountry)) {
			// The Thai card also repeats details. pos1 to pos8 end with the departure flight, and
			// pos9 to pos16 end with the arrival flight.
			content += "<div class='declaration_box type4 select'>\r\n";
			content += "<p style='margin-top: 15px;'><img src='"+escapeHtml(strNewFileName1)+"' alt='' /></p>\r\n";
			content += "<ul>\r\n";
			// Last name and first name are separate fields here, unlike the single full-name field
			// on the MY, IN, SG and ID cards.
			content += "<li class='pos1'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getLastName())+"' /></li>\r\n";
			content += "<li class='pos2'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getFirstName())+"' /></li>\r\n";
			content += "<li class='pos3'><input type='text' readonly='readonly' value='KOREA' /></li>\r\n";
			content += "<li class='pos4'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getPassportNum()) +"' /></li>\r\n";
			// The Thai card takes birth date as three separate boxes in day, month, year order.
			// This order differs per country, so check each branch on its own.
			content += "<li class='pos5'><input type='text' readonly='readonly' value='"+ arrayLocalInfo[0].getBirthDateFormat("dd") +"' /></li>\r\n";
			content += "<li class='pos6'><input type='text' readonly='readonly' value='"+ arrayLocalInfo[0].getBirthDateFormat("MM") +"' /></li>\r\n";
			content += "<li class='pos7'><input type='text' readonly='readonly' value='"+ arrayLocalInfo[0].getBirthDateFormat("yyyy") +"' /></li>\r\n";
			// The departure flight sits between the birth date and the card's second part.
			content += "<li class='pos8'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getDepTransCode())+escapeHtml(arrayLocalInfo[0].getDepTransNumber())+"' /></li>\r\n";
			content += "<li class='pos9'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getLastName())+"' /></li>\r\n";
			content += "<li class='pos10'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getFirstName())+"' /></li>\r\n";
			// The second birth date repeats the same day, month, year order as pos5 to pos7.
			content += "<li class='pos11'><input type='text' readonly='readonly' value='"+arrayLocalInfo[0].getBirthDateFormat("dd")+"' /></li>\r\n";
			content += "<li class='pos12'><input type='text' readonly='readonly' value='"+arrayLocalInfo[0].getBirthDateFormat("MM")+"' /></li>\r\n";
			content += "<li class='pos13'><input type='text' readonly='readonly' value='"+arrayLocalInfo[0].getBirthDateFormat("yyyy")+"' /></li>\r\n";
			content += "<li class='pos14'><input type='text' readonly='readonly' value='KOREA' /></li>\r\n";
			content += "<li class='pos15'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getPassportNum())+"' /></li>\r\n";
			// The arrival flight closes the second part of the Thai card.
			content += "<li class='pos16'><input type='text' readonly='readonly' value='" + escapeHtml(arrayLocalInfo[0].getArrTransCode())+escapeHtml(arrayLocalInfo[0].getArrTransNumber()) + "' /></li>\r\n";
			content += "<li class='pos17'><input type='checkbox' name='type4_ra1' disabled='disabled' "+(("M".equals(arrayLocalInfo[0].getGender()))?"checked='checked'":"")+" /></li>\r\n";
			content += "<li class='pos18'><input type='checkbox' name='type4_ra1' disabled='disabled' "+(("F".equals(arrayLocalInfo[0].getGender()))?"checked='checked'":"")+" /></li>\r\n";
			content += "<li class='pos19'><input type='checkbox' name='type4_ra2' disabled='disabled' "+(("M".equals(arrayLocalInfo[0].getGender()))?"checked='checked'":"")+" /></li>\r\n";
			content += "<li class='pos20'><input type='checkbox' name='type4_ra2' disabled='disabled' "+(("F".equals(arrayLocalInfo[0].getGender()))?"checked='checked'":"")+" /></li>\r\n";
			content += "<li class='pos21'><textarea cols='' rows='' readonly='readonly'>"+escapeHtml(arrayLocalInfo[0].getHotelName())+"</textarea></li>\r\n";
			content += "</ul>\r\n";
			content += "</div>\r\n";
		//필리핀
		} else if ("PH".equals(strCountry)) {
			// The Philippine card has three repeated groups of details. The last group, pos21 to
			// pos28, repeats name, gender, birth date, hotel, passport and departure flight.
			content += "<div class='declaration_box type5 select'>\r\n";
			content += "<p style='margin-top: 15px;'><img src='"+escapeHtml(strNewFileName1)+"' alt='' /></p>\r\n";
			content += "<ul>\r\n";
			// Name and nationality open the first group of fields.
			content += "<li class='pos1'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getLastName()) +"' /></li>\r\n";
			content += "<li class='pos2'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getFirstName())+"' /></li>\r\n";
			content += "<li class='pos3'><input type='text' readonly='readonly' value='KOREA' /></li>\r\n";
			// The Philippine card uses month-day-year with a two-digit year. Passport expiry in
			// pos6 uses the same pattern.
			content += "<li class='pos4'><input type='text' readonly='readonly' value='"+ arrayLocalInfo[0].getBirthDateFormat("MM-dd-yy") +"' /></li>\r\n";
			content += "<li class='pos5'><input type='text' readonly='readonly' value='"+ escapeHtml(arrayLocalInfo[0].getPassportNum()) +"' /></li>\r\n";
			// The passport expiry uses the same MM-dd-yy pattern as the birth date in pos4, which
			// gives two digits each for month, day and year, joined by hyphens.
			content += "<li class='pos6'><input type='text' readonly='readonly' value='"+ arrayLocalInfo[0].getPassportExpireFormat("MM-dd-yy") +"' /></li>\r\n";
			// The second group starts here with the name again.
			content += "<li class='pos7'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getLastName())+"' /></li>\r\n";
			content += "<li class='pos8'><input type='text' readonly='readonly' value='"+ escapeHtml(arrayLocalInfo[0].getFirstName()) +"' /></li>\r\n";
			content += "<li class='pos9'><input type='text' readonly='readonly' value='KOREA' /></li>\r\n";
			// This group carries the departure flight and is followed by the arrival and departure
			// dates.
			content += "<li class='pos10'><input type='text' readonly='readonly' value='" + escapeHtml(arrayLocalInfo[0].getDepTransCode())+escapeHtml(arrayLocalInfo[0].getDepTransNumber()) +"' /></li>\r\n";
			// Arrival date fills pos11 to pos13 and departure date fills pos14 to pos16, each in
			// month, day, two-digit-year order.
			content += "<li class='pos11'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getArrDateFormat("MM") + "' /></li>\r\n";
			content += "<li class='pos12'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getArrDateFormat("dd") + "' /></li>\r\n";
			content += "<li class='pos13'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getArrDateFormat("yy") + "' /></li>\r\n";
			content += "<li class='pos14'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getDepDateFormat("MM") + "' /></li>\r\n";
			content += "<li class='pos15'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getDepDateFormat("dd") + "' /></li>\r\n";
			content += "<li class='pos16'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getDepDateFormat("yy") + "' /></li>\r\n";
			// The arrival flight follows the two date groups.
			content += "<li class='pos17'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getArrTransCode())+escapeHtml(arrayLocalInfo[0].getArrTransNumber())+"' /></li>\r\n";
			// The first pair of gender boxes belongs to the middle group. pos23 and pos24 repeat
			// the pair under type5_ra2.
			content += "<li class='pos18'><input type='checkbox' name='type5_ra1' disabled='disabled' "+(("M".equals(arrayLocalInfo[0].getGender()))?"checked='checked'":"")+" /></li>\r\n";
			content += "<li class='pos19'><input type='checkbox' name='type5_ra1' disabled='disabled' "+(("F".equals(arrayLocalInfo[0].getGender()))?"checked='checked'":"")+" /></li>\r\n";
			content += "<li class='pos20'><textarea cols='' rows='' readonly='readonly'>"+ escapeHtml(arrayLocalInfo[0].getHotelName()) +"</textarea></li>\r\n";
			// The third group starts with the name again.
			content += "<li class='pos21'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getLastName())+"' /></li>\r\n";
			content += "<li class='pos22'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getFirstName())+"' /></li>\r\n";
			content += "<li class='pos23'><input type='checkbox' name='type5_ra2' disabled='disabled' "+(("M".equals(arrayLocalInfo[0].getGender()))?"checked='checked'":"")+" /></li>\r\n";
			content += "<li class='pos24'><input type='checkbox' name='type5_ra2' disabled='disabled' "+(("F".equals(arrayLocalInfo[0].getGender()))?"checked='checked'":"")+" /></li>\r\n";
			// The birth date appears a second time, with the same MM-dd-yy pattern as pos4.
			content += "<li class='pos25'><input type='text' readonly='readonly' value='"+ arrayLocalInfo[0].getBirthDateFormat("MM-dd-yy") +"' /></li>\r\n";
			content += "<li class='pos26'><textarea cols='' rows='' readonly='readonly'>"+escapeHtml(arrayLocalInfo[0].getHotelName())+"</textarea></li>\r\n";
			content += "<li class='pos27'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getPassportNum())+"' /></li>\r\n";
			content += "<li class='pos28'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getDepTransCode())+escapeHtml(arrayLocalInfo[0].getDepTransNumber()) +"' /></li>\r\n";
			content += "</ul>\r\n";
			content += "</div>\r\n";
		//영국
		} else if ("GB".equals(strCountry)) {
			// The British card has a single set of fields: name, birth date, nationality,
			// passport, stay length, start city, flight, gender and hotel.
			content += "<div class='declaration_box type6 select'>\r\n";
			content += "<p style='margin-top: 15px;'><img src='"+escapeHtml(strNewFileName1)+"' alt='' /></p>\r\n";
			content += "<ul>\r\n";
			content += "<li class='pos1'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getLastName())+"' /></li>\r\n";
			content += "<li class='pos2'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getFirstName())+"' /></li>\r\n";
			// ddMMyyyy gives eight digits, day first, with a four-digit year.
			content += "<li class='pos3'><input type='text' readonly='readonly' value='"+ arrayLocalInfo[0].getBirthDateFormat("ddMMyyyy") +"' /></li>\r\n";
			content += "<li class='pos4'><input type='text' readonly='readonly' value='KOREA' /></li>\r\n";
			content += "<li class='pos5'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getPassportNum())+"' /></li>\r\n";
			// getTourDay goes through escapeHtml because, unlike the date fields, it is written as
			// raw data.
			content += "<li class='pos6'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getTourDay())+"' /></li>\r\n";
			// The start city code is used only on the GB, HK, IN, KH, ID, EG and NP cards.
			content += "<li class='pos7'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getStartCityCode())+"' /></li>\r\n";
			content += "<li class='pos8'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getDepTransCode())+escapeHtml(arrayLocalInfo[0].getDepTransNumber())+"' /></li>\r\n";
			content += "<li class='pos9'><input type='checkbox' name='type6_ra1' disabled='disabled' "+(("M".equals(arrayLocalInfo[0].getGender()))?"checked='checked'":"")+" /></li>\r\n";
			content += "<li class='pos10'><input type='checkbox' name='type6_ra1' disabled='disabled' "+(("F".equals(arrayLocalInfo[0].getGender()))?"checked='checked'":"")+" /></li>\r\n";
			content += "<li class='pos11'><textarea cols='' rows='' readonly='readonly'>" + escapeHtml(arrayLocalInfo[0].getHotelName()) + "</textarea></li>\r\n";
			content += "</ul>\r\n";
			content += "</div>\r\n";
		//일본
		} else if ("JP".equals(strCountry)) {
			// The Japanese card repeats name, nationality and birth date. The first part carries
			// the departure flight in pos5, and the second carries the passport and the arrival
			// flight.
			content += "<div class='declaration_box type7 select'>\r\n";
			content += "<p style='margin-top: 15px;'><img src='"+escapeHtml(strNewFileName1)+"' alt='' /></p>\r\n";
			content += "<ul>\r\n";
			content += "<li class='pos1'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getLastName())+"' /></li>\r\n";
			content += "<li class='pos2'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getFirstName())+"' /></li>\r\n";
			content += "<li class='pos3'><input type='text' readonly='readonly' value='KOREA' /></li>\r\n";
			// ddMMyy gives six digits, day first, with a two-digit year. The same pattern is used
			// again in pos9.
			content += "<li class='pos4'><input type='text' readonly='readonly' value='"+ arrayLocalInfo[0].getBirthDateFormat("ddMMyy") +"' /></li>\r\n";
			content += "<li class='pos5'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getDepTransCode())+escapeHtml(arrayLocalInfo[0].getDepTransNumber())+"' /></li>\r\n";
			content += "<li class='pos6'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getLastName())+"' /></li>\r\n";
			content += "<li class='pos7'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getFirstName())+"' /></li>\r\n";
			content += "<li class='pos8'><input type='text' readonly='readonly' value='KOREA' /></li>\r\n";
			content += "<li class='pos9'><input type='text' readonly='readonly' value='"+ arrayLocalInfo[0].getBirthDateFormat("ddMMyy") +"' /></li>\r\n";
			content += "<li class='pos10'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getPassportNum())+"' /></li>\r\n";
			content += "<li class='pos11'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getArrTransCode())+escapeHtml(arrayLocalInfo[0].getArrTransNumber())+"' /></li>\r\n";
			// The length of stay is written as the raw tour day value, with no unit added, unlike
			// the Palau card's DAYS suffix.
			content += "<li class='pos12'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getTourDay())+"' /></li><!--체류기간-->\r\n";
			content += "<li class='pos13'><input type='checkbox' name='type7_ra1' disabled='disabled' "+(("M".equals(arrayLocalInfo[0].getGender()))?"checked='checked'":"")+" /></li>\r\n";
			content += "<li class='pos14'><input type='checkbox' name='type7_ra1' disabled='disabled' "+(("F".equals(arrayLocalInfo[0].getGender()))?"checked='checked'":"")+" /></li>\r\n";
			content += "<li class='pos15'><textarea cols='' rows='' readonly='readonly'>"+escapeHtml(arrayLocalInfo[0].getHotelName())+"</textarea></li>\r\n";
			content += "</ul>\r\n";
			content += "</div>\r\n";
		//러시아
		} else if ("RU".equals(strCountry)) {
			// The Russian card has a single set of fields, with the birth date split into three
			// boxes in day, month, four-digit-year order.
			content += "<div class='declaration_box type8 select'>\r\n";
			content += "<p style='margin-top: 15px;'><img src='"+escapeHtml(strNewFileName1)+"' alt='' /></p>\r\n";
			content += "<ul>\r\n";
			content += "<li class='pos1'><input type='text' readonly='readonly' value='" + escapeHtml(arrayLocalInfo[0].getLastName())+"' /></li>\r\n";
			content += "<li class='pos2'><input type='text' readonly='readonly' value='" + escapeHtml(arrayLocalInfo[0].getFirstName())+ "' /></li>\r\n";
			// The day, month and year come from three separate getBirthDateFormat calls with
			// single-field patterns.
			content += "<li class='pos3'><input type='text' readonly='readonly' value='"+ arrayLocalInfo[0].getBirthDateFormat("dd") +"' /></li>\r\n";
			content += "<li class='pos4'><input type='text' readonly='readonly' value='"+ arrayLocalInfo[0].getBirthDateFormat("MM") +"' /></li>\r\n";
			content += "<li class='pos5'><input type='text' readonly='readonly' value='"+ arrayLocalInfo[0].getBirthDateFormat("yyyy") +"' /></li>\r\n";
			content += "<li class='pos6'><input type='text' readonly='readonly' value='KOREA' /></li>\r\n";
			content += "<li class='pos7'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getPassportNum())+"' /></li>\r\n";
			// pos8 shows the departure date and pos9 the arrival date, both as "dd.MM.yy" with
			// extra letter spacing to fit the card's boxes.
			content += "<li class='pos8'><input type='text' readonly='readonly' value='"+arrayLocalInfo[0].getDepDateFormat("dd.MM.yy")+"' style='letter-spacing:.2em;' /></li><!--체류시작-->\r\n";
			content += "<li class='pos9'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getArrDateFormat("dd.MM.yy") + "' style='letter-spacing:.2em;' /></li><!--체류끝-->\r\n";
			content += "<li class='pos10'><input type='checkbox' name='type8_ra1' disabled='disabled' "+(("M".equals(arrayLocalInfo[0].getGender()))?"checked='checked'":"")+" /></li>\r\n";
			content += "<li class='pos11'><input type='checkbox' name='type8_ra1' disabled='disabled' "+(("F".equals(arrayLocalInfo[0].getGender()))?"checked='checked'":"")+" /></li>\r\n";
			content += "<li class='pos12'><textarea cols='' rows='' readonly='readonly'>"+escapeHtml(arrayLocalInfo[0].getHotelName())+"</textarea></li>\r\n";
			content += "</ul>\r\n";
			content += "</div>\r\n";
		//호주
		} else if ("AU".equals(strCountry)) {
			// The Australian card mixes the end date, the birth date and the arrival date across
			// many boxes, so each position must be checked against the card image.
			content += "<div class='declaration_box type9 select'>\r\n";
			content += "<p style='margin-top: 15px;'><img src='"+escapeHtml(strNewFileName1)+"' alt='' /></p>\r\n";
			content += "<ul>\r\n";
			content += "<li class='pos1'><input type='text' readonly='readonly' value='"+ escapeHtml(arrayLocalInfo[0].getLastName())+"' /></li>\r\n";
			content += "<li class='pos2'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getFirstName())+"' /></li>\r\n";
			content += "<li class='pos3'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getPassportNum()) +"' /></li>\r\n";
			content += "<li class='pos4'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getDepTransCode())+escapeHtml(arrayLocalInfo[0].getDepTransNumber())+"' /></li>\r\n";
			// pos5 to pos7 take the end date in day, month, four-digit-year order. This is the
			// only field group on this card that uses getEndDateFormat.
			content += "<li class='pos5'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getEndDateFormat("dd")  + "' /></li>\r\n";
			content += "<li class='pos6'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getEndDateFormat("MM") + "' /></li>\r\n";
			content += "<li class='pos7'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getEndDateFormat("yyyy") + "' /></li>\r\n";
			content += "<li class='pos8'><input type='text' readonly='readonly' value='KOREA' /></li>\r\n";
			// The birth date is spread out here: pos9 takes the day, pos12 the year and pos13 the
			// month.
			content += "<li class='pos9'><input type='text' readonly='readonly' value='"+ arrayLocalInfo[0].getBirthDateFormat("dd") +"' /></li>\r\n";
			// pos10 and pos11 are written with empty values and no data.
			content += "<li class='pos10'><input type='text' readonly='readonly' value='' /></li>\r\n";
			content += "<li class='pos11'><input type='text' readonly='readonly' value='' /></li>\r\n";
			content += "<li class='pos12'><input type='text' readonly='readonly' value='"+ arrayLocalInfo[0].getBirthDateFormat("yyyy") +"' /></li>\r\n";
			content += "<li class='pos13'><input type='text' readonly='readonly' value='"+ arrayLocalInfo[0].getBirthDateFormat("MM") +"' /></li>\r\n";
			content += "<li class='pos14'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getTourDay())+"' /></li><!--체류기간-->\r\n";
			content += "<li class='pos15'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getLastName())+"' /></li>\r\n";
			content += "<li class='pos16'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getFirstName())+"' /></li>\r\n";
			content += "<li class='pos17'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getPassportNum())+"' /></li>\r\n";
			content += "<li class='pos18'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getArrTransCode())+escapeHtml(arrayLocalInfo[0].getArrTransNumber())+"' /></li>\r\n";
			content += "<li class='pos19'><input type='text' readonly='readonly' value='KOREA' /></li>\r\n";
			content += "<li class='pos20'><input type='text' readonly='readonly' value='"+ arrayLocalInfo[0].getBirthDateFormat("dd") +"' /></li>\r\n";
			content += "<li class='pos21'><input type='text' readonly='readonly' value='"+ arrayLocalInfo[0].getBirthDateFormat("MM") + "' /></li>\r\n";
			content += "<li class='pos22'><input type='text' readonly='readonly' value='"+ arrayLocalInfo[0].getBirthDateFormat("yyyy") + "' /></li>\r\n";
			// pos23 to pos25 take the arrival date in day, month, four-digit-year order.
			content += "<li class='pos23'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getArrDateFormat("dd") + "' /></li><!--출국날짜-->\r\n";
			content += "<li class='pos24'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getArrDateFormat("MM") + "' /></li><!--출국날짜-->\r\n";
			content += "<li class='pos25'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getArrDateFormat("yyyy") + "' /></li><!--출국날짜-->\r\n";
			content += "<li class='pos26'><textarea cols='' rows='' readonly='readonly'>"+escapeHtml(arrayLocalInfo[0].getHotelName())+"</textarea></li>\r\n";
			content += "</ul>\r\n";
			content += "</div>\r\n";
		//홍콩
		} else if ("HK".equals(strCountry)) {
			// The Hong Kong card has a single set of fields and writes gender as text in pos2
			// instead of checkboxes.
			content += "<div class='declaration_box type10 select'>\r\n";
			content += "<p style='margin-top: 15px;'><img src='"+escapeHtml(strNewFileName1)+"' alt='' /></p>\r\n";
			content += "<ul>\r\n";
			content += "<li class='pos1'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getLastName())+"' /></li>\r\n";
			// Hong Kong uses a text field for sex rather than checkboxes. Whenever the comparison
			// with "M" is false, FEMALE is written; there is no blank case.
			content += "<li class='pos2'><input type='text' readonly='readonly' value='"+ ("M".equals(arrayLocalInfo[0].getGender()) ? "MALE" : "FEMALE") +"' style='letter-spacing:.1em;' /></li>\r\n";
			content += "<li class='pos3'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getFirstName())+"' /></li>\r\n";
			content += "<li class='pos4'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getPassportNum())+"' /></li>\r\n";
			content += "<li class='pos5'><input type='text' readonly='readonly' value='KOREA' /></li>\r\n";
			content += "<li class='pos6'><input type='text' readonly='readonly' value='"+ arrayLocalInfo[0].getBirthDateFormat("dd") +"' /></li>\r\n";
			content += "<li class='pos7'><input type='text' readonly='readonly' value='"+ arrayLocalInfo[0].getBirthDateFormat("MM") +"' /></li>\r\n";
			content += "<li class='pos8'><input type='text' readonly='readonly' value='"+ arrayLocalInfo[0].getBirthDateFormat("yyyy") +"' /></li>\r\n";
			content += "<li class='pos9'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getDepTransCode())+escapeHtml(arrayLocalInfo[0].getDepTransNumber())+"' /></li>\r\n";
			// The start city code follows the departure flight.
			content += "<li class='pos10'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getStartCityCode())+"' /></li>\r\n";
			content += "<li class='pos11'><textarea cols='' rows='' readonly='readonly'>" + escapeHtml(arrayLocalInfo[0].getHotelName()) +"</textarea></li>\r\n";
			content += "</ul>\r\n";
			content += "</div>\r\n";
		//말레이시아
		} else if ("MY".equals(strCountry)) {
			// Malaysia spans two card images. The outer box holds two page divs: the first page
			// uses the first image with pos1 to pos10 and pos20 to pos22, and the second uses the
			// second image with pos11 to pos19.
			content += "<div class='declaration_box type11 select'>\r\n";
			// With position:relative, any absolutely placed posN item is laid out against this
			// page's own div rather than the outer box.
			content += "<div style='position:relative;'>\r\n";
			content += "<p style='margin-top: 15px;'><img src='"+escapeHtml(strNewFileName1)+"' alt='' /></p>\r\n";
			content += "<ul>\r\n";
			// Here the full name is one field, written last name, a space, then first name.
			content += "<li class='pos1'><input type='text' readonly='readonly' value='" + escapeHtml(arrayLocalInfo[0].getLastName()) + " " + escapeHtml(arrayLocalInfo[0].getFirstName()) + "' /></li>\r\n";
			content += "<li class='pos2'><input type='text' readonly='readonly' value='" + escapeHtml(arrayLocalInfo[0].getPassportNum()) + "' /></li>\r\n";
			content += "<li class='pos3'><input type='text' readonly='readonly' value='" + escapeHtml(arrayLocalInfo[0].getDepTransCode()) + escapeHtml(arrayLocalInfo[0].getDepTransNumber()) + "' /></li>\r\n";
			// Passport expiry is split into day, month and four-digit year across pos4 to pos6.
			// Only the MY and ID cards split it into separate boxes this way.
			content += "<li class='pos4'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getPassportExpireFormat("dd") + "' /></li>\r\n";
			content += "<li class='pos5'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getPassportExpireFormat("MM") + "' /></li>\r\n";
			content += "<li class='pos6'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getPassportExpireFormat("yyyy") + "' /></li>\r\n";
			content += "<li class='pos7'><input type='text' readonly='readonly' value='KOREA' /></li>\r\n";
			content += "<li class='pos8'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getBirthDateFormat("dd") + "' /></li>\r\n";
			content += "<li class='pos9'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getBirthDateFormat("MM") + "' /></li>\r\n";
			content += "<li class='pos10'><input type='text' readonly='readonly' value='"+ arrayLocalInfo[0].getBirthDateFormat("yyyy") +"' /></li>\r\n";
			// The gender boxes and the hotel belong to the first page, although they are numbered
			// after the second page's fields.
			content += "<li class='pos20'><input type='checkbox' name='type11_ra1' disabled='disabled' "+(("M".equals(arrayLocalInfo[0].getGender()))?"checked='checked'":"")+" /></li>\r\n";
			content += "<li class='pos21'><input type='checkbox' name='type11_ra1' disabled='disabled' "+(("F".equals(arrayLocalInfo[0].getGender()))?"checked='checked'":"")+" /></li>\r\n";
			content += "<li class='pos22'><textarea cols='' rows='' readonly='readonly'>" + escapeHtml(arrayLocalInfo[0].getHotelName()) + "</textarea></li>\r\n";
			content += "</ul>\r\n";
			// This closes the first page only. The outer type11 box stays open until after the
			// second page.
			content += "</div>\r\n";


			// The second page of the Malaysian card. Its fields use the second queued image.
			content += "<div style='position:relative;'>\r\n";
			// If no second image name was given, strNewFileName2 is null and the src becomes the
			// text "null".
			content += "<p style='margin-top: 15px;'><img src='"+escapeHtml(strNewFileName2)+"' alt='' /></p>\r\n";
			content += "<ul>\r\n";
			// The second page repeats the combined name and passport, and its name appears twice,
			// in pos11 and pos14.
			content += "<li class='pos11'><input type='text' readonly='readonly' value='" + escapeHtml(arrayLocalInfo[0].getLastName()) + " " + escapeHtml(arrayLocalInfo[0].getFirstName()) +"' /></li>\r\n";
			content += "<li class='pos12'><input type='text' readonly='readonly' value='" + escapeHtml(arrayLocalInfo[0].getPassportNum()) + "' /></li>\r\n";
			content += "<li class='pos13'><input type='text' readonly='readonly' value='KOREA' /></li>\r\n";
			content += "<li class='pos14'><input type='text' readonly='readonly' value='" + escapeHtml(arrayLocalInfo[0].getLastName()) + " " + escapeHtml(arrayLocalInfo[0].getFirstName()) +"' /></li>\r\n";
			content += "<li class='pos15'><input type='text' readonly='readonly' value='" + escapeHtml(arrayLocalInfo[0].getPassportNum()) + "' /></li>\r\n";
			// getResCount is passed through escapeHtml, which takes any Object and converts it
			// with String.valueOf.
			content += "<li class='pos16'><input type='text' readonly='readonly' value='" + escapeHtml(arrayLocalInfo[0].getResCount()) + "' /></li><!--동반여행자수-->\r\n";
			// pos17 to pos19 take the departure date with a two-digit year.
			content += "<li class='pos17'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getDepDateFormat("dd") + "' /></li><!--출국날짜-->\r\n";
			content += "<li class='pos18'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getDepDateFormat("MM") + "' /></li><!--출국날짜-->\r\n";
			content += "<li class='pos19'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getDepDateFormat("yy") + "' /></li><!--출국날짜-->\r\n";
			content += "</ul>\r\n";
			content += "</div>\r\n";
			// This extra closing div ends the outer type11 box. The MY branch writes one more div
			// level than the single-page branches.
			content += "</div>\r\n";
		//인도
		} else if ("IN".equals(strCountry)) {
			// The Indian card writes birth and travel dates with two-digit years.
			content += "<div class='declaration_box type12 select'>\r\n";
			// The Indian card uses the first image only, even if a second image was queued.
			content += "<p style='margin-top: 15px;'><img src='"+escapeHtml(strNewFileName1)+"' alt='' /></p>\r\n";
			content += "<ul>\r\n";
			// The full name is written last name first with one space. The same value appears
			// again in pos14.
			content += "<li class='pos1'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getLastName())+ " " + escapeHtml(arrayLocalInfo[0].getFirstName())+"' /></li>\r\n";
			content += "<li class='pos2'><input type='text' readonly='readonly' value='KOREA' /></li>\r\n";
			content += "<li class='pos3'><input type='text' readonly='readonly' value='"+ arrayLocalInfo[0].getBirthDateFormat("dd") +"' /></li>\r\n";
			content += "<li class='pos4'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getBirthDateFormat("MM") + "' /></li>\r\n";
			content += "<li class='pos5'><input type='text' readonly='readonly' value='"+ arrayLocalInfo[0].getBirthDateFormat("yy") +"' /></li>\r\n";
			content += "<li class='pos6'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getPassportNum())+"' /></li>\r\n";
			content += "<li class='pos7'><input type='text' readonly='readonly' value='" + escapeHtml(arrayLocalInfo[0].getDepTransCode())+escapeHtml(arrayLocalInfo[0].getDepTransNumber()) +"' /></li>\r\n";
			// pos8 to pos10 are filled from the departure date, and pos11 to pos13 and pos20 to
			// pos22 from the arrival date.
			content += "<li class='pos8'><input type='text' readonly='readonly' value='"+arrayLocalInfo[0].getDepDateFormat("dd")+"' /></li><!--도착일-->\r\n";
			content += "<li class='pos9'><input type='text' readonly='readonly' value='"+arrayLocalInfo[0].getDepDateFormat("MM")+"' /></li><!--도착일-->\r\n";
			content += "<li class='pos10'><input type='text' readonly='readonly' value='"+arrayLocalInfo[0].getDepDateFormat("yy")+"' /></li><!--도착일-->\r\n";
			content += "<li class='pos11'><input type='text' readonly='readonly' value='"+arrayLocalInfo[0].getArrDateFormat("dd")+"' /></li><!--출발일-->\r\n";
			content += "<li class='pos12'><input type='text' readonly='readonly' value='"+arrayLocalInfo[0].getArrDateFormat("MM")+"' /></li><!--출발일-->\r\n";
			content += "<li class='pos13'><input type='text' readonly='readonly' value='"+arrayLocalInfo[0].getArrDateFormat("yy")+"' /></li><!--출발일-->\r\n";
			content += "<li class='pos14'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getLastName()) + " " + escapeHtml(arrayLocalInfo[0].getFirstName())+"' /></li>\r\n";
			content += "<li class='pos15'><input type='text' readonly='readonly' value='KOREA' /></li>\r\n";
			content += "<li class='pos16'><input type='text' readonly='readonly' value='"+arrayLocalInfo[0].getBirthDateFormat("dd")+"' /></li>\r\n";
			content += "<li class='pos17'><input type='text' readonly='readonly' value='"+arrayLocalInfo[0].getBirthDateFormat("MM")+"' /></li>\r\n";
			content += "<li class='pos18'><input type='text' readonly='readonly' value='"+arrayLocalInfo[0].getBirthDateFormat("yy")+"' /></li>\r\n";
			content += "<li class='pos19'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getPassportNum())+"' /></li>\r\n";
			content += "<li class='pos20'><input type='text' readonly='readonly' value='"+arrayLocalInfo[0].getArrDateFormat("dd")+"' /></li><!--출발일-->\r\n";
			content += "<li class='pos21'><input type='text' readonly='readonly' value='"+arrayLocalInfo[0].getArrDateFormat("MM")+"' /></li><!--출발일-->\r\n";
			content += "<li class='pos22'><input type='text' readonly='readonly' value='"+arrayLocalInfo[0].getArrDateFormat("yy")+"' /></li><!--출발일-->\r\n";
			content += "<li class='pos23'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getArrTransCode())+escapeHtml(arrayLocalInfo[0].getArrTransNumber())+"' /></li>\r\n";
			// pos24 takes the start city code. The numbering skips pos25, and pos26 repeats the
			// departure flight.
			content += "<li class='pos24'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getStartCityCode())+"' /></li><!--도착지 도시코드-->\r\n";
			content += "<li class='pos26'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getDepTransCode())+escapeHtml(arrayLocalInfo[0].getDepTransNumber())+"' /></li>\r\n";
			// All four gender checkboxes here share the name type12_ra1.
			content += "<li class='pos27'><input type='checkbox' name='type12_ra1' disabled='disabled' "+(("M".equals(arrayLocalInfo[0].getGender()))?"checked='checked'":"")+" /></li>\r\n";
			content += "<li class='pos28'><input type='checkbox' name='type12_ra1' disabled='disabled' " +(("F".equals(arrayLocalInfo[0].getGender()))?"checked='checked'":"")+" /></li>\r\n";
			content += "<li class='pos29'><input type='checkbox' name='type12_ra1' disabled='disabled' "+(("M".equals(arrayLocalInfo[0].getGender()))?"checked='checked'":"")+" /></li>\r\n";
			content += "<li class='pos30'><input type='checkbox' name='type12_ra1' disabled='disabled' " +(("F".equals(arrayLocalInfo[0].getGender()))?"checked='checked'":"")+" /></li>\r\n";
			// The hotel name is written twice, in pos31 and pos32.
			content += "<li class='pos31'><textarea cols='' rows='' readonly='readonly'>"+escapeHtml(arrayLocalInfo[0].getHotelName())+"</textarea></li>\r\n";
			content += "<li class='pos32'><textarea cols='' rows='' readonly='readonly'>"+escapeHtml(arrayLocalInfo[0].getHotelName())+"</textarea></li>\r\n";
			content += "</ul>\r\n";
			content += "</div>\r\n";
		//싱가폴
		} else if ("SG".equals(strCountry)) {
			// The Singapore card has one set of fields, with the combined name repeated in pos10.
			content += "<div class='declaration_box type13 select'>\r\n";
			content += "<p style='margin-top: 15px;'><img src='"+escapeHtml(strNewFileName1)+"' alt='' /></p>\r\n";
			content += "<ul>\r\n";
			content += "<li class='pos1'><input type='text' readonly='readonly' value='" + escapeHtml(arrayLocalInfo[0].getLastName()) + " " + escapeHtml(arrayLocalInfo[0].getFirstName()) + "' /></li>\r\n";
			content += "<li class='pos2'><input type='text' readonly='readonly' value='" + escapeHtml(arrayLocalInfo[0].getPassportNum()) + "' /></li>\r\n";
			// Passport expiry is six digits, day first, with a two-digit year.
			content += "<li class='pos3'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getPassportExpireFormat("ddMMyy") + "' /></li>\r\n";
			content += "<li class='pos4'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getBirthDateFormat("dd") + "' /></li>\r\n";
			content += "<li class='pos5'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getBirthDateFormat("MM") + "' /></li>\r\n";
			content += "<li class='pos6'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getBirthDateFormat("yyyy") + "' /></li>\r\n";
			content += "<li class='pos7'><input type='text' readonly='readonly' value='KOREA' /></li>\r\n";
			content += "<li class='pos8'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getDepTransCode())+escapeHtml(arrayLocalInfo[0].getDepTransNumber())+"' /></li>\r\n";
			// Length of stay comes straight from the raw tour day value.
			content += "<li class='pos9'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getTourDay())+"' /></li><!--체류기간-->\r\n";
			content += "<li class='pos10'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getLastName())+ " " + escapeHtml(arrayLocalInfo[0].getFirstName())+"' /></li>\r\n";
			content += "<li class='pos11'><input type='text' readonly='readonly' value='KOREA' /></li>\r\n";
			content += "<li class='pos12'><input type='checkbox' name='type13_ra1' disabled='disabled' "+(("M".equals(arrayLocalInfo[0].getGender()))?"checked='checked'":"")+" /></li>\r\n";
			content += "<li class='pos13'><input type='checkbox' name='type13_ra1' disabled='disabled' "+(("F".equals(arrayLocalInfo[0].getGender()))?"checked='checked'":"")+" /></li>\r\n";
			content += "<li class='pos14'><textarea cols='' rows='' readonly='readonly'>"+escapeHtml(arrayLocalInfo[0].getHotelName())+"</textarea></li>\r\n";
			content += "</ul>\r\n";
			content += "</div>\r\n";
			//캄보디아
		} else if ("KH".equals(strCountry)) {
			// The Cambodian card repeats its details in two parts. Both parts use the start city
			// code, in pos7 and pos15.
			content += "<div class='declaration_box type14 select'>\r\n";
			content += "<p style='margin-top: 15px;'><img src='"+escapeHtml(strNewFileName1)+"' alt='' /></p>\r\n";
			content += "<ul>\r\n";
			content += "<li class='pos1'><input type='text' readonly='readonly' value='" + escapeHtml(arrayLocalInfo[0].getLastName()) + "' /></li>\r\n";
			content += "<li class='pos2'><input type='text' readonly='readonly' value='" + escapeHtml(arrayLocalInfo[0].getFirstName()) + "' /></li>\r\n";
			content += "<li class='pos3'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getBirthDateFormat("ddMMyy") + "' /></li>\r\n";
			content += "<li class='pos4'><input type='text' readonly='readonly' value='KOREA' /></li>\r\n";
			content += "<li class='pos5'><input type='text' readonly='readonly' value='" + escapeHtml(arrayLocalInfo[0].getPassportNum()) + "' /></li>\r\n";
			content += "<li class='pos6'><input type='text' readonly='readonly' value='" + escapeHtml(arrayLocalInfo[0].getDepTransCode())+escapeHtml(arrayLocalInfo[0].getDepTransNumber()) + "' /></li>\r\n";
			// The first part carries the departure flight and then the start city code.
			content += "<li class='pos7'><input type='text' readonly='readonly' value='" + escapeHtml(arrayLocalInfo[0].getStartCityCode()) + "' /></li>\r\n";
			content += "<li class='pos8'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getTourDay())+"' /></li><!--체류기간-->\r\n";
			content += "<li class='pos9'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getLastName())+"' /></li>\r\n";
			content += "<li class='pos10'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getFirstName())+"' /></li>\r\n";
			content += "<li class='pos11'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getBirthDateFormat("ddMMyy") + "' /></li>\r\n";
			content += "<li class='pos12'><input type='text' readonly='readonly' value='KOREA' /></li>\r\n";
			content += "<li class='pos13'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getPassportNum())+"' /></li>\r\n";
			content += "<li class='pos14'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getArrTransCode())+escapeHtml(arrayLocalInfo[0].getArrTransNumber())+"' /></li>\r\n";
			// The second part carries the arrival flight and then the same start city code again.
			content += "<li class='pos15'><input type='text' readonly='readonly' value='" + escapeHtml(arrayLocalInfo[0].getStartCityCode()) + "' /></li><!--도착도시코드-->\r\n";
			content += "<li class='pos16'><input type='checkbox' name='type14_ra1' disabled='disabled' "+(("M".equals(arrayLocalInfo[0].getGender()))?"checked='checked'":"")+" /></li>\r\n";
			content += "<li class='pos17'><input type='checkbox' name='type14_ra1' disabled='disabled' "+(("F".equals(arrayLocalInfo[0].getGender()))?"checked='checked'":"")+" /></li>\r\n";
			content += "<li class='pos18'><input type='checkbox' name='type14_ra2' disabled='disabled' "+(("M".equals(arrayLocalInfo[0].getGender()))?"checked='checked'":"")+" /></li>\r\n";
			content += "<li class='pos19'><input type='checkbox' name='type14_ra2' disabled='disabled' "+(("F".equals(arrayLocalInfo[0].getGender()))?"checked='checked'":"")+" /></li>\r\n";
			content += "<li class='pos20'><textarea cols='' rows='' readonly='readonly'>"+escapeHtml(arrayLocalInfo[0].getHotelName())+"</textarea></li>\r\n";
			content += "</ul>\r\n";
			content += "</div>\r\n";
		//인도네시아
		} else if ("ID".equals(strCountry)) {
			// The Indonesian card repeats the combined name, passport and split expiry date in
			// both its parts.
			content += "<div class='declaration_box type15 select'>\r\n";
			content += "<p style='margin-top: 15px;'><img src='"+escapeHtml(strNewFileName1)+"' alt='' /></p>\r\n";
			content += "<ul>\r\n";
			content += "<li class='pos1'><input type='text' readonly='readonly' value='" + escapeHtml(arrayLocalInfo[0].getLastName()) + " " + escapeHtml(arrayLocalInfo[0].getFirstName()) + "' /></li>\r\n";
			content += "<li class='pos2'><input type='text' readonly='readonly' value='KOREA' /></li>\r\n";
			content += "<li class='pos3'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getBirthDateFormat("dd") + "' /></li>\r\n";
			content += "<li class='pos4'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getBirthDateFormat("MM") + "' /></li>\r\n";
			content += "<li class='pos5'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getBirthDateFormat("yyyy") + "' /></li>\r\n";
			content += "<li class='pos6'><input type='text' readonly='readonly' value='" + escapeHtml(arrayLocalInfo[0].getPassportNum()) + "' /></li>\r\n";
			// Passport expiry is split into day, month and four-digit year, the same as pos15 to
			// pos17 below.
			content += "<li class='pos7'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getPassportExpireFormat("dd") + "' /></li>\r\n";
			content += "<li class='pos8'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getPassportExpireFormat("MM") + "' /></li>\r\n";
			content += "<li class='pos9'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getPassportExpireFormat("yyyy") + "' /></li>\r\n";
			// The start city code appears in both parts, in pos10 and pos18.
			content += "<li class='pos10'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getStartCityCode())+"' /></li>\r\n";
			content += "<li class='pos11'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getDepTransCode())+escapeHtml(arrayLocalInfo[0].getDepTransNumber())+"' /></li>\r\n";
			content += "<li class='pos12'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getTourDay())+"' /></li><!--체류기간-->\r\n";
			content += "<li class='pos13'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getLastName()) + " " + escapeHtml(arrayLocalInfo[0].getFirstName())+"' /></li>\r\n";
			content += "<li class='pos14'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getPassportNum())+"' /></li>\r\n";
			content += "<li class='pos15'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getPassportExpireFormat("dd")+"' /></li>\r\n";
			content += "<li class='pos16'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getPassportExpireFormat("MM")+"' /></li>\r\n";
			content += "<li class='pos17'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getPassportExpireFormat("yyyy")+"' /></li>\r\n";
			content += "<li class='pos18'><input type='text' readonly='readonly' value='" + escapeHtml(arrayLocalInfo[0].getStartCityCode()) + "' /></li><!--도착도시코드-->\r\n";
			content += "<li class='pos19'><input type='text' readonly='readonly' value='" + escapeHtml(arrayLocalInfo[0].getArrTransCode())+escapeHtml(arrayLocalInfo[0].getArrTransNumber())+"' /></li>\r\n";
			content += "<li class='pos20'><input type='checkbox' name='type15_ra1' disabled='disabled' "+(("M".equals(arrayLocalInfo[0].getGender()))?"checked='checked'":"")+" /></li>\r\n";
			content += "<li class='pos21'><input type='checkbox' name='type15_ra1' disabled='disabled' "+(("F".equals(arrayLocalInfo[0].getGender()))?"checked='checked'":"")+" /></li>\r\n";
			content += "<li class='pos22'><input type='checkbox' name='type15_ra2' disabled='disabled' "+(("M".equals(arrayLocalInfo[0].getGender()))?"checked='checked'":"")+" /></li>\r\n";
			content += "<li class='pos23'><input type='checkbox' name='type15_ra2' disabled='disabled' "+(("F".equals(arrayLocalInfo[0].getGender()))?"checked='checked'":"")+" /></li>\r\n";
			content += "<li class='pos24'><textarea cols='' rows='' readonly='readonly'>"+escapeHtml(arrayLocalInfo[0].getHotelName())+"</textarea></li>\r\n";
			content += "</ul>\r\n";
			content += "</div>\r\n";
		//이집트
		} else if ("EG".equals(strCountry)) {
			// The Egyptian card starts with the departure flight and the start city code, and then
			// the name.
			content += "<div class='declaration_box type16 select'>\r\n";
			content += "<p style='margin-top: 15px;'><img src='"+escapeHtml(strNewFileName1)+"' alt='' /></p>\r\n";
			content += "<ul>\r\n";
			// This is the only card here whose pos1 is the flight rather than a name.
			content += "<li class='pos1'><input type='text' readonly='readonly' value='" + escapeHtml(arrayLocalInfo[0].getDepTransCode())+escapeHtml(arrayLocalInfo[0].getDepTransNumber()) +"' /></li>\r\n";
			content += "<li class='pos2'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getStartCityCode())+"' /></li>\r\n";
			content += "<li class='pos3'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getLastName())+"' /></li>\r\n";
			content += "<li class='pos4'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getFirstName())+"' /></li>\r\n";
			content += "<li class='pos5'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getBirthDateFormat("dd") + "' /></li>\r\n";
			content += "<li class='pos6'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getBirthDateFormat("MM") + "' /></li>\r\n";
			content += "<li class='pos7'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getBirthDateFormat("yyyy") + "' /></li>\r\n";
			// pos8 is written with an empty value.
			content += "<li class='pos8'><input type='text' readonly='readonly' value='' /></li>\r\n";
			content += "<li class='pos9'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getPassportNum())+"' /></li>\r\n";
			// The inline left and top values apply to this one field on the Egyptian card only, on
			// top of whatever its pos10 class gives.
			content += "<li class='pos10' style='left:155px;top:453px;'><textarea cols='' rows='' readonly='readonly'>"+escapeHtml(arrayLocalInfo[0].getHotelName())+"</textarea></li>\r\n";
			content += "</ul>\r\n";
			content += "</div>\r\n";
		//대만
		} else if ("TW".equals(strCountry)) {
			// The Taiwanese card has a single set of fields, with the passport number placed
			// between the last name and the first name.
			content += "<div class='declaration_box type17 select'>\r\n";
			content += "<p style='margin-top: 15px;'><img src='"+escapeHtml(strNewFileName1)+"' alt='' /></p>\r\n";
			content += "<ul>\r\n";
			content += "<li class='pos1'><input type='text' readonly='readonly' value='" + escapeHtml(arrayLocalInfo[0].getLastName()) + "' /></li>\r\n";
			// The passport number is pos2, which matches the order of the boxes on this card.
			content += "<li class='pos2'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getPassportNum())+"' /></li>\r\n";
			content += "<li class='pos3'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getFirstName())+"' /></li>\r\n";
			// Taiwan's birth date runs year, month, day, the reverse of most other branches.
			content += "<li class='pos4'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getBirthDateFormat("yyyy") + "' /></li>\r\n";
			content += "<li class='pos5'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getBirthDateFormat("MM") + "' /></li>\r\n";
			content += "<li class='pos6'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getBirthDateFormat("dd") + "' /></li>\r\n";
			content += "<li class='pos7'><input type='text' readonly='readonly' value='KOREA' /></li>\r\n";
			// The inline left offset applies to the flight field on the Taiwanese card only.
			content += "<li class='pos8' style='left: 205px;'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getDepTransCode())+escapeHtml(arrayLocalInfo[0].getDepTransNumber())+"' /></li>\r\n";
			content += "<li class='pos9'><input type='checkbox' name='type17_ra1' disabled='disabled' "+(("M".equals(arrayLocalInfo[0].getGender()))?"checked='checked'":"")+" /></li>\r\n";
			content += "<li class='pos10'><input type='checkbox' name='type17_ra1' disabled='disabled' " +(("F".equals(arrayLocalInfo[0].getGender()))?"checked='checked'":"")+" /></li>\r\n";
			content += "<li class='pos11'><textarea cols='' rows='' readonly='readonly'>"+escapeHtml(arrayLocalInfo[0].getHotelName())+"</textarea></li>\r\n";
			content += "</ul>\r\n";
			content += "</div>\r\n";
		} else if ("MM".equals(strCountry)) {
			// The Myanmar card repeats the name, nationality and passport. Both passport fields
			// get extra letter spacing.
			content += "<div class='declaration_box type18 select'>\r\n";
			content += "<p style='margin-top: 15px;'><img src='"+escapeHtml(strNewFileName1)+"' alt='' /></p>\r\n";
			content += "<ul>\r\n";
			content += "<li class='pos1'><input type='text' readonly='readonly' value='" + escapeHtml(arrayLocalInfo[0].getLastName()) + "' /></li>\r\n";
			content += "<li class='pos2'><input type='text' readonly='readonly' value='" + escapeHtml(arrayLocalInfo[0].getFirstName()) + "' /></li>\r\n";
			// The .3em letter spacing is inline, so it applies only to this field and pos11.
			content += "<li class='pos3'><input type='text' readonly='readonly' value='" + escapeHtml(arrayLocalInfo[0].getPassportNum()) + "' style='letter-spacing:.3em;' /></li>\r\n";
			content += "<li class='pos4'><input type='text' readonly='readonly' value='KOREA' /></li>\r\n";
			content += "<li class='pos5'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getLastName()) + "' /></li>\r\n";
			content += "<li class='pos6'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getFirstName()) + "' /></li>\r\n";
			content += "<li class='pos7'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getBirthDateFormat("dd") + "' /></li>\r\n";
			content += "<li class='pos8'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getBirthDateFormat("MM") + "' /></li>\r\n";
			content += "<li class='pos9'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getBirthDateFormat("yyyy") + "' /></li>\r\n";
			content += "<li class='pos10'><input type='text' readonly='readonly' value='KOREA' /></li>\r\n";
			content += "<li class='pos11'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getPassportNum())+"' style='letter-spacing:.3em;' /></li>\r\n";
			content += "<li class='pos12'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getDepTransCode())+escapeHtml(arrayLocalInfo[0].getDepTransNumber())+"' /></li>\r\n";
			content += "<li class='pos13'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getTourDay())+"' /></li><!--체류기간-->\r\n";
			content += "<li class='pos14'><input type='checkbox' name='type18_ra1' disabled='disabled' "+(("M".equals(arrayLocalInfo[0].getGender()))?"checked='checked'":"")+" /></li>\r\n";
			content += "<li class='pos15'><input type='checkbox' name='type18_ra1' disabled='disabled' "+(("F".equals(arrayLocalInfo[0].getGender()))?"checked='checked'":"")+" /></li>\r\n";
			content += "<li class='pos16'><input type='checkbox' name='type18_ra2' disabled='disabled' "+(("M".equals(arrayLocalInfo[0].getGender()))?"checked='checked'":"")+" /></li>\r\n";
			content += "<li class='pos17'><input type='checkbox' name='type18_ra2' disabled='disabled' "+(("F".equals(arrayLocalInfo[0].getGender()))?"checked='checked'":"")+" /></li>\r\n";
			content += "<li class='pos18'><textarea cols='' rows='' readonly='readonly'>"+escapeHtml(arrayLocalInfo[0].getHotelName())+"</textarea></li>\r\n";
			content += "</ul>\r\n";
			content += "</div>\r\n";
		//네팔
		} else if ("NP".equals(strCountry)) {
			// The Nepalese card has two parts. It is the only card here that uses getEndCityCode,
			// in pos7, and it also uses the start city code in pos9 and pos21.
			content += "<div class='declaration_box type19 select'>\r\n";
			content += "<p style='margin-top: 15px;'><img src='"+escapeHtml(strNewFileName1)+"' alt='' /></p>\r\n";
			content += "<ul>\r\n";
			content += "<li class='pos1'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getLastName())+"' /></li>\r\n";
			content += "<li class='pos2'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getFirstName())+"' /></li>\r\n";
			content += "<li class='pos3'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getBirthDateFormat("ddMMyy") + "' /></li>\r\n";
			content += "<li class='pos4'><input type='text' readonly='readonly' value='KOREA' /></li>\r\n";
			content += "<li class='pos5'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getPassportNum())+"' style='letter-spacing:.2em;' /></li>\r\n";
			content += "<li class='pos6'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getDepTransCode())+escapeHtml(arrayLocalInfo[0].getDepTransNumber())+"' /></li>\r\n";
			// The end city code is used only in this branch.
			content += "<li class='pos7'><input type='text' readonly='readonly' value='" + escapeHtml(arrayLocalInfo[0].getEndCityCode()) + "' /></li><!--도착도시코드-->\r\n";
			content += "<li class='pos8'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getTourDay())+"' /></li><!--체류기간-->\r\n";
			content += "<li class='pos9'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getStartCityCode())+"' /></li><!--마지막체류지-->\r\n";
			content += "<li class='pos10'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getDepDateFormat("dd") + "' /></li>\r\n";
			content += "<li class='pos11'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getDepDateFormat("MM") + "' /></li>\r\n";
			content += "<li class='pos12'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getDepDateFormat("yy") + "' /></li>\r\n";
			content += "<li class='pos13'><input type='text' readonly='readonly' value='" + escapeHtml(arrayLocalInfo[0].getLastName()) + "' /></li>\r\n";
			content += "<li class='pos14'><input type='text' readonly='readonly' value='" + escapeHtml(arrayLocalInfo[0].getFirstName()) + "' /></li>\r\n";
			content += "<li class='pos15'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getBirthDateFormat("dd") + "' /></li>\r\n";
			content += "<li class='pos16'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getBirthDateFormat("MM") + "' /></li>\r\n";
			content += "<li class='pos17'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getBirthDateFormat("yy") + "' /></li>\r\n";
			content += "<li class='pos18'><input type='text' readonly='readonly' value='KOREA' /></li>\r\n";
			content += "<li class='pos19'><input type='text' readonly='readonly' value='" + escapeHtml(arrayLocalInfo[0].getPassportNum()) + "' style='letter-spacing:.1em;' /></li>\r\n";
			content += "<li class='pos20'><input type='text' readonly='readonly' value='" + escapeHtml(arrayLocalInfo[0].getArrTransCode()) + escapeHtml(arrayLocalInfo[0].getArrTransNumber()) + "' /></li>\r\n";
			content += "<li class='pos21'><input type='text' readonly='readonly' value='" + escapeHtml(arrayLocalInfo[0].getStartCityCode()) + "' /></li><!--도착도시코드-->\r\n";
			content += "<li class='pos22'><input type='text' readonly='readonly' value='" + escapeHtml(arrayLocalInfo[0].getTourDay()) + "' /></li><!--체류기간-->\r\n";
			// pos23 takes the arrival date as "dd.MM.yy", which is two digits each for day, month
			// and year, separated by dots.
			content += "<li class='pos23'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getArrDateFormat("dd.MM.yy") + "' /></li><!--출국날짜-->\r\n";
			content += "<li class='pos24'><input type='checkbox' name='type19_ra1' disabled='disabled' "+(("M".equals(arrayLocalInfo[0].getGender()))?"checked='checked'":"")+" /></li>\r\n";
			content += "<li class='pos25'><input type='checkbox' name='type19_ra1' disabled='disabled' "+(("F".equals(arrayLocalInfo[0].getGender()))?"checked='checked'":"")+" /></li>\r\n";
			content += "<li class='pos26'><input type='checkbox' name='type19_ra2' disabled='disabled' "+(("M".equals(arrayLocalInfo[0].getGender()))?"checked='checked'":"")+" /></li>\r\n";
			content += "<li class='pos27'><input type='checkbox' name='type19_ra2' disabled='disabled' "+(("F".equals(arrayLocalInfo[0].getGender()))?"checked='checked'":"")+" /></li>\r\n";
			content += "<li class='pos28'><textarea cols='' rows='' readonly='readonly'>"+escapeHtml(arrayLocalInfo[0].getHotelName())+"</textarea></li>\r\n";
			content += "</ul>\r\n";
			content += "</div>\r\n";
		} else if ("PW".equals(strCountry)) {
			// Palau also spans two card images. The first page holds pos1 to pos12 and pos22 to
			// pos24, and the second holds pos13 to pos21.
			content += "<div class='declaration_box type20 select'>\r\n";
			// Each page gets its own positioned div so its fields sit over its own card image.
			content += "<div style='position:relative;'>\r\n";
			content += "<p style='margin-top: 15px;'><img src='"+escapeHtml(strNewFileName1)+"' alt='' /></p>\r\n";
			content += "<ul>\r\n";
			content += "<li class='pos1'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getLastName()) + "' /></li>\r\n";
			content += "<li class='pos2'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getFirstName())+"' /></li>\r\n";
			content += "<li class='pos3'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getPassportNum())+"' /></li>\r\n";
			content += "<li class='pos4'><input type='text' readonly='readonly' value='KOREA' /></li>\r\n";
			// Passport expiry and birth date here run month, day, two-digit year.
			content += "<li class='pos5'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getPassportExpireFormat("MM") + "' /></li>\r\n";
			content += "<li class='pos6'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getPassportExpireFormat("dd") + "' /></li>\r\n";
			content += "<li class='pos7'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getPassportExpireFormat("yy") + "' /></li>\r\n";
			content += "<li class='pos8'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getBirthDateFormat("MM") + "' /></li>\r\n";
			content += "<li class='pos9'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getBirthDateFormat("dd") + "' /></li>\r\n";
			content += "<li class='pos10'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getBirthDateFormat("yy") + "' /></li>\r\n";
			content += "<li class='pos11'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getDepTransCode())+escapeHtml(arrayLocalInfo[0].getDepTransNumber())+"' /></li>\r\n";
			// "DAYS" is appended directly to the escaped tour day value, with no space. A value of
			// 7 shows as "7DAYS".
			content += "<li class='pos12'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getTourDay())+"DAYS' /></li><!--체류기간-->\r\n";
			// Gender and hotel sit on the first page, numbered after the second page's fields.
			content += "<li class='pos22'><input type='checkbox' name='type20_ra1' disabled='disabled' "+(("M".equals(arrayLocalInfo[0].getGender()))?"checked='checked'":"")+" /></li>\r\n";
			content += "<li class='pos23'><input type='checkbox' name='type20_ra1' disabled='disabled' "+(("F".equals(arrayLocalInfo[0].getGender()))?"checked='checked'":"")+" /></li>\r\n";
			content += "<li class='pos24'><textarea cols='' rows='' readonly='readonly'>"+escapeHtml(arrayLocalInfo[0].getHotelName())+"</textarea></li>\r\n";
			content += "</ul>\r\n";
			content += "</div>\r\n";

			// The second page uses the second queued image. The last two closing divs below end
			// this page and then the outer type20 box.
			content += "<div style='position:relative;'>\r\n";
			content += "<p style='margin-top: 15px;'><img src='"+escapeHtml(strNewFileName2)+"' alt='' /></p>\r\n";
			content += "<ul>\r\n";
			// The full name is a single field on this page, while the first page had separate name
			// fields.
			content += "<li class='pos13'><input type='text' readonly='readonly' value='" + escapeHtml(arrayLocalInfo[0].getLastName()) + " " + escapeHtml(arrayLocalInfo[0].getFirstName()) + "' /></li>\r\n";
			// The second page carries the arrival flight. The first page carried the departure
			// flight.
			content += "<li class='pos14'><input type='text' readonly='readonly' value='" + escapeHtml(arrayLocalInfo[0].getArrTransCode()) + escapeHtml(arrayLocalInfo[0].getArrTransNumber()) + "' /></li>\r\n";
			// The end date fills both pos15 to pos17 and pos19 to pos21 in day, month,
			// two-digit-year order.
			content += "<li class='pos15'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getEndDateFormat("dd") + "' /></li><!--입국날짜-->\r\n";
			content += "<li class='pos16'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getEndDateFormat("MM") + "' /></li><!--입국날짜-->\r\n";
			content += "<li class='pos17'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getEndDateFormat("yy") + "' /></li><!--입국날짜-->\r\n";
			content += "<li class='pos18'><input type='text' readonly='readonly' value='" + escapeHtml(arrayLocalInfo[0].getPassportNum()) + "' /></li>\r\n";
			content += "<li class='pos19'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getEndDateFormat("dd") + "' /></li><!--입국날짜-->\r\n";
			content += "<li class='pos20'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getEndDateFormat("MM") + "' /></li><!--입국날짜-->\r\n";
			content += "<li class='pos21'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getEndDateFormat("yy") + "' /></li><!--입국날짜-->\r\n";
			content += "</ul>\r\n";
			content += "</div>\r\n";
			content += "</div>\r\n";
		} else if ("LK".equals(strCountry)) {
			// Sri Lanka spans two card images. The first page holds pos1 to pos8, pos11 and pos12,
			// and the second holds pos9, pos10 and pos13.
			content += "<div class='declaration_box type21 select'>\r\n";
			// The first page holds the flight, passport, name, birth date, nationality and gender.
			content += "<div style='position:relative;'>\r\n";
			content += "<p style='margin-top: 15px;'><img src='"+escapeHtml(strNewFileName1)+"' alt='' /></p>\r\n";
			content += "<ul>\r\n";
			// The flight comes first on this card, before the passport and the name.
			content += "<li class='pos1'><input type='text' readonly='readonly' value='" + escapeHtml(arrayLocalInfo[0].getDepTransCode())+escapeHtml(arrayLocalInfo[0].getDepTransNumber())+"' /></li>\r\n";
			content += "<li class='pos2'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getPassportNum())+"' /></li>\r\n";
			content += "<li class='pos3'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getLastName())+"' /></li>\r\n";
			content += "<li class='pos4'><input type='text' readonly='readonly' value='" + escapeHtml(arrayLocalInfo[0].getFirstName()) + "' /></li>\r\n";
			content += "<li class='pos5'><input type='text' readonly='readonly' value='"+ arrayLocalInfo[0].getBirthDateFormat("dd") +"' /></li>\r\n";
			content += "<li class='pos6'><input type='text' readonly='readonly' value='"+ arrayLocalInfo[0].getBirthDateFormat("MM") + "' /></li>\r\n";
			content += "<li class='pos7'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getBirthDateFormat("yyyy") + "' /></li>\r\n";
			content += "<li class='pos8'><input type='text' readonly='readonly' value='KOREA' /></li>\r\n";
			// Gender is the only checkbox pair on this card, so there is no type21_ra2.
			content += "<li class='pos11'><input type='checkbox' name='type21_ra1' disabled='disabled' " + (("M".equals(arrayLocalInfo[0].getGender()))?"checked='checked'":"") + " /></li>\r\n";
			content += "<li class='pos12'><input type='checkbox' name='type21_ra1' disabled='disabled' " + (("F".equals(arrayLocalInfo[0].getGender()))?"checked='checked'":"") + " /></li>\r\n";
			content += "</ul>\r\n";
			content += "</div>\r\n";

			// The second page holds only the stay length, the end date and the hotel.
			content += "<div style='position:relative;'>\r\n";
			content += "<p style='margin-top: 15px;'><img src='"+escapeHtml(strNewFileName2)+"' alt='' /></p>\r\n";
			content += "<ul>\r\n";
			content += "<li class='pos9'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getTourDay())+"' /></li><!--체류기간-->\r\n";
			// The end date is written as one eight-digit day-month-year value, for example
			// "05082016" for 5 August 2016.
			content += "<li class='pos10'><input type='text' readonly='readonly' value='"+arrayLocalInfo[0].getEndDateFormat("ddMMyyyy")+"' /></li><!--입국날짜-->\r\n";
			content += "<li class='pos13'><textarea cols='' rows='' readonly='readonly'>"+ escapeHtml(arrayLocalInfo[0].getHotelName()) + "</textarea></li>\r\n";
			content += "</ul>\r\n";
			content += "</div>\r\n";
			content += "</div>\r\n";
		//그외
		} else {
			//작성 용어 안내는 본문 시작 위치부터 다시 작성
			content = strBodyContent;
			// Everything added since the body tag is dropped, including the width div and the open
			// guide table. So the closing tags for that table must be skipped below.
			bCloseTable = false;
			// Two divs are opened here. The inner one closes at the end of this branch and the
			// outer one closes with the shared closing div after the if below.
			content += "<div class='enx mgtp30 mgbt30'>\r\n";
			// The inner div holds the guide heading, one note and the sample table. It is closed
			// at the end of this branch.
			content += "<div class='excon01' id='div_enx1' >\r\n";
			content += "<h3 class='exntt mgtp20'>출입국신고서 및 세관신고서 작성용어<a id='r01'></a></h3>\r\n";
			content += "<ul class='exdot rg mgtp30'>\r\n";
			content += "<li>여권의 고객정보와 항공티켓 및 숙박정보를 확인하시고 작성하세요.</li>\r\n";
			content += "</ul>\r\n";
			// Every row is fixed text with sample values. No booking data is read in this branch,
			// and any queued card images are still downloaded but not shown.
			content += "<table class='tblm02 flft mgtp20'>\r\n";
			content += "<colgroup>\r\n";
			content += "<col width='50%'>\r\n";
			content += "<col width='50%'>\r\n";
			content += "</colgroup>\r\n";
			content += "<tbody>\r\n";
			content += "<tr>\r\n";
			content += "<th>1. 성 <span class='fs26'>(Family name)</span></th>\r\n";
			content += "<td>홍<span class='fs26'>(Hong)</span></td>\r\n";
			content += "</tr>\r\n";
			content += "<tr>\r\n";
			content += "<th>2. 이름 <span class='fs26'>(Given names)</span></th>\r\n";
			content += "<td>길동 <span class='fs26'>(KIL DONG)</span> </td>\r\n";
			content += "</tr>\r\n";
			content += "<tr>\r\n";
			content += "<th>3. 생년월일 <span class='fs26'>(Birthday)</span></th>\r\n";
			content += "<td>일/월/년 <span class='fs26'>(10/07/80)</span></td>\r\n";
			content += "</tr>\r\n";
			content += "<tr>\r\n";
			content += "<th>4. 성별 <span class='fs26'>(Sex)</span></th>\r\n";
			content += "<td>MALE <span class='fs26'>(남자)</span> <br />FEMALE <span class='fs26'>(여자)</span></td>\r\n";
			content += "</tr>\r\n";
			content += "<tr>\r\n";
			content += "<th>5. 국적,국가,거주지<br /><span class='fs24 mglt20'>(Nationality 또는 Country)</span></th>\r\n";
			content += "<td>한국 <span class='fs26'>(KOREA)</span></td>\r\n";
			content += "</tr>\r\n";
			content += "<tr>\r\n";
			content += "<th>6. 도시</th>\r\n";
			content += "<td>서울 <span class='fs26'>(SEOUL)</span></td>\r\n";
			content += "</tr>\r\n";
			content += "<tr>\r\n";
			content += "<th>7. 여권번호 <br /><span class='fs24 mglt20'>(Passport NO.)</span></th>\r\n";
			content += "<td>M12345678</td>\r\n";
			content += "</tr>\r\n";
			content += "<tr>\r\n";
			content += "<th>8. 여권발급일 <br /><span class='fs24 mglt20'>(Date of issue)</span></th>\r\n";
			content += "<td>일/월/년 <br /><span class='fs26'>(Days/Months/Years)</span></td>\r\n";
			content += "</tr>\r\n";
			content += "<tr>\r\n";
			content += "<th>9. 여권만료일 <br /><span class='fs24 mglt20'>(Date of expiry)</span></th>\r\n";
			content += "<td>일/월/년 <br /><span class='fs26'>(Days/Months/Years)</span></td>\r\n";
			content += "</tr>\r\n";
			content += "<tr>\r\n";
			content += "<th>10. 여권발행지 <br /><span class='fs24 mglt20'>(Place of issue)</span></th>\r\n";
			content += "<td>한국 <span class='fs26'>(KOREA)</span></td>\r\n";
			content += "</tr>\r\n";
			content += "<tr>\r\n";
			content += "<th>11. 항공기 편명 <span class='fs24'>(Flight.NO.)</span></th>\r\n";
			content += "<td>KE123</td>\r\n";
			content += "</tr>\r\n";
			content += "<tr>\r\n";
			content += "<th>12. 처음출발도시 <span class='fs26'>(From)</span></th>\r\n";
			content += "<td>인천 또는 서울 <br /><span class='fs26'>(ICN or SEOUL)</span></td>\r\n";
			content += "</tr>\r\n";
			content += "<tr>\r\n";
			content += "<th>13. 한국주소지 <br /><span class='fs26 mglt20'>(Home address)</span></th>\r\n";
			content += "<td>서울 (SEOUL)</td>\r\n";
			content += "</tr>\r\n";
			content += "<tr>\r\n";
			content += "<th>14. 여행중 숙소 <br /><span class='fs26 mglt20'>(Address in~)</span></th>\r\n";
			content += "<td>호텔 주소 작성 <br /><span class='fs26'>(ex:GRAND HOTEL)</span></td>\r\n";
			content += "</tr>\r\n";
			content += "<tr>\r\n";
			content += "<th>15. 호텔전화번호 <br /><span class='fs26 mglt20'>(Telephone Number)</span></th>\r\n";
			content += "<td>호텔 전화번호 작성</td>\r\n";
			content += "</tr>\r\n";
			content += "<tr>\r\n";
			content += "<th>16. 여행목적 <br /><span class='fs26 mglt20'>(Purpose of Visit)</span></th>\r\n";
			content += "<td>관광 또는 휴가 <span class='fs26'>(holiday)</span></td>\r\n";
			content += "</tr>\r\n";
			content += "<tr>\r\n";
			content += "<th>17. 직업 <span class='fs26'>(job)</span></th>\r\n";
			content += "<td>회사원 <span class='fs26'>(worker)</span></td>\r\n";
			content += "</tr>\r\n";
			content += "<tr>\r\n";
			content += "<th>18. 체류기간 <br /><span class='fs26 mglt20'>(Length of Stay)</span></th>\r\n";
			content += "<td>체류기간 작성 <span class='fs26'>(ex:7days)</span></td>\r\n";
			content += "</tr>\r\n";
			content += "<tr>\r\n";
			content += "<th>19. 한국주소 <br /><span class='fs26 mglt20'>(Home Address)</span></th>\r\n";
			content += "<td>나라명, 국가명 <br /><span class='fs26'>(KOREA SEOUL)</span></td>\r\n";
			content += "</tr>\r\n";
			content += "</tbody>\r\n";
			content += "</table>\r\n";
			// This closes excon01. The enx div opened above it is closed by the shared closing div
			// after the bCloseTable block.
			content += "</div>\r\n";
		}
		// Runs only for the country forms. It closes the cell, row, tbody and table, then
		// guide_scroll, guide_contents and contents, in the reverse order they were opened.
		if (bCloseTable) {
			// This block runs only for the country forms, because only they opened the guide table
			// inside the width div.
			content += "</td>\r\n";
			content += "</tr>\r\n";
			content += "</tbody></table>\r\n";
			content += "</div>\r\n";
			content += "</div>\r\n";
			content += "</div>\r\n";
		}
		// For the country forms this closes the width div. For the fallback page it closes the enx
		// div, so both paths end with balanced tags.
		content += "</div>\r\n";
		// Both the country forms and the fallback page end with the same body and html closing
		// tags.
		content += "</body>\r\n";
		content += "</html>";
		// The file name is fixed, so each call replaces the previous page and only one saved page
		// exists at a time.
		File htmlFile = new File(strHtmlPath + "/ImmigrationInfo.html");
		// Removing the old file first means a failed write leaves no page rather than the old
		// booking's page.
		if (htmlFile.exists()) { //exist the same file
			// The return value of delete is ignored. FileOutputStream below truncates any file
			// that remains anyway.
			htmlFile.delete();// del
		}
		try {
			FileOutputStream my_fos = null;

			// Opening the stream creates ImmigrationInfo.html in the Html folder that setPath
			// made.
			my_fos = new FileOutputStream(htmlFile);
			// String.getBytes() uses the platform default charset, which is UTF-8 on Android. That
			// matches the utf-8 meta tags, so the Korean text reads back correctly.
			try {
				my_fos.write(content.getBytes());
			} finally {
				my_fos.close();
			}

		} catch (IOException e) {
			// A write failure is only printed. DownloadData(1) still runs below, so the run
			// continues without this page.
			e.printStackTrace();
		}
		// Called after the page is on disk. By this point arrayFileList already holds the image
		// entries queued at the start of this method.
		DownloadData(1);
	}

	/**
	 * Adds the img sources of the body to the download list and
	 * rewrites their src to the local image path.
	 */
	public String getParsingHtml(String strSource) {
		// Stays empty if parsing fails, so callers get "" instead of an exception.
		String strHtml_parsing = "";
		try {
			// Jsoup wraps fragments in a full document, so body() always exists even when
			// strSource has no body tag.
			Document doc = Jsoup.parse(strSource);
			Element elm = doc.body();
			// select finds img elements at any depth inside the body, in document order, so each
			// is queued once per occurrence.
			Elements elms = elm.select("img");
			Element elmImg;
			String strFileUrl;
			// Each image, including a repeat of the same src, gets its own queue entry and its own
			// time-prefixed local name.
			for (Element e : elms) {
				elmImg = e;
				// An img without a src gives "" here. That queues an entry with an empty URL, and
				// the target name comes from Util.GetFilename("").
				strFileUrl = e.attr("src");
				Date date = new Date();
				// This uses the same time-of-day prefix as the form images. For example, an image
				// "a.jpg" handled at 09:15:30.120 becomes strImagesPath + "/091530120_a.jpg".
				SimpleDateFormat day = new SimpleDateFormat("HHmmssSSS");
				String strTime = day.format(date);
				String strOrgFileName = Util.GetFilename(strFileUrl);
				// The target sits in the Images folder, with a name that depends on the
				// millisecond it was made.
				String strNewFileName = strImagesPath + "/"+ strTime + "_" + strOrgFileName;
				TransFileInfo dummy = new TransFileInfo();
				dummy.strSource = strFileUrl;
				// Unlike the form images, the src is used as the download URL exactly as found,
				// with no site URL prefix. A relative src stays relative.
				dummy.strSourceUrl = strFileUrl;
				dummy.strTargetPath = strNewFileName;
				// The entry joins the same queue as every other download. The new src is written
				// into the document after the entry is added.
				arrayFileList.add(dummy);
				// The src now points at where the download is expected to land. The returned HTML
				// only shows the image once that file exists.
				elmImg.attr("src", strNewFileName);
			}
			// Only the inner HTML of the body is returned. Anything Jsoup placed in head, such as
			// title or style elements from the source, is dropped.
			strHtml_parsing = doc.body().html();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Callers get either the rewritten body HTML or "", never null.
		return strHtml_parsing;
	}

	/**
	 * Makes a value safe to place inside single- or double-quoted attributes and element text. The
	 * five characters &, <, >, " and ' become entities and everything else is copied as-is. For
	 * example, O'NEIL & CO becomes O&#39;NEIL &amp; CO.
	 */
	private static String escapeHtml(Object value) {
		// Any Object is accepted. A null value becomes the four-letter text "null" instead of
		// throwing.
		String str = String.valueOf(value);
		// Sized for the common case with nothing to escape. Each replaced character adds 3 to 5
		// characters, and the builder grows as needed.
		StringBuilder sb = new StringBuilder(str.length());
		for (int i = 0; i < str.length(); i++) {
			// The string is handled one char at a time. A character outside the basic plane
			// arrives as two surrogate chars, and both go to the default case unchanged.
			char c = str.charAt(i);
			// Only these five characters are replaced. Control characters and non-ASCII text such
			// as Korean names are copied as they are.
			switch (c) {
				// '&' must be handled as its own case so existing entities in the input are
				// escaped again rather than passed through. "&lt;" becomes "&amp;lt;".
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				// Every attribute this class writes is single-quoted, so this case is what stops a
				// name with an apostrophe from ending the value early.
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		// The result is never null. Even a null input comes back as the text null.
		return sb.toString();
	}

	// Offline HTML 파일로 만들기.

	public void savePackageToFile(ReceivePackageDetail packageDetail, boolean isOffLine) {
		
		// Writes PackageScheduleInfo.html from the schedule detail and queues every content image
		// it shows. getListDay must not be null, and each day and city must return arrays, since
		// they are indexed without checks.
		PackageDetailDayList[] dayList = packageDetail.getListDay();		

		SimpleDateFormat sdf;
		// 이미지 파일 목록 구해오기.
		for (int day = 0; day < dayList.length; day++) {
			// This first pass queues images before any HTML is built, so changeImageUrl can find
			// each path when the page refers to it further down.
			PackageDetailCityList[] cityList = dayList[day].getListCity();
			
			for (int city = 0; city < cityList.length; city++) {
				// Each city's content list is walked in order, so the image queue follows the page
				// order of day, city and content.
				PackageDetailContentsList[] contentList = cityList[city].getListContents();
				
				for (int contents = 0; contents < contentList.length; contents++) {
					
					List<String> list = contentList[contents].getFilePathString(); // file_path_string 을 list로 리턴
										
					// A content with no file paths adds nothing to the queue and is still written
					// to the page below.
					if (list == null || list.size() <= 0)
						continue;
					
					// Every path in the list is queued, not just the first one, unlike the map
					// placemark images.
					for (int file = 0; file < list.size(); file++) {

						Date now = new Date();
						sdf = new SimpleDateFormat("HHmmssSSS");
						sdf.format(now);
						// The target uses the bare file name with no time prefix. Two sources
						// ending in the same name share one target path, so the later download
						// overwrites the earlier file.
						String strFilename = Util.GetFilename(list.get(file)); //파일명 추출
						strFilename = strImagesPath + "/" + strFilename;
						
						TransFileInfo fileInfo = new TransFileInfo();
						fileInfo.strSource = list.get(file);
						// Content images are fetched from Util.getContentsRootUrl plus the raw
						// path. strSource keeps the raw path, which is the key changeImageUrl
						// looks for.
						fileInfo.strSourceUrl = Util.getContentsRootUrl(mContext) + list.get(file);
						fileInfo.strTargetPath = strFilename;
						// These entries come after the declaration images and before the map tiles
						// queued later by the map savers.
						arrayFileList.add(fileInfo);
					} // list
				}
			}
		}	// day 
		
		// CRLF line endings, as on the declaration page.
		String strBr = "\r\n";
		String str = "";
		str += "<!DOCTYPE html><html lang='ko'>" + strBr;
		str += "<head>" + strBr;
		str += "<meta http-equiv='Content-Type' content='text/html; charset=utf-8' />" + strBr;
		str += "<meta charset='utf-8'>" + strBr;
		// Zoom is locked on this page with maximum-scale 1.0 and user-scalable=0.
		str += "<meta name='viewport' content='width=device-width,initial-scale=1.0,minimum-scale=1.0,maximum-scale=1.0,user-scalable=0'>" + strBr;
		str += "<meta name='apple-mobile-web-app-capable' content='no' />" + strBr;
		str += "<meta name='apple-mobile-web-app-status-bar-style' content='black' />" + strBr;
		str += "<meta http-equiv='Content-Script-Type' content='text/javascript' />" + strBr;
		str += "<meta http-equiv='Content-Style-Type' content='text/css' />" + strBr;
		str += "<meta http-equiv='X-UA-Compatible' content='IE=edge' />" + strBr;
		str += "<meta name='description' content='스마트케어' />" + strBr;
		str += "<meta name='keywords' content='' />" + strBr;
		str += "<meta name='author' content='' />" + strBr;
		str += "<title>Smart Care - 예시회사</title>" + strBr;
		str += "<!-- CSS -->" + strBr;
		str += "<link type='text/css' href='file:///android_asset/css/common.css' rel='stylesheet' media='screen'>" + strBr;
		str += "<link type='text/css' href='file:///android_asset/css/layout.css' rel='stylesheet' media='screen'>" + strBr;
		str += "<link type='text/css' href='file:///android_asset/css/layout2.css' rel='stylesheet' media='screen'>" + strBr;
		str += "<script type='text/javascript' src='file:///android_asset/splash/js/jquery-1.11.3.min.js'></script>" + strBr;
		str += "<script type='text/javascript'>" + strBr;
		str += "$(document).ready(function () {" + strBr;
		str += "   initPage();" + strBr;
		str += "});" + strBr;
		str += "function initPage() {" + strBr;
		str += "       " + strBr;
		str += "}" + strBr;
		str += "       " + strBr;
		str += "function clickPopupImage(src) {" + strBr;
		str += "        if (window.android) {" + strBr;
		str += "            window.android.setDataFromWeb('Image', 'view', src);" + strBr;
		str += "        }" + strBr;
		str += "}" + strBr;
		// clickMap passes the day as text together with the tour_day and tour_date globals defined
		// near the end of the schedule. The top banner calls it with day 0.
		str += "function clickMap(day) {" + strBr;
		str += "        if (window.android) {" + strBr;
		str += "            window.android.setDataFromWeb('TourSchedule', 'map', '' + day, tour_day, tour_date);" + strBr;
		str += "        }" + strBr;
		str += "}" + strBr;
		// clickArrow toggles the day's content block and swaps its arrow icon. For example,
		// clickArrow(3) shows or hides #div_contents_3 and sets #img_3 to tarw2.png when opening
		// or barw2.png when closing.
		str += "function clickArrow(no) {" + strBr;
		str += "   var div_name = \'#div_contents_\' + no;" + strBr;
		str += "   var img_name = \'#img_\' + no;" + strBr;
		str += "   if (!$(div_name).is(':visible')) {" + strBr;
		str += "       $(div_name).show();" + strBr;
		str += "       $(img_name).attr('src', \'" + localImageUrl("tarw2.png") + "\');" + strBr;
		str += "   } else {" + strBr;
		str += "       $(div_name).hide();" + strBr;
		str += "       $(img_name).attr('src', \'" + localImageUrl("barw2.png") + "\');" + strBr;
		str += "   }" + strBr;
		str += "}" + strBr;
		str += "</script>" + strBr;
		str += "</head>" + strBr;
		str += "<body>" + strBr;
		// The wrap div encloses everything the body writes.
		str += "<div class='wrap'>" + strBr;
		
		str += "<!--컨텐츠-->" + strBr;
		str += "   <div class='contents'>" + strBr;
		str += "       <div class='enx0 mgtp30 mgbt30'>" + strBr;
		// isOffLine is true only when the map contents had at least one placemark, as the caller
		// decides. When it is false, the map banner and the per-day map icons are both left out.
		if (isOffLine) {
			str += "           <div class='flw'>" + strBr;
			str += "               <a href='javascript:clickMap(0)'><img src='" + localImageUrl("mybn01.png") + "' alt='여행일정 지도보기' /></a>" + strBr;
			str += "           </div>" + strBr;
		}
		// Every day's header and its content block go inside this container, which is closed right
		// after the day loop and the script.
		str += "           <div class='flw bgw mgtp30' style='font-size:20px'>" + strBr;
		
	   // 일차별 스케줄 //
		
		for (int i = 0; i < dayList.length; i++) {
			// The city list is read again here. The first pass above only queued files.
			PackageDetailCityList[] cityList = dayList[i].getListCity();
			
			// day_ext goes into the page as it is, with no escaping, as do the other schedule
			// fields here.
			String day_ext = dayList[i].day_ext;
			
			str += "           <div class='chkba22'>" + strBr;
			str += "               <p class='tbcel'>" + strBr;
			str += "                   <span class='chk_txt33' style='width:402px;'>" + strBr;
			// For example, day_number 2 gives the heading "2일차" followed by day_ext. The journey
			// text goes on the next line.
			str += "                       <span class='inblc w100'> <span class='fs32 gry03'>" + dayList[i].day_number + "일차 <span class='gry02'>" + day_ext + "</span></span></span>" + strBr;
			str += "                       <span class='inblc fs26 gry01 lh140 mgtp05'>" + dayList[i].tour_journey + "</span>" + strBr;
			str += "                   </span>" + strBr;
			str += "                   <span class='chk_tt22'>" + strBr;
			if (isOffLine) {
				// Each day's map icon calls clickMap with that day's own number.
				str += "                       <a href='javascript:clickMap(" + dayList[i].day_number + ")'><img src='" + localImageUrl("ic_here2.png") + "' class='mdl' alt='지도' /></a>" + strBr;
			}
			// The arrow image's id is img_ plus the day number, which is what clickArrow builds.
			// It starts as barw2, matching the collapsed block below.
			str += "                       <span class='mglt30' style='margin-right:15px;' ><a href='javascript:clickArrow(" + dayList[i].day_number + ")'><img id='img_" + dayList[i].day_number + "' src='" + localImageUrl("barw2.png") + "' class='mdl' alt='화살' /></a></span>" + strBr;
			str += "                   </span>" + strBr;
			str += "               </p>" + strBr;
			str += "           </div>" + strBr;
					
			// Each block starts hidden and opens only through clickArrow. Its id is built from
			// day_number, so each day needs its own number.
			str += "           <div id='div_contents_" + dayList[i].day_number + "' class='contens' style='display:none;'>" + strBr;
			
			for (int j = 0; j < cityList.length; j++) {
				PackageDetailContentsList[] contentList = cityList[j].getListContents(); 
				
				// The city name is the heading above that city's contents.
				str += "           <h4 class='day_tt'>" + cityList[j].city_name + "</h4>" + strBr;	
				
				for (int k = 0; k < contentList.length; k++) {
					
					// The parsed HTML replaces the field on the shared packageDetail object, and
					// getParsingHtml also queues the images it found and points their src at local
					// files.
					if (contentList[k].short_description_ext != null && !"".equals(contentList[k].short_description_ext)) {//editor Text HTML에 삽입할 때 											
						contentList[k].short_description_ext = getParsingHtml(contentList[k].short_description_ext);
					}
					
					// A content_code of 0 shows content_info_ext in a single cell with no title.
					// Any other code is drawn according to its display type, and display types not
					// listed below draw nothing.
					if (contentList[k].content_code == 0) {
						str += "       <table summary='타입0' class='day_box'>" + strBr;
						str += "           <tbody>" + strBr;
						str += "               <tr>" + strBr;
						// content_info_ext is written as raw HTML and is not passed through
						// getParsingHtml, so images inside it are not queued.
						str += "                   <td>" + contentList[k].content_info_ext + "</td>" + strBr;
						str += "               </tr>" + strBr;
						str += "           </tbody>" + strBr;
						str += "       </table>" + strBr;
				
					} else if (contentList[k].content_code != 0 && "4".equals(contentList[k].content_display_type_ext)) {
						
						// Display type "4" draws the title and then the short description.
						str += "       <table summary='타입제목만' class='day_box'>" + strBr;
						str += "           <thead>" + strBr;
						str += "               <tr>" + strBr;
						str += "                   <th scope='col'>" + contentList[k].content_title + "</th>" + strBr;
						str += "               </tr>" + strBr;
						str += "           </thead>" + strBr;
						str += "           <tbody>" + strBr;
						str += "               <tr>" + strBr;
						str += "                   <td>" + contentList[k].short_description_ext + "</td>" + strBr;
						str += "               </tr>" + strBr;
						str += "           </tbody>" + strBr;
						str += "       </table>" + strBr;
					
					} else if (contentList[k].content_code != 0 && "0".equals(contentList[k].content_display_type_ext)) {
						
						// Display type "0" draws the title, then every image of the content, then
						// the short description in the same cell.
						str += "       <table summary='타입사진간략정보' class='day_box'>" + strBr;
						str += "           <thead>" + strBr;
						str += "               <tr>" + strBr;
						str += "                   <th scope='col'>" + contentList[k].content_title + "</th>" + strBr;
						str += "               </tr>" + strBr;
						str += "           </thead>" + strBr;
						str += "           <tbody>" + strBr;
						str += "               <tr>" + strBr;
						str += "                   <td>" + strBr;
						// A null field skips the images, and getFilePathString must then return at
						// least one path for any image to appear.
						if (contentList[k].file_path_string != null) {
							List<String> list = contentList[k].getFilePathString(); // file_path_string 을 list로 리턴
							if (list != null && list.size() > 0) {
								for (int x = 0; x < list.size(); x++) {
									str += "               <img src='" + changeImageUrl(list.get(x)) + "' width='282' height='212' />" + strBr;
								}
							}
						}
						
						str += "                       " + contentList[k].short_description_ext + strBr;
						str += "                   </td>" + strBr;
						str += "               </tr>" + strBr;
						str += "           </tbody>" + strBr;
						str += "       </table>" + strBr;	
						
					} else if (contentList[k].content_code != 0 && "1".equals(contentList[k].content_display_type_ext)) {
						
						// Display type "1" draws the title with the short description, the same
						// layout as type "4".
						str += "       <table summary='타입상세정보만' class='day_box'>" + strBr;
						str += "           <thead>" + strBr;
						str += "               <tr>" + strBr;
						str += "                   <th scope='col'>" + contentList[k].content_title + "</th>" + strBr;
						str += "               </tr>" + strBr;
						str += "           </thead>" + strBr;
						str += "           <tbody>" + strBr;
						str += "               <tr>" + strBr;
						str += "                   <td>" + contentList[k].short_description_ext + "</td>" + strBr;
						str += "               </tr>" + strBr;
						str += "           </tbody>" + strBr;
						str += "       </table>" + strBr;	
						
					} else if (contentList[k].content_code != 0 && "3".equals(contentList[k].content_display_type_ext)) {
						
						// Display type "3" draws the title with the short description on its own
						// line inside the cell.
						str += "       <table summary='타입간략정보만' class='day_box'>" + strBr;
						str += "           <thead>" + strBr;
						str += "               <tr>" + strBr;
						str += "                   <th scope='col'>" + contentList[k].content_title + "</th>" + strBr;
						str += "               </tr>" + strBr;
						str += "           </thead>" + strBr;
						str += "           <tbody>" + strBr;
						str += "               <tr>" + strBr;
						str += "                   <td>" + strBr;
						str += "                   " + contentList[k].short_description_ext + strBr;
						str += "                   </td>" + strBr;
						str += "               </tr>" + strBr;
						str += "           </tbody>" + strBr;
						str += "       </table>" + strBr;	
						
					} else if (contentList[k].content_code != 0 && "2".equals(contentList[k].content_display_type_ext)) {
						
						// Display type "2" draws the title and images only, with no description
						// text.
						str += "       <table summary='타입사진만' class='day_box'>" + strBr;
						str += "           <thead>" + strBr;
						str += "               <tr>" + strBr;
						str += "                   <th scope='col'>" + contentList[k].content_title + "</th>" + strBr;
						str += "               </tr>" + strBr;
						str += "           </thead>" + strBr;
						str += "           <tbody>" + strBr;
						str += "               <tr>" + strBr;
						str += "                   <td>" + strBr;
						// This branch also skips an empty string. Type "0" above checks only for
						// null.
						if (contentList[k].file_path_string != null && !"".equals(contentList[k].file_path_string)) { // file_path_string 에 값이 있는 경우
							List<String> list = contentList[k].getFilePathString();
							if (list != null && list.size() > 0) {
								for (int x = 0; x < list.size(); x++) {
									str += "               <img src='" + changeImageUrl(list.get(x)) + "' width='282' height='212' />" + strBr;
								}
							}
						}
						str += "                   </td>" + strBr;
						str += "               </tr>" + strBr;
						str += "           </tbody>" + strBr;
						str += "       </table>" + strBr;	

					}
				}
				
			}

			// The hotel name and its phone number are joined with one space. A null value shows as
			// the text null.
			str += "               <h4 class='day_tt02'>호텔</h4>" + strBr;
			str += "               <p class='day_con'>" + dayList[i].hotel_master_name + " " + dayList[i].tel_number_ext + "</p>" + strBr;
			str += "               <h4 class='day_tt03'>식사</h4>" + strBr;
			str += "               <p class='day_con'>" + strBr;
			// dinner1, dinner2 and dinner3 go under the breakfast, lunch and dinner labels, in
			// that order.
			str += "                   <span class='blu11'>조식 /</span> " + dayList[i].dinner1 + strBr;
			str += "                   <span class='blu11 mglt20'>중식 /</span> " + dayList[i].dinner2 + strBr;
			str += "                   <span class='blu11 mglt20'>석식 /</span> " + dayList[i].dinner3 + strBr;
			str += "               </p>" + strBr;
			
			// This closes the day's div_contents block that was opened above the city loop.
			str += "           </div><!--sch_con end-->" + strBr;
			
		}
		
		// The script is written only when there are at least two days. For example, days numbered
		// 1 to 5 set tour_day to 4, the second-to-last day's number, and tour_date to the first
		// day's day value.
		if (dayList.length >= 2) {
			str += "<script>" + strBr;
			// The value is written without quotes, so it must be text that the script reads as a
			// number.
			str += "var tour_day = " + dayList[dayList.length - 2].day_number + ";" + strBr;
			// The date is a single-quoted string taken from the first day, whatever the chosen
			// tour_day is.
			str += "var tour_date = '" + dayList[0].day + "';" + strBr;
			str += "</script>" + strBr;
		}
		// This closes the schedule container opened before the day loop.
		str += "           </div>" + strBr;

		// The bdb3 span separates the schedule from the notes section. The same span closes the
		// notes section at the end.
		str += "           <span class='bdb3'></span>" + strBr;
		
		// 여행 상품 참고 사항		
		str += "           <div class='flw bgw mgtp50'>" + strBr;
		// The notes header has no arrow and no click handler, unlike the day headers.
		str += "               <div class='chkba22'>" + strBr;
		str += "                   <p class='tbcel'>" + strBr;
		str += "                       <span class='chk_txt33' style='width:392px;'>" + strBr;
		str += "                           <span class='inblc w100 fs40 gry03'> 여행상품 참고사항</span>" + strBr;
		str += "                       </span>" + strBr;
		str += "                   </p>" + strBr;
		str += "               </div>" + strBr;
		// At least one remark entry must exist, because only index 0 is read and it is used
		// without a length check.
		PackageDetailRemark[] remarkList = packageDetail.getListRemark(); 
		// This block is visible from the start. It has no display:none, and no arrow on the page
		// toggles it.
		str += "               <div id='div_contents_99' class='contenc'>" + strBr;
		str += "               <h3 class='cntl'>포함사항</h3>" + strBr;
		str += "               <div style='font-size:22px;'>" + strBr;
		// The included, not-included, caution and contract texts are written as raw HTML and are
		// not passed through getParsingHtml, so images inside them are not queued.
		str += "               " + remarkList[0].package_include_ext + strBr;
		str += "               </div>" + strBr;
		str += "               <h3 class='cntl mgtp30'>불포함사항</h3>" + strBr;
		str += "               <div style='font-size:22px;'>" + strBr;
		str += "               " + remarkList[0].package_not_include_ext + strBr;
		str += "               </div>" + strBr;
		str += "               <h3 class='cntl mgtp30'>여행 시 주의사항</h3>" + strBr;
		str += "               <div style='font-size:22px;'>" + strBr;
		str += "               " + remarkList[0].reserve_remark_ext + strBr;
		str += "               </div>" + strBr;
		str += "               <h3 class='cntl mgtp30'>특별약관</h3>" + strBr;
		str += "               <div style='font-size:22px;'>" + strBr;
		str += "               " + remarkList[0].package_contract_ext + strBr;
		str += "               </div>" + strBr;
		str += "               <h3 class='cntl mgtp30'>여행자보험</h3>" + strBr;
		str += "               <div class='travel_insurance' style='font-size:22px;'>" + strBr;
		// The insurance section is fixed text and a fixed table. No remark or booking data is used
		// in it.
		str += "                   <p class='p0'>◈해외 여행자보험 연령별 담보한도</p>" + strBr;
		str += "                   <p>[단위 : 원]</p>" + strBr;
		str += "                   <table summary='여행자보험 가격설명' class='tblm03 mgtp15 mgbt30' style='font-size:16px;'>" + strBr;
		str += "                       <caption class='blind'>여행자보험 표</caption>" + strBr;
		str += "                       <colgroup>" + strBr;
		str += "                           <col width='' />" + strBr;
		str += "                           <col width='' />" + strBr;
		str += "                           <col width='15%' />" + strBr;
		str += "                           <col width='15%' />" + strBr;
		str += "                           <col width='15%' />" + strBr;
		str += "                           <col width='15%' />" + strBr;
		str += "                       </colgroup>" + strBr;
		str += "                       <thead>" + strBr;
		str += "                           <tr>" + strBr;
		str += "                               <th colspan='2' class='mm' scope='row'>구분</th>" + strBr;
		str += "                               <th class='mm' scope='row'>만0세~14세</th>" + strBr;
		str += "                               <th class='mm' scope='row'>만15세~69세</th>" + strBr;
		str += "                               <th class='mm' scope='row'>만70~79세</th>" + strBr;
		str += "                               <th class='mm rln0' scope='row'>만80~85세</th>" + strBr;
		str += "                           </tr>" + strBr;
		str += "                       </thead>" + strBr;
		str += "                       <tbody>" + strBr;
		str += "                           <tr>" + strBr;
		str += "                               <th rowspan='6' scope='col'>상해</th>" + strBr;
		str += "                               <td>상해사망후<br />유장해</td>" + strBr;
		str += "                               <td>-</td>" + strBr;
		str += "                               <td>100,000,000</td>" + strBr;
		str += "                               <td>100,000,000</td>" + strBr;
		str += "                               <td class='rln0'>20,000,000</td>" + strBr;
		str += "                           </tr>" + strBr;
		str += "                           <tr>" + strBr;
		str += "                               <td>상해<br />후유장해</td>" + strBr;
		str += "                               <td>100,000,000</td>" + strBr;
		str += "                               <td>-</td>" + strBr;
		str += "                               <td>-</td>" + strBr;
		str += "                               <td class='rln0'>-</td>" + strBr;
		str += "                           </tr>" + strBr;
		str += "                           <tr>" + strBr;
		str += "                               <td>해외발생<br />의료비</td>" + strBr;
		str += "                               <td>3,500,000</td>" + strBr;
		str += "                               <td>5,000,000</td>" + strBr;
		str += "                               <td>1,000,000</td>" + strBr;
		str += "                               <td class='rln0'>-</td>" + strBr;
		str += "                           </tr>" + strBr;
		str += "                           <tr>" + strBr;
		str += "                               <td>국내발생<br />입원의료비</td>" + strBr;
		str += "                               <td>2,000,000</td>" + strBr;
		str += "                               <td>5,000,000</td>" + strBr;
		str += "                               <td>1,000,000</td>" + strBr;
		str += "                               <td class='rln0'>-</td>" + strBr;
		str += "                           </tr>" + strBr;
		str += "                           <tr>" + strBr;
		str += "                               <td>국내발생<br />외래의료비</td>" + strBr;
		str += "                               <td>100,000</td>" + strBr;
		str += "                               <td>150,000</td>" + strBr;
		str += "                               <td>100,000</td>" + strBr;
		str += "                               <td class='rln0'>-</td>" + strBr;
		str += "                           </tr>" + strBr;
		str += "                           <tr>" + strBr;
		str += "                               <td>국내발생<br />처방조제<br />의료비</td>" + strBr;
		str += "                               <td>50,000</td>" + strBr;
		str += "                               <td>100,000</td>" + strBr;
		str += "                               <td>50,000</td>" + strBr;
		str += "                               <td class='rln0'>-</td>" + strBr;
		str += "                           </tr>" + strBr;
		str += "                           <tr>" + strBr;
		str += "                               <th rowspan='5' scope='col'>질병</th>" + strBr;
		str += "                               <td>질병사망</td>" + strBr;
		str += "                               <td>-</td>" + strBr;
		str += "                               <td>30,000,000</td>" + strBr;
		str += "                               <td>-</td>" + strBr;
		str += "                               <td class='rln0'>-</td>" + strBr;
		str += "                           </tr>" + strBr;
		str += "                           <tr>" + strBr;
		str += "                               <td>해외발생<br />의료비</td>" + strBr;
		str += "                               <td>1,000,000</td>" + strBr;
		str += "                               <td>1,000,000</td>" + strBr;
		str += "                               <td>300,000</td>" + strBr;
		str += "                               <td class='rln0'>-</td>" + strBr;
		str += "                           </tr>" + strBr;
		str += "                           <tr>" + strBr;
		str += "                               <td>국내발생<br />입원의료비</td>" + strBr;
		str += "                               <td>1,000,000</td>" + strBr;
		str += "                               <td>1,000,000</td>" + strBr;
		str += "                               <td>1,000,000</td>" + strBr;
		str += "                               <td class='rln0'>-</td>" + strBr;
		str += "                           </tr>" + strBr;
		str += "                           <tr>" + strBr;
		str += "                               <td>국내발생<br />외래의료비</td>" + strBr;
		str += "                               <td>100,000</td>" + strBr;
		str += "                               <td>150,000</td>" + strBr;
		str += "                               <td>100,000</td>" + strBr;
		str += "                               <td class='rln0'>-</td>" + strBr;
		str += "                           </tr>" + strBr;	
		str += "                           <tr>" + strBr;
		str += "                               <td>국내발생<br />처방조제<br />의료비</td>" + strBr;
		str += "                               <td>50,000</td>" + strBr;
		str += "                               <td>100,000</td>" + strBr;
		str += "                               <td>50,000</td>" + strBr;
		str += "                               <td class='rln0'>-</td>" + strBr;
		str += "                           </tr>" + strBr;	
		str += "                           <tr>" + strBr;
		str += "                               <td colspan='2'>배상책임<br />(면책금1만원)</td>" + strBr;
		str += "                               <td>5,000,000</td>" + strBr;
		str += "                               <td>5,000,000</td>" + strBr;
		str += "                               <td>5,000,000</td>" + strBr;
		str += "                               <td class='rln0'>2,000,000</td>" + strBr;
		str += "                           </tr>" + strBr;
		str += "                           <tr>" + strBr;
		str += "                               <td colspan='2'>휴대품손해<br />(맨책금1만원)</td>" + strBr;
		str += "                               <td>200,000</td>" + strBr;
		str += "                               <td>500,000</td>" + strBr;
		str += "                               <td>200,000</td>" + strBr;
		str += "                               <td class='rln0'>200,000</td>" + strBr;
		str += "                           </tr>" + strBr;
		str += "                           <tr>" + strBr;
		str += "                               <td colspan='2'>특별비용</td>" + strBr;
		str += "                               <td>3,000,000</td>" + strBr;
		str += "                               <td>3,000,000</td>" + strBr;
		str += "                               <td>3,000,000</td>" + strBr;
		str += "                               <td class='rln0'>3,000,000</td>" + strBr;
		str += "                           </tr>" + strBr;
		str += "                           <tr>" + strBr;
		str += "                               <td colspan='2'>항공기납치담보</td>" + strBr;
		str += "                               <td>70,000</td>" + strBr;
		str += "                               <td>70,000</td>" + strBr;
		str += "                               <td>70,000</td>" + strBr;
		str += "                               <td class='rln0'>70,000</td>" + strBr;
		str += "                           </tr>" + strBr;
		str += "                       </tbody>" + strBr;
		str += "                   </table>" + strBr;
		str += "                   <ul style='font-size:16px;'>" + strBr;
		str += "                       <li>" + strBr;
		str += "                           * 상해,질병 국내입원의료비는 본인 10% 부담금.<br />" + strBr;
		str += "                               상해,질병 국내외래의료비-의원 1만원,일반병원 1만5천원 종합병원 2만원공제.(1일1회당)<br />" + strBr;
		str += "                               상해,질병 국내처방조제의료비-1일1회당 8천원공제." + strBr;
		str += "                       </li>" + strBr;
		str += "                       <li>* 휴대품관련-1품목,1조,1쌍당 20만원한도</li>" + strBr;
		str += "                   </ul>" + strBr;
		str += "                   <ul style='font-size:16px;'>" + strBr;
		str += "                       <li>1. 보험 접수는 여행 종료일 다음날부터 2년 이내 접수하셔야 합니다.</li>" + strBr;
		str += "                       <li>2. 15세미만자.심실상실자 또는 심신 박약자의 사망을 보험사고로 한 보험계약은 무효로 합니다.</li>" + strBr;
		str += "                       <li>3. 여행자보험은 실손실 보상 보험으로 보상한도 내에서 심사지급되며 타보험사와 중복 가입시 비례보상됩니다.</li>" + strBr;
		str += "                       <li>4. 진료와 무관한 제비용(제증명료,의료보조기구 구입비)이나 입원 및 국내 통원치료시 치과치료,한방치료에서 발생한 비급여 의료비, 진료기관방문시 통원비용 및 업무 손실비용 등에 대해서는 보상되지 않습니다.</li>" + strBr;
		str += "                       <li>5. 교통사고 등 국민건강 보험공단의 적용을 받지 못하는 경우 치료비의 40% 이내에서 보상됩니다.</li>" + strBr;
		str += "                       <li>6. 상해사고로 인한 장해 판정은 사고일로부터 6개월이후 대학병원급의 의료기관에서 후유장애를 진단받으시길 바랍니다.</li>" + strBr;
		str += "                       <li>" + strBr;
		str += "                           7. 본인 부주의에 의한 휴대품 분실/파손 사고 청구시에 대해서는 보상이 불가합니다.<br />" + strBr;
		str += "                           -현금 및 유가증권, 신체보조장구(치아,틀니등)는 보상 불가합니다." + strBr;
		str += "                       </li>" + strBr;
		str += "                       <li>8. 여행자보험은 여행기간내 발생하는 사고에 대해 보장을 해드리며 기존 병력으로 인해 여행기간 중 발생되는\t 사고에 대해서는 보상하지 않습니다(예: 기왕증 등).</li>" + strBr;
		str += "                   </ul>" + strBr;
		str += "               </div>" + strBr;
		
		// Calling trim requires this field to be non-null. A blank value hides the whole passport
		// and visa section, including the fixed guidance below.
		if (!"".equals(remarkList[0].passport_remark_ext.trim())) {
			str += "           <h3 class='cntl mgtp30'>여권/비자</h3>" + strBr;
			str += "               <div style='font-size:22px;'>" + strBr;
			// Only sign_code "C" adds the fixed passport and visa guidance, and it comes before
			// the server's own text.
			if ("C".equals(remarkList[0].sign_code)) {
				str += "               ■ 여권 안내" + strBr;
				str += "               - 여권유효기간은 출발일 기준으로 6개월 이상 남아있어야 합니다." + strBr;
				str += "               (단. 단체비자 신청자의 경우 3개월 이상 남아있으면 가능합니다.)" + strBr;
				str += "               - 단수여권을 소지한 경우 출발일 기준으로 6개월 이상 유효해야 하며, 반드시 한번도 사용한 적이 없어야 합니다." + strBr;
				str += "               (단수여권 소지자는 필히 여권 사용 여부를 담당자에게 확인하여 주시기 바랍니다.)" + strBr;
				str += "               - 여권이 훼손된 경우 출국/입국이 불가능하오니 예약시 담당자에게 필히 상의하여 주시기 바랍니다." + strBr;
				str += "               ( 주의사항 : 찢어지거나 뜯어진 여권에 테이프나 본드 등으로 붙일 경우 출국에 제약을 받습니다.)" + strBr;
				str += "               " + strBr;
				str += "               ■ 비자 안내" + strBr;
				str += "               - 단체비자 여권 사본(사진면)을 팩스로 송부하여 주십시오. (여권 연장하신 분은 여권연장면도 송부하여 주십시오. )" + strBr;
				str += "               - 비자발급기간 : 4일소요 - 토요일 및 공휴일 제외" + strBr;
				str += "                   (중국 단체비자는 A4 용지 2장에 최소 5인 이상의 명단으로 발급이 되며, 중국 현지에서 분실시 중국 입국 / 출국이 불가능하오니" + strBr;
				str += "                           보관에 각별히 신경 써 주시기 바랍니다. 비자 분실로 발생되는 비용은 고객이 부담하여야 합니다.)" + strBr;
				str += "                   - 개인비자 : 여권원본(유효기간 6개월 이상 유효), 사진1장(증명 또는 여권용), 주민등록증 복사본 또는 명함, 개인비자비용(70,000원), 현지 주소 및 연락처 등을 보내주십시요." + strBr;
				str += "               (주민등록번호 뒷자리가 125 또는 225로 시작하시는 분들은 기본증명서 1통을 첨부해 주셔야 합니다.)" + strBr;
				str += "               - 시민권자(미국 & 외국) - 반드시 개인비자를 신청하셔야 합니다." + strBr;
			}
			// The server's passport text follows the fixed guidance, or stands alone when the code
			// is not "C".
			str += "               " + remarkList[0].passport_remark_ext + strBr;
			str += "               </div>" + strBr;
		}
				
		// A blank preparation note hides the section. The field must not be null because trim is
		// called on it.
		if (!"".equals(remarkList[0].tour_ready_remark_ext.trim())) {
			str += "           <h3 class='cntl mgtp30'>여행준비물</h3>" + strBr;
			str += "           <div style='font-size:22px;'>" + strBr;		
			str += "           " + remarkList[0].tour_ready_remark_ext + strBr;
			str += "           </div>" + strBr;
		}
					
		// && binds tighter than ||, so the section is shown when the shopping text is not blank or
		// when the shopping list has at least one entry.
		if (!"".equals(remarkList[0].shopping_remark_ext.trim()) || remarkList[0].getShopping() != null && remarkList[0].getShopping().length >0) {
			
			str += "           <h3 class='cntl mgtp30'>쇼핑안내</h3>" + strBr;
			str += "           <div style='font-size:22px;'>" + strBr;
		
			if (remarkList[0].getShopping() != null && remarkList[0].getShopping().length > 0) {
				
				// The list is read only after the null and length checks.
				PackageDetailRemarkShopping[] shoppingList = remarkList[0].getShopping();
				
				// The count shown is the number of list entries, not a value sent by the server.
				str += "           <p class='baf_sp_p0'>쇼핑횟수 총 <span class='org01'>" + shoppingList.length + "</span> 회</p>" + strBr;
				str += "           <table summary='쇼핑내역 리스트' class='tblm03 mgtp15 mgbt30' style='font-size:16px;'>" + strBr;
				str += "               <caption class='blind'>쇼핑내역</caption>" + strBr;
				str += "               <colgroup>" + strBr;
				str += "                   <col width='32px'>" + strBr;
				str += "                   <col width='30%'>" + strBr;
				str += "                   <col width='30%'>" + strBr;
				str += "                   <col width=''>" + strBr;
				str += "               </colgroup>" + strBr;
				str += "               <!--1-->" + strBr;
				str += "               <tr>" + strBr;
				str += "                   <th class='mm' scope='col'>구분</th>" + strBr;
				str += "                   <th class='mm' scope='col'>쇼핑품목</th>" + strBr;
				str += "                   <th class='mm' scope='col'>쇼핑장소</th>" + strBr;
				str += "                   <th class='mm rln0' scope='col'>소요시간</th>" + strBr;
				str += "               </tr>" + strBr;
						
				if (shoppingList != null) {
					for (int i = 0; i < shoppingList.length; i++) {
						str += "       <tr>" + strBr;
						// Each shop takes three rows. rowspan 3 keeps the sequence cell beside all
						// of them.
						str += "           <td style='text-align:center;' rowspan='3'>" + shoppingList[i].shop_seq + "</td>" + strBr;
						str += "           <td style='text-align:center;'>" + shoppingList[i].shop_name + "</td>" + strBr;
						str += "           <td style='text-align:center;'>" + shoppingList[i].shop_place + "</td>" + strBr;
						str += "           <td style='text-align:center;' class='rln0'>" + shoppingList[i].shop_time + "</td>" + strBr;
						str += "       </tr>" + strBr;
						str += "       <tr>" + strBr;
						// Every shop gets the same refund heading row before its own remark.
						str += "           <th class='rln0' colspan='3' scope='row'>현지/귀국 후 환불여부</th>" + strBr;
						str += "       </tr>" + strBr;
						str += "       <tr>" + strBr;
						str += "           <td  style='text-align:center;' class='rln0' colspan='3'>" + shoppingList[i].shop_remark + "</td>" + strBr;
						str += "       </tr>" + strBr;
					}
				}
				str += "           </table>" + strBr;
			}
			
			str += "           " + remarkList[0].shopping_remark_ext + strBr;
			str += "           </div>" + strBr;
		}
		
		// Only this field's text decides whether the section is shown. The block then writes
		// option_remark, hotel_remark and package_remark, which must all be non-null.
		if (!"".equals(remarkList[0].package_remark_option_remark_ext.trim())) {
			str += "           <h3 class='cntl mgtp30'>선택관광/기타</h3>" + strBr;
			str += "           <div style='font-size:22px;'>" + strBr;
			
			// The CRLF pair is replaced first so it becomes one break rather than two. For
			// example, "a\r\nb" becomes "a<br/>b", and a lone \n or \r also becomes a single
			// break.
			str += "               <strong>[선택관광]</strong><br />" + remarkList[0].option_remark
							.replaceAll("\r\n", "<br/>").replaceAll("\n", "<br/>").replaceAll("\r", "<br/>") + "<br />" + strBr;
			str += "               <p>선택관광 참여여부는 자유롭게 선택 할 수 있으며, 미 참여시 추가적인 비용 또는 일정상 불이익은 없습니다. 가이드 및 인솔자가 동반하지 않은 자유시간에 고객님의 안전을 위하여 현지 주의사항을 숙지하시고 고객님의 과실과 건강상태로 인하여 발생한 안전사고에 대해서는 고객님의 책임임을 알려드립니다.</p>" + strBr;
			// The option table appears only when the option list has entries. The notice paragraph
			// above is written either way.
			if (remarkList[0].getOption() != null && remarkList[0].getOption().length > 0) {
				str += "           <table class='tblm03 mgtp15 mgbt30' style='font-size:16px;' cellpadding='0' cellspacing='0' border='0' summary='선택관광리스트'>" + strBr;
				str += "               <caption class='blind'>선택관광리스트</caption>" + strBr;
				str += "               <thead>" + strBr;
				str += "                   <tr>" + strBr;
				str += "                       <th class='mm' style='width:7%;' rowspan='2'>번호</th>" + strBr;
				str += "                       <th class='mm' rowspan='2'>선택관광명</th>" + strBr;
				str += "                       <th class='mm' rowspan='2'>내용</th>" + strBr;
				str += "                       <th class='mm' rowspan='2' style='width:9%;'>비용</th>" + strBr;
				str += "                       <th class='mm' rowspan='2' style='width:9%;'>시간</th>" + strBr;
				str += "                       <th class='mm rln0' colspan='3' scope='colgroup'>미참가시</th>" + strBr;
				str += "                   </tr>" + strBr;
				str += "                   <tr>" + strBr;
				str += "                       <th class='mm' style='width:10%;'>대기<br />일정</th>" + strBr;
				str += "                       <th class='mm' style='width:10%;'>대기<br />장소</th>" + strBr;
				str += "                       <th class='mm rln0' style='width:10%;'>동행<br />여부</th>" + strBr;
				str += "                   </tr>" + strBr;
				str += "               </thead>" + strBr;
				str += "               <tbody>" + strBr;
				// Every option field goes into its own cell as raw text, in the same order as the
				// header columns.
				PackageDetailRemarkOption[] option = remarkList[0].getOption();
				for (int i = 0; i < option.length; i++) {
					str += "               <tr>" + strBr;
					str += "                   <td class='td0'>" + option[i].opt_seq + "</td>" + strBr;
					str += "                   <td>" + option[i].opt_name + "</td>" + strBr;
					str += "                   <td>" + option[i].opt_content + "</td>" + strBr;
					str += "                   <td>" + option[i].opt_price + "</td>" + strBr;
					str += "                   <td>" + option[i].opt_use_time + "</td>" + strBr;
					str += "                   <td>" + option[i].opt_replace + "</td>" + strBr;
					str += "                   <td>" + option[i].opt_place + "</td>" + strBr;
					str += "                   <td class='rln0'>" + option[i].opt_companion + "</td>" + strBr;
					str += "               </tr>" + strBr;
				}
				str += "               </tbody>" + strBr;
				str += "           </table>" + strBr;
			}
			
			// The hotel text uses the same three-step line break replacement as option_remark.
			str += "               <br /><strong>[호텔설명]</strong><br />" + remarkList[0].hotel_remark
						.replaceAll("\r\n", "<br/>").replaceAll("\n", "<br/>").replaceAll("\r", "<br/>") + "<br />" + strBr;
			// The remark text gets the same line break handling and comes last in the section.
			str += "               <br /><strong>[비고]</strong><br />" + remarkList[0].package_remark.replaceAll("\r\n", "<br/>").replaceAll("\n", "<br/>").replaceAll("\r", "<br/>") + strBr;
			str += "           </div>" + strBr;
		}
		
		// A blank value hides the safety information as well, because the warning tables are
		// written only inside this block.
		if (!"".equals(remarkList[0].package_include_special.trim())) {
			str += "           <h3 class='cntl mgtp30'>추가사항</h3>" + strBr;
			str += "           <div style='font-size:22px;'>" + strBr;
			str += "           <!-- 20160115 해외여행 안전정보 시작 -->" + strBr;
		
			//해외여행 안전정보
			str += "               <h5 class='safe_title'>여행지 안전정보</h5>" + strBr;
			// The id SafeinfoWarningArea is written even when the warning list is empty, in which
			// case the div stays empty.
			str += "               <div id='SafeinfoWarningArea'>" + strBr;
			// Each warning entry gets its own heading and a three-row table.
			if (remarkList[0].getWarning() != null && remarkList[0].getWarning().length > 0) {
				
				PackageDetailRemarkWarning[] warningList = remarkList[0].getWarning();
				
				for (int i = 0; i < warningList.length; i++) {
					
					// The heading text is the warning's country_name.
					str += "           <p class='safe_title2'>[" + warningList[i].country_name + "</p>" + strBr;
					str += "           <table cellpadding='0' cellspacing='0' border='0' style='font-size:16px;' class='tblm03 mgtp15 mgbt30' summary='여행지안전정보'>" + strBr;
					str += "               <caption class='blind'>여행지안전정보</caption>" + strBr;
					str += "               <thead>" + strBr;
					str += "                   <tr>" + strBr;
					str += "                       <th colspan='2' scope='colgroup'>여행정보단계</th>" + strBr;
					str += "                       <th scope='col'>여행지(국가 또는 지역)</th>" + strBr;
					str += "                   </tr>" + strBr;
					str += "               </thead>" + strBr;
					str += "               <tbody>" + strBr;
					str += "                   <tr>" + strBr;
					str += "                       <td style='width:10%;' class='td0'>1단계</td>" + strBr;
					str += "                       <td style='width:20%' class='td1'>여행유의(일부)</td>" + strBr;
					// A blank note is replaced by a centred dash so the row keeps its height.
					// Otherwise the trimmed note is written. Each of the three note fields must be
					// non-null.
					str += "                       <td>" + (("".equals(warningList[i].attention_note.trim()))?"<div style='height:16px;line-height:16px;font-size:22px;'> - </div>":warningList[i].attention_note.trim())+ "</td>" + strBr;
					str += "                   </tr>" + strBr;
					str += "                   <tr>" + strBr;
					str += "                       <td class='td0'>2단계</td>" + strBr;
					str += "                       <td class='td1'>여행자제(일부)</td>" + strBr;
					str += "                       <td>" + (("".equals(warningList[i].control_note.trim()))?"<div style='height:16px;line-height:16px;font-size:22px;'> - </div>":warningList[i].control_note.trim())+ "</td>" + strBr;
					str += "                   </tr>" + strBr;
					str += "                   <tr>" + strBr;
					str += "                       <td class='td0'>3단계</td>" + strBr;
					str += "                       <td class='td1'>철수권고(일부)</td>" + strBr;
					str += "                       <td>" + (("".equals(warningList[i].limita_note.trim()))?"<div style='height:16px;line-height:16px;font-size:22px;'> - </div>":warningList[i].limita_note.trim())+ "</td>" + strBr;
					str += "                   </tr>" + strBr;
					str += "               </tbody>" + strBr;
					str += "           </table>" + strBr;
				}
			}
			str += "               </div>" + strBr;
			str += "               <!-- 20160115 해외여행 안전정보 끝 -->" + strBr;
		
			// The special text comes after the safety tables and uses the same line break
			// handling.
			str += "               " +  remarkList[0].package_include_special.replaceAll("\r\n", "<br/>").replaceAll("\n", "<br/>").replaceAll("\r", "<br/>") + strBr;
			str += "           </div>" + strBr;
		}
		
		// The remaining closing tags end the notes section and the page wrappers.
		str += "           </div>" + strBr;
		str += "           <span class='bdb3'></span>" + strBr;
		str += "       </div>" + strBr;
		str += "   </div>" + strBr;
		// The document ends with the body and html tags right after these closings.
		str += "</div>" + strBr;
		str += "</body>" + strBr;
		str += "</html>";

		// The name is fixed, so each call replaces the previous schedule page for this booking.
		File f = new File(strHtmlPath + "/PackageScheduleInfo.html");
		// Any old file is removed first, so a failed write leaves no schedule page rather than an
		// old one.
		if (f.exists()) { //이전에 파일이 있으면 삭제
			f.delete();
		}

		try {
			FileOutputStream fos = new FileOutputStream(f);
			try {
				// getBytes uses the platform default charset, matching the utf-8 meta tags on
				// Android.
				fos.write(str.getBytes());
			} finally {
				fos.close();
			}
		} catch (IOException e) {
			// A write failure is only printed and the method returns normally, so the caller still
			// goes on to getTourMap.
			e.printStackTrace();
		}

	}

/*
 * Fetches map schedule data from the server, saves the responses to local HTML files,
 * and builds the list of files to download for offline use.
 */

    // 여행일정 맵 정보 호출
    public void getTourMapDay() {

        // 예약번호 셋팅
        String strReserveCode = strSaveReserveCode;

        // Step one of a chain: this save starts getTourMapPlace, that save starts getTourMap, and
        // that save starts DownloadData(2). Calling a later step on its own skips the earlier
        // files and their download entries.
        Call<ReceiveMapScheduleInfo> mScheduleInfo = new ServerAPI(mContext).createService(ServiceAPI.class).getMapScheduleInfo(strReserveCode);
        // The callbacks run later. Control returns to this class only through
        // saveMapScheduleInfoToFile.
        mScheduleInfo.enqueue(new Callback<ReceiveMapScheduleInfo>() {
            @Override
            public void onResponse(Call<ReceiveMapScheduleInfo> call,
                                   Response<ReceiveMapScheduleInfo> response) {


                // 쿠키 세션 저장
                if (response.headers().get("Set-Cookie") != null &&
                        !response.headers().get("Set-Cookie").isEmpty()) {

                    // 쿠키 세션 저장
                    Util.setCookieDataFromApi(mContext, response.headers().values("Set-Cookie"));
                }


                boolean res = false;
                // A null body from an error status skips the save, and the res check below ends
                // the run.
                if (response != null && response.body() != null) {
                    ReceiveMapScheduleInfo data = response.body();

                    // Only an exact "Y" saves and moves on to getTourMapPlace.
                    if("Y".equals(data.getResult())) {
                        res = true;

                        // 파일 저장
                        saveMapScheduleInfoToFile(data);

                    }
                } else {
                    // 응답오류
                    res = false;
                }

                // A null body or a result other than "Y" ends the chain here and closes the
                // progress dialog. downloadProgressDialog must already be set.
                if (res == false) {

                    // The step-1 chain ends without reaching DownloadData(2), so nothing is
                    // downloaded and the row is not saved.
                    downloadProgressDialog.dismiss();

                    Util.PrintLogInfo("getTourMapDay error: 응답오류");
                }
            }

            // A network failure ends the chain here too and closes the progress dialog.
            @Override
            public void onFailure(Call<ReceiveMapScheduleInfo> call, Throwable t) {
                // 응답오류 발생
                downloadProgressDialog.dismiss();
                // A network failure also ends the chain without showing any notice.
                Util.PrintLogInfo("getTourMapDay error:" + t.getMessage());
            }
        });
    }

    // 여행일정 맵 placemark 정보 호출
    public void getTourMapPlace() {

        // 예약번호 셋팅
        String strReserveCode = strSaveReserveCode;

        // Step two of the chain. It runs only after MapScheduleInfo.html has been written.
        Call<ReceiveMapScheduleContentsMap> mScheduleContentsMap = new ServerAPI(mContext).createService(ServiceAPI.class).getMapScheduleContentMapByday(strReserveCode);
        // Its success path saves the placemark JSON, writes the schedule page and then calls
        // getTourMap.
        mScheduleContentsMap.enqueue(new Callback<ReceiveMapScheduleContentsMap>() {
            @Override
            public void onResponse(Call<ReceiveMapScheduleContentsMap> call,
                                   Response<ReceiveMapScheduleContentsMap> response) {


                // 쿠키 세션 저장
                if (response.headers().get("Set-Cookie") != null &&
                        !response.headers().get("Set-Cookie").isEmpty()) {

                    // 쿠키 세션 저장
                    Util.setCookieDataFromApi(mContext, response.headers().values("Set-Cookie"));
                }


                boolean res = false;
                // An error status leaves the body null and ends the chain.
                if (response != null && response.body() != null) {
                    ReceiveMapScheduleContentsMap data = response.body();

                    if("Y".equals(data.getResult())) {
                        res = true;

                        // 파일 저장
                        saveMapScheduleContentsToFile(data);

                    }
                } else {
                    // 응답오류
                    res = false;
                }

                // Reached for a null body or a result other than "Y". The schedule page is not
                // written in that case.
                if (res == false) {

                    downloadProgressDialog.dismiss();

                    Util.PrintLogInfo("getTourMapPlace error: 응답오류");
                }
            }

            @Override
            public void onFailure(Call<ReceiveMapScheduleContentsMap> call, Throwable t) {
                // 응답오류 발생
                downloadProgressDialog.dismiss();
                // A network failure here ends the run after the first map file was already saved.
                Util.PrintLogInfo("getTourMapPlace error:" + t.getMessage());
            }
        });
    }

    // 여행일정 맵 정보 호출
    public void getTourMap() {

        // 예약번호 셋팅
        String strReserveCode = strSaveReserveCode;

        // Step three of the chain. Its save ends the chain with DownloadData(2).
        Call<ReceiveMapScheduleMap> scheduleMap = new ServerAPI(mContext).createService(ServiceAPI.class).getMapScheduleMapByday(strReserveCode);
        // Its success path saves the last JSON file, queues more tiles and calls DownloadData(2).
        scheduleMap.enqueue(new Callback<ReceiveMapScheduleMap>() {
            @Override
            public void onResponse(Call<ReceiveMapScheduleMap> call,
                                   Response<ReceiveMapScheduleMap> response) {


                // 쿠키 세션 저장
                if (response.headers().get("Set-Cookie") != null &&
                        !response.headers().get("Set-Cookie").isEmpty()) {

                    // 쿠키 세션 저장
                    Util.setCookieDataFromApi(mContext, response.headers().values("Set-Cookie"));
                }


                boolean res = false;
                // An error status leaves the body null and ends the chain before any download
                // starts.
                if (response != null && response.body() != null) {
                    ReceiveMapScheduleMap data = response.body();

                    if("Y".equals(data.getResult())) {
                        res = true;

                        // Only an exact "Y" reaches this save, which then hands control back to
                        // DownloadData.
                        saveMapScheduleToFile(data);
                    }
                } else {
                    // 응답오류
                    res = false;
                }

                // When this step fails, all three earlier files and the schedule page are already
                // on disk, but nothing is downloaded.
                if (res == false) {

                    downloadProgressDialog.dismiss();

                    Util.PrintLogInfo("getTourMap error: 응답오류");
                }
            }

            @Override
            public void onFailure(Call<ReceiveMapScheduleMap> call, Throwable t) {
                // 응답오류 발생
                downloadProgressDialog.dismiss();
                Util.PrintLogInfo("getTourMap error:" + t.getMessage());
            }
        });
    }

    // 여행일정 맵 정보 파일 저장
    public void saveMapScheduleInfoToFile(ReceiveMapScheduleInfo data) {

        // The file gets an .html name but holds the Gson JSON of the whole response. getBytes()
        // uses the platform default charset.
        String mapJson = new Gson().toJson(data);

        // A fixed name in the Html folder, replaced on every run.
        File file = new File(strHtmlPath + "/MapScheduleInfo.html");

        // Any old copy is removed so the file holds only this response.
        if (file.exists()) {
            // The return value of delete is ignored. FileOutputStream truncates any file that
            // remains.
            file.delete();
        }

        FileOutputStream fos = null;
        try
        {           fos = new FileOutputStream(file);
            try {
                // The whole JSON string is written in one call.
                fos.write(mapJson.getBytes());
            } finally {
                fos.close();
            }
        }
        catch(java.io.IOException e){
            // A write failure is only printed, and the chain still goes on to getTourMapPlace
            // below.
            e.printStackTrace();
        }

        // The next request is made only after the save, so the files are written in chain order.
        getTourMapPlace();

    }

    // 여행일정 맵 placemark 정보 파일 저장
    public void saveMapScheduleContentsToFile(ReceiveMapScheduleContentsMap data) {

        // The whole response, including its result field, is turned into JSON by Gson.
        String mapJson = new Gson().toJson(data);

        // The placemark JSON goes to its own fixed file name next to the other map files.
        File file = new File(strHtmlPath + "/MapScheduleContents.html");

        if (file.exists()) {
            file.delete();
        }

        FileOutputStream fos = null;
        try
        {           fos = new FileOutputStream(file);
            try {
                fos.write(mapJson.getBytes());
            } finally {
                fos.close();
            }
        }
        catch(java.io.IOException e){
            e.printStackTrace();
        }


        // Each inner array holds one day's placemarks. An empty day adds nothing to the list.
        MapScheduleContentsMap[][] listContents = data.getList();

        // 타일및 이미지 다운로드 목록 구성
        for (int i = 0; i < listContents.length; i++) {
            // Placemarks are queued day by day, in the order the server sent them.
            for (int j = 0; j < listContents[i].length; j++) {
                MapScheduleContentsMap mapContent = listContents[i][j];

                // 타일
                String strTileSourceUrl = "/" + mapContent.getRegionCode() + "/" + mapContent.getNationCode() + "/" + mapContent.getStateCode() + "/" + mapContent.getCityCode() + "/image/" + mapContent.getFileName() + "." + mapContent.getExtensionName();
                // For example, region r, nation n, state s, city c, file f and extension png give
                // "/r/n/s/c/image/f.png". The local name comes from Util.GetFilename of that path.
                String strFileName = Util.GetFilename(strTileSourceUrl);
                String strTargetFile = strTileSourcePath + "/" +  strFileName;

                TransFileInfo mInfo = new TransFileInfo();
                // strSource keeps the relative path. changeImageUrl matches on it later.
                mInfo.strSource = strTileSourceUrl;
                // Tiles are fetched from Util.getStaticMapUrl plus the relative path, while
                // content images use the contents root URL.
                mInfo.strSourceUrl = Util.getStaticMapUrl(mContext) + strTileSourceUrl;
                mInfo.strTargetPath = strTargetFile;

                // A tile is queued for every placemark, even when two placemarks share one tile,
                // and both entries then target the same file.
                arrayFileList.add(mInfo);

                // Only the first path in getFilePathString is queued. A null or empty list adds no
                // image entry.
                if (mapContent.getFilePathString() != null && mapContent.getFilePathString().size() > 0) {
                    // 이미지
                    String strImageFile = mapContent.getFilePathString().get(0);
                    // The image goes into the Images folder under its bare file name, the same
                    // naming savePackageToFile uses. A path that appears in both places resolves
                    // to one target file.
                    String strImageName = Util.GetFilename(strImageFile);
                    String strImageTargetFile = strImagesPath + "/" +  strImageName;

                    TransFileInfo mImageInfo = new TransFileInfo();
                    mImageInfo.strSource = mapContent.getFilePathString().get(0);
                    // Content images use the same root URL as the schedule images in
                    // savePackageToFile.
                    mImageInfo.strSourceUrl = Util.getContentsRootUrl(mContext) + mapContent.getFilePathString().get(0);
                    mImageInfo.strTargetPath = strImageTargetFile;

                    arrayFileList.add(mImageInfo);
                }
            }
        }

        // 데이터 유무 체크 (하루라도 항목이 있으면 true)
        boolean bPackageDetailData = false;

        // True as soon as any day has at least one entry. An empty outer array leaves it false.
        for (int i = 0; i < listContents.length; i++) {
            // A single non-empty day is enough to turn on the map links in the schedule page.
            if (listContents[i].length != 0) {
                bPackageDetailData = true;
                break;
            }
        }
        // packageDetailData is passed as it stands, so it must be set before the chain starts.
        savePackageToFile(packageDetailData, bPackageDetailData);

        // 다음 정보 호출
        getTourMap();
    }

    // 여행일정 맵 정보 파일 저장
    public void saveMapScheduleToFile(ReceiveMapScheduleMap data) {

        // The map tile list response is stored as JSON, the same way as the other two map files.
        String mapJson = new Gson().toJson(data);

        // The third fixed file name in the Html folder.
        File file = new File(strHtmlPath + "/MapScheduleMap.html");

        if (file.exists()) {
            file.delete();
        }

        FileOutputStream fos = null;
        try
        {           fos = new FileOutputStream(file);
            try {
                fos.write(mapJson.getBytes());
            } finally {
                fos.close();
            }
        }
        catch(java.io.IOException e){
            e.printStackTrace();
        }


        // Tiles are added to the same arrayFileList that already holds the placemark tiles and
        // images. Nothing clears it, so repeated runs keep adding entries.
        MapScheduleMap[] listMap = data.getList();
        // Each map entry adds exactly one tile. There are no content images at this level.
        for (int i = 0; i < listMap.length; i++) {

            // 각 정보별 다운로드 항목 재설정
            MapScheduleMap mapMain = listMap[i];

            // 타일
            String strTileSourceUrl = "/" + mapMain.getRegionCode() + "/" + mapMain.getNationCode() + "/" + mapMain.getStateCode() + "/" + mapMain.getCityCode() + "/image/" + mapMain.getFileName() + "." + mapMain.getExtensionName();
            // The path is built the same way as the placemark tiles, so a tile shared with a
            // placemark gets the same target file.
            String strFileName = Util.GetFilename(strTileSourceUrl);
            String strTargetFile = strTileSourcePath + "/" +  strFileName;

            TransFileInfo mInfo = new TransFileInfo();
            mInfo.strSource = strTileSourceUrl;
            mInfo.strSourceUrl = Util.getStaticMapUrl(mContext) + strTileSourceUrl;
            mInfo.strTargetPath = strTargetFile;

            // The queue is now complete for this run. DownloadData(2) walks it from index 0.
            arrayFileList.add(mInfo);
        }

        // Runs only once all three JSON files are written and the full download list is built.
        DownloadData(2);
    }

    // 로컬 이미지 url  만들기
    public String localImageUrl(String strImageUrl) {

        // Only prefixes the app's bundled asset folder. The name is not checked.
        return "file:///android_asset/images/" + strImageUrl;
    }

    // 이미지 url을 내부 저장 url로 변경
    public String changeImageUrl(String strImageUrl) {
        // Stays "" when no queued download has this source path.
        String ret = "";

        // The scan is linear over the whole queue, so each call costs time in proportion to the
        // number of queued files.
        for (int i = 0; i < arrayFileList.size(); i++) {
            // The first match wins. A duplicate entry with the same source never changes the
            // result.
            if (strImageUrl.equals(arrayFileList.get(i).strSource)) {
                ret = "file://" + arrayFileList.get(i).strTargetPath;

                break;
            }
        }

        // The result is either a local file URL or "". The remote URL is never returned.
        return ret;
    }
}
