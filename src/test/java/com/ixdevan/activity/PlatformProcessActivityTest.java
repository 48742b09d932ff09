/*
 * Checks that the platform process screen widens its picture to the screen width and sets its
 * height to keep the drawable's aspect ratio.
 */
package com.ixdevan.activity;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.graphics.drawable.Drawable;
import android.view.View;

@RunWith(RobolectricTestRunner.class)
public class PlatformProcessActivityTest {

	@Test
	public void scalesTheProcessPictureToTheScreenWidth() {
		PlatformProcessActivity screen = Robolectric.buildActivity(PlatformProcessActivity.class).setup().get();
		Drawable picture = screen.getResources().getDrawable(R.drawable.ptlc_bg);
		int width = screen.getResources().getDisplayMetrics().widthPixels;
		View img = screen.findViewById(R.id.platform_img_a);
		// Multiplying before dividing truncates only once: a 480-pixel width with a 720×1440
		// picture expects 480*1440/720 = 960.
		assertEquals(width * picture.getIntrinsicHeight() / picture.getIntrinsicWidth(), img.getLayoutParams().height);
		assertEquals(width, img.getWidth());
	}
}
