package com.ixdevan.activity.liaotian;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;

/**
 * The placeholder that URLImgBitMapGetter hands to Html: it draws the picture last stored in
 * the shared field bitmap, and nothing until a picture arrives.
 */
public class URLBitmapDrawable extends BitmapDrawable {

	public static Bitmap bitmap;

	@Override
	public void draw(Canvas canvas) {
		if (bitmap != null) {
			canvas.drawBitmap(bitmap, 0, 0, getPaint());
		}
	}
}
