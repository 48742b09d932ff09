/*
 * Drives the social account binding screen and checks that each button switches only its own
 * account. A click flips that button's label and its icon's drawable together, while the other
 * accounts' icons keep their state.
 */
package com.ixdevan.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.widget.Button;

@RunWith(RobolectricTestRunner.class)
public class SocialAccountBindActivityTest {

	/**
	 * Reads which drawable resource the view's background was created from, so icon state is
	 * compared with R.drawable ids rather than with pixels.
	 */
	private static int icon(Activity a, int id) {
		return shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId();
	}

	@Test
	public void eachButtonSwitchesItsOwnAccountBetweenBoundAndUnbound() {
		Activity screen = Robolectric.buildActivity(SocialAccountBindActivity.class).setup().get();
		Button qq = (Button) screen.findViewById(R.id.socialaccount_qq_but);
		qq.performClick();
		assertEquals("取消绑定", qq.getText().toString());
		assertEquals(R.drawable.sjzh_qq_on, icon(screen, R.id.socialaccount_qq_img));
		assertEquals(R.drawable.sjzh_wx_off, icon(screen, R.id.socialaccount_wx_img));
		// A second click on the same button must restore both the unbound label and the off icon.
		qq.performClick();
		assertEquals("马上绑定", qq.getText().toString());
		assertEquals(R.drawable.sjzh_qq_off, icon(screen, R.id.socialaccount_qq_img));
		// The third account is then switched on by its own button, independent of the first.
		screen.findViewById(R.id.socialaccount_xl_but).performClick();
		assertEquals(R.drawable.sjzh_xl_on, icon(screen, R.id.socialaccount_xl_img));
		assertEquals("取消绑定", ((Button) screen.findViewById(R.id.socialaccount_xl_but)).getText().toString());
	}
}
