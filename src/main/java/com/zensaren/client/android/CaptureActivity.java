package com.zensaren.client.android;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

import com.zensaren.apifunc.HappyString;

/**
 * Shows the camera preview and decodes its frames with zxing until one holds a code: a QR code
 * for mode "qrcode", a product or line barcode for "barcode". The code goes back to the caller as
 * BarcodeFormat (QR_CODE, EAN_13, ...), BarcodeType (URI, TEXT, PRODUCT, ...) and
 * BarcodeMetadata (the decoded text).
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	static final int DECODED = 1;
	static final int NOTFOUND = 2;

	SurfaceView cameraView = null;
	SurfaceHolder cameraHolder = null;
	Camera mCamera = null;
	boolean bSurface = false;
	/** A frame is being decoded; later frames are skipped until it is done. */
	boolean bDecoding = false;
	MultiFormatReader reader = new MultiFormatReader();

	Handler decodehandler = new Handler() {
		public void dispatchMessage(Message msg) {
			if(msg.what == DECODED && mCamera != null) {
				CloseCamera();
				Result result = (Result) msg.obj;
				Intent intent = new Intent();
				intent.putExtra("BarcodeFormat", result.getBarcodeFormat().toString());
				intent.putExtra("BarcodeType", ResultParser.parseResult(result).getType().toString());
				intent.putExtra("BarcodeMetadata", result.getText());
				setResult(RESULT_OK, intent);
				finish();
			}
			else bDecoding = false;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The preview is turned 90° for portrait, and the frames are turned the same way below.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_capture);

		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		if("barcode".equals(getIntent().getStringExtra("mode")))
			hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.EAN_13, BarcodeFormat.EAN_8,
					BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93,
					BarcodeFormat.CODE_128, BarcodeFormat.ITF, BarcodeFormat.CODABAR));
		else
			hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE));
		reader.setHints(hints);

		cameraView = (SurfaceView) findViewById(R.id.capturepreview);
		cameraHolder = cameraView.getHolder();
		cameraHolder.addCallback(this);
		HappyString.hString.topActivity = this;
	}

	@Override
	protected void onResume() {
		super.onResume();
		CameraOn();
	}

	@Override
	protected void onPause() {
		CloseCamera();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		HappyString.hString.topActivity = null;
		super.onDestroy();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
			CameraOn();
		else
			finish();	// denied: ends with RESULT_CANCELED, as on back
	}

	public void CameraOn() {
		if(ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CAMERA}, 1000);
			return;
		}
		if(mCamera != null)
			return;
		try {
			mCamera = Camera.open();
		} catch (RuntimeException e) {	// held by another app: no camera, as on a phone with none, until the next resume
		}
		if(mCamera == null)
			return;
		mCamera.setDisplayOrientation(90);
		mCamera.setPreviewCallback(this);
		if(bSurface)
			StartPreview();
	}

	void StartPreview() {
		try {
			mCamera.setPreviewDisplay(cameraHolder);
		} catch (IOException e) {
			e.printStackTrace();
		}
		mCamera.startPreview();
	}

	public void CloseCamera() {
		if(mCamera == null)
			return;
		mCamera.setPreviewCallback(null);
		mCamera.stopPreview();
		mCamera.release();
		mCamera = null;
	}

	@Override
	public void onPreviewFrame(final byte[] data, Camera camera) {
		if(bDecoding || mCamera == null)
			return;
		bDecoding = true;
		final Camera.Size size = camera.getParameters().getPreviewSize();
		new Thread() {
			public void run() {
				// The luminance plane is turned 90° clockwise, so a barcode held level on the
				// portrait screen lies across the rows the line readers scan.
				int width = size.width;
				int height = size.height;
				byte[] rotated = new byte[width * height];
				for(int y = 0; y < height; y++)
					for(int x = 0; x < width; x++)
						rotated[x * height + height - 1 - y] = data[y * width + x];
				Message msg = new Message();
				try {
					PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(rotated, height, width, 0, 0, height, width, false);
					msg.obj = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
					msg.what = DECODED;
				} catch (ReaderException e) {
					msg.what = NOTFOUND;
				} finally {
					reader.reset();
				}
				decodehandler.sendMessage(msg);
			}
		}.start();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		bSurface = true;
		if(mCamera != null)
			StartPreview();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		bSurface = false;
	}
}
