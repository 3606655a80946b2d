/*
 * Runs a QR scanner screen: the camera is opened in onResume and released in onPause and
 * onDestroy, and the surface callbacks start the preview once both the camera and the surface
 * exist, in whichever order they arrive. Each preview frame reaches onPreviewFrame, which hands at
 * most one frame at a time to DecodeTask on a background thread. The decoding and found flags keep
 * frames from piling up and stop the screen after the first result. A decoded text is returned
 * under "result" with RESULT_OK; the back button returns RESULT_CANCELED with no data.
 */
package com.zalrilor.activity;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.zalrilor.utils.MyLog;
import com.dortatra.zalrilor.R;

/**
 * 扫描二维码：相机预览，逐帧解码，扫到后把内容放在 "result" 里返回
 *
 */
public class MipcaActivityCapture extends Activity implements SurfaceHolder.Callback,
		Camera.PreviewCallback, View.OnClickListener {

	private ImageButton mBack;
	private TextView mTitle;
	private SurfaceView mSurfaceView;
	private SurfaceHolder mHolder;
	private Camera camera;
	/**
	 * Set and cleared by the surface callbacks, so openCamera knows whether it can start the
	 * preview itself or must leave that to surfaceCreated.
	 */
	private boolean hasSurface = false;
	/** True while a frame is being decoded; frames arriving meanwhile are dropped. */
	private boolean decoding = false;
	/** Set once a code is found, so only the first result is returned. */
	private boolean found = false;
	/**
	 * One reader serves every frame; doInBackground resets it after each attempt.
	 */
	private final MultiFormatReader reader = new MultiFormatReader();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.capture);
		mBack = (ImageButton) findViewById(R.id.fr_title_img1);
		mTitle = (TextView) findViewById(R.id.fr_title_tv);
		mTitle.setText(getResources().getString(R.string.capture_title));
		mBack.setOnClickListener(this);
		mSurfaceView = (SurfaceView) findViewById(R.id.capture_preview);
		mHolder = mSurfaceView.getHolder();
		mHolder.addCallback(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// openCamera returns at once if the camera is already open, so a repeated resume does not
		// open it twice.
		openCamera();
	}

	@Override
	protected void onPause() {
		// Frees the camera whenever the screen leaves the foreground; the call in onDestroy does
		// nothing then, because releaseCamera checks for null.
		releaseCamera();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		releaseCamera();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.fr_title_img1) {
			setResult(RESULT_CANCELED);
			finish();
		}
	}

	private void openCamera() {
		if (camera != null) {
			return;
		}
		try {
			// Camera.open() throws a RuntimeException when the camera is in use and returns null
			// when there is no back-facing camera; both cases end in the toast below.
			camera = Camera.open();
		} catch (RuntimeException e) {
			camera = null;
			e.printStackTrace();
		}
		if (camera == null) {
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.capture_camera_error),
					Toast.LENGTH_SHORT).show();
			return;
		}
		// Turns only the on-screen preview for portrait; the frames passed to onPreviewFrame stay
		// unrotated, so decoding uses the sensor's layout.
		camera.setDisplayOrientation(90);
		// Frames come to onPreviewFrame whether or not the preview is shown yet.
		camera.setPreviewCallback(this);
		// If surfaceCreated has already run, the preview must start here, because no further
		// surface callback will come to start it.
		if (hasSurface) {
			startPreview(mHolder);
		}
	}

	private void startPreview(SurfaceHolder holder) {
		if (camera == null) {
			return;
		}
		try {
			// A failure here is only logged, and the preview stays off.
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void releaseCamera() {
		if (camera != null) {
			// The callback is removed before stop and release so that no frame arrives for a
			// released camera; camera is set to null so that openCamera can reopen it later.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		hasSurface = true;
		// If the camera is not open yet, startPreview returns, and openCamera starts the preview
		// later.
		startPreview(holder);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Prevents openCamera from starting a preview on a surface that no longer exists.
		hasSurface = false;
		if (camera != null) {
			camera.stopPreview();
		}
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera cam) {
		// found stops the screen after the first result, decoding drops frames while a decode is
		// running, and a null camera means it has been released.
		if (found || decoding || data == null || camera == null) {
			return;
		}
		// The frame is NV21 at the preview size; its first width*height bytes are the luminance.
		Camera.Size size = camera.getParameters().getPreviewSize();
		// A 640x480 preview needs at least 307200 luminance bytes; a shorter buffer is skipped
		// rather than decoded.
		if (size == null || data.length < size.width * size.height) {
			return;
		}
		// Set before the task starts and cleared in onPostExecute on the UI thread, so only one
		// DecodeTask runs at a time.
		decoding = true;
		new DecodeTask(data, size.width, size.height).execute();
	}

	/**
	 * Decodes one preview frame off the UI thread; the first text found is returned as
	 * "result" with RESULT_OK.
	 */
	class DecodeTask extends AsyncTask<Void, Void, String> {
		private final byte[] data;
		private final int width;
		private final int height;

		DecodeTask(byte[] data, int width, int height) {
			this.data = data;
			this.width = width;
			this.height = height;
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				// Uses the whole frame, with no crop offset and no horizontal flip.
				PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height,
						0, 0, width, height, false);
				BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
				// decode throws when the frame holds no code; the catch below turns that into
				// null.
				Result result = reader.decode(bitmap);
				return result.getText();
			} catch (Exception e) {
				// No code in this frame.
				return null;
			} finally {
				// Resets the reader after every attempt, whether it succeeded or failed, so no
				// state carries over to the next frame.
				reader.reset();
			}
		}

		@Override
		protected void onPostExecute(String text) {
			// Cleared first so that the next frame can be tried even when this one held no code.
			decoding = false;
			// isFinishing covers a back press made while the decode was running; found keeps a
			// second result from finishing the screen again.
			if (text == null || found || isFinishing()) {
				return;
			}
			found = true;
			MyLog.i("lpj", "scan result " + text);
			Intent resultIntent = new Intent();
			Bundle bundle = new Bundle();
			// Callers read the scanned text from the extras under "result".
			bundle.putString("result", text);
			resultIntent.putExtras(bundle);
			setResult(RESULT_OK, resultIntent);
			finish();
		}
	}
}
