/*
 * The SurfaceView's holder callbacks drive the camera. Creating or changing the surface opens it
 * once and starts a preview that hands every frame to onPreviewFrame, and destroying the surface
 * or the activity releases it. Each frame is turned into a luminance image for the shared ZXing
 * reader. The first frame that decodes sets decoded, passes its text as the code extra to
 * QueryResultActivity and closes this screen.
 */
package com.jaldavo.international.scan;

import java.io.IOException;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.jaldavo.international.R;
import com.jaldavo.international.activity.order.QueryResultActivity;
import com.jaldavo.international.util.ToastUtils;

/**
 * 扫描条码: shows the camera preview and decodes its frames; a decoded code opens its query result.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
	private Camera camera;
	private final MultiFormatReader reader = new MultiFormatReader();
	/**
	 * Set once a code is read, so later frames open nothing more.
	 */
	private boolean decoded = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.act_capture);
		SurfaceView preview = (SurfaceView) findViewById(R.id.capture_preview);
		preview.getHolder().addCallback(this);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		startCamera(holder);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// surfaceChanged can follow surfaceCreated. startCamera returns at once when a camera is
		// already open, so this second call does nothing.
		startCamera(holder);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		stopCamera();
	}

	@Override
	protected void onDestroy() {
		stopCamera();
		super.onDestroy();
	}

	/**
	 * Opens the camera once the surface is ready and delivers every preview frame to onPreviewFrame.
	 */
	private void startCamera(SurfaceHolder holder) {
		if (camera != null) {
			return;
		}
		try {
			camera = Camera.open();
		} catch (RuntimeException e) {
			// Camera.open throws when the camera cannot be opened and returns null when there is
			// no back-facing camera. Both cases end in the same toast-and-finish branch below.
			camera = null;
		}
		if (camera == null) {
			ToastUtils.show(this, "无法打开相机");
			finish();
			return;
		}
		try {
			// If this fails, the error is only printed and the preview is still started.
			camera.setPreviewDisplay(holder);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Registered before startPreview so that the very first frame already arrives here.
		camera.setPreviewCallback(this);
		camera.startPreview();
	}

	private void stopCamera() {
		if (camera != null) {
			// The callback is removed before stopping, so no frame reaches onPreviewFrame after
			// the camera is released.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			// Cleared so that a later startCamera opens the camera afresh, and a second
			// stopCamera, from onDestroy after surfaceDestroyed, does nothing.
			camera = null;
		}
	}

	/**
	 * Decodes one frame (NV21, of the camera's preview size); a frame without a code is skipped.
	 */
	@Override
	public void onPreviewFrame(byte[] data, Camera cam) {
		if (decoded || data == null) {
			return;
		}
		// The preview size is read for each frame. The source reads only the first width×height
		// bytes, the luminance plane; for 640×480 that is 307200 bytes.
		Camera.Size size = cam.getParameters().getPreviewSize();
		// The crop is the whole frame, from left 0 and top 0 at full width and height, and the
		// false flag means no horizontal mirroring.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
				0, 0, size.width, size.height, false);
		Result result;
		try {
			result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (ReaderException e) {
			return;
		} finally {
			// Runs whether decoding succeeded or failed, clearing the reader's state before the
			// next frame.
			reader.reset();
		}
		// Set before the next screen starts, so frames already queued return at the top check.
		decoded = true;
		Intent intent = new Intent(this, QueryResultActivity.class);
		intent.putExtra("code", result.getText());
		startActivity(intent);
		// Closing the activity leads to onDestroy, which releases the camera.
		finish();
	}
}
