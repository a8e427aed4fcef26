package com.lordetec.smartcare.tool;

import android.app.Activity;
import android.hardware.Camera;

import java.util.List;

/**
 * CameraPreview whose preview size can be chosen from the camera's supported sizes.
 */
public class ResizableCameraPreview extends CameraPreview {

	public ResizableCameraPreview(Activity activity, int cameraId, LayoutMode mode, boolean addReversedSizes) {
		super(activity, cameraId, mode);
	}

	/**
	 * The supported preview sizes; empty when the camera could not be opened.
	 */
	public List<Camera.Size> getSupportedPreivewSizes() {
		return mPreviewSizeList;
	}

	/**
	 * Switches to supported size index and fits the preview to width x height.
	 */
	public void setPreviewSize(int index, int width, int height) {
		mPreviewSize = mPreviewSizeList.get(index);
		startPreview(width, height);
	}
}
