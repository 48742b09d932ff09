/*
 * Starts AboutActivity with a version extra under "banben", checks the about text shows it after
 * the "版本:" prefix, and checks a click on the back layout finishes the screen.
 */
package com.ixdevan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.widget.TextView;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

	@Test
	public void showsTheVersionMySetHandsOnAndGoesBack() {
		// MySetActivity passes the version text it shows under "banben"
		Intent intent = new Intent().putExtra("banben", "2.1.0");
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
		// For "2.1.0" the expected text is 版本:2.1.0.
		assertEquals("版本:2.1.0", ((TextView) about.findViewById(R.id.about_tv)).getText().toString());
		about.findViewById(R.id.about_back_layout).performClick();
		assertTrue(about.isFinishing());
	}
}
