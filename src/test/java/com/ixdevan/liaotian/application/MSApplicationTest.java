/*
 * Checks that Robolectric boots the manifest's application class, and that the app name resource
 * keeps its listed id and gives the same label through getString and through the package manager.
 */
package com.ixdevan.liaotian.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Application;

import com.ixdevan.activity.R;

@RunWith(RobolectricTestRunner.class)
public class MSApplicationTest {

	@Test
	public void bootsFromTheManifestWithTheListedResourceIds() {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof MSApplication);
		// the first commit's R listing gives app_name 0x7f080001
		assertEquals(0x7f080001, R.string.app_name);
		assertEquals("IxdeVan", app.getString(0x7f080001));
		assertEquals("IxdeVan", app.getPackageManager().getApplicationLabel(app.getApplicationInfo()).toString());
	}
}
