/*
 * Runs a full-screen camera screen that captures photos, saves each one as a JPEG file and returns
 * the list of saved file paths to the activity that started it. A tap on the shutter image starts
 * autofocus. A successful focus takes a full picture, and a failed focus grabs a single preview
 * frame instead. Both paths end in SaveCarmeraImage, which writes the file and then, after a short
 * delay, adds a thumbnail to layoutDisplay. Each thumbnail frame carries its file path as its tag.
 * clickSave gathers those tags into the "all_path" result, while the back key finishes with
 * RESULT_CANCELED. The preview object is rebuilt in onResume and after each camera-spinner change,
 * and it is torn down in onPause.
 */
package com.lordetec.smartcare.tool;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.PictureCallback;
import android.hardware.Camera.PreviewCallback;
import android.hardware.Camera.ShutterCallback;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.lordetec.smartcare.R;
import com.lordetec.smartcare.util.Util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class CameraPassport extends Activity implements OnItemSelectedListener{
	private static String strTimeOut = "600000";
	/**
	 * Replaced on every onResume and camera switch, and set to null in onPause, so it is only
	 * usable between those calls.
	 */
	private ResizableCameraPreview mPreview;
	private LinearLayout mLayout;
	private ArrayAdapter<String> mAdapter;
	/**
	 * Camera index passed to the preview; the camera spinner sets it from the selected position.
	 */
	private int mCameraId = 0;	
	private String strFrom;
	private int deviceHeight;
	private int deviceWidth;
	private int iSelectImageNo;
	/**
	 * Set once takePicture is issued and cleared in the JPEG callback, so taps on the shutter are
	 * ignored while a picture is being taken.
	 */
	private boolean mInProgress;	
	private LinearLayout layoutDisplay;
	private ScrollView layoutScroll;
	/**
	 * Upper bound used by displayPicture when deciding whether another thumbnail may be added.
	 */
	private int iMaxImage = 10;	
	private int iRotate = 0;
	private TextView tvTake;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Window features must be requested before setContentView adds content, so this call stays
		// above it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		strFrom = getIntent().getStringExtra("from");

		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		deviceWidth = displayMetrics.widthPixels;
		deviceHeight = displayMetrics.heightPixels;

		setContentView(R.layout.preview);
		
		mInProgress = false;	
		
		layoutScroll = (ScrollView) findViewById(R.id.layoutScroll);
		layoutScroll.setFocusable(true);
		layoutScroll.setFocusableInTouchMode(true);	
		
		layoutDisplay = (LinearLayout) findViewById(R.id.layoutDisplay);
		tvTake = (TextView) findViewById(R.id.tvTake);
		
	
		TextView tvSave = (TextView) findViewById(R.id.tvSend);
		tvSave.setText(getString(R.string.notice_select));
		tvSave.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				clickSave();
			}
		});
		
		
		Spinner sizeSpinner = (Spinner) findViewById(R.id.spinner_size);
		mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		mAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sizeSpinner.setAdapter(mAdapter);
		sizeSpinner.setOnItemSelectedListener(this);
		
		Spinner cameraSpinner = (Spinner) findViewById(R.id.spinner_camera);
		ArrayAdapter<String> cAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		cAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		cameraSpinner.setAdapter(cAdapter);		
		cameraSpinner.setOnItemSelectedListener(this);
		
		// Entries are plain indices, so the selected spinner position becomes the camera id
		// directly.
		cAdapter.add("0");
		cAdapter.add("1");
		cAdapter.add("2");
		
		ImageView ivTake = (ImageView) findViewById(R.id.ivTake);
		ivTake.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {	
				// Autofocus runs before every capture, and its result picks between the two
				// capture paths.
				if(mPreview.mCamera != null && !mInProgress){
					mPreview.mCamera.autoFocus(new AutoFocusCallback() {
						@Override
						public void onAutoFocus(boolean success, Camera camera) {
							if (success) {
								// The JPEG callback receives the compressed picture; the shutter
								// callback only logs.
								mPreview.mCamera.takePicture(mShutterListener, null, mPicutureListener);
								mInProgress = true;
							}else{
								// A failed focus still yields an image, taken from the next
								// preview frame rather than a full capture.
								takeSnapPhoto();
							}
						}
					});
				}
			}	
		});

		mLayout = (LinearLayout) findViewById(R.id.layout);
		// 도움말 화면 표시
		if (!"Y".equals(Util.GetSharedPreferences(CameraPassport.this, CameraPassport.class.getSimpleName() + "_Help"))) {
			PageHelp mHelp = new PageHelp(CameraPassport.this, CameraPassport.class.getSimpleName());
			
			mHelp.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			WindowManager wm = (WindowManager) getSystemService(this.WINDOW_SERVICE);
			int width = wm.getDefaultDisplay().getWidth();
			int height = wm.getDefaultDisplay().getHeight();
			WindowManager.LayoutParams params = new WindowManager.LayoutParams();
			params.copyFrom(mHelp.getWindow().getAttributes());
			params.width = width;
			params.height = height;
			mHelp.getWindow().setAttributes(params);
			mHelp.show();
		}		
		
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
		Util.PrintLogInfo("onItemSelected invoked");		
		Util.PrintLogInfo("position: " + position);
		Util.PrintLogInfo("parent.getId(): " + parent.getId());
		// The spinner that fired is identified by its view id, because both spinners share this
		// listener.
		Rect r = null;
		switch (parent.getId()) {
		case R.id.spinner_camera:
			// The old preview is stopped and removed before createCameraPreview adds a new one at
			// index 0 for the new camera.
			mPreview.stop();
			mLayout.removeView(mPreview);
			mCameraId = position;
			createCameraPreview();

			break;
		case R.id.spinner_size:
			r = new Rect();
			mLayout.getDrawingRect(r);
			// switch preview size
			if (position != 0) {				
				// 0 is auto
				--position;
				// Position 0 is the "Auto" entry, so position 3 maps to index 2 in the
				// supported-size list that createCameraPreview used to fill the adapter.
				mPreview.setPreviewSize(position, r.width(), r.height());

			} else {
				// For "Auto", a surface change is replayed with the layout's current drawing size,
				// letting the preview choose its own size.
				mPreview.surfaceChanged(null, 1, r.width(), r.height());
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();		
		createCameraPreview();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stopping and detaching here releases the camera while the activity is not in front.
		mPreview.stop();
		mLayout.removeView(mPreview);
		mPreview = null;
	}

	/**
	 * Back does not fall through to the default handling; it finishes with a cancelled result.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			goBack();
			return true;

		default:
			return super.onKeyDown(keyCode, event);
		}
	}
	
	/**
	 * Fills the size spinner from the new camera, so the size list always matches the camera
	 * chosen last.
	 */
	private void createCameraPreview(){
		mPreview = new ResizableCameraPreview(this, mCameraId, CameraPreview.LayoutMode.FitToParent, false);
		RelativeLayout.LayoutParams previewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		mLayout.addView(mPreview, 0, previewLayoutParams);
		// add supported preview sizes
		mAdapter.clear();
		// "Auto" is added first, which is why onItemSelected subtracts one from any other
		// position.
		mAdapter.add("Auto");
		List<Camera.Size> sizes = mPreview.getSupportedPreivewSizes();
		for (Camera.Size s : sizes) {
			mAdapter.add(s.width + " x " + s.height);
		}
	}

	private ShutterCallback mShutterListener = new ShutterCallback() {
		@Override
		public void onShutter() {
			Util.PrintLogInfo("onShutter");
		}
	};

	private PictureCallback mPicutureListener = new PictureCallback() {
		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
			Util.PrintLogInfo("Picture Taken");
			if (data != null) {
				Util.PrintLogInfo("JPEG Picture Taken");				
				SaveCarmeraImage(data);
				// The Android camera stops its preview after takePicture, so it is restarted here
				// before the next shot is allowed.
				mPreview.mCamera.startPreview();
				mInProgress = false;
			}
		}
	};
	
	/**
	 * Only the next preview frame is delivered, so each call produces at most one image.
	 */
	public void takeSnapPhoto() {
		mPreview.mCamera.setOneShotPreviewCallback(new PreviewCallback(){
            public void onPreviewFrame(byte[] data, Camera camera) {
        		Camera.Parameters parameters = camera.getParameters();
                int format = parameters.getPreviewFormat();
                // YuvImage accepts only NV21 and YUY2. Any other format produces no image and no
                // message.
                if(format==ImageFormat.NV21 || format==ImageFormat.YUY2){
                	// The frame's width and height come from the current preview size, because the
                	// raw frame bytes do not encode them.
                	int w = parameters.getPreviewSize().width;
                	int h = parameters.getPreviewSize().height;

                	// Get the YuV image
                	YuvImage yuvImage = new YuvImage(data, format, w, h, null);
                	// Convert YuV to Jpeg
                	Rect rect = new Rect(0, 0, w, h);
                	ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                	// Quality 100 keeps the frame nearly lossless, because SaveCarmeraImage
                	// decodes and compresses it again.
                	yuvImage.compressToJpeg(rect, 100, outputStream);
                	SaveCarmeraImage(outputStream.toByteArray());
                }
            }
  
         }
		);
	}
	
	/**
	 * Receives JPEG bytes from either capture path and re-encodes them at the quality given in the
	 * compress_ratio string resource, which Integer.valueOf must be able to parse as a number.
	 */
	private void SaveCarmeraImage(byte[] data){
		
		// Files go under the app-specific external files directory, in a SmartCare/Images
		// subfolder that is created on first use.
		String dirname = getExternalFilesDir(null).toString() + "/SmartCare/Images";
		File file = new File(dirname);
		if (!file.exists()) {
			file.mkdirs();
		}
		
		// The name has millisecond resolution, so two shots in the same second keep their own files.
		String nowTime = Util.GetDateTime(System.currentTimeMillis(), "yyyyMMddHHmmssSSS");
		String fillname = "/camera_" + nowTime + ".jpg";
		final String strFilename = dirname + fillname;
		
		File mCameraFile = new File(strFilename);
		// Any existing file with the same name is removed first, so the new shot replaces it
		// instead of mixing with old data.
		if (mCameraFile.exists()) {
			mCameraFile.delete();
		}
		
		// If the bytes do not decode, bitmap is null and the compress step is skipped, leaving an
		// empty file behind.
		Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);

		FileOutputStream stream;
		try {
			stream = new FileOutputStream(mCameraFile);
			
			if (bitmap != null) {
				bitmap.compress(Bitmap.CompressFormat.JPEG,  Integer.valueOf(getString(R.string.compress_ratio)), stream);
			}

			stream.close();
			bitmap.recycle();
									
			final Runnable r= new Runnable(){
				public void run() {
					displayPicture(strFilename);
				}
			};
		
			// The Handler posts to the Looper of the thread running this method.
			Handler h= new Handler();
			// The thumbnail is added 300 ms after the file is written and closed. If an
			// IOException occurs, no thumbnail is added and a message says the photo was not saved.
			h.postDelayed(r, 300);
			
		} catch (IOException e) {
			Util.showToast(this, getString(R.string.message_picture_save_error));
		}		
	}	
	
	private void displayPicture(final String strFn){
		
		
		int iChild = layoutDisplay.getChildCount();
		// layoutDisplay holds one child that is not a photo (the count shown is childCount minus
		// one). With nine thumbnails the count is 10, so a tenth is added. With ten thumbnails the
		// count is 11, so a toast is shown instead.
		if(iChild<=iMaxImage){
			
			AddImage(strFn);
		}else{
			Util.showToast(this, getString(R.string.message_allow_picture, String.valueOf(iMaxImage)));
		}
	}
	/**
	 * Builds a frame for the thumbnail: the image sits in one layer and a delete icon in a second
	 * layer stacked over it. The frame's tag is the file path that clickSave later returns.
	 */
	private void AddImage(final String strPath){
		ImageView ivPlaceholder = (ImageView)findViewById(R.id.ivPicture1);
		ivPlaceholder.setVisibility(View.GONE);
		
		final FrameLayout mFrame = new FrameLayout(this);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(Util.GetPx(this,130),Util.GetPx(this,125));
		lp.setMargins(0, 0, 0, 0);
		lp.gravity = Gravity.TOP;
		mFrame.setLayoutParams(lp);
		
		LinearLayout mLinearLayout1 = new LinearLayout(this);
		LinearLayout.LayoutParams lp0 = new LinearLayout.LayoutParams(Util.GetPx(this,130),Util.GetPx(this,125));
		lp0.setMargins(0, 0, 0, 0);
		lp0.gravity = Gravity.TOP;
		mLinearLayout1.setLayoutParams(lp0);		
		
		ImageView iv = new ImageView(this);
		// All sizes and margins pass through Util.GetPx, so the numbers below are in its input
		// units.
		LinearLayout.LayoutParams lp1 = new  LinearLayout.LayoutParams(Util.GetPx(this,120),Util.GetPx(this,120));
		lp1.setMargins(Util.GetPx(this,5), Util.GetPx(this,5), Util.GetPx(this,5), 0);
		lp1.gravity = Gravity.TOP;
		iv.setLayoutParams(lp1);
		iv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CameraPassport.this, ImageDisplay.class);
				intent.putExtra("source", strPath);
				intent.putExtra("from", "File");
				startActivity(intent);
			}
		});
		
		Glide.with(this)
			.load("file://"+strPath)
			.centerCrop()    
			.transition(DrawableTransitionOptions.withCrossFade())
	    	.placeholder(R.drawable.no_media)
	    	.thumbnail(0.1f)
	    	.into(iv);
		
		LinearLayout mLinearLayout2 = new LinearLayout(this);
		lp0 = new LinearLayout.LayoutParams(Util.GetPx(this,130),Util.GetPx(this,125));
		lp0.setMargins(0, 0, 0, 0);
		lp0.gravity = Gravity.TOP;
		mLinearLayout2.setLayoutParams(lp0);	
		
		ImageView ivDelete = new ImageView(this);
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(Util.GetPx(this,32),Util.GetPx(this,32));
		// The left margin of 93 plus the icon width of 32 gives 125, which is the image's left
		// margin of 5 plus its width of 120. This places the delete icon at the thumbnail's
		// top-right corner.
		lp2.setMargins(Util.GetPx(this,93), Util.GetPx(this,5), Util.GetPx(this,5), 0);
		lp2.gravity = Gravity.TOP;
		ivDelete.setLayoutParams(lp2);
		ivDelete.setImageDrawable(getResources().getDrawable(R.drawable.bt_pdel));
		// The icon carries its own frame as a tag, so the click handler knows which frame to
		// remove without searching.
		ivDelete.setTag(mFrame);
		ivDelete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Deletion only removes the thumbnail from the list; the saved file stays on disk.
				final FrameLayout fl = (FrameLayout)v.getTag();
				
				new MaterialDialog.Builder(CameraPassport.this)
				.title(R.string.notice_title)
				.content(R.string.message_remove_picture)
				.positiveText(R.string.notice_positive)
				.negativeText(R.string.notice_negative)
				.cancelable(false)
			    .callback(new MaterialDialog.ButtonCallback() {
			        @Override
			        public void onPositive(MaterialDialog dialog) {
						layoutDisplay.removeView(fl);
						// One remaining child means no thumbnails are left, so the placeholder
						// image is shown again.
						if(layoutDisplay.getChildCount()==1){
							ImageView iv = (ImageView)findViewById(R.id.ivPicture1);
							iv.setVisibility(View.VISIBLE);
						}
						tvTake.setText(String.valueOf(layoutDisplay.getChildCount()-1));
			        }
			        @Override
			        public void onNegative(MaterialDialog dialog) { 
			        	dialog.dismiss(); 
			        }
			    }).show();	
				

			}
		});
		
		mLinearLayout1.addView(iv);
		mLinearLayout2.addView(ivDelete);
		mFrame.addView(mLinearLayout1);
		mFrame.addView(mLinearLayout2);
		layoutDisplay.addView(mFrame);
		// The tag is set after the frame is added, and it holds the path that clickSave reads.
		mFrame.setTag(strPath);
		
		tvTake.setText(String.valueOf(layoutDisplay.getChildCount()-1));
		
		// The scroll is delayed so that the new frame has been laid out and getBottom includes it.
		final Runnable r= new Runnable(){
			public void run() {
				layoutScroll.scrollTo(0,layoutDisplay.getBottom());
			}
		};
	
		Handler h= new Handler();
		h.postDelayed(r, 300);
	}
	
	/**
	 * Photos must exist before the confirmation dialog is offered; otherwise a toast asks the user
	 * to take a picture.
	 */
	private void clickSave(){
		if (layoutDisplay.getChildCount()-1 > 0) {
			new MaterialDialog.Builder(this)
					.title(R.string.notice_title)
					.content(getString(R.string.message_select_picture))
					.positiveText(R.string.notice_positive)
					.negativeText(R.string.notice_negative)
					.cancelable(false)
					.callback(new MaterialDialog.ButtonCallback() {
						@Override
						public void onPositive(MaterialDialog dialog) {
							// The array is sized to the thumbnail count. The loop visits all
							// childCount children but keeps only FrameLayouts, so the non-photo
							// child is skipped.
							int iCount = layoutDisplay.getChildCount() - 1;
							String[] strResult = new String[iCount];
							int k = 0;
							for (int i = 0; i < iCount + 1; i++) {
								if (layoutDisplay.getChildAt(i) instanceof FrameLayout) {
									FrameLayout mframe = (FrameLayout) layoutDisplay.getChildAt(i);
									strResult[k] = mframe.getTag().toString();
									k++;
								}
							}

							// Paths are returned in display order, which is the order the photos
							// were added, under the "all_path" key.
							Intent mIntent = new Intent().putExtra("all_path", strResult);
							setResult(RESULT_OK, mIntent);
							finish();
						}

						@Override
						public void onNegative(MaterialDialog dialog) {
							dialog.dismiss();
						}
					}).show();
		} else {
			Util.showToast(this, getResources().getString(R.string.message_take_picture));
		}
	}
	
	/**
	 * An empty Intent is still passed with RESULT_CANCELED, so the caller gets a non-null data
	 * object.
	 */
	private void goBack(){
		Intent mIntent = new Intent();
		setResult(RESULT_CANCELED, mIntent);
		finish();
	}
	
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		// 선택하지 않았을시에 실행되는 함수
	}
}
