/*
 * Checks the two things WeChat relies on for its callback screen: the manifest entry at the fixed
 * package-relative name is exported, and the activity finishes as soon as it is set up.
 */
package com.ixdevan.activity.wxapi;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Application;
import android.content.ComponentName;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

	@Test
	public void weChatCanOpenItsCallbackWhichClosesAgain() throws Exception {
		// WeChat's client opens <package>.wxapi.WXEntryActivity from outside the app
		Application app = RuntimeEnvironment.getApplication();
		// The component is looked up by its fixed name, so renaming or moving the activity fails
		// this check.
		assertTrue(app.getPackageManager().getActivityInfo(
				new ComponentName(app, "com.ixdevan.activity.wxapi.WXEntryActivity"), 0).exported);
		// The callback screen must not stay open after WeChat hands control back.
		assertTrue(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
	}
}
