/*
 * Shows one notification whose sender, time and text arrive as intent extras; no network request
 * is made.
 */
package com.ixdevan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevan.utils.UIHelper;

/***
 * @descn .消息-通知详情
 */
public class NotificationDetailsActivity extends Activity {

	private RelativeLayout back_rel;
	private TextView tv_a,tv_b,tv_c;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_notifica_details);
		
		UIHelper.init(this);
		// init must run first, because the three TextViews stay null until it looks them up.
		init();
		Intent intent = getIntent();
		tv_c.setText(intent.getStringExtra("from_name"));
		// add_time arrives already converted by NotificationListActivity and is shown as given.
		tv_b.setText(intent.getStringExtra("add_time"));
		tv_a.setText(intent.getStringExtra("info"));
	}

	private void init(){
		tv_c = (TextView) findViewById(R.id.notification_details_tv_c);
		tv_a = (TextView) findViewById(R.id.notification_details_tv_a);
		tv_b = (TextView) findViewById(R.id.notification_details_tv_b);
		back_rel = (RelativeLayout) findViewById(R.id.notification_details_back_layout);
		back_rel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}
	
}
