/*
 * Sign-in screen that loads its layout, hands itself to UIHelper.init and wires two taps. The back
 * area just finishes it; the sign-in button opens MyCreditActivity and then finishes, so pressing
 * back there skips this screen.
 */
package com.ixdevan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.ixdevan.utils.UIHelper;

/**
 * 签到
 * 
 */
public class SignInActivity extends Activity {

	private RelativeLayout back_layout;
	private Button singin_but;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since requesting a window feature after content is set
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_signin);

		UIHelper.init(this);

		init();
	}

	/**
	 * 初始化
	 */
	private void init() {
		back_layout = (RelativeLayout) findViewById(R.id.signin_back_layout);
		back_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		// The button only navigates; nothing is sent or stored before MyCreditActivity opens.
		singin_but = (Button) findViewById(R.id.signin_but);
		singin_but.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(SignInActivity.this,
						MyCreditActivity.class);
				startActivity(intent);
				finish();
			}
		});
	}
}
