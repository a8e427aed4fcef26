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
import com.lordetec.smartcare.R;
import com.lordetec.smartcare.data.ReceiveImmigrationInfo;
import com.lordetec.smartcare.data.ReceivePackageDetail;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReceiveOffLine {
	private Context mContext;
	private ArrayList<TransFileInfo> arrayFileList=new ArrayList<TransFileInfo>();				// files queued for download
	private int sendNo;																			// index of the file currently being downloaded
	private String strSaveReserveCode;
	private String strSaveSeqNo;
	private String strSaveImageUrl;
	private String strSaveMasterYn;
	private String[] strSaveReserve;															// reserve fields stored in OffReserve
	private String strHtmlPath;
	private String strImagesPath;
	private String strTileSourcePath;
	private String strTilePath;
	private MyDb myDb;
	private MaterialDialog downloadProgressDialog;
	private MyAlertDialog myDialog;
	private Handler handler;
	public boolean bDownloadStop;
	public boolean bComplete;
	private ReceivePackageDetail packageDetailData;

	public ReceiveOffLine(Context context, String[] saveReserve, String saveReserveCode, String saveMasterYn, String saveSeqNo, String saveImageUrl) {
		mContext = context;

		myDb=new MyDb(mContext);
		strSaveReserve=saveReserve;
		strSaveReserveCode=saveReserveCode;
		strSaveMasterYn=saveMasterYn;
		strSaveSeqNo=saveSeqNo;
		strSaveImageUrl=saveImageUrl;

		ActivityCompat.requestPermissions((Activity)mContext, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);

		strHtmlPath=mContext.getExternalFilesDir(null).toString() + "/SmartCare/" + strSaveReserveCode + "/Html";
		strImagesPath=mContext.getExternalFilesDir(null).toString() + "/SmartCare/" + strSaveReserveCode + "/Images";
		strTileSourcePath=mContext.getExternalFilesDir(null).toString() + "/SmartCare/" + strSaveReserveCode + "/Source";
		strTilePath=mContext.getExternalFilesDir(null).toString() + "/SmartCare/" + strSaveReserveCode + "/Tile";

		myDialog=new MyAlertDialog(mContext);
		handler=new Handler();

		bDownloadStop=false;
		bComplete=false;

		sendNo=0;

		setPath();
	}

	// Creates the reserve folder and its Tile, Source, Html and Images subfolders
	public void setPath() {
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
		MaterialDialog.SingleButtonCallback yesCallBack=new MaterialDialog.SingleButtonCallback() {
			@Override
			public void onClick(MaterialDialog dialog, DialogAction which) {
				Util.DeleteFileInFolder(strHtmlPath);
				Util.DeleteFileInFolder(strImagesPath);
				Util.DeleteFileInFolder(strTileSourcePath);
				Util.DeleteFileInFolder(strTilePath);

				DownloadMain(odl);
			}
		};

		String strMsg=mContext.getResources().getString(R.string.off_line_download_message);
		myDialog.alertMessage(R.string.notice_title, strMsg, R.string.notice_positive, R.string.notice_negative, yesCallBack, noCallBack);
	}

	public void DownloadStart(final DialogInterface.OnDismissListener odl) {
		Util.DeleteFileInFolder(strHtmlPath);
		Util.DeleteFileInFolder(strImagesPath);
		Util.DeleteFileInFolder(strTileSourcePath);
		Util.DeleteFileInFolder(strTilePath);

		DownloadMain(odl);
	}

	public void DownloadMain(final DialogInterface.OnDismissListener odl) {
		// queue the reserve image for download
		TransFileInfo transFileData=new TransFileInfo();

		transFileData.strSourceUrl=strSaveImageUrl;
		transFileData.strTargetPath=mContext.getExternalFilesDir(null).toString() + "/SmartCare/" + strSaveReserveCode + "/Images/" + strSaveReserveCode + ".jpg";
		arrayFileList.add(transFileData);
		downloadProgressDialog=new MaterialDialog.Builder(mContext)
															.cancelable(false)
															.title(mContext.getResources().getString(R.string.off_line_title))
															.content(mContext.getResources().getString(R.string.off_line_download_message1))
															.positiveText(R.string.notice_stop)
															.progressNumberFormat("%1d/%2d")
															.progress(false, 3, true)
															.onPositive((dialog, which) -> {
																if(!bComplete)
																	bDownloadStop=true;
																dialog.dismiss();
															}).dismissListener(odl).show();
		DownloadData(0);
	}

	// Download steps: 0 immigration info, 1 package schedule, 2 images, 3 finished
	public void DownloadData(int iNo) {
		if(iNo>0) {
			if(iNo==1)
				downloadProgressDialog.setContent(mContext.getResources().getString(R.string.off_line_download_message2));
			else if(iNo==2)
				downloadProgressDialog.setContent(mContext.getResources().getString(R.string.off_line_download_message3));

			downloadProgressDialog.setProgress(iNo);
		}

		if(iNo>=3) {
			saveDb();
			Util.makeReservePage(mContext);

			downloadProgressDialog.setContent(mContext.getResources().getString(R.string.off_line_download_complete));
			downloadProgressDialog.setCancelable(false);
			downloadProgressDialog.setActionButton(DialogAction.POSITIVE, mContext.getResources().getString(R.string.notice_positive));
			bComplete=true;
		}
		else if(bDownloadStop) {
			myDialog.alertMessage(mContext.getResources().getString(R.string.off_line_download_stop), null);
		}
		else {
			new Thread() {
				@Override
				public void run() {
					Looper.prepare();
					handler.postDelayed(() -> {
						if(iNo==0)
							getImmigrationInfo();
						else if(iNo==1)
							getPackageScheduleInfo();
						else {
							sendNo=0;
							sendImageMain();
						}
					}, 500);
					Looper.loop();
				}
			}.start();
		}
	}

	// Replaces the stored OffReserve row for this reserve code
	public void saveDb() {
		myDb.open();

		int maxCount=0;

		String strTmpSql="Select count(*) From OffReserve Where reserve_code = '" + String.valueOf(strSaveReserve[0]).replace("'", "''") + "' ";
		Cursor cursor= myDb.queryDb(strTmpSql);

		if(cursor.getCount()>0) {
			cursor.moveToFirst();
			maxCount=cursor.getInt(0);
		}
		cursor.close();

		if(maxCount>0) {
			strTmpSql="Delete From OffReserve Where reserve_code = '" + String.valueOf(strSaveReserve[0]).replace("'", "''") + "' ";
			myDb.executeSql(strTmpSql);
		}

		strTmpSql="Insert Into OffReserve ( reserve_code, tour_night, tour_day, adult_count, child_count, infant_count, reserve_state, departure_date, arrival_date, reserve_image, product_name, product_type, sale_company_code, airline_name, product_code, operating_airline_code, operating_airline_name, hk_count, make_day ";
		strTmpSql+=" ) Values ( ";
		strTmpSql+="'" + String.valueOf(strSaveReserve[0]).replace("'", "''") + "', ";
		strTmpSql+=" " + sqlNumber(strSaveReserve[1]) + " , ";
		strTmpSql+=" " + sqlNumber(strSaveReserve[2]) + " , ";
		strTmpSql+=" " + sqlNumber(strSaveReserve[3]) + " , ";
		strTmpSql+=" " + sqlNumber(strSaveReserve[4]) + " , ";
		strTmpSql+=" " + sqlNumber(strSaveReserve[5]) + " , ";
		strTmpSql+="'" + String.valueOf(strSaveReserve[6]).replace("'", "''") + "', ";
		strTmpSql+="'" + String.valueOf(strSaveReserve[7]).replace("'", "''") + "', ";
		strTmpSql+="'" + String.valueOf(strSaveReserve[8]).replace("'", "''") + "', ";
		strTmpSql+="'" + mContext.getExternalFilesDir(null).toString() + "/SmartCare/" + strSaveReserveCode + "/Images/" + strSaveReserveCode + ".jpg', ";
		strTmpSql+="'" + String.valueOf(strSaveReserve[10]).replace("'", "''") + "',  ";
		strTmpSql+="'" + String.valueOf(strSaveReserve[11]).replace("'", "''") + "',  ";
		strTmpSql+="'" + String.valueOf(strSaveReserve[12]).replace("'", "''") + "',  ";
		strTmpSql+="'" + String.valueOf(strSaveReserve[13]).replace("'", "''") + "',  ";
		strTmpSql+="'" + String.valueOf(strSaveReserve[14]).replace("'", "''") + "',  ";
		strTmpSql+="'" + String.valueOf(strSaveReserve[15]).replace("'", "''") + "',  ";
		strTmpSql+="'" + String.valueOf(strSaveReserve[16]).replace("'", "''") + "',  ";
		strTmpSql+=" " + sqlNumber(strSaveReserve[17]) + ",  ";
		strTmpSql+=" datetime('now', 'localtime') ";
		strTmpSql+=" ) ";

		myDb.executeSql(strTmpSql);

		myDb.close();
	}

	// Numeric literal for the statement; other values are written as quoted text
	private static String sqlNumber(String value) {
		if(value==null)
			return "NULL";
		String strValue=value.trim();
		if(strValue.matches("[-+]?\\d+(\\.\\d+)?"))
			return strValue;
		return "'" + strValue.replace("'", "''") + "'";
	}

	public void getImmigrationInfo() {
		String reserveNo = strSaveReserveCode;
		String seq = strSaveSeqNo;

		if ("Y".equals(strSaveMasterYn))
			seq = "1";

		ServerAPI serverAPI = new ServerAPI(mContext);
		Call<ReceiveImmigrationInfo> call=serverAPI.createService(ServiceAPI.class).getImmigrationInfo(reserveNo, seq, "Y", "1");
		call.enqueue(new Callback<ReceiveImmigrationInfo>() {
			@Override
			public void onResponse(Call<ReceiveImmigrationInfo> call, Response<ReceiveImmigrationInfo> response) {
				boolean bExtSuccess=false;

				// set cookie
				if(response.headers().get("Set-Cookie")!=null) {
					if (!response.headers().get("Set-Cookie").isEmpty()) {
						Util.setCookieDataFromApi(mContext, response.headers().values("Set-Cookie"));
					}
				}

				if(response!=null && response.body()!=null) {
					ReceiveImmigrationInfo output = response.body();

					if("Y".equals(output.getResult())) {
						bExtSuccess=true;

						saveImmigrationToFile(output);
					}
				}

				if(!bExtSuccess) {
					downloadProgressDialog.dismiss();
					Util.PrintLogInfo("getImmigrationInfo error: \uc751\ub2f5\uc624\ub958");
				}
			}

			@Override
			public void onFailure(Call<ReceiveImmigrationInfo> call, Throwable t) {
				downloadProgressDialog.dismiss();
				Util.PrintLogInfo("getImmigrationInfo error:" + t.getMessage());
			}
		});
	}

	public void getPackageScheduleInfo() {
		ServerAPI serverAPI = new ServerAPI(mContext);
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

				if(response!=null && response.body()!=null) {
					ReceivePackageDetail output=response.body();

					if("Y".equals(output.getResult())) {
						bExtSuccess=true;
						packageDetailData=output;

						getTourMapDay();
					} else {
						downloadProgressDialog.dismiss();
						myDialog.alertMessage(mContext.getResources().getString(R.string.map_download_no_data),  null);
					}
				}

				if(!bExtSuccess) {
					downloadProgressDialog.dismiss();
					Util.PrintLogInfo("getImmigrationInfo error: \uc751\ub2f5\uc624\ub958");
				}
			}

			@Override
			public void onFailure(Call<ReceivePackageDetail> call, Throwable t) {
				downloadProgressDialog.dismiss();
				Util.PrintLogInfo("getPackageScheduleInfo error:" + t.getMessage());
			}
		});
	}

	// Downloads the queued files one by one, then finishes the download
	public void sendImageMain() {
		if(sendNo<arrayFileList.size()) {
			downloadImage(arrayFileList.get(sendNo).strSourceUrl, arrayFileList.get(sendNo).strTargetPath);
		} else
			DownloadData(3);
	}

	public void downloadImage(final String strUrl, final String strTarget) {
		ServiceAPI imageAPI = new ImageAPI(mContext).createService(ServiceAPI.class);
		new AsyncTask<Void, Long, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				Call<ResponseBody> call=imageAPI.downloadUrl(strUrl);
				call.enqueue(new Callback<ResponseBody>() {
					@Override
					public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
						boolean bExtSuccess=false;

						if(response!=null && response.body()!=null) {
							try {
								File saveFile = new File(strTarget);
								FileOutputStream saveStream = new FileOutputStream(saveFile);
								saveStream.write(response.body().bytes());
								saveStream.close();

								bExtSuccess=true;
							} catch (Exception e) {
								e.printStackTrace();
								Util.PrintLogInfo("downloadImage error: \uc774\ubbf8\uc9c0 \ubc1b\uae30 \uc624\ub958 / " + e.getMessage());
							}
						}

						if (!bExtSuccess) {
							Util.PrintLogInfo("downloadImage error: \uc774\ubbf8\uc9c0 \ubc1b\uae30 \uc624\ub958 / " + strUrl);
						}

						sendNo++;
						sendImageMain();
					}

					@Override
					public void onFailure(Call<ResponseBody> call, Throwable t) {
						sendNo++;
						sendImageMain();
						Util.PrintLogInfo("downloadImage error:" + t.getMessage());
					}
				});
				return null;
			}
		}.execute();
	}

	private boolean writeResponseBodyToDisk(ResponseBody body, String path) {
		try {
			File file=new File(path);

			InputStream inputStream=null;
			OutputStream outputStream=null;

			try {
				byte[] fileReader=new byte[4096];
				body.contentLength();
				inputStream=body.byteStream();
				outputStream=new FileOutputStream(file);

				while (true) {
					int read=inputStream.read(fileReader);

					if(read==-1) break;

					outputStream.write(fileReader, 0, read);
				}

				outputStream.flush();

				return true;
			} catch (IOException e) {
				return false;
			} finally {
				if(inputStream!=null) {
					inputStream.close();
				}

				if(outputStream!=null) {
					outputStream.close();
				}
			}
		} catch (IOException e) {
			return false;
		} catch (Throwable undeclared) {
			throw rethrow$(undeclared);
		}
	}
}
