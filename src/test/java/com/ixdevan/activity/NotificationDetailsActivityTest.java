/*
 * Checks that the notification details screen copies the three extras it is started with into
 * three text views: the sender name into tv_c, the time into tv_b and the message body into tv_a.
 */
package com.ixdevan.activity;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

@RunWith(RobolectricTestRunner.class)
public class NotificationDetailsActivityTest {

	@Test
	public void showsTheNotificationThatTheListHandsOn() {
		Intent intent = new Intent().putExtra("from_name", "王老师").putExtra("add_time", "2026-12-10")
				.putExtra("info", "下周六的课改到下午");
		// setup() runs create, start and resume, so the text views are already filled when the
		// assertions read them back by id.
		Activity screen = Robolectric.buildActivity(NotificationDetailsActivity.class, intent).setup().get();
		assertEquals("王老师", ((TextView) screen.findViewById(R.id.notification_details_tv_c)).getText().toString());
		assertEquals("2026-12-10", ((TextView) screen.findViewById(R.id.notification_details_tv_b)).getText().toString());
		assertEquals("下周六的课改到下午", ((TextView) screen.findViewById(R.id.notification_details_tv_a)).getText().toString());
	}
}
