/*
 * Lists banks from the parallel arrays TextHintUtils.BANK_IMG and BANK_NAME. On a tap it opens
 * RechargeActivity_C with the chosen bank's name and closes itself.
 */
package com.ixdevan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ixdevan.adapter.RechargeListviewAdapter;
import com.ixdevan.utils.TextHintUtils;

/**
 * 功能描述:选择银行列表
 */
public class RechargeActivity_B extends Activity {
	
	private RechargeListviewAdapter adapter;
	private RelativeLayout back_layout;
	private ListView listView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.activity_recharge_b);
		
		// init() must run first because it assigns listView, which the adapter is set on next.
		init();
		adapter=new RechargeListviewAdapter(this, TextHintUtils.BANK_IMG, TextHintUtils.BANK_NAME);
		listView.setAdapter(adapter);
	}
	/**
	 * 控件初始化
	 */
	private void init(){
		listView=(ListView) findViewById(R.id.recharge_b_listview);
		listView.setOnItemClickListener(new OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent=new Intent(RechargeActivity_B.this,RechargeActivity_C.class);
				// position indexes BANK_NAME, the same array the adapter was built from, so each
				// row and its name stay in step while the list shows only these rows.
				intent.putExtra("bank_name", TextHintUtils.BANK_NAME[position]);//银行名称
				startActivity(intent);
				// Finished so that going back from the card form skips the bank list.
				finish();
				
			}
		});
		back_layout=(RelativeLayout) findViewById(R.id.recharge_b_back_layout);
		back_layout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
	}
}
