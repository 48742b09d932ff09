/*
 * Shows the evaluations for the user id stored under key id in the ms_setting preferences, in a
 * pull-up list with four filter tabs, and loads them off the main thread. onCreate, each tab click
 * and each pull-up set type and stauts and then call mycredit_list_request. That method runs the
 * service call on a new thread and reports the outcome to handler as message 0, 1 or 2. handler
 * runs on the main thread, rebuilds the adapter and rewrites the tab count labels. stauts and page
 * are shared by the click, refresh and worker code.
 */
package com.ixdevan.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixdevan.adapter.MyEvaluateListviewAdapter;
import com.ixdevan.entity.SS_CommentBean;
import com.ixdevan.entity.SS_Teacher_CommentBean;
import com.ixdevan.entity.SS_UserBean;
import com.ixdevan.entity.SS_commentAllBean;
import com.ixdevan.service.ShowService;
import com.ixdevan.service.impl.ShowServiceImpl;
import com.ixdevan.utils.NetworkUtils;
import com.ixdevan.utils.SharePreferenceUtil;
import com.ixdevan.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class MyEvaluateActivity extends Activity implements View.OnClickListener{
	
	private RelativeLayout back_layout;
	private PullToRefreshListView listView;
	private RelativeLayout all_layout,ok_layout,mid_layout,no_layout;
	private TextView all_tv,ok_tv,mid_tv,no_tv;
	private View all_view,ok_view,mid_view,no_view;
	
	private SharedPreferences preferences;
	private String uid;
	/**
	 * Filter code put on userBean for each request: "1" to "4" are set by the all, ok, mid and no
	 * tabs, and the default "1" is the same code the all tab sets.
	 */
	private String type="1";
	/**
	 * page is changed only in the worker's run, and stauts picks how: 0 (the default, first load)
	 * keeps it, 1 resets it to 1, 2 adds one. Example: the first load leaves page 1, two pull-ups
	 * make it 2 then 3, and a tab click returns it to 1.
	 */
	private int page=1,stauts;

	
	/**
	 * One bean is reused by every request; its userid and type are overwritten at the start of
	 * each service call.
	 */
	private SS_UserBean userBean = new SS_UserBean();
	
	
	private List<SS_commentAllBean> allBeanslist = new ArrayList<SS_commentAllBean>();
	/**
	 * The handler sets allBeanslist2 to the list the worker thread filled, on message 1.
	 * allBeanslist is the copy the UI reads after the handler gets message 1.
	 */
	private List<SS_commentAllBean> allBeanslist2 = new ArrayList<SS_commentAllBean>();
	/**
	 * Replaced by a new adapter on every successful response, never updated in place.
	 */
	private MyEvaluateListviewAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_myevaluate);
		init();
		
		preferences = getSharedPreferences("ms_setting", Context.MODE_PRIVATE);
		uid = SharePreferenceUtil.getStringValue(preferences, "id");
	
		
		// Without a connection only a toast shows, and nothing loads until a tab click or pull-up
		// succeeds.
		if(!NetworkUtils.isConnect(MyEvaluateActivity.this)){
			UIHelper.showToast("请检查您的网络连接状态");
		}else{
			UIHelper.showProDialog(MyEvaluateActivity.this, "数据加载中");
			mycredit_list_request();
		}
		
	}
	
	/**
	 * Each call starts its own worker thread, which adjusts page, fills userBean and calls the
	 * service without touching any view. The outcome goes to handler: message 0 for resultCode 2,
	 * message 1 carrying the filled list, or message 2 when checkAvailable rejects the result.
	 */
	private void mycredit_list_request(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (stauts == 1) {
					page = 1;
				} else if (stauts == 2) {
					page++;
				}
				userBean.setUserid(uid);
				userBean.setType(type);
				// A new list for each call so it holds only this response.
				List<SS_commentAllBean> result = new ArrayList<SS_commentAllBean>();
				ShowService.Result rst = ShowServiceImpl.getThis().mycredit_list_withObj(userBean, result);
				if (ShowService.checkAvailable(rst)) {
					// resultCode 2 goes to case 0 of handler, which toasts, closes the dialog and
					// ends the refresh indicator without changing the list.
					if (rst.resultCode == 2) {
						handler.sendMessage(handler.obtainMessage(0));						
					} else {
						handler.sendMessage(handler.obtainMessage(1, result));
					}
				} else {
					handler.sendMessage(handler.obtainMessage(2));
				}
			}
		}).start();
	}

	private void init(){
		back_layout  = (RelativeLayout) findViewById(R.id.myevaluate_back_layout);
		back_layout.setOnClickListener(this);
		listView = (PullToRefreshListView) findViewById(R.id.myevaluate_listview);
		// Only a pull at the bottom of the list triggers onRefresh, which is used to ask for the
		// next page.
		listView.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				if(!NetworkUtils.isConnect(MyEvaluateActivity.this)){
					UIHelper.showToast("请检查网络是否连接");
					// The indicator must be ended here because no request is made, so handler will
					// never end it.
					listView.onRefreshComplete();
				}else{
					// stauts 2 makes the worker add one to page before the service call.
					stauts = 2;
					mycredit_list_request();
				}

			}
		});
		all_layout = (RelativeLayout) findViewById(R.id.myevaluate_all_layout);
		ok_layout = (RelativeLayout) findViewById(R.id.myevaluate_ok_layout);
		mid_layout = (RelativeLayout) findViewById(R.id.myevaluate_mid_layout);
		no_layout = (RelativeLayout) findViewById(R.id.myevaluate_no_layout);
		all_layout.setOnClickListener(this);
		ok_layout.setOnClickListener(this);
		mid_layout.setOnClickListener(this);
		no_layout.setOnClickListener(this);
		
		all_tv = (TextView) findViewById(R.id.myevaluate_all_text);
		ok_tv = (TextView) findViewById(R.id.myevaluate_ok_text);
		mid_tv = (TextView) findViewById(R.id.myevaluate_mid_text);
		no_tv = (TextView) findViewById(R.id.myevaluate_no_text);
		
		all_view = (View) findViewById(R.id.myevaluate_all_view);
		ok_view = (View) findViewById(R.id.myevaluate_ok_view);
		mid_view = (View) findViewById(R.id.myevaluate_mid_view);
		no_view = (View) findViewById(R.id.myevaluate_no_view);
	}
	
	
	/**
	 * Created on the main thread, so handleMessage runs there and may change views; each of cases
	 * 0 to 2 closes the progress dialog and ends the pull-up indicator.
	 */
	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				UIHelper.showToast("网络异常");				
				UIHelper.dismissProDialog();
				listView.onRefreshComplete();
				break;
			case 1:
				UIHelper.dismissProDialog();
				allBeanslist2 = (List<SS_commentAllBean>) msg.obj;
				allBeanslist.clear();
				// Only the first bean's comment list decides whether there is data. If it has
				// entries, the comment lists of all beans are joined in order into list_adt; for
				// example, beans with 3 and 2 comments give 5 rows.
				if (allBeanslist2.get(0).getComments().size() > 0) {
					allBeanslist.addAll(allBeanslist2);
					List<SS_Teacher_CommentBean> list_entitity = new ArrayList<SS_Teacher_CommentBean>();
					List<SS_Teacher_CommentBean> list_adt = new ArrayList<SS_Teacher_CommentBean>();
					for(int i = 0; i < allBeanslist.size(); i++) {
						list_entitity = allBeanslist.get(i).getComments();
						list_adt.addAll(list_entitity);
					}
					adapter = new MyEvaluateListviewAdapter(MyEvaluateActivity.this, list_adt);
					listView.setAdapter(adapter);
					adapter.notifyDataSetChanged();
					listView.onRefreshComplete();
				} else {
					UIHelper.showToast("暂无数据");
					// The no-data branch still installs an adapter over the empty comment list, so
					// rows from an earlier tab or page are removed.
					adapter = new MyEvaluateListviewAdapter(MyEvaluateActivity.this, allBeanslist2.get(0).getComments());
					listView.setAdapter(adapter);
					adapter.notifyDataSetChanged();
					listView.onRefreshComplete();
				}
				// The counts are read from the first bean's result list, at indexes 0 up to the
				// number of beans minus one. Each pass overwrites all three labels, so the last
				// index read wins. A count that is null, empty or the text "null" shows as (0);
				// for example, good_comm "7" gives 好评(7).
				for(int i = 0; i < allBeanslist2.size(); i++) {
					if (allBeanslist2.get(0).getResult().get(i).getGood_comm() != null
							&& !allBeanslist2.get(0).getResult().get(i).getGood_comm().equals("")
							&& !allBeanslist2.get(0).getResult().get(i).getGood_comm().equals("null")) {
						ok_tv.setText("好评" + "(" + allBeanslist2.get(0).getResult().get(i).getGood_comm() + ")");
					} else {
						ok_tv.setText("好评" + "(0)");
					}
					if (allBeanslist2.get(0).getResult().get(i).getMiddle_comm() != null
							&& !allBeanslist2.get(0).getResult().get(i).getMiddle_comm().equals("")
							&& !allBeanslist2.get(0).getResult().get(i).getMiddle_comm().equals("null")) {
						mid_tv.setText("中评" + "(" + allBeanslist2.get(0).getResult().get(i).getMiddle_comm() + ")");
					} else {
						mid_tv.setText("中评" + "(0)");
					}
					if (allBeanslist2.get(0).getResult().get(i).getBad_comm() != null
							&& !allBeanslist2.get(0).getResult().get(i).getBad_comm().equals("")
							&& !allBeanslist2.get(0).getResult().get(i).getBad_comm().equals("null")) {
						no_tv.setText("差评" + "(" + allBeanslist2.get(0).getResult().get(i).getBad_comm() + ")");
					} else {
						no_tv.setText("差评" + "(0)");
					}
				}
				break;
			case 2:
				UIHelper.showToast("数据加载失败");
				UIHelper.dismissProDialog();
				listView.onRefreshComplete();
				break;
			default:
				break;
			}
		}
	};


	@Override
	public void onClick(View v) {
		// Each tab click colours its own text and underline #1a9af0 and greys the other three
		// before setting type. With a connection it then sets stauts to 1, so the worker reloads
		// from page 1.
		switch (v.getId()) {
		case R.id.myevaluate_back_layout:
			finish();
			break;
		case R.id.myevaluate_all_layout:
			all_tv.setTextColor(Color.parseColor("#1a9af0"));
			all_view.setBackgroundColor(Color.parseColor("#1a9af0"));
			ok_tv.setTextColor(Color.parseColor("#666666"));
			ok_view.setBackgroundColor(Color.parseColor("#ffffff"));
			mid_tv.setTextColor(Color.parseColor("#666666"));
			mid_view.setBackgroundColor(Color.parseColor("#ffffff"));
			no_tv.setTextColor(Color.parseColor("#666666"));
			no_view.setBackgroundColor(Color.parseColor("#ffffff"));
			type="1";
			if(!NetworkUtils.isConnect(MyEvaluateActivity.this)){
				UIHelper.showToast("请检查您的网络连接状态");
			}else{
				stauts = 1;
				UIHelper.showProDialog(MyEvaluateActivity.this, "数据加载中");
				mycredit_list_request();
			}
			break;
		case R.id.myevaluate_ok_layout:
			all_tv.setTextColor(Color.parseColor("#666666"));
			all_view.setBackgroundColor(Color.parseColor("#ffffff"));
			ok_tv.setTextColor(Color.parseColor("#1a9af0"));
			ok_view.setBackgroundColor(Color.parseColor("#1a9af0"));
			mid_tv.setTextColor(Color.parseColor("#666666"));
			mid_view.setBackgroundColor(Color.parseColor("#ffffff"));
			no_tv.setTextColor(Color.parseColor("#666666"));
			no_view.setBackgroundColor(Color.parseColor("#ffffff"));
			type="2";
			if(!NetworkUtils.isConnect(MyEvaluateActivity.this)){
				UIHelper.showToast("请检查您的网络连接状态");
			}else{
				stauts = 1;
				UIHelper.showProDialog(MyEvaluateActivity.this, "数据加载中");
				mycredit_list_request();
			}
			break;
		case R.id.myevaluate_mid_layout:
			all_tv.setTextColor(Color.parseColor("#666666"));
			all_view.setBackgroundColor(Color.parseColor("#ffffff"));
			ok_tv.setTextColor(Color.parseColor("#666666"));
			ok_view.setBackgroundColor(Color.parseColor("#ffffff"));
			mid_tv.setTextColor(Color.parseColor("#1a9af0"));
			mid_view.setBackgroundColor(Color.parseColor("#1a9af0"));
			no_tv.setTextColor(Color.parseColor("#666666"));
			no_view.setBackgroundColor(Color.parseColor("#ffffff"));
			type="3";
			if(!NetworkUtils.isConnect(MyEvaluateActivity.this)){
				UIHelper.showToast("请检查您的网络连接状态");
			}else{
				stauts = 1;
				UIHelper.showProDialog(MyEvaluateActivity.this, "数据加载中");
				mycredit_list_request();
			}
			break;
		case R.id.myevaluate_no_layout:
			all_tv.setTextColor(Color.parseColor("#666666"));
			all_view.setBackgroundColor(Color.parseColor("#ffffff"));
			ok_tv.setTextColor(Color.parseColor("#666666"));
			ok_view.setBackgroundColor(Color.parseColor("#ffffff"));
			mid_tv.setTextColor(Color.parseColor("#666666"));
			mid_view.setBackgroundColor(Color.parseColor("#ffffff"));
			no_tv.setTextColor(Color.parseColor("#1a9af0"));
			no_view.setBackgroundColor(Color.parseColor("#1a9af0"));
			type="4";
			if(!NetworkUtils.isConnect(MyEvaluateActivity.this)){
				UIHelper.showToast("请检查您的网络连接状态");
			}else{
				stauts = 1;
				UIHelper.showProDialog(MyEvaluateActivity.this, "数据加载中");
				mycredit_list_request();
			}
			break;
		}
	}
	


}
