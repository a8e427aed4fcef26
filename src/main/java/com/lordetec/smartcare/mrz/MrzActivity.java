/*
 * Runs a full-screen camera preview that is built in onResume and removed in onPause, so the
 * camera is held only while the screen is in front. The shutter first caps the picture size and
 * then takes one shot. Its JPEG bytes go straight back through the result Intent. mInProgress
 * blocks a second shot until the activity finishes or pauses.
 */
package com.lordetec.smartcare.mrz;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;

import com.lordetec.smartcare.R;
import com.lordetec.smartcare.tool.CameraPreview;
import com.lordetec.smartcare.tool.ResizableCameraPreview;

/**
 * Camera screen for the passport page. The shutter returns RESULT_OK with the JPEG bytes of the
 * shot as "bitmap_byte"; back returns RESULT_CANCELED.
 */
public class MrzActivity extends Activity {

    /** Largest picture width taken, so the JPEG stays well under the Intent size limit. */
    private static final int MAX_PICTURE_WIDTH = 1280;

    private ResizableCameraPreview mPreview;
    private FrameLayout mLayout;
    /**
     * Set when a shot starts and cleared in onPause, so more taps during a capture start no second
     * takePicture.
     */
    private boolean mInProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.mrz_activity);

        mLayout = (FrameLayout) findViewById(R.id.layoutMrzPreview);

        Button btnShutter = (Button) findViewById(R.id.btnMrzShutter);
        btnShutter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mCamera is null when the camera could not be opened or was stopped, and then a
                // tap does nothing.
                if (mPreview.mCamera != null && !mInProgress) {
                    mInProgress = true;
                    // Chosen just before each shot, so it replaces whatever picture size the
                    // camera had with one at most MAX_PICTURE_WIDTH wide.
                    setPictureSize(mPreview.mCamera);
                    mPreview.mCamera.takePicture(null, null, new Camera.PictureCallback() {
                        @Override
                        public void onPictureTaken(byte[] data, Camera camera) {
                            Intent intent = new Intent().putExtra("bitmap_byte", data);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume makes a new preview, which opens the camera again. Index 0 puts it beneath
        // the shutter and the layout's other views.
        mPreview = new ResizableCameraPreview(this, 0, CameraPreview.LayoutMode.FitToParent, false);
        mLayout.addView(mPreview, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the camera while paused, which is why onResume has to build a new preview.
        mPreview.stop();
        mLayout.removeView(mPreview);
        mPreview = null;
        // Cleared so a shot can be taken again after resuming.
        mInProgress = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_CANCELED, new Intent());
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Takes the largest supported picture size not wider than MAX_PICTURE_WIDTH.
     */
    private void setPictureSize(Camera camera) {
        Camera.Parameters params = camera.getParameters();
        Camera.Size best = null;
        if (params.getSupportedPictureSizes() != null) {
            for (Camera.Size s : params.getSupportedPictureSizes()) {
                // Example: supported widths 640, 1280 and 1920 give 1280. If every width is over
                // the limit, best stays null and the camera's current size is kept.
                if (s.width <= MAX_PICTURE_WIDTH && (best == null || s.width > best.width)) {
                    best = s;
                }
            }
        }
        if (best != null) {
            params.setPictureSize(best.width, best.height);
            camera.setParameters(params);
        }
    }
}
