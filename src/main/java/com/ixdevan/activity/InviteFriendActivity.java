/*
 * Shows the signed-in user's invite code as text and as a QR code image, and stores that image
 * through SaveImageToSD. onCreate binds the views, reads the "id" value from the "ms_setting"
 * preferences and hands it to showEWM, which turns it into a 300-pixel QR bitmap with
 * createBitmap. The back button closes the screen, and the three share icons only show a toast.
 */
package com.ixdevan.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.ixdevan.utils.SaveImageToSD;
import com.ixdevan.utils.SharePreferenceUtil;
import com.ixdevan.utils.UIHelper;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class InviteFriendActivity extends Activity implements OnClickListener {
	private RelativeLayout back_layout;
	private ImageView ewm_img;
	private TextView invite_id_tv;
	private ImageView invite_qq_img;
	private ImageView invite_wx_img;
	private ImageView invite_sina_img;
	private Bitmap mBitmap;
	private SharedPreferences preferences;
	private String uid;
	private Bitmap bitmap;
	/**
	 * Half the side of the square the app icon is scaled to, so the icon ends up 40 by 40 pixels.
	 */
	private int iv_halfWidth = 20;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_invite_friend);
		init();
		// The views must be bound by init() first, because the id is written into invite_id_tv and
		// the QR code into ewm_img right after it is read.
		preferences = getSharedPreferences("ms_setting", 0);
		uid = SharePreferenceUtil.getStringValue(preferences, "id");
		invite_id_tv.setText("邀请码:" + uid);
		showEWM(uid);
	}

	private void init() {
		back_layout = (RelativeLayout) findViewById(R.id.invite_back_layout);
		back_layout.setOnClickListener(this);
		ewm_img = (ImageView) findViewById(R.id.invite_ewm_img);
		invite_id_tv = (TextView) findViewById(R.id.invite_id_tv);
		invite_qq_img = (ImageView) findViewById(R.id.invite_qq_img);
		invite_qq_img.setOnClickListener(this);
		invite_wx_img = (ImageView) findViewById(R.id.invite_wx_img);
		invite_wx_img.setOnClickListener(this);
		invite_sina_img = (ImageView) findViewById(R.id.invite_sina_img);
		invite_sina_img.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the back layout does real work; the QQ, WeChat and Weibo icons share one toast and
		// start nothing.
		switch (v.getId()) {
		case R.id.invite_back_layout:
			InviteFriendActivity.this.finish();
			break;
		case R.id.invite_qq_img:
			UIHelper.showToast("敬请期待");
			break;
		case R.id.invite_wx_img:
			UIHelper.showToast("敬请期待");
			break;
		case R.id.invite_sina_img:
			UIHelper.showToast("敬请期待");
			break;
		}
	}

	// 显示二维码图片
	private void showEWM(String content) {
		// The app icon is decoded and scaled so that both sides equal 2 * iv_halfWidth; the QR
		// code itself comes from createBitmap, which does not read this scaled bitmap.
		bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.app_icon_b);
		Matrix matrix = new Matrix();
		// Worked example: an icon 80 pixels wide gives sx = 40 / 80 = 0.5, and the float cast
		// keeps the division from truncating to 0.
		float sx = (float) 2 * iv_halfWidth / bitmap.getWidth();
		float sy = (float) 2 * iv_halfWidth / bitmap.getHeight();
		matrix.setScale(sx, sy);
		bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, false);
		try {
			// The content is turned into bytes with the platform's default charset and read back
			// as UTF-8 before it is encoded. If encoding fails, ewm_img is never set; if only the
			// save fails, the code is already on screen.
			mBitmap = createBitmap(new String(content.getBytes(), "utf-8"));
			ewm_img.setImageBitmap(mBitmap);
			//save image in sdcard
			SaveImageToSD.saveBitmap(this,mBitmap);
		} catch (WriterException e) {
			// Each failure is only printed to the log, so the screen stays open without a QR code
			// or without a saved copy.
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	private Bitmap createBitmap(String str) throws WriterException {
		// ZXing is asked for a 300 by 300 QR matrix; w and h are then taken from the matrix rather
		// than assumed.
		BitMatrix mBitMatrix = new MultiFormatWriter().encode(str,
				BarcodeFormat.QR_CODE, 300, 300);
		int w = mBitMatrix.getWidth();
		int h = mBitMatrix.getHeight();
		int halfW = w / 2;
		int halfH = h / 2;
		int[] mPixels = new int[w * h];

		for (int y = 0; y < h; y++) {
			// Pixels are stored row by row, so with w = 300 the module at x = 5, y = 2 lands at
			// index 2 * 300 + 5 = 605.
			int offset = y * w;
			for (int x = 0; x < w; x++) {
				if (mBitMatrix.get(x, y)) {
					mPixels[offset + x] = Color.BLACK;// 前景色
				} else {
					mPixels[offset + x] = Color.WHITE;// 背景色
				}
			}
		}

		// setPixels uses w as the stride, matching the row-major layout of mPixels, so each row is
		// copied in one pass.
		Bitmap bmp = Bitmap.createBitmap(w, h, Config.ARGB_8888);
		bmp.setPixels(mPixels, 0, w, 0, 0, w, h);
		return bmp;
	}
}
