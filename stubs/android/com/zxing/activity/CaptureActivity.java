/*
 * Stand-in for the QR scanner activity (com.zxing.activity.CaptureActivity), which no package
 * registry serves. A camera is not rebuilt: the picture it would take is the image file that the
 * system property "stubs.qr" names, or else stubs/qr.png. The QR code in it is decoded with the
 * served zxing core and its text returned under "result" with RESULT_OK; without an image or a
 * code in it the result is RESULT_CANCELED.
 */
package com.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ixdevan.activity.R;

public class CaptureActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);
		new Thread(new Runnable() {
			public void run() {
				handler.sendMessage(handler.obtainMessage(0, scan()));
			}
		}).start();
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.obj != null) {
				Intent data = new Intent();
				data.putExtra("result", (String) msg.obj);
				setResult(RESULT_OK, data);
			} else {
				setResult(RESULT_CANCELED);
			}
			finish();
		}
	};

	private static String scan() {
		Bitmap picture = BitmapFactory.decodeFile(System.getProperty("stubs.qr", "stubs/qr.png"));
		if (picture == null) {
			return null;
		}
		int width = picture.getWidth();
		int height = picture.getHeight();
		int[] pixels = new int[width * height];
		picture.getPixels(pixels, 0, width, 0, 0, width, height);
		try {
			BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(
					new RGBLuminanceSource(width, height, pixels)));
			return new QRCodeReader().decode(image).getText();
		} catch (Exception e) {
			// no QR code in the picture
			return null;
		}
	}
}
