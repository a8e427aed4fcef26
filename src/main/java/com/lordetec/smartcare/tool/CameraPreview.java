package com.lordetec.smartcare.tool;

import android.app.Activity;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.lordetec.smartcare.util.Util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Camera preview on android.hardware.Camera. It opens the camera given by its id and shows the
 * preview scaled to the size passed to surfaceChanged (the parent's size).
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

	public static enum LayoutMode {
		FitToParent // the whole preview is inside the parent, blank at the sides
	};

	protected Activity mActivity;
	protected SurfaceHolder mHolder;
	/** Null when the camera could not be opened, and after stop(). */
	public Camera mCamera;
	protected List<Camera.Size> mPreviewSizeList;
	protected Camera.Size mPreviewSize;

	public CameraPreview(Activity activity, int cameraId, LayoutMode mode) {
		super(activity);
		mActivity = activity;
		mHolder = getHolder();
		mHolder.addCallback(this);

		mPreviewSizeList = new ArrayList<Camera.Size>();
		try {
			mCamera = Camera.open(cameraId);
		} catch (RuntimeException e) {
			// no camera with this id, or it is in use
			Util.PrintLogError("CameraPreview", "Camera.open(" + cameraId + "): " + e.getMessage());
			mCamera = null;
			return;
		}
		List<Camera.Size> sizes = mCamera.getParameters().getSupportedPreviewSizes();
		if (sizes != null) {
			mPreviewSizeList.addAll(sizes);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (mCamera == null) {
			return;
		}
		try {
			mCamera.setPreviewDisplay(holder);
		} catch (IOException e) {
			stop();
		}
	}

	/**
	 * Picks the supported size whose shape is closest to width x height ("Auto") and starts the
	 * preview with it. holder may be null; only width and height are used.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		mPreviewSize = null;
		float ratio = isPortrait() ? (float) height / width : (float) width / height;
		float best = Float.MAX_VALUE;
		for (Camera.Size s : mPreviewSizeList) {
			float diff = Math.abs((float) s.width / s.height - ratio);
			if (diff < best || (diff == best && s.width > mPreviewSize.width)) {
				best = diff;
				mPreviewSize = s;
			}
		}
		startPreview(width, height);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		stop();
	}

	/**
	 * Stops the preview and releases the camera.
	 */
	public void stop() {
		if (mCamera != null) {
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
	}

	protected boolean isPortrait() {
		return mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
	}

	/**
	 * Sets mPreviewSize on the camera, sizes this view to fit width x height and (re)starts the
	 * preview.
	 */
	protected void startPreview(int width, int height) {
		if (mCamera == null) {
			return;
		}
		mCamera.stopPreview();
		boolean portrait = isPortrait();
		mCamera.setDisplayOrientation(portrait ? 90 : 0);
		if (mPreviewSize != null) {
			Camera.Parameters params = mCamera.getParameters();
			params.setPreviewSize(mPreviewSize.width, mPreviewSize.height);
			mCamera.setParameters(params);

			// on the screen the preview is turned by 90 degrees in portrait
			int pw = portrait ? mPreviewSize.height : mPreviewSize.width;
			int ph = portrait ? mPreviewSize.width : mPreviewSize.height;
			float scale = Math.min((float) width / pw, (float) height / ph);
			ViewGroup.LayoutParams lp = getLayoutParams();
			int w = Math.round(pw * scale);
			int h = Math.round(ph * scale);
			if (lp != null && width > 0 && height > 0 && (lp.width != w || lp.height != h)) {
				lp.width = w;
				lp.height = h;
				setLayoutParams(lp);
			}
		}
		mCamera.startPreview();
	}
}
