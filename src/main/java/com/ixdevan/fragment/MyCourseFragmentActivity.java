/*
 * Shows two switchable fragments, KeChengActivity and KeBiaoActivity, in one container under a
 * pair of top toggle buttons. A back row finishes the activity. onCreate binds the views, picks up
 * any fragments restored by tag, and always opens the first fragment. Each toggle goes through
 * setChioceItem, which in one transaction resets both buttons, hides both fragments, and then
 * shows or lazily adds the chosen one.
 */
package com.ixdevan.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevan.mycourse.fragment.KeBiaoActivity;
import com.ixdevan.mycourse.fragment.KeChengActivity;

public class MyCourseFragmentActivity extends FragmentActivity implements
		View.OnClickListener {

	private RelativeLayout kecheng_layout, kebiao_layout, back_layout;
	/**
	 * Fragments created on first selection under the tags "kecheng" and "kebiao", and after that
	 * only hidden or shown.
	 */
	private KeChengActivity kecheng_fragment;
	private KeBiaoActivity kebiao_fragment;
	private FragmentManager fManager;
	private TextView kecheng_tv, kebiao_tv;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(com.ixdevan.activity.R.layout.fragment_mycourse);

		initViews();

		fManager = getSupportFragmentManager();
		// Restored fragments are reused so no duplicate gets added. onCreate still selects index
		// 0, so after recreation the first fragment is shown whatever was chosen before.
		if (savedInstanceState != null) {
			kecheng_fragment = (KeChengActivity) fManager.findFragmentByTag("kecheng");
			kebiao_fragment = (KeBiaoActivity) fManager.findFragmentByTag("kebiao");
		}

		setChioceItem(0);

	}

	public void initViews() {
		kecheng_layout = (RelativeLayout) findViewById(com.ixdevan.activity.R.id.fragment_kecheng_layout);
		kebiao_layout = (RelativeLayout) findViewById(com.ixdevan.activity.R.id.fragment_kebiao_layout);
		kecheng_layout.setOnClickListener(this);
		kebiao_layout.setOnClickListener(this);
		kecheng_tv = (TextView) findViewById(com.ixdevan.activity.R.id.fragment_kecheng_layout_tv);
		kebiao_tv = (TextView) findViewById(com.ixdevan.activity.R.id.fragment_kebiao_layout_tv);

		back_layout = (RelativeLayout) findViewById(com.ixdevan.activity.R.id.fragment_mycourse_back_layout);
		// The back row shares onClick with the two toggles; its case only calls finish.
		back_layout.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.ixdevan.activity.R.id.fragment_mycourse_back_layout:
			finish();
			break;

		case com.ixdevan.activity.R.id.fragment_kecheng_layout:
			setChioceItem(0);
			break;

		case com.ixdevan.activity.R.id.fragment_kebiao_layout:
			setChioceItem(1);
			break;

		}
	}

	/**
	 * Example: tapping the kebiao row gives index 1. Both buttons get their unselected backgrounds
	 * and white text, and both fragments are hidden. Then kebiao's button gets top_right_bg with
	 * #1a9af0 text, and its fragment is shown, or added if not yet created. Any other index leaves
	 * both fragments hidden.
	 */
	@SuppressWarnings("deprecation")
	public void setChioceItem(int index) {
		FragmentTransaction fTransaction = fManager.beginTransaction();
		clearChioce();
		hideFragments(fTransaction);
		switch (index) {
		case 0:
			kecheng_layout
					.setBackgroundResource(com.ixdevan.activity.R.drawable.top_left_bg);
			kecheng_tv.setTextColor(Color.parseColor("#1a9af0"));
			if (kecheng_fragment == null) {
				kecheng_fragment = new KeChengActivity();
				fTransaction.add(
						com.ixdevan.activity.R.id.mycourse_content,
						kecheng_fragment, "kecheng");
			} else {
				fTransaction.show(kecheng_fragment);
			}
			break;

		case 1:
			kebiao_layout
					.setBackgroundResource(com.ixdevan.activity.R.drawable.top_right_bg);
			kebiao_tv.setTextColor(Color.parseColor("#1a9af0"));
			if (kebiao_fragment == null) {
				kebiao_fragment = new KeBiaoActivity();
				fTransaction.add(
						com.ixdevan.activity.R.id.mycourse_content,
						kebiao_fragment, "kebiao");
			} else {
				fTransaction.show(kebiao_fragment);
			}
			break;

		}
		fTransaction.commit();
	}

	/**
	 * Fragments not yet created are skipped, since there is nothing to hide.
	 */
	private void hideFragments(FragmentTransaction fragmentTransaction) {
		if (kecheng_fragment != null) {
			fragmentTransaction.hide(kecheng_fragment);
		}
		if (kebiao_fragment != null) {
			fragmentTransaction.hide(kebiao_fragment);
		}
	}

	/**
	 * Unselected look for both buttons, with separate left and right drawables and white text.
	 */
	@SuppressWarnings("deprecation")
	public void clearChioce() {
		kecheng_layout
				.setBackgroundResource(com.ixdevan.activity.R.drawable.top_left_a_bg);
		kecheng_tv.setTextColor(Color.parseColor("#ffffff"));

		kebiao_layout
				.setBackgroundResource(com.ixdevan.activity.R.drawable.top_right_a_bg);
		kebiao_tv.setTextColor(Color.parseColor("#ffffff"));

	}
}
