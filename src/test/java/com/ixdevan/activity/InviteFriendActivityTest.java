/*
 * Checks that the invite screen shows the signed-in user's UID as an invite code, draws it as a QR
 * code and saves that code as a picture. GraphicsMode NATIVE gives the bitmaps real pixels, so
 * ZXing can decode both the displayed drawable and the saved PNG back to the UID.
 */
package com.ixdevan.activity;

import static com.ixdevan.activity.AccountScreens.*;
import static org.junit.Assert.assertEquals;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InviteFriendActivityTest {

	/**
	 * Copies every pixel as ARGB into one row-major array of width times height for ZXing's
	 * RGBLuminanceSource; if no QR code is found, decode throws and the test fails.
	 */
	private static String qr(Bitmap b) throws Exception {
		int w = b.getWidth(), h = b.getHeight();
		int[] px = new int[w * h];
		b.getPixels(px, 0, w, 0, 0, w, h);
		return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, px)))).getText();
	}

	@Test
	public void showsAndSavesTheSignedInUsersInviteCode() throws Exception {
		signIn();
		InviteFriendActivity screen = Robolectric.buildActivity(InviteFriendActivity.class).setup().get();
		assertText("邀请码:" + UID, screen, R.id.invite_id_tv);
		ImageView code = (ImageView) screen.findViewById(R.id.invite_ewm_img);
		assertEquals(UID, qr(((BitmapDrawable) code.getDrawable()).getBitmap()));
		File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
		// Exactly one file may sit in the public pictures directory, so a screen that saved the
		// code twice, or saved nothing, fails here.
		assertEquals(1, saved.length);
		byte[] png = Files.readAllBytes(saved[0].toPath());
		assertEquals(UID, qr(BitmapFactory.decodeByteArray(png, 0, png.length)));
	}
}
