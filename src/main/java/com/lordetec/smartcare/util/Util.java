/*
 * Static helpers for one Android app. They cover logging, dp and px conversion, a single private
 * SharedPreferences file, bitmap decoding, resizing and rotation, date text, AES text encryption,
 * base-URL selection and the SmartCare folder tree under the app's external files directory.
 * Several methods share state. All preference helpers read and write the file named after the
 * package. makeReserveInfo writes records under "<KEY>_INFO", and getReserveInfo reads them back
 * through the "CurrentReserveID" preference. CheckFolder creates the folders that RunDbBackup,
 * getTempFile and makeReservePage later write into. The reservation methods open MyDb, query or
 * change the OFFRESERVE table, and close it again, and makeReservePage turns its rows into a local
 * HTML file.
 */
package com.lordetec.smartcare.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.lordetec.smartcare.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpCookie;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Every member is static and the class keeps no fields, so each call goes back to the preferences
 * file, the filesystem or the database.
 */
public class Util {
	/**
	 * All info logging from this class uses the one tag "VGT", so filtering logcat by that tag
	 * shows the output of every helper here.
	 */
	public static void PrintLogInfo(String strMessage) {
		Log.i("VGT", strMessage);
	}

	public static void PrintLogError(String tag, String strMessage) {

	}

	public static void showToast(Context context, CharSequence message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Converts dp to px by multiplying by the display density and adding 0.5 before truncating,
	 * which rounds positive results to the nearest pixel. For example, 10 dp at density 2.625
	 * gives 26.25 + 0.5 = 26.75, which becomes 26 px.
	 */
	public static int GetPx(Context context, int nDip) {
		return (int) ((nDip * GetScale(context)) + 0.5F);

	}

	public static float GetScale(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}

	/**
	 * Parses the string form of the SDK level and returns true on API 16 (Jelly Bean) or later.
	 */
	public static boolean GetOsVersion() {
		return Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.JELLY_BEAN;
	}


	/**
	 * The "login_url" key is not matched by any named branch in getSmartCareUrl, so it falls
	 * through to the final branch, which builds the login address from the base site URL.
	 */
	public static String GetServerAddress(Context context) {
		return getSmartCareUrl(context, "login_url");
	}

	/**
	 * All preference helpers use one file named after the package in private mode. commit() writes
	 * synchronously, so the value is stored before this method returns and a following
	 * GetSharedPreferences call sees it.
	 */
	public static void SetSharedPreferences(Context context, String KEY,String VALUE) {
		SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		Editor editor = prefs.edit();
		editor.putString(KEY, VALUE);
		editor.commit();
	}

	/**
	 * A missing key yields "" rather than null, so callers in this class test for "" to mean "not
	 * stored".
	 */
	public static String GetSharedPreferences(Context context, String KEY) {
		SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		return prefs.getString(KEY, "");
	}

	public static void removeSharedPreferences(Context context, String KEY) {
		SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		Editor editor = prefs.edit();
		editor.remove(KEY);
		editor.commit();
	}

	/**
	 * Removes every key that begins with the given prefix, committing each removal separately
	 * through removeSharedPreferences.
	 */
	public static void removeAllSharedPreferences(Context context, String check) {
		SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		Map<String,?> key = prefs.getAll();

		for(Map.Entry<String,?> entry : key.entrySet()) {
			if (entry.getKey().startsWith(check)) {
				removeSharedPreferences(context, entry.getKey());
			}
		}
	}

	/**
	 * Hashes the string's bytes in the platform default charset and renders each digest byte as
	 * two lowercase hex digits, high nibble first, giving 32 characters. The 0xf0 mask drops the
	 * sign bits, so the byte 0xF1 becomes "f1" and not a negative value. Returns "" if the MD5
	 * algorithm cannot be obtained.
	 */
	public static String getMd5(String in) {
		MessageDigest digest;

		try {
			digest = MessageDigest.getInstance("MD5");
			digest.reset();
			digest.update(in.getBytes());
			byte[] a = digest.digest();
			int len = a.length;
			StringBuffer sb = new StringBuffer(len << 1);
			for (int i = 0; i < len; i++) {
				sb.append(Character.forDigit((a[i] & 0xf0) >> 4, 16));
				sb.append(Character.forDigit(a[i] & 0x0f, 16));
			}
			return sb.toString();
		}
		catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		return "";
	}


	/**
	 * With inJustDecodeBounds set, only the image header is read and no pixels are allocated.
	 * outWidth is -1 when the file cannot be decoded, and 0 is returned only if an exception is
	 * thrown.
	 */
	public static int getBitmapWidth(String fileName) {
		int width = 0;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(fileName,options);
			width = options.outWidth;
		} catch(Exception e) {
		}

		return width;
	}

	/**
	 * Same header-only read as getBitmapWidth, returning outHeight under the same -1 and 0 rules.
	 */
	public static int getBitmapHeight(String fileName) {
		int height = 0;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(fileName,options);
			height = options.outHeight;
		} catch(Exception e) {
		}

		return height;
	}

	/**
	 * Falls back to "1.0" when the package lookup fails.
	 */
	public static String getVersion(Context context)
	{
		String version = "1.0";
		try {
			PackageInfo i = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			version = i.versionName;
		} catch(NameNotFoundException e) { }
		return version;
	}

	public static boolean checkEmail(String str){
		boolean valid = false;
		String regex = "^[_a-zA-Z0-9-\\.]+@[\\.a-zA-Z0-9-]+\\.[a-zA-Z]+$";
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(str);
		if(m.matches()) {
			valid = true;
		}
		return valid;
	}

	/**
	 * Formats in a fixed UTC+9 offset (32400000 ms is 9 hours) with no daylight rule, whatever the
	 * device zone. For example, time 0 with "yyyy-MM-dd HH:mm" gives "1970-01-01 09:00".
	 */
	public static String GetDateTime(long _time, String _format) {
		String result = "";
		SimpleDateFormat format = new SimpleDateFormat(_format);
		format.setTimeZone(new SimpleTimeZone(32400000, "KST"));
		result = format.format(new Date(_time));
		return result;
	}

	/**
	 * Parses the input as "yyyy.MM.dd HH:mm" in the device's default zone, subtracts it from now
	 * and reports days, hours or minutes. Parse failures are printed and return "". A time in the
	 * future produces a negative difference and falls through to "0 minutes ago".
	 */
	public static String diffOfNow(String to, Date now) {

		String diffTime = "";
		//날짜 String을 Date형 변환
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm");

		try {
			// diff_date 을 Date형 변환 해야 함.
			Date diffrenceDate = simpleDateFormat.parse(to);

			// 두 날짜비교 : 현재날짜 - diff_date
			long calDate = now.getTime() - diffrenceDate.getTime();


			long diffTimeValue = calDate / (60 * 60 * 1000);               // 시간

			// Whole days must exceed 1 before days are used, so differences from 24 h up to just
			// under 48 h are reported in hours. For example, 30 h gives "30 hours ago" and 50 h
			// gives "2 days ago".
			if(calDate / (24 * 60 * 60 * 1000) > 1 ){
				diffTimeValue = (long) Math.floor(calDate / (24 * 60 * 60 *1000));
				diffTime = String.valueOf((int)diffTimeValue) + " days ago"; // 일 전
			}
			else if(diffTimeValue > 0 ){
				diffTime = String.valueOf((int)diffTimeValue) + " hours ago"; // 시간 전
			}
			else{
				diffTimeValue = calDate / (60 * 1000 );

				if(diffTimeValue > 0){
					diffTime = String.valueOf((int)diffTimeValue) + " minutes ago"; // 분 전
				}
				else{
					diffTime = "0 minutes ago";
				}

			}

		} catch (ParseException e) {
			e.printStackTrace();
		}

		return diffTime ;
	}

	/**
	 * Stores "Y" under "Check<versionCode>". GetCurrentVersionCheck returns that flag, so it reads
	 * "" for a version until this method has run once for it.
	 */
	public static void SetCurrentVersionCheck(Context context) {
		String KEY = null;

		try {
			PackageInfo i = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			KEY = "Check" + String.valueOf(i.versionCode);
		} catch(NameNotFoundException e) {
			Util.PrintLogInfo(e.getMessage());
		}

		if(KEY != null) {
			SetSharedPreferences(context, KEY, "Y");
		}
	}

	/**
	 * Decodes in two passes. The first pass only fills outWidth and outHeight,
	 * calculateInSampleSize then picks the reduction factor from them, and the second pass decodes
	 * the pixels at that reduced size.
	 */
	public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {
		// Read with inJustDecodeBounds=true to determine original dimensions
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(res, resId, options);

		// Calculate inSampleSize
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeResource(res, resId, options);
	}

	/**
	 * Same two-pass decode as decodeSampledBitmapFromResource, but reading a file. Any Throwable
	 * from the second decode, including OutOfMemoryError, is printed and yields null, so callers
	 * must handle a null bitmap.
	 */
	public static Bitmap decodeSampledBitmapFile(String pathName, int reqWidth, int reqHeight) {
		// Read with inJustDecodeBounds=true to determine original dimensions
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(pathName, options);

		// Calculate inSampleSize
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeFile(pathName, options);
		} catch(OutOfMemoryError e) {
			e.printStackTrace();
			System.gc();
		}
		catch(Throwable e) {
			e.printStackTrace();
			System.gc();
		}
		return bitmap;
	}

	/**
	 * Uses the larger of the rounded height and width ratios so that both sides come close to the
	 * request. For example, 4000x3000 against 1000x1000 gives ratios 4 and 3, so 4. When the image
	 * is only slightly larger, as in 1200 against 1000, the ratio rounds to 1 and is raised to 2,
	 * so an oversized image is always reduced. The decoder rounds non-power-of-two values down, so
	 * 3 acts as 2.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {
			final int heightRatio = Math.round((float) height / (float) reqHeight);
			final int widthRatio = Math.round((float) width / (float) reqWidth);
			inSampleSize = heightRatio > widthRatio ? heightRatio : widthRatio;

			if (inSampleSize == 1) {
				inSampleSize = 2;
			}
		}

		return inSampleSize;
	}

	/**
	 * Integer.toHexString gives two's-complement digits, so opaque colours are already 8 digits,
	 * for example 0xFFFF0000 becomes "#ffff0000". Shorter strings are left-padded with zeros to 8,
	 * so 0x00FF00 ("ff00") becomes "#0000ff00".
	 */
	public static String ColorInt2String(int color)
	{
		// int -> string
		String strColor;
		if ( color == 0 )
		{
			strColor = "#00000000";
		}
		else
		{
			strColor = Integer.toHexString(color); // convert int to Hexadecimal
			if(strColor.length() < 8)
			{
				strColor = "#" + "00000000".substring(strColor.length()) + strColor;
			}
			else
			{
				strColor = "#" + strColor;
			}
		}
		return strColor;
	}

	/**
	 * Maps the EXIF orientation tag to a clockwise angle of 90, 180 or 270. A missing tag, an
	 * unreadable file or any other value, such as the mirrored orientations, yields 0. The result
	 * is meant for RotateBitmap.
	 */
	public static int GetExifOrientation(String filepath)
	{
		int degree = 0;
		ExifInterface exif = null;

		try
		{
			exif = new ExifInterface(filepath);
		}
		catch (IOException ex)
		{
			PrintLogInfo("cannot read exif " + ex);
		}

		if (exif != null)
		{
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);

			if (orientation != -1)
			{

				// We only recognize a subset of orientation tag values.
				switch (orientation)
				{
					case ExifInterface.ORIENTATION_ROTATE_90:
						degree = 90;
						break;

					case ExifInterface.ORIENTATION_ROTATE_180:
						degree = 180;
						break;

					case ExifInterface.ORIENTATION_ROTATE_270:
						degree = 270;
						break;
				}
			}
		}

		return degree;
	}

	/**
	 * Returns either a new rotated bitmap or the same object it was given: the latter when degree
	 * is 0, src is null or memory runs out. Callers must therefore check identity before recycling
	 * src.
	 */
	public static Bitmap RotateBitmap(Bitmap src, int degree) {
		// Matrix object
		Matrix matrix = new Matrix();
		// Rotate around the center of the image
		if(degree != 0 && src != null) {
			// Rotating about the centre keeps the image in place. createBitmap then sizes the
			// output to the rotated bounds, so 90 or 270 degrees swaps width and height.
			matrix.setRotate(degree, (float) src.getWidth() / 2,(float) src.getHeight() / 2);
			try
			{
				return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
			}
			catch (OutOfMemoryError err)
			{
				return src;
			}
		}
		return src;
	}

	/**
	 * Looks up the platform's "status_bar_height" dimension by name and returns 0 when the
	 * identifier is not found.
	 */
	public static int getStatusBarHeight(Context context) {
		int result = 0;
		int resourceId = (context.getResources()).getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = (context.getResources()).getDimensionPixelSize(resourceId);
		}
		return result;
	}


	/**
	 * Returns the text after the last '/'. When a dot exists, it splits at the last dot and
	 * rejoins the two parts, which gives the same text. For example, "/a/b/photo.jpg" has pos 4
	 * and pos2 9, giving "photo" + "." + "jpg". The last dot must lie in the final segment: for
	 * "/a.b/c", pos2 (2) is before pos + 1 (5), and substring throws.
	 */
	public static String GetFilename(String fullPathFilename)
	{
		String returnValue = "";
		int pos = fullPathFilename.lastIndexOf("/");
		if(fullPathFilename.indexOf(".") >= 0)
		{
			int pos2 = fullPathFilename.lastIndexOf(".");
			int length = fullPathFilename.length();
			returnValue = fullPathFilename.substring(pos + 1,pos2) + "." + fullPathFilename.substring(pos2 + 1,length);
		}
		else
		{
			returnValue = fullPathFilename.substring(pos + 1);
		}
		return returnValue;
	}

	/**
	 * Replaces any existing file and writes the bitmap as JPEG at the given quality (0-100). The
	 * target directory must already exist, otherwise createNewFile throws, the error is only
	 * printed and nothing is written. The final log shows the resulting file length, which is 0
	 * when the write did not happen.
	 */
	public static void SaveBitmapImageToFile(Context context, String fileDir , String tmpImgFileName, Bitmap bmp, int quality)
	{
		File file = new File(fileDir, tmpImgFileName);

		if(file.exists()) {
			file.delete();
		}

		OutputStream outStream = null;

		try
		{
			file.createNewFile();
			outStream = new FileOutputStream(file);
			bmp.compress(Bitmap.CompressFormat.JPEG, quality, outStream);
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		finally {
			try {
				if(outStream != null) {
					outStream.flush();
					outStream.close();
				}
			} catch(IOException e) {
				PrintLogInfo(e.getMessage());
			}
		}

		PrintLogInfo("Save file : " + String.valueOf(file.length()));
	}

	/**
	 * The filter accepts every name, so all direct children are tried. Non-empty subdirectories
	 * fail File.delete and stay. listFiles returns null when the path is not a readable directory,
	 * and then nothing happens.
	 */
	public static void DeleteFileInFolder(String strFileDir)
	{
		PrintLogInfo("strFileDir : " + strFileDir);
		FilenameFilter filter = new FilenameFilter()
		{
			public boolean accept(File dir, String name)
			{
				return true;
			}
		};

		File[] files;
		files = new File(strFileDir).listFiles(filter);

		if( files!=null )
		{
			PrintLogInfo("임시파일수: " + String.valueOf(files.length));
			for(int i=0;i<files.length;i++)
			{
				if(files[i].delete())
				{
					PrintLogInfo("delete file: " +  files[i].getAbsolutePath());
				}
			}
		}
	}

	/**
	 * Copies in 1024-byte chunks until read returns -1. Neither stream is closed, so the caller
	 * owns both. Any exception ends the copy silently and can leave partial output.
	 */
	public static void CopyStream(InputStream is, OutputStream os) {
		final int buffer_size = 1024;
		try
		{
			byte[] bytes = new byte[buffer_size];
			for(;;)
			{
				int count = is.read(bytes, 0, buffer_size);
				if(count == -1)
					break;
				os.write(bytes, 0, count);
			}
		}
		catch(Exception ex){}
	}

	/**
	 * Returns true if any one of the Wi-Fi, mobile or WiMAX networks reports connected. Other
	 * transports are not queried, so they leave the result false.
	 */
	public static boolean isOnline(Context context) {
		ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean connected = false;
		if(cm != null)
		{
			NetworkInfo mWifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if(mWifi != null && mWifi.isConnected())
			{
				connected = true;
			}
			NetworkInfo m3G = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if(m3G != null && m3G.isConnected())
			{
				connected = true;
			}
			NetworkInfo mLTE = cm.getNetworkInfo(ConnectivityManager.TYPE_WIMAX);
			if(mLTE != null && mLTE.isConnected())
			{
				connected = true;
			}
		}

		PrintLogInfo("isOnline:" + String.valueOf(connected));

		return connected;
	}

	/**
	 * Builds the tree SmartCare with Images, Images/Temp, Backup, File and Share beneath it.
	 * mkdirs also creates missing parents. An existing Temp folder is emptied of plain files,
	 * which clears leftovers such as the passport_ images from getTempFile. RunDbBackup and
	 * getTempFile expect these folders to exist.
	 */
	public static void CheckFolder(Context context) {
		//SmartCare - 대 폴더
		String strFileDir;

		strFileDir = context.getExternalFilesDir(null) + "/SmartCare";
		File fi = new File(strFileDir);
		if(!fi.exists())
		{
			fi.mkdirs();
		}

		// Photo - 사진 이미지 폴더
		strFileDir =  context.getExternalFilesDir(null).toString() + "/SmartCare/Images";
		fi = new File(strFileDir);
		if(!fi.exists())
		{
			fi.mkdirs();
		}

		// Temp - 임시 폴더 (삭제용)
		strFileDir =  context.getExternalFilesDir(null).toString() + "/SmartCare/Images/Temp";
		fi = new File(strFileDir);
		if(!fi.exists())
		{
			fi.mkdirs();
		}
		else
		{
			DeleteFileInFolder(strFileDir);
		}

		// Backup - DB 백업 폴더
		strFileDir =  context.getExternalFilesDir(null).toString() + "/SmartCare/Backup";
		fi = new File(strFileDir);
		if(!fi.exists())
		{
			fi.mkdirs();
		}

		// File
		strFileDir =  context.getExternalFilesDir(null).toString() + "/SmartCare/File";
		fi = new File(strFileDir);
		if(!fi.exists())
		{
			fi.mkdirs();
		}

		//Share
		strFileDir =  context.getExternalFilesDir(null).toString() + "/SmartCare/Share";
		fi = new File(strFileDir);
		if(!fi.exists())
		{
			fi.mkdirs();
		}
	}

	/**
	 * Keeps only one "Check<versionCode>" flag in preferences. For example, after an upgrade from
	 * versionCode 5 to 6, CURRENT is "Check5" and KEY is "Check6", so Check5 is removed and
	 * current_version becomes Check6. The method then returns "" until SetCurrentVersionCheck
	 * stores "Y" for Check6. A failed package lookup returns "" and changes nothing.
	 */
	public static String GetCurrentVersionCheck(Context context)
	{
		String returnValue = "";

		String CURRENT = GetSharedPreferences(context, "current_version");
		String KEY = null;
		try {
			PackageInfo i = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			KEY = "Check" + String.valueOf(i.versionCode);
		} catch(NameNotFoundException e) {
			Util.PrintLogInfo(e.getMessage());
		}

		// 현재버전생성
		if(KEY != null){

			// 신버전업데이트후 구버전이 있는지 여부 확인(있으면 삭제)
			if(!"".equals(CURRENT) && !KEY.equals(CURRENT)) {
				SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
				Editor editor = prefs.edit();
				editor.remove(CURRENT);
				editor.commit();
			}

			SetSharedPreferences(context, "current_version", KEY);

			returnValue = GetSharedPreferences(context, KEY);

		}
		return returnValue;
	}

	/**
	 * The context must be an Activity; any other Context causes a ClassCastException.
	 */
	public static void SetOrientationAuto(Context context)
	{
		((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
	}

	// 화면 밀도에 따라 48, 72, 96 dp 크기의 아이콘 크기(px) 반환
	public static int GetIconSize(Context context)
	{
		// Every branch overwrites the initial 48, so the result is always in px. Buckets are up to
		// 160 dpi for 48 dp, up to 240 dpi for 72 dp, and above for 96 dp. For example, at 320 dpi
		// (density 2.0) the 96 dp branch gives 192 px.
		int returnValue = 48;

		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int density = metrics.densityDpi;
		if(density <= DisplayMetrics.DENSITY_MEDIUM) // mdpi 이하
		{
			returnValue = GetPx(context, 48);
		}
		else if(density <= DisplayMetrics.DENSITY_HIGH) // hdpi
		{
			returnValue = GetPx(context, 72);
		}
		else // xhdpi 이상
		{
			returnValue = GetPx(context, 96);
		}



		return returnValue;
	}

	/**
	 * Sizes the buffer from available(), reads once and decodes with the platform default charset.
	 * Returns null when the asset is empty or cannot be opened, and the stream is closed in every
	 * case.
	 */
	public static String readAsset(Context context, String name) {
		String returnValue = null;
		byte[] buffer = null;
		InputStream inputStream = null;
		try {
			AssetManager assetManager = context.getResources().getAssets();
			inputStream = assetManager.open(name);
			int size = 0;
			size = inputStream.available();
			if (size > 0) {
				buffer = new byte[size];
				inputStream.read(buffer);
				returnValue = new String(buffer);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (Exception e) {
				}
			}
		}
		return returnValue;
	}

	/**
	 * Parses the legacy string field, giving the API level as an int.
	 */
	public static int GetSdkVersion()
	{
		return Integer.parseInt(Build.VERSION.SDK);
	}

	public static void loadCookie(Context context) {
	}

	public static void saveCookie(Context context) {
	}

	/**
	 * Recurses into a subdirectory before its own age check, so a directory whose contents were
	 * removed can itself be deleted in the same pass. The count includes deleted directories. Any
	 * exception, such as listFiles returning null, is logged and stops the scan of that level,
	 * leaving the remaining children untouched.
	 */
	public static int clearCacheFolder(final File dir, final int numDays) {
		int deletedFiles = 0;
		if (dir!= null && dir.isDirectory()) {
			try {
				for (File child:dir.listFiles()) {
					// first delete subdirectories recursively
					if (child.isDirectory()) {
						deletedFiles += clearCacheFolder(child, numDays);
					}
					// then delete the files and subdirectories in this dir
					// only empty directories can be deleted, so subdirs have been done first
					if (child.lastModified() < new Date().getTime() - numDays * DateUtils.DAY_IN_MILLIS) {
						if (child.delete()) {
							deletedFiles++;
						}
					}
				}
			}
			catch(Exception e) {
				PrintLogInfo(String.format("Failed to clean the cache, error %s", e.getMessage()));
			}
		}
		return deletedFiles;
	}

	/*
   * Delete the files older than numDays days from the application cache
   * 0 means all files.
   */
	public static void clearCache(final Context context, final int numDays) {
		// Prunes only the app's internal cache directory and logs how many entries
		// clearCacheFolder removed.
		PrintLogInfo(String.format("Starting cache prune, deleting files older than %d days", numDays));
		int numDeletedFiles = clearCacheFolder(context.getCacheDir(), numDays);
		PrintLogInfo(String.format("Cache pruning completed, %d files deleted", numDeletedFiles));
	}

	/**
	 * Divides by dpi/160, the scale factor relative to the 160 dpi baseline. For example, 300 px
	 * at 480 dpi gives 300 / 3 = 100 dp.
	 */
	public static float convertPixelsToDp(Context context, float px){
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		return px / (metrics.densityDpi / 160f);
	}

	/**
	 * When a list is given, every existing WebView cookie is removed first, so an empty list
	 * clears them all. For each Set-Cookie header, only the first parsed cookie's name and value
	 * are kept and set on getSiteUrl's address, and attributes such as path or expiry are dropped.
	 * A malformed header makes HttpCookie.parse throw out of this method.
	 */
	public static void setCookieDataFromApi(final Context context, List<String> set_cookie) {

		if(set_cookie != null) {
			// remove previous cookies
			CookieManager.getInstance().removeAllCookie();

			for(String set_cookie_data: set_cookie) {
				List<HttpCookie> cookie = HttpCookie.parse(set_cookie_data);
				String cookieStr = cookie.get(0).getName() + "=" + cookie.get(0).getValue();
				CookieManager.getInstance().setCookie(Util.getSiteUrl(context), cookieStr);
			}

			CookieSyncManager.createInstance(context).sync();
		}
	}

	/* 예약정보를 Shared Preference에 저장하고, 불러오기 */
	public static void makeReserveInfo(Context context
			, String KEY
			, String tour_code
			, String departure_date
			, String return_date
			, String tour_night
			, String tour_day
			, String reserve_state
			, String product_code
			, String product_name
			, String schedule_yn
			, String end_pop_yn
			, String end_pop_date
			, String reserve_no
			, String end_yn)
	{
		// Joins 13 fields in a fixed order, separated by the divide_word resource, and stores them
		// under KEY + "_INFO". Nothing is stored when tour_code is null or empty. Blank
		// schedule_yn becomes "N" and blank end_pop_date becomes "--", while other null fields
		// become the text "null" through concatenation. The order sets the indices readers use, so
		// end_yn is always index 12.
		if(tour_code!=null && !"".equals(tour_code)) {
			String VALUE = tour_code + context.getResources().getString(R.string.divide_word)
					+ departure_date + context.getResources().getString(R.string.divide_word)
					+ return_date + context.getResources().getString(R.string.divide_word)
					+ tour_night + context.getResources().getString(R.string.divide_word)
					+ tour_day + context.getResources().getString(R.string.divide_word)
					+ reserve_state + context.getResources().getString(R.string.divide_word)
					+ product_code + context.getResources().getString(R.string.divide_word)
					+ product_name + context.getResources().getString(R.string.divide_word)
					+ ((schedule_yn==null || "".equals(schedule_yn))?"N":schedule_yn) + context.getResources().getString(R.string.divide_word)
					+ end_pop_yn + context.getResources().getString(R.string.divide_word)
					+ ((end_pop_date==null || "".equals(end_pop_date))?"--":end_pop_date) + context.getResources().getString(R.string.divide_word)
					+ reserve_no + context.getResources().getString(R.string.divide_word)
					+ end_yn;

			SetSharedPreferences(context, KEY + "_INFO", VALUE);
		}
	}

	/**
	 * Reads the selected reservation id, then its "_INFO" record. String.split treats divide_word
	 * as a regular expression and drops trailing empty strings, so a record ending in an empty
	 * end_yn yields fewer than 13 parts. Returns null when either preference is absent.
	 */
	public static String[] getReserveInfo(Context context) {
		// 현재 선택된 예약정보 값 가져오기
		String code = GetSharedPreferences(context, "CurrentReserveID");
		String[] RETURN = null;
		if(code != null && !"".equals(code)) {

			String value = GetSharedPreferences(context, code + "_INFO");
			if(value !=null && !"".equals(value)) {
				String divideWord = context.getResources().getString(R.string.divide_word);
				RETURN = value.split(divideWord);
			}
		}
		return RETURN;
	}

	/**
	 * Returns false only when no record exists or index 12 equals "1". A record shorter than 13
	 * parts leaves end_yn as "", so it counts as out of date. For example, end_yn "0" returns
	 * true.
	 */
	public static boolean outofdateReserve(Context context) {
		String[] RESERVE = Util.getReserveInfo(context);
		String end_yn = "";

		if(RESERVE == null) return false;

		// 정보가 부족하면(정보파일오류) end_yn 없이 판단
		if (RESERVE.length >= 13) {
			end_yn = RESERVE[12];
		}

		if(!"1".equals(end_yn)) return true;
		else return false;
	}

	/**
	 * Returns the first row's file-path column for the content URI. The cursor is closed in
	 * finally even when the query or read throws.
	 */
	public static String getPath(Context context, Uri uri) {
		String[] projection = {MediaStore.Images.Media.DATA};
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri, projection, null, null, null);
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			return cursor.getString(column_index);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * Most keys append a path resource to getSiteUrl's base. The mofa_link1_url, mofa_link2_url
	 * and more_exchange_url keys return their resource unchanged as a full address. Any unknown
	 * key, null included, falls to the login URL.
	 */
	public static String getSmartCareUrl(Context context, String site_url) {
		String returnValue = "";

		String baseUrl = getSiteUrl(context);

		if("checklist_url".equals(site_url)) {
			returnValue = baseUrl + context.getResources().getString(R.string.checklist_url);
		} else if("guide_intro_url".equals(site_url)) {
			returnValue = baseUrl + context.getResources().getString(R.string.guide_intro_url);
		} else if("tourready_url".equals(site_url)) {
			returnValue = baseUrl + context.getResources().getString(R.string.tourready_url);
		} else if("selectmyreservecode_url".equals(site_url)) {
			returnValue = baseUrl + context.getResources().getString(R.string.selectmyreservecode_url);
		} else if("possportinfo_url".equals(site_url)) {
			returnValue = baseUrl + context.getResources().getString(R.string.possportinfo_url);
		} else if("agree_url".equals(site_url)) {
			returnValue = baseUrl + context.getResources().getString(R.string.agree_url);
		} else if("noticeboard_url".equals(site_url)) {
			returnValue = baseUrl + context.getResources().getString(R.string.noticeboard_url);
		} else if("faqboard_url".equals(site_url)) {
			returnValue = baseUrl + context.getResources().getString(R.string.faqboard_url);
		} else if("one2one_url".equals(site_url)) {
			returnValue = baseUrl + context.getResources().getString(R.string.one2one_url);
		} else if("exchangerate_url".equals(site_url)) {
			returnValue = baseUrl + context.getResources().getString(R.string.exchangerate_url);
		} else if("immigrationinfo_url".equals(site_url)) {
			returnValue = baseUrl + context.getResources().getString(R.string.immigrationinfo_url);
		} else if("tourguide_url".equals(site_url)) {
			returnValue = baseUrl + context.getResources().getString(R.string.tourguide_url);
		} else if("tourstart_url".equals(site_url)) {
			returnValue = baseUrl + context.getResources().getString(R.string.tourstart_url);
		} else if("tourschedule_url".equals(site_url)) {
			returnValue = baseUrl + context.getResources().getString(R.string.tourschedule_url);
		} else if("contentsforflight_url".equals(site_url)) {
			returnValue = baseUrl + context.getResources().getString(R.string.contentsforflight_url);
		} else if("mofa_link1_url".equals(site_url)) {
			returnValue = context.getResources().getString(R.string.mofa_link1_url);
		} else if("mofa_link2_url".equals(site_url)) {
			returnValue = context.getResources().getString(R.string.mofa_link2_url);
		} else if("send_message_url".equals(site_url)) {
			returnValue = baseUrl + context.getResources().getString(R.string.send_message_url);
		} else if("receive_message_url".equals(site_url)) {
			returnValue = baseUrl + context.getResources().getString(R.string.receive_message_url);
		} else if("icn_condition_url".equals(site_url)) {
			returnValue = baseUrl + context.getResources().getString(R.string.icn_condition_url);
		} else if("tour_weather_url".equals(site_url)) {
			returnValue = baseUrl + context.getResources().getString(R.string.tour_weather_url);
		} else if("way_airport_url".equals(site_url)) {
			returnValue = baseUrl + context.getResources().getString(R.string.way_airport_url);
		} else if("meet_info_url".equals(site_url)) {
			returnValue = baseUrl + context.getResources().getString(R.string.meet_info_url);
		} else if("airport_info_url".equals(site_url)) {
			returnValue = baseUrl + context.getResources().getString(R.string.airport_info_url);
		} else if("check_in_counter_url".equals(site_url)) {
			returnValue = baseUrl + context.getResources().getString(R.string.check_in_counter_url);
		} else if("leave_info_url".equals(site_url)) {
			returnValue = baseUrl + context.getResources().getString(R.string.leave_info_url);
		} else if("duty_free_url".equals(site_url)) {
			returnValue = baseUrl + context.getResources().getString(R.string.duty_free_url);
		} else if("gate_info_url".equals(site_url)) {
			returnValue = baseUrl + context.getResources().getString(R.string.gate_info_url);
		} else if("enter_info_url".equals(site_url)) {
			returnValue = baseUrl + context.getResources().getString(R.string.enter_info_url);
		} else if("arrived_korea_url".equals(site_url)) {
			returnValue = baseUrl + context.getResources().getString(R.string.arrived_korea_url);
		} else if("more_exchange_url".equals(site_url)) {
			returnValue = context.getResources().getString(R.string.more_exchange_url);
		} else if("customer_center_url".equals(site_url)) {
			returnValue = baseUrl + context.getResources().getString(R.string.customer_center_url);
		} else {
			returnValue = baseUrl + context.getResources().getString(R.string.login_url);
		}

		return returnValue;
	}

	/**
	 * Only API 23 gets a name. Every other level is formatted as "API: n", for example "API: 30".
	 */
	public static String getCodename() {
		String sVER = "";

		int version = Build.VERSION.SDK_INT;

		switch (version) {
			case Build.VERSION_CODES.M:
				sVER = "Marshmallow";
				break;
			default :
				sVER = String.format("API: %d", version );
				break;
		}

		return sVER;
	}

	// 베이스 URL
	public static String getSiteUrl(Context context){
		// The develope_mode resource selects the server set: "Y", "1" and "2" pick the three
		// development variants, and any other value picks production. The URL getters below follow
		// the same scheme.
		String returnValue = "";
		String mode = context.getResources().getString(R.string.develope_mode);
		if("Y".equals(mode))
			returnValue = context.getResources().getString(R.string.dev_site_url);
		else if("1".equals(mode))
			returnValue = context.getResources().getString(R.string.dev1_site_url);
		else if("2".equals(mode))
			returnValue = context.getResources().getString(R.string.dev2_site_url);
		else
			returnValue = context.getResources().getString(R.string.site_url);

		return returnValue;
	}

	/**
	 * Reads the same contents_url resources as getContentsUrl, so both return identical strings
	 * for a given mode.
	 */
	public static String getFileUrl(Context context){
		String returnValue = "";
		String mode = context.getResources().getString(R.string.develope_mode);
		if("Y".equals(mode))
			returnValue = context.getResources().getString(R.string.dev_contents_url);
		else if("1".equals(mode))
			returnValue = context.getResources().getString(R.string.dev1_contents_url);
		else if("2".equals(mode))
			returnValue = context.getResources().getString(R.string.dev2_contents_url);
		else
			returnValue = context.getResources().getString(R.string.contents_url);

		return returnValue;
	}
	public static String getContentsUrl(Context context){
		String returnValue = "";
		String mode = context.getResources().getString(R.string.develope_mode);
		if("Y".equals(mode))
			returnValue = context.getResources().getString(R.string.dev_contents_url);
		else if("1".equals(mode))
			returnValue = context.getResources().getString(R.string.dev1_contents_url);
		else if("2".equals(mode))
			returnValue = context.getResources().getString(R.string.dev2_contents_url);
		else
			returnValue = context.getResources().getString(R.string.contents_url);

		return returnValue;
	}
	/**
	 * Selects from the file_url resource family, not a map-specific resource.
	 */
	public static String getStaticMapUrl(Context context){
		String returnValue = "";
		String mode = context.getResources().getString(R.string.develope_mode);
		if("Y".equals(mode))
			returnValue = context.getResources().getString(R.string.dev_file_url);
		else if("1".equals(mode))
			returnValue = context.getResources().getString(R.string.dev1_file_url);
		else if("2".equals(mode))
			returnValue = context.getResources().getString(R.string.dev2_file_url);
		else
			returnValue = context.getResources().getString(R.string.file_url);

		return returnValue;
	}

	/**
	 * Same mode scheme applied to the contents_root_url resources.
	 */
	public static String getContentsRootUrl(Context context){
		String returnValue = "";
		String mode = context.getResources().getString(R.string.develope_mode);
		if("Y".equals(mode))
			returnValue = context.getResources().getString(R.string.dev_contents_root_url);
		else if("1".equals(mode))
			returnValue = context.getResources().getString(R.string.dev1_contents_root_url);
		else if("2".equals(mode))
			returnValue = context.getResources().getString(R.string.dev2_contents_root_url);
		else
			returnValue = context.getResources().getString(R.string.contents_root_url);

		return returnValue;
	}

	/**
	 * Same mode scheme applied to the image_api_url resources.
	 */
	public static String getImageApiUrl(Context context){
		String returnValue = "";
		String mode = context.getResources().getString(R.string.develope_mode);
		if("Y".equals(mode))
			returnValue = context.getResources().getString(R.string.dev_image_api_url);
		else if("1".equals(mode))
			returnValue = context.getResources().getString(R.string.dev1_image_api_url);
		else if("2".equals(mode))
			returnValue = context.getResources().getString(R.string.dev2_image_api_url);
		else
			returnValue = context.getResources().getString(R.string.image_api_url);

		return returnValue;
	}

	public static void goWebsite(Context context, String url)
	{
		// Opens the URL in whatever app handles ACTION_VIEW. If no app can handle it,
		// startActivity throws ActivityNotFoundException.
		Intent intent= new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		context.startActivity(intent);
	}

	/**
	 * Derives an AES-128 key from the UTF-8 bytes of the key string: the first 16 bytes are used,
	 * and shorter keys are padded with zero bytes, so "abc" gives 61 62 63 followed by 13 zero
	 * bytes. The same 16 bytes also serve as the CBC IV, so this derivation must stay identical to
	 * Encrypt's. A wrong key or corrupted input makes doFinal throw, and the exception reaches the
	 * caller.
	 */
	public static String Decrypt(String text, String key) throws Exception
	{     Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		byte[] keyBytes = new byte[16];
		byte[] b = key.getBytes("UTF-8");
		int len = b.length;

		if(len > keyBytes.length) len = keyBytes.length;

		System.arraycopy(b, 0, keyBytes, 0, len);
		SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
		IvParameterSpec ivSpec = new IvParameterSpec(keyBytes);
		cipher.init(Cipher.DECRYPT_MODE,keySpec,ivSpec);

		byte[] results = cipher.doFinal(Base64.decode(text, Base64.NO_WRAP));
		return new String(results,"UTF-8");

	}

	/**
	 * Uses the same key and IV derivation as Decrypt. PKCS5 pads to a multiple of 16 bytes, so 5
	 * bytes of text become 16 bytes of ciphertext and 24 Base64 characters. NO_WRAP keeps the
	 * output on one line, which is the form Decrypt expects.
	 */
	public static String Encrypt(String text, String key) throws Exception
	{
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		byte[] keyBytes = new byte[16];
		byte[] b = key.getBytes("UTF-8");
		int len = b.length;

		if(len > keyBytes.length) len = keyBytes.length;

		System.arraycopy(b, 0, keyBytes, 0, len);
		SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
		IvParameterSpec ivSpec = new IvParameterSpec(keyBytes);
		cipher.init(Cipher.ENCRYPT_MODE,keySpec,ivSpec);

		byte[] results = cipher.doFinal(text.getBytes("UTF-8"));

		return Base64.encodeToString(results, Base64.NO_WRAP);
	}

	/**
	 * Copies the app database SmartCare.db to SmartCare/Backup/old_SmartCare.db, replacing the
	 * previous backup first. If the Backup folder is missing, createNewFile fails and the method
	 * returns. If the database does not exist, an empty backup file is left. Copy errors are only
	 * logged.
	 */
	public static void RunDbBackup(Context context) {
		String dataDir = Environment.getDataDirectory().getAbsolutePath() + "/data/" + context.getPackageName() + "/databases/";
		String backupDir = context.getExternalFilesDir(null).toString() + "/SmartCare/Backup/";

		File db = new File(dataDir, "SmartCare.db");
		File new_db = new File(backupDir,"old_SmartCare.db");

		if(new_db.exists())
		{
			new_db.delete();
		}

		try
		{
			new_db.createNewFile();
		}
		catch (IOException e) {
			e.printStackTrace();
			Util.PrintLogInfo("백업파일 생성오류!!!");
			return;
		}

		if(!db.exists()) return;

		try
		{
			// try-with-resources closes both channels, and with them their streams, even when the
			// transfer throws.
			try (FileChannel inChannel = new FileInputStream(db).getChannel();
				 FileChannel outChannel = new FileOutputStream(new_db).getChannel()) {
				outChannel.transferFrom(inChannel, 0, inChannel.size());
			}

			Util.PrintLogInfo("백업완료.");
		}
		catch (Exception e) {
			Util.PrintLogInfo("백업복사중 오류!!!");
		}
	}

	/**
	 * Renders every OFFRESERVE row as a card and writes the page to SmartCare/Reserve.html, or
	 * deletes that file when there are no rows. The page's buttons call window.android.setMyTour
	 * and window.android.delOffData, and its image handler calls window.android.setDataFromWeb.
	 * Those calls do nothing unless the hosting WebView exposes an interface named "android".
	 */
	public static void makeReservePage(Context context) {
		String path = context.getExternalFilesDir(null).toString() + "/SmartCare";

		MyDb dbManager = new MyDb(context);
		dbManager.open();

		String html = "<!DOCTYPE html><html lang='ko'>\r\n<head>\r\n<meta http-equiv='Content-Type' content='text/html; charset=utf-8' />\r\n";
		html += "<meta charset='utf-8'>\r\n";
		html += "<meta name='viewport' content='width=device-width,initial-scale=1.0,minimum-scale=1.0'>\r\n";

		html += "<meta name='apple-mobile-web-app-capable' content='no' />\r\n";
		html += "<meta name='apple-mobile-web-app-status-bar-style' content='black' />\r\n";
		html += "<meta http-equiv='Content-Script-Type' content='text/javascript' />\r\n";
		html += "<meta http-equiv='Content-Style-Type' content='text/css' />\r\n";
		html += "<meta http-equiv='X-UA-Compatible' content='IE=edge' />\r\n";
		html += "<meta name='description' content='스마트케어' />\r\n";
		html += "<meta name='keywords' content='' />\r\n";
		html += "<meta name='author' content='' />\r\n";
		html += "<title>Smart Care - 예시투어</title>\r\n";

		html += "<!-- CSS -->\r\n";
		html += "<link type='text/css' href='file:///android_asset/css/common.css' rel='stylesheet' media='screen'>\r\n";
		html += "<link type='text/css' href='file:///android_asset/css/layout.css' rel='stylesheet' media='screen'>\r\n";
		html += "<link type='text/css' href='file:///android_asset/css/layout2.css' rel='stylesheet' media='screen'>\r\n";
		html += "<link type='text/css' href='file:///android_asset/css/traveguide.css?v=201604' rel='stylesheet' />\r\n";
		html += "<link type='text/css' href='file:///android_asset/css/declaration.css' rel='stylesheet' >\r\n";

		html += "<script type='text/javascript' src='file:///android_asset/splash/js/jquery-1.11.3.min.js'></script>\r\n";

		// On load, the page script sets input letter spacing by browser type and converts every
		// input's value to upper case.
		html += "<script type='text/javascript'>\r\n";
		html += "$(document).ready(function () {\r\n";
		html += "var agent = navigator.userAgent.toLowerCase();\r\n";
		html += "if (agent.indexOf('msie') != -1) {\r\n"; // ie일때 input css 변경
		html += "    $('#declaration_wrap.type1 input').css('letterSpacing', '1.31em');\r\n";
		html += "    $('#declaration_wrap.type2 input').css('letterSpacing', '1.3em');\r\n";
		html += "    $('#declaration_wrap.type3 input').css('letterSpacing', '.92em');\r\n";
		html += "    $('#declaration_wrap.type4 input').css('letterSpacing', '.73em');\r\n";
		html += "} else {\r\n";
		html += "    $('#declaration_wrap.type1 input').css('letterSpacing', '1.4em');\r\n";
		html += "    $('#declaration_wrap.type2 input').css('letterSpacing', '1.4em');\r\n";
		html += "    $('#declaration_wrap.type3 input').css('letterSpacing', '.95em');\r\n";
		html += "    $('#declaration_wrap.type4 input').css('letterSpacing', '.73em');\r\n";
		html += "}\r\n";
		html += "   $('input').each(function () {\r\n";
		html += "    $(this).val($(this).val().toUpperCase());\r\n";
		html += "});\r\n";
		html += "   initPage();\r\n";
		html += "});\r\n";
		html += "function initPage() {\r\n";
		html += "       \r\n";
		html += "}\r\n";
		html += "       \r\n";
		html += "function clickPopupImage(src) {\r\n";
		html += "        if (window.android) {\r\n";
		html += "            window.android.setDataFromWeb('Image', 'view', src);\r\n";
		html += "        }\r\n";
		html += "}\r\n";
		html += "function delOffData(reserve_code) {\r\n";
		html += "        if (window.android) {\r\n";
		html += "            window.android.delOffData(reserve_code);\r\n";
		html += "        }\r\n";
		html += "}\r\n";

		html += "function setMyTour(reserve_code) {\r\n";
		html += "        if (window.android) {\r\n";
		html += "            window.android.setMyTour(reserve_code);\r\n";
		html += "        }\r\n";
		html += "}\r\n";
		html += "</script>\r\n";
		html += "</head>\r\n";
		html += "<body>\r\n";
		html += "<div class='wrap' >\r\n";
		html += "   <!--컨텐츠-->\r\n";
		html += "   <div class='contents' style='background: #ffffff;'>\r\n";

		// OLD is 1 when the first 10 characters of the arrival date are earlier than the local
		// current time, otherwise 2. Sorting by OLD first therefore lists finished trips ahead of
		// upcoming ones, each group by departure date. The column order fixes the c.getX(0..17)
		// indices below, so changing the select list means renumbering them.
		String qryString = "SELECT reserve_code, tour_night, tour_day, adult_count, child_count, infant_count,"
				+ " reserve_state, departure_date, arrival_date, reserve_image, product_name, product_type, sale_company_code,"
				+ " airline_name, product_code, operating_airline_code, operating_airline_name, hk_count,"
				+ " CASE WHEN DATETIME(SUBSTR(ARRIVAL_DATE, 1, 10)) < DATETIME('NOW', 'LOCALTIME') THEN 1 ELSE 2 END AS OLD"
				+ " FROM OFFRESERVE ORDER BY OLD ASC, DEPARTURE_DATE ASC";

		// The loop relies on moveToFirst followed by one moveToNext per row, stepping through
		// exactly getCount rows.
		Cursor c = dbManager.queryDb(qryString);
		if(c.getCount() > 0) {
			c.moveToFirst();

			for(int i=0;i<c.getCount();i++) {
				String reserve_code = c.getString(0);	int tour_night = c.getInt(1);
				int tour_day = c.getInt(2);				int adult_count = c.getInt(3);
				int child_count = c.getInt(4);			int infant_count = c.getInt(5);
				String reserve_state = c.getString(6);	String departure_date = c.getString(7);
				String arrival_date = c.getString(8);	String reserve_image = htmlText(c.getString(9));
				String product_name = htmlText(c.getString(10));	String product_type = c.getString(11);
				String sale_company_code = c.getString(12);
				String airline_name = htmlText(c.getString(13));
				String product_code = c.getString(14);
				String operating_airline_code = htmlText(c.getString(15));
				String operating_airline_name = htmlText(c.getString(16));
				int hk_count = c.getInt(17);
				String reserve_code_text = htmlText(reserve_code);
				String reserve_code_arg = jsArg(reserve_code);

				// Both dates must be at least 10 characters in yyyy-MM-dd form, because
				// substring(0, 10) throws on shorter values.
				String carry_date = departure_date.substring(0,10);
				String return_date = arrival_date.substring(0,10);
				// 출발일, 도착일의 요일
				String carry_yoil;
				String return_yoil;
				// Formats the Korean weekday abbreviation of each date. If parsing fails, both are
				// set to "" and the parenthesised weekday is left out of the card.
				SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd");
				try {
					Date cm = sdf.parse(carry_date);
					Date rm = sdf.parse(return_date);

					SimpleDateFormat yo = new SimpleDateFormat("EEE",Locale.KOREAN);
					carry_yoil = yo.format(cm);
					return_yoil = yo.format(rm);
				} catch(ParseException e) {
					e.printStackTrace();
					carry_yoil = "";
					return_yoil = "";
				}

				carry_date = htmlText(carry_date);
				return_date = htmlText(return_date);

				html += "   <div class='mypage_box'>\r\n";


				// product_type "1" gets a card with confirm and delete buttons. Type "2" shows the
				// airline, an optional codeshare line and the seat status instead of the product
				// name. Type "3" shows the product name with a delete icon. Any other type emits
				// only the empty mypage_box wrapper.
				if("1".equals(product_type)) {
					html += "   <div class='ylist mgbt30'>\r\n";
					html += "       <ul class='flw'>\r\n";
					html += "       <li>\r\n";
					html += "       <span class='ycode'>\r\n";
					html += "       <span class='inblc mdl gry01 mglt10'>예약코드</span><span class='inblc mdl grn01 fs30 mglt10'>" + reserve_code_text + "</span>\r\n";
					html += "       <span class='inblc frgt'>\r\n";
					html += "       <img src='" + getReserveStatusImage(reserve_state) + "' class='mdl' />\r\n";
					html += "       </span>\r\n";
					html += "       </span>\r\n";
					html += "       </li>\r\n";
					html += "       <li>\r\n";
					html += "       <span class='ycode02 gry03'>\r\n";
					html += "           " + tour_night + "박 " + tour_day + "일 /\r\n";
					html += "       " + carry_date + ((carry_yoil=="")?"":("(" + carry_yoil + ")")) + " ~ \r\n";
					html += "       " + return_date + ((return_yoil=="")?"":("(" + return_yoil + ")")) + "\r\n";
					html += "       </span>\r\n";
					html += "       </li>\r\n";
					html += "       <li class='pdtp30'>\r\n";
					html += "       <span class='yimg'><img src='" + reserve_image + "' width='274' height='206' /></span>\r\n";
					html += "       <span class='ytxt gry03 rg'>\r\n";
					html += "       " + product_name + "\r\n";
					html += "       <span class='ytxt mgtp20 fs26 gry01'>총 " + (adult_count + child_count + infant_count) + "명 (성인 " + adult_count + "명 + 아동 " + child_count + "명 + 유아 " + infant_count + "명)</span>\r\n";
					html += "       </span>\r\n";
					html += "       </li>\r\n";
					html += "       <li><button type='button' class='btn bbt_ablu02 mgtp30 fs30 bb' style='width:310px; height:80px;' onclick='setMyTour(\"" + reserve_code_arg + "\")'><span class='lst_ic'>예약 확인하기</span></button>\r\n";
					html += "\t\t    <button type='button' class='btn bbt_fgry04 mgtp30 fs30 bb' style='width:310px; height:80px;' onclick='delOffData(\"" + reserve_code_arg + "\")'><span class='lst_ic06'>오프라인정보삭제</span></button></li>\r\n";
					html += "\t\t</ul>\r\n";
					html += "       </div>\r\n";
				}
				else if("2".equals(product_type)) {

					html += "   <div class='ylist mgbt30'>\r\n";
					html += "       <ul class='flw'>\r\n";
					html += "       <li>\r\n";
					html += "       <span class='ycode'>\r\n";
					html += "       <span class='inblc mdl gry01 mglt10'>예약코드</span><span class='inblc mdl grn01 fs30 mglt10'>" + reserve_code_text + "</span>\r\n";
					html += "       <span class='inblc frgt'>\r\n";
					html += "       <span onclick='javascript:delOffData(\"" + reserve_code_arg + "\")'><img src='" + localImageUrl("sbt_com.png") + "' class='mdl' /></span>\r\n";
					html += "       <img src='" + getReserveStatusImage(reserve_state) + "' class='mdl' />\r\n";
					html += "\t    </span>\r\n";
					html += "       </span>\r\n";
					html += "       </li>\r\n";
					html += "\t\t<li>\r\n";
					html += "       <span class='ycode02 gry03'>\r\n";
					html += "           " + tour_night + "박 " + tour_day + "일 /\r\n";
					html += "\t\t\t" + carry_date + ((carry_yoil=="")?"":("(" + carry_yoil + ")")) + " ~ \r\n";
					html += "       \t" + return_date + ((return_yoil=="")?"":("(" + return_yoil + ")")) + "\r\n";
					html += "       </span>\r\n";
					html += "       </li>\r\n";
					html += "       <li class='pdtp30'>\r\n";
					html += "       <span class='yimg'><img src='" + reserve_image + "' width='274' height='206' /></span>\r\n";
					html += "       <span class='ytxt gry03 rg'>\r\n";
					html += "       <!-- " + product_name + " -->\r\n";
					html += "       " + airline_name + "\r\n";
					// The codeshare line appears only for product codes starting with "K" that
					// also have a non-empty operating airline code.
					if(product_code.startsWith("K") && operating_airline_code != null && !"".equals(operating_airline_code)) {
						html += "       <!--20150828공동운항-->\r\n";
						html += "\t\t공동운항" + operating_airline_code + operating_airline_name + "|\r\n";
					}
					// hk_count 0 shows the seat-confirmed label, and any other count shows the
					// seat-waiting label.
					html += "       " + (hk_count == 0 ? "좌석확정":"좌석대기") + "\r\n";
					html += "       <span class='ytxt mgtp20 fs26 gry01'>총 " + (adult_count + child_count + infant_count) + "명 (성인 " + adult_count + "명 + 아동 " + child_count + "명 + 유아 " + infant_count + "명)</span>\r\n";
					html += "       </span>\r\n";
					html += "       </li>\r\n";
					html += "       <li><button type='button' class='btn bbt_ablu02 mgtp30 fs30 bb' style='width:640px; height:80px;' onclick='setMyTour(\"" + reserve_code_arg + "\")'><span class='lst_ic'>예약 선택하기</span></button></li>\r\n";
					html += "       </ul>\r\n";
					html += "       </div>\r\n";
				}
				else if("3".equals(product_type)) {


					// Both branches for this sale company code emit the same elements, classes and
					// text, and differ only in whitespace.
					if("92474".equals(sale_company_code)) {
						html += "           <div class='ylist mgbt30'>\r\n";
						html += "           <ul class='flw'>\r\n";
						html += "           <li>\r\n";
						html += "           <span class='ycode'>\r\n";
						html += "           <span class='inblc mdl gry01 mglt20'>예약코드</span><span class='inblc mdl grn01 fs30 mglt30'>" + reserve_code_text + "</span>\r\n";
						html += "           <span class='inblc frgt'>\r\n";
						html += "           <span onclick='javascript:delOffData(\"" + reserve_code_arg + "\")'><img src='" + localImageUrl("sbt_com.png") + "' class='mdl' /></span>\r\n";
						html += "           <img src='" + getReserveStatusImage(reserve_state) + "' class='mdl' />\r\n";
						html += "           </span>\r\n";
						html += "           </span>\r\n";
						html += "           </li>\r\n";
						html += "           <li>\r\n";
						html += "\t\t\t<span class='ycode02 gry03'>\r\n";
						html += "               " + tour_night + "박 " + tour_day + "일 /\r\n";
						html += "               " + carry_date + ((carry_yoil=="")?"":("(" + carry_yoil + ")")) + " ~ \r\n";
						html += "               " + return_date + ((return_yoil=="")?"":("(" + return_yoil + ")")) + "\r\n";
						html += "           </span>\r\n";
						html += "           </li>\r\n";
						html += "           <li class='pdtp30'>\r\n";
						html += "           <span class='yimg'><img src='" + reserve_image + "' width='274' height='206' /></span>\r\n";
						html += "           <span class='ytxt gry03 rg'>\r\n";
						html += "           " + product_name + "\r\n";
						html += "           <span class='ytxt mgtp20 fs26 gry01'>총 " + (adult_count + child_count + infant_count) + "명 (성인 " + adult_count + "명 + 아동 " + child_count + "명 + 유아 " + infant_count + "명)</span>\r\n";
						html += "           </span>\r\n";
						html += "           </li>\r\n";
						html += "           <li><button type='button' class='btn bbt_ablu02 mgtp30 fs30 bb' style='width:640px; height:80px;' onclick='setMyTour(\"" + reserve_code_arg + "\")'><span class='lst_ic'>예약 선택하기</span></button></li>\r\n";
						html += "           </ul>\r\n";
						html += "           </div>\r\n";
					}
					else {
						html += "           <div class='ylist mgbt30'>\r\n";
						html += "           <ul class='flw'>\r\n";
						html += "           <li>\r\n";
						html += "           <span class='ycode'>\r\n";
						html += "           <span class='inblc mdl gry01 mglt20'>예약코드</span><span class='inblc mdl grn01 fs30 mglt30'>" + reserve_code_text + "</span>\r\n";
						html += "           <span class='inblc frgt'>\r\n";
						html += "           <span onclick='javascript:delOffData(\"" + reserve_code_arg + "\")'><img src='" + localImageUrl("sbt_com.png") + "' class='mdl' /></span>\r\n";
						html += "           <img src='" + getReserveStatusImage(reserve_state) + "' class='mdl' />\r\n";
						html += "           </span>\r\n";
						html += "           </span>\r\n";
						html += "           </li>\r\n";
						html += "           <li>\r\n";
						html += "           <span class='ycode02 gry03'>\r\n";
						html += "               " + tour_night + "박 " + tour_day + "일 /\r\n";
						html += "           " + carry_date + ((carry_yoil=="")?"":("(" + carry_yoil + ")")) + " ~ \r\n";
						html += "           " + return_date + ((return_yoil=="")?"":("(" + return_yoil + ")")) + "\r\n";
						html += "           </span>\r\n";
						html += "           </li>\r\n";
						html += "           <li class='pdtp30'>\r\n";
						html += "           <span class='yimg'><img src='" + reserve_image + "' width='274' height='206' /></span>\r\n";
						html += "            <span class='ytxt gry03 rg'>\r\n";
						html += "           " + product_name + "\r\n";
						html += "           <span class='ytxt mgtp20 fs26 gry01'>총 " + (adult_count + child_count + infant_count) + "명 (성인 " + adult_count + "명 + 아동 " + child_count + "명 + 유아 " + infant_count + "명)</span>\r\n";
						html += "           </span>\r\n";
						html += "           </li>\r\n";
						html += "           <li><button type='button' class='btn bbt_ablu02 mgtp30 fs30 bb' style='width:640px; height:80px;' onclick='setMyTour(\"" + reserve_code_arg + "\")'><span class='lst_ic'>예약 선택하기</span></button></li>\r\n";
						html += "           </ul>\r\n";
						html += "           </div>\r\n";
					}

				}
				html += "   </div>\r\n";

				c.moveToNext();
			}

			html += "   </div>\r\n";			//contents
			html += "</div>\r\n";				//wrap
			html += "</body>\r\n";
			html += "</html>";

			// getBytes() uses the platform default charset, which on Android is UTF-8, matching
			// the page's charset meta tag.
			File htmlFile = new File(path + "/" +"Reserve.html");

			if(htmlFile.exists())
			{
				htmlFile.delete();
			}

			try {
				try (FileOutputStream fos = new FileOutputStream(htmlFile)) {
					fos.write(html.getBytes());
				}

			} catch(IOException e) {
				e.printStackTrace();
			}
		}
		else {
			// With no rows, any earlier page is removed, so the absence of Reserve.html signals
			// that there are no offline reservations.
			File htmlFile = new File(path + "/" +"Reserve.html");

			if(htmlFile.exists())
			{
				htmlFile.delete();
			}
		}
		c.close();
		dbManager.close();

	}


	/**
	 * Escapes HTML special characters. A null input stays null, so concatenation prints "null"
	 * into the page.
	 */
	private static String htmlText(String value) {
		return value == null ? null : TextUtils.htmlEncode(value);
	}

	private static String jsArg(String value) {
		if (value == null) return "null";
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char ch = value.charAt(i);
			if (ch < 128 && Character.isLetterOrDigit(ch)) {
				sb.append(ch);
			} else {
				sb.append(String.format(Locale.US, "\\u%04x", (int) ch));
			}
		}
		return sb.toString();
	}

	/**
	 * Doubling each single quote keeps the whole code inside the SQL literal, so O'K is matched as
	 * 'O''K'.
	 */
	public static void deleteReserveDb(Context mContext, String reserve_code) {
		MyDb dbManager = new MyDb(mContext);
		dbManager.open();

		// 작은따옴표를 이스케이프하여 SQL 문자열 리터럴로 사용
		String escapedCode = (reserve_code == null) ? null : reserve_code.replace("'", "''");
		String strQry = "Delete From OFFRESERVE Where reserve_code = '" + escapedCode + "' ";
		dbManager.executeSql(strQry);
		dbManager.close();
	}

	/**
	 * count(*) always returns exactly one row, whose first column is the number of stored offline
	 * reservations.
	 */
	public static int getReserveCountDb(Context mContext) {

		MyDb dbManager = new MyDb(mContext);
		dbManager.open();

		String strQry = "Select count(*) From OFFRESERVE ";
		Cursor c = dbManager.queryDb(strQry);
		int cnt = 0;
		if(c.getCount() > 0) {
			c.moveToFirst();
			cnt = c.getInt(0);
		}

		c.close();
		dbManager.close();
		return cnt;
	}

	/**
	 * Builds a WebView asset URL for an image in the images folder of assets.
	 */
	public static String localImageUrl(String imageName) {
		return "file:///android_asset/images/" + imageName;
	}

	/* 예약단계별 이미지 URL 반환 */
	public static String getReserveStatusImage(String status) {
		// Maps each known status label to its icon. Unknown labels and null get the same icon as
		// the first status.
		String image = "sic_yrg.png";

		if("접수".equals(status)) { image = "sic_yrg.png"; }
		else if("담당자확인중".equals(status)) { image = "sic_cnf.png"; }
		else if("예약확정".equals(status)) { image = "sic_ycon.png"; }
		else if("결제중".equals(status)) { image = "sic_pay.png"; }
		else if("해피콜".equals(status) || "결제완료".equals(status)) { image = "sic_com.png"; }
		else if("출발완료".equals(status)) { image = "sic_go.png"; }

		return localImageUrl(image);

	}

	/**
	 * Deletes SmartCare/<folderName> and everything in it, but only when that path is an existing
	 * directory.
	 */
	public static void delOffDataPath(Context mContext, String folderName) {

		String path = mContext.getExternalFilesDir(null).toString() + "/SmartCare/" + folderName;

		File file = new File(path);
		if(file.isDirectory())
			deleteRecursive(file);

	}

	/**
	 * Depth-first, so each directory has already been emptied by the time its own delete runs.
	 * Individual delete results are ignored.
	 */
	public static void deleteRecursive(File fileOrDirectory) {
		if (fileOrDirectory.isDirectory())
			for (File child : fileOrDirectory.listFiles())
				deleteRecursive(child);

		fileOrDirectory.delete();
	}

	public static String getTempFile(Context context, String fn) {
		String tempDir = context.getExternalFilesDir(null).toString() + "/SmartCare/Images/Temp";		// 로컬 작업
		File dir = new File(tempDir);
		if(!dir.exists()) {
			dir.mkdirs();
		}

		String tmp_file = "/passport_" + Util.GetFilename(fn);

		String files = tempDir + tmp_file;

		File f = new File(files);
		if(f.exists()) {
			f.delete();
		}

		return files;
	}

	/**
	 * Decodes the image with the request set to its own size, which makes inSampleSize 1 and gives
	 * a full-resolution decode. It then caps the longer side at 700 px with integer math that
	 * keeps the aspect ratio, and writes JPEG at quality 100 to the path from getTempFile. That
	 * path is returned even when writing failed.
	 */
	public static String changeImageSize(Context context, String fn) {

		int rectWidth = Util.getBitmapWidth(fn);		//가로
		int rectHeight = Util.getBitmapHeight(fn);		//세로

		Bitmap decodeBitmap = null;

		decodeBitmap = decodeSampledBitmapFile(fn, rectWidth, rectHeight);

		int width = rectWidth;
		int height = rectHeight;

		Bitmap src = null;

		// When both sides exceed 700, the longer side becomes 700. For example, 1400x1050 gives
		// width 700 and height 1050*700/1400 = 525. When only one side exceeds 700, that side is
		// scaled; otherwise the decoded bitmap is saved as it is.
		if(rectWidth > 700 && rectHeight > 700) {		//가로, 세로 사이즈가 모두 700보다 클때
			if(width > height) {
				width = 700;
				height = rectHeight * 700 / rectWidth;
			} else {
				width = rectWidth * 700 / rectHeight;		//새 비율로 바꿈
				height = 700;
			}

			Bitmap resizedBitmap = Bitmap.createScaledBitmap(decodeBitmap, width, height, true);

			if(resizedBitmap != null) {
				src = resizedBitmap;
			}
		}
		else if (rectWidth > 700  ) {				//가로 사이즈가 700보다 클때
			width = 700;
			height = rectHeight * 700 / rectWidth;		//새 비율로 바꿈

			Bitmap resizedBitmap = Bitmap.createScaledBitmap(decodeBitmap, width, height, true);

			if(resizedBitmap != null) {
				src = resizedBitmap;
			}
		}
		else if (rectHeight > 700)	{				//세로 사이즈가 700보다 클때
			width = rectWidth * 700 / rectHeight;
			height = 700;

			Bitmap resizedBitmap = Bitmap.createScaledBitmap(decodeBitmap, width, height, true);

			if(resizedBitmap != null) {
				src = resizedBitmap;
			}
		}
		else {
			src = decodeBitmap;
		}

		// Computed after decoding, so deleting an existing temp file cannot remove the source when
		// both paths differ.
		String tfile = getTempFile(context, fn);
		OutputStream out = null;
		try {
			out = new FileOutputStream(tfile);

			if ( src != null ) {
				src.compress(Bitmap.CompressFormat.JPEG, 100, out);
			}
			out.close();
		} catch (IOException e) {
		} finally {
			// Both bitmaps are recycled in finally, so the returned path is the only result and
			// neither bitmap can be used afterwards.
			if (src != null) src.recycle();
			if (decodeBitmap != null) decodeBitmap.recycle();
		}

		return tfile;
	}

	/**
	 * Lists all launcher activities on the device and returns the name of the first one whose
	 * package equals this app's package, ignoring case. Returns null when none matches.
	 */
	public static String getLauncherClassName(Context context) {

		PackageManager pm = context.getPackageManager();

		//create the intent with default start activity for your application
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);

		List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
		for(ResolveInfo info: list) {
			if(info.activityInfo.applicationInfo.packageName.equalsIgnoreCase(context.getPackageName())) {
				return info.activityInfo.name;
			}
		}
		return null;
	}

	/**
	 * Broadcasts the badge count together with this package and its launcher class. Only launchers
	 * that listen for this action react, and the class name may be null.
	 */
	public static void updateIconBadge(Context context, int nCount) {
		Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
		intent.putExtra("badge_count", nCount);
		intent.putExtra("badge_count_package_name", context.getPackageName());
		intent.putExtra("badge_count_class_name", Util.getLauncherClassName(context));
		context.sendBroadcast(intent);
	}

	/**
	 * Works in stages. Whole tags on one line become a space, then tag openings cut off by a
	 * newline do, then the first leftover text ending in '>', and finally &nbsp; and &amp; become
	 * spaces. For example, "<b>Hi</b>&amp;you" becomes " Hi  you".
	 */
	public static String removeHtml(String contents) {
		return contents
				.replaceAll("<(.*?)\\>", " ")//Removes all items in brackets
				.replaceAll("<(.*?)\\\n", " ")//Must be underneath
				.replaceFirst("(.*?)\\>", " ")//Removes any connected item to the last bracket
				.replaceAll("&nbsp;", " ")
				.replaceAll("&amp;", " ");
	}

    /**
     * The context must be an Activity. Window.setStatusBarColor requires API 21 or later.
     */
    public static void setStatusBarColor(Context context) {
		((Activity) context).getWindow().setStatusBarColor(ContextCompat.getColor(context, R.color.color_primary_dark));
	}

	/**
	 * A null colour is ignored. Otherwise parseColor accepts "#RRGGBB" or "#AARRGGBB" and throws
	 * IllegalArgumentException on other input.
	 */
	public static void setStatusBarColor(Context context, String setColor) {
		if(setColor != null)
			((Activity) context).getWindow().setStatusBarColor(Color.parseColor(setColor));
	}

	// 앱 서명의 key hash 값을 로그로 출력
	public static void getKeyHash(Context context) {
		// Logs the Base64 SHA-1 digest of the first signing certificate and returns after the
		// first success. A failed package lookup is rethrown unchecked.
		PackageInfo packageInfo = null;
		try {
			packageInfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), PackageManager.GET_SIGNATURES);
		} catch (PackageManager.NameNotFoundException e) {
			throw new RuntimeException(e);
		}
		if (packageInfo == null)
			return;
		for (Signature signature : packageInfo.signatures) {
			try {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				PrintLogInfo("signature=" + Base64.encodeToString(md.digest(), Base64.NO_WRAP));
				return;
			} catch (NoSuchAlgorithmException e) {
				PrintLogInfo("Unable to get MessageDigest. signature=" + signature);
			}
		}
	}

	// 웹뷰 디버깅이 가능한 Build 인지 확인
	public static boolean isWebviewDebug()
	{
		// Always returns false, so any code that enables WebView debugging based on this result
		// never does.
		return false;
	}
}
