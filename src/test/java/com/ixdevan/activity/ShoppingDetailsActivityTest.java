/*
 * Checks that ShoppingDetailsActivity, declared in the manifest, can be created, set up and made
 * visible without finishing itself at once.
 */
package com.ixdevan.activity;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShoppingDetailsActivityTest {

	@Test
	public void opensFromTheManifest() {
		assertFalse(Robolectric.buildActivity(ShoppingDetailsActivity.class).setup().visible().get().isFinishing());
	}
}
