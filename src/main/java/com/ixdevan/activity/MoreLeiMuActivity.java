/*
 * Menu screen that serves two titles from one layout. The flag extra of the starting intent picks
 * which of two section layouts is visible and sets the matching title. Every tappable view uses
 * this activity as its click listener, and onClick maps the view id to a target activity, building
 * a fresh Intent for each tap.
 */
package com.ixdevan.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevan.assist.activity.AssistHomeActivity;
import com.ixdevan.fragment.ShoppingClassifyFragmentActivity;
import com.ixdevan.utils.IsLoginUtils;

public class MoreLeiMuActivity extends Activity implements View.OnClickListener{
	private RelativeLayout back_rel;
	private LinearLayout all_layout;
	private LinearLayout all_layout2;
	private LinearLayout home_y;
	private LinearLayout home_z;
	private RelativeLayout layout_a;
	private RelativeLayout layout_b;
	private RelativeLayout layout_c;
	private RelativeLayout layout_d;
	private SharedPreferences preferences_login;
	private TextView title_tv;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_moreleimu);
		init();
		Intent intent = getIntent();
		// A flag matching neither text changes nothing, so the title and section visibility stay
		// as the layout file sets them.
		if(intent.getStringExtra("flag").equals("更多类目")){
			title_tv.setText("更多类目");
			all_layout.setVisibility(View.VISIBLE);
			all_layout2.setVisibility(View.GONE);
		}else if(intent.getStringExtra("flag").equals("全部分类")){
			title_tv.setText("全部分类");
			all_layout.setVisibility(View.GONE);
			all_layout2.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Looks up every view used by onCreate and onClick; it must run before onCreate reads the
	 * flag, since that branch writes to title_tv and both section layouts.
	 */
	private void init() {
		back_rel = (RelativeLayout)findViewById(R.id.moreleimu_back_layout);
		back_rel.setOnClickListener(this);
		home_y = (LinearLayout)findViewById(R.id.moreleimu_a_layout);
		home_z = (LinearLayout)findViewById(R.id.moreleimu_b_layout);
		home_y.setOnClickListener(this);
		home_z.setOnClickListener(this);
		title_tv = (TextView) findViewById(R.id.moreleimu_title_tv);
		all_layout = (LinearLayout) findViewById(R.id.moreleimu_all_layout);
		all_layout2 = (LinearLayout) findViewById(R.id.moreleimu_all_layout_a);
		layout_a = (RelativeLayout) findViewById(R.id.moreleimu_all_layout_aa);
		layout_b = (RelativeLayout) findViewById(R.id.moreleimu_all_bb_layout);
		layout_c = (RelativeLayout) findViewById(R.id.moreleimu_all_cc_layout);
		layout_d = (RelativeLayout) findViewById(R.id.moreleimu_all_dd_layout);
		layout_a.setOnClickListener(this);
		layout_b.setOnClickListener(this);
		layout_c.setOnClickListener(this);
		layout_d.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// Only the first two entries finish this screen after starting the next one; the others
		// leave it on the back stack, and back_rel just closes it.
		switch (v.getId()) {
			case R.id.moreleimu_back_layout:
				finish();
				break;
			case R.id.moreleimu_a_layout:
				// The two category entries differ only in the ID extra passed to
				// ShoppingClassifyFragmentActivity, 523 here and 524 below.
				intent.putExtra("ID", "523");
				intent.setClass(MoreLeiMuActivity.this, ShoppingClassifyFragmentActivity.class);
				startActivity(intent);
				finish();
				break;
			case R.id.moreleimu_b_layout:
				intent.putExtra("ID", "524");
				intent.setClass(MoreLeiMuActivity.this, ShoppingClassifyFragmentActivity.class);
				startActivity(intent);
				finish();
				break;
			case R.id.moreleimu_all_layout_aa:
				intent.setClass(MoreLeiMuActivity.this, PlatformProcessActivity.class);
				startActivity(intent);
				break;
			case R.id.moreleimu_all_bb_layout:
				intent.setClass(MoreLeiMuActivity.this, E3DExperimentActivity.class);
				startActivity(intent);
				break;
			case R.id.moreleimu_all_cc_layout:
				// Login state is read from ms_setting at tap time, so a login or logout made while
				// this screen is open is seen here; logged-out users get WorkAssistantActivity and
				// logged-in ones get AssistHomeActivity.
				preferences_login = getSharedPreferences("ms_setting", Context.MODE_PRIVATE);
				if (IsLoginUtils.isLogin(preferences_login) != true) {
					intent.setClass(MoreLeiMuActivity.this, WorkAssistantActivity.class);
					startActivity(intent);
				} else {
					intent.setClass(MoreLeiMuActivity.this, AssistHomeActivity.class);
					startActivity(intent);
				}
				break;
			case R.id.moreleimu_all_dd_layout:
				intent.setClass(MoreLeiMuActivity.this, QuestionReleaseActivity.class);
				startActivity(intent);
				break;
		}
	}
}
