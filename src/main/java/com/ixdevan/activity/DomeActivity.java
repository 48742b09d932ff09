/*
 * Shows the activity_demo layout on BaseActivity after initialising UIHelper and calling
 * setActionBarVib; initView does nothing.
 */
package com.ixdevan.activity;

import android.os.Bundle;

import com.ixdevan.activity.R;
import com.ixdevan.utils.UIHelper;

public class DomeActivity extends BaseActivity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_demo);
		// 初始化UiHelper
		UIHelper.init(DomeActivity.this);
		setActionBarVib();
		initView();
	}

	private void initView(){
		
	}

}
