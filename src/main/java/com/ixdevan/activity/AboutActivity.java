/*
 * Shows an about screen without a title bar, displays the version text passed in the launching
 * Intent under "banben", and closes when the back area is tapped.
 */
package com.ixdevan.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AboutActivity extends Activity {
	private RelativeLayout back_rel;
	private TextView banben_tv;
	private String banben;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_about);
		// init must run before the text is set because it looks up banben_tv; if the extra is
		// missing, the string concatenation shows "null".
		init();
		banben = getIntent().getStringExtra("banben");
		banben_tv.setText("版本:" + banben);
	}

	private void init() {
		back_rel = (RelativeLayout) findViewById(R.id.about_back_layout);
		back_rel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		banben_tv = (TextView) findViewById(R.id.about_tv);
	}
}
