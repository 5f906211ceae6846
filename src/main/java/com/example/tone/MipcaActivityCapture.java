/*
 * Opens the camera on each resume and releases it on pause, and starts the preview only once both
 * the camera and the SurfaceView's surface exist. Every preview frame is handed to ZXing's QR
 * reader. The first decoded text goes back to the caller with RESULT_OK and the activity finishes.
 * A back press instead finishes with the Activity default, RESULT_CANCELED.
 */
package com.example.tone;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;

/**
 * 扫一扫：从相机预览中识别二维码，结果通过"result"返回
 */
public class MipcaActivityCapture extends Activity implements Camera.PreviewCallback, SurfaceHolder.Callback {
	Camera camera;
	/**预览画面是否已创建**/
	boolean hasSurface = false;
	private final QRCodeReader reader = new QRCodeReader();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);
		((SurfaceView) findViewById(R.id.preview_view)).getHolder().addCallback(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		camera = Camera.open();
		camera.setPreviewCallback(this);
		// A surface that outlived the pause brings no new surfaceCreated call, so it is replayed
		// here to attach the newly opened camera.
		if (hasSurface) {
			surfaceCreated(((SurfaceView) findViewById(R.id.preview_view)).getHolder());
		}
	}

	/**
	 * 预览画面创建后才能开始预览
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		hasSurface = true;
		// The camera is null between onPause and onResume; a surface created then only records
		// hasSurface, and onResume's replay starts the preview.
		if (camera != null) {
			try {
				camera.setPreviewDisplay(holder);
				camera.startPreview();
			} catch (IOException e) {
				Toast.makeText(this, "无法打开相机", Toast.LENGTH_LONG).show();
				finish();
			}
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	@Override
	protected void onPause() {
		if (camera != null) {
			// The callback is cleared before release so that no frame reaches onPreviewFrame for a
			// camera being torn down.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		super.onPause();
	}

	/**
	 * 识别一帧预览图像(NV21)，识别到二维码时返回结果
	 */
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Camera.Size size = camera.getParameters().getPreviewSize();
		// The crop is the whole frame (left 0, top 0, full width and height), not mirrored. Only
		// the leading luminance plane of the NV21 data is read, so a 640x480 frame uses its first
		// 307200 bytes.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0,
				size.width, size.height, false);
		try {
			// When no code is found, decode throws a ReaderException, which the catch below
			// ignores until the next frame.
			Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
			Intent intent = new Intent();
			intent.putExtra("result", result.getText());
			setResult(RESULT_OK, intent);
			finish();
		} catch (ReaderException e) {
			//没有识别到，继续扫描
		}
	}
}
