/*
 * Lists the questions of the user whose id is stored in the ms_setting preferences. Tapping a row
 * opens a detail screen, and the question_layout button opens the release screen. onCreate loads
 * once, only when the id is non-empty and a connection is present. question_list_request fills
 * allBeanslist2 on a worker thread, and handler copies it into allBeanslist on the main thread
 * before building the adapter.
 */
package com.ixdevan.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ixdevan.adapter.MyQuestionListViewAdapter;
import com.ixdevan.entity.SS_UserBean;
import com.ixdevan.entity.SS_questionBean;
import com.ixdevan.entity.SS_quesyionAllBean;
import com.ixdevan.service.ShowService;
import com.ixdevan.service.impl.ShowServiceImpl;
import com.ixdevan.utils.NetworkUtils;
import com.ixdevan.utils.SharePreferenceUtil;
import com.ixdevan.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class MyQuestionActivity extends Activity{
	
	private RelativeLayout back_layout;
	private ListView listView;
	private LinearLayout tiwen_layout;
	
	private SharedPreferences preferences;
	private String uid;
	
	private SS_UserBean userBean = new SS_UserBean();
	
	/**
	 * Main-thread copy read by the adapter and the item click handler; clearing allBeanslist2 for
	 * a later request does not empty it.
	 */
	private List<SS_quesyionAllBean> allBeanslist = new ArrayList<SS_quesyionAllBean>();
	/**
	 * Filled by the service on the worker thread; message 1 carries no object, so handler reads
	 * this field directly.
	 */
	private List<SS_quesyionAllBean> allBeanslist2 = new ArrayList<SS_quesyionAllBean>();
	private MyQuestionListViewAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_question);
		init();
		
		preferences = getSharedPreferences("ms_setting", Context.MODE_PRIVATE);
		uid = SharePreferenceUtil.getStringValue(preferences, "id");
		// An empty id skips loading entirely, leaving the list empty with no toast or dialog.
		if (!uid.equals("")) {
			if(!NetworkUtils.isConnect(MyQuestionActivity.this)){
				UIHelper.showToast("请检查您的网络连接状态");
			}else{
				UIHelper.showProDialog(MyQuestionActivity.this, "数据加载中");
				question_list_request();
			}
		}
	}
	
	private void question_list_request(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				userBean.setUserid(uid);
				// Every request asks for category "0" and page 1; no later page is requested
				// anywhere in this class.
				userBean.setCate_id("0");
				userBean.setPage(1);
				allBeanslist2.clear();
				ShowService.Result rst = ShowServiceImpl.getThis().question_list_withObj(userBean, allBeanslist2);
				if (ShowService.checkAvailable(rst)) {
					if (rst.resultCode == 2) {
						handler.sendMessage(handler.obtainMessage(0));						
					} else {
						handler.sendMessage(handler.obtainMessage(1));
					}
				} else {
					handler.sendMessage(handler.obtainMessage(2));
				}
			}
		}).start();
	}
	
	/**
	 * Runs on the main thread; each of its three cases closes the progress dialog opened before
	 * the request.
	 */
	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				UIHelper.showToast("网络异常");				
				UIHelper.dismissProDialog();
				break;
			case 1:
				UIHelper.dismissProDialog();
				allBeanslist.clear();
				allBeanslist.addAll(allBeanslist2);
				// Only the first bean's result list is shown; when it has no entries, a toast is
				// shown and no adapter is set.
				if(allBeanslist.get(0).getResult().size()>0){
					adapter = new MyQuestionListViewAdapter(MyQuestionActivity.this, allBeanslist.get(0).getResult());
					listView.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				}else {
					UIHelper.showToast("暂无数据");
				}
				break;
			case 2:
				UIHelper.dismissProDialog();
				UIHelper.showToast("数据加载失败");
				break;
			default:
				break;
			}
		}
	};

	private void init(){
		back_layout = (RelativeLayout) findViewById(R.id.question_back_layout);
		back_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listView = (ListView) findViewById(R.id.question_listview);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				intent.setClass(MyQuestionActivity.this, QuestionDetailsActivity.class);
				// position indexes the same result list the adapter was built from, so the extras
				// describe the tapped row. They carry id as qid, cate_name as title, addtime as
				// time, info as content, the getReplay value as cnt, and attach.
				intent.putExtra("qid", allBeanslist.get(0).getResult().get(position).getId());
				intent.putExtra("title", allBeanslist.get(0).getResult().get(position).getCate_name());
				intent.putExtra("time", allBeanslist.get(0).getResult().get(position).getAddtime());
				intent.putExtra("content", allBeanslist.get(0).getResult().get(position).getInfo());
				intent.putExtra("cnt", allBeanslist.get(0).getResult().get(position).getReplay());
				intent.putExtra("attach", allBeanslist.get(0).getResult().get(position).getAttach());
				startActivity(intent);
				
			}
		});
		tiwen_layout = (LinearLayout) findViewById(R.id.question_layout);
		tiwen_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyQuestionActivity.this,QuestionReleaseActivity.class);
				startActivity(intent);
			}
		});
	}



	
}
