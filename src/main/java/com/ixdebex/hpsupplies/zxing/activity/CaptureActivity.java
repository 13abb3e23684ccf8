/*
 * Opens the back camera while the screen is resumed and wires its preview into a SurfaceView, then
 * hands preview frames to a ZXing reader one frame at a time. Camera opening (onResume, after the
 * permission check) and surface creation (surfaceCreated) can come in either order, so mCamera and
 * mHasSurface record which has happened, and whichever arrives second attaches the surface. Each
 * failed frame re-arms the one-shot callback; a decoded frame ends the activity, and onPause
 * releases the camera each time.
 */
package com.ixdebex.hpsupplies.zxing.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.ixdebex.hpsupplies.R;
import com.ixdebex.hpsupplies.base.BaseCompatActivity;
import com.ixdebex.hpsupplies.widget.TitleBar;

/**
 * Code scanner: shows the camera preview and decodes preview frames one at a time until a code is
 * read, then returns RESULT_OK with its text in the "result" extra. Back returns RESULT_CANCELED.
 */
public class CaptureActivity extends BaseCompatActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private static final int REQUEST_CAMERA_PERMISSION = 1;

    private SurfaceHolder mSurfaceHolder;
    private boolean mHasSurface;
    private Camera mCamera;
    /**
     * Size in the sensor's orientation; setDisplayOrientation rotates only the display, not the
     * frame bytes these dimensions describe.
     */
    private int mPreviewWidth;
    private int mPreviewHeight;
    private final MultiFormatReader mReader = new MultiFormatReader();

    @Override
    public void onTitleCreated(TitleBar titleBar) {
        titleBar.setText(R.string.scan_code);
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        setContentView(R.layout.activity_capture);
        mSurfaceHolder = ((SurfaceView) findViewById(R.id.capture_preview)).getHolder();
        mSurfaceHolder.addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onRequestPermissionsResult runs before the next onResume; once it has called finish,
        // returning here keeps a refused permission from being asked for again.
        if (isFinishing()) {
            return;
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
        } else {
            openCamera();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without the camera there is nothing to scan; onResume opens it once granted.
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        // Released on each pause so the camera is free while the screen is away; the next onResume
        // opens it again.
        closeCamera();
        super.onPause();
    }

    private void openCamera() {
        if (mCamera != null) {
            return;
        }
        try {
            // Camera.open() returns null when there is no back-facing camera and throws when the
            // camera cannot be opened; both end the scan.
            mCamera = Camera.open();
        } catch (RuntimeException e) {
            mCamera = null;
        }
        if (mCamera == null) {
            finish();
            return;
        }
        Camera.Parameters parameters = mCamera.getParameters();
        if (parameters.getSupportedFocusModes() != null
                && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            mCamera.setParameters(parameters);
        }
        // Read back after setParameters so the stored size is the one the camera will deliver.
        Camera.Size size = mCamera.getParameters().getPreviewSize();
        mPreviewWidth = size.width;
        mPreviewHeight = size.height;
        // The sensor is landscape; turn the preview upright on a portrait screen.
        boolean portrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        mCamera.setDisplayOrientation(portrait ? 90 : 0);
        if (mHasSurface) {
            setPreviewDisplay();
        }
        // A one-shot callback gets only the next frame and is then cleared, so frames that arrive
        // while one is being decoded are dropped.
        mCamera.setOneShotPreviewCallback(this);
        // Frames start once the surface is set; that may come later in surfaceCreated.
        mCamera.startPreview();
    }

    private void setPreviewDisplay() {
        try {
            mCamera.setPreviewDisplay(mSurfaceHolder);
        } catch (Exception e) {
            finish();
        }
    }

    private void closeCamera() {
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            // Cleared so openCamera passes its guard and opens a fresh camera next time.
            mCamera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        String text = null;
        try {
            // The first width*height bytes of an NV21 frame are its luminance.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, mPreviewWidth, mPreviewHeight,
                    0, 0, mPreviewWidth, mPreviewHeight, false);
            text = mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (ReaderException e) {
            // No code in this frame.
        } finally {
            // Reset in finally so a failed frame leaves no reader state for the next one.
            mReader.reset();
        }
        if (text == null) {
            camera.setOneShotPreviewCallback(this);
            return;
        }
        // finish leads to onPause, which releases the camera.
        setResult(RESULT_OK, new Intent().putExtra("result", text));
        finish();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mHasSurface = true;
        if (mCamera != null) {
            setPreviewDisplay();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mHasSurface = false;
    }
}
