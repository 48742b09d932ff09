/*
 * Activity that removes its title bar and sets no content view.
 */
package com.ixdevan.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

public class ShoppingDetailsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
	}
}
