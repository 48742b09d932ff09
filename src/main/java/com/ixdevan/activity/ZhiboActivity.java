/*
 * Lists live courses for the user whose id is stored under "id" in the "ms_setting" preferences.
 * The list loads once in onCreate, and pulling up sets stauts to 2 and loads again. A worker
 * thread clears allBeanslist2, has the service fill it, and posts a result code to the UI-thread
 * handler. On success the handler replaces allBeanslist with the new wrappers and sets a new
 * adapter built from their flattened result lists. Every outcome ends the pull-up indicator.
 */
package com.ixdevan.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixdevan.adapter.ZhiBoListAdapter;
import com.ixdevan.entity.SS_UserBean;
import com.ixdevan.entity.SS_liveAllBean;
import com.ixdevan.entity.SS_liveBean;
import com.ixdevan.service.ShowService;
import com.ixdevan.service.impl.ShowServiceImpl;
import com.ixdevan.utils.NetworkUtils;
import com.ixdevan.utils.SharePreferenceUtil;
import com.ixdevan.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class ZhiboActivity extends Activity {

	private PullToRefreshListView zhibo_listview;
	private RelativeLayout back_rel;
	private List<SS_liveBean> list_adt;
	private SharedPreferences preferences;
	private String uid;
	private ZhiBoListAdapter adapter;
	/**
	 * stauts 1 resets page to 1 and 2 increments it; the default 0 leaves page at 1 for the first
	 * load.
	 */
	private int page=1,stauts;
	private SS_UserBean userBean=new SS_UserBean();
	private List<SS_liveAllBean> allBeanslist=new ArrayList<SS_liveAllBean>();
	private List<SS_liveAllBean> allBeanslist2=new ArrayList<SS_liveAllBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_zhibo);
		UIHelper.init(this);
		init();
		// The user id comes from stored preferences rather than the intent, so the screen depends
		// on an earlier login step having saved it.
		preferences=getSharedPreferences("ms_setting", Context.MODE_PRIVATE);	
		uid=SharePreferenceUtil.getStringValue(preferences, "id");
		if(!NetworkUtils.isConnect(ZhiboActivity.this)){
			UIHelper.showToast("请检查您的网络连接状态");
		}else {
			UIHelper.showProDialog(ZhiboActivity.this, "数据加载中");
			user_online_course_request();
		}
	}

	private void init() {
		back_rel=(RelativeLayout)findViewById(R.id.zhibo_back_layout);
		back_rel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		zhibo_listview=(PullToRefreshListView)findViewById(R.id.zhibo_listview);
		// Only pulling up triggers a reload; onPullDownToRefresh is left empty.
		zhibo_listview.setMode(Mode.PULL_UP_TO_REFRESH);
		zhibo_listview.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

				
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				if(!NetworkUtils.isConnect(ZhiboActivity.this)){
					UIHelper.showToast("请检查您的网络连接状态");
				}else {
					stauts=2;
					user_online_course_request();
				}

			}
			
		});

	}
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				UIHelper.showToast("网络异常");
				UIHelper.dismissProDialog();
				// Ends the refresh animation on every outcome so a failed pull-up does not leave
				// the indicator spinning.
				zhibo_listview.onRefreshComplete();
				break;
			case 1:
				UIHelper.dismissProDialog();
				// Cleared on every success, so the list shows only the latest response rather than
				// accumulated pages.
				allBeanslist.clear();
				// Relies on the service having added at least one wrapper; its result size decides
				// between showing rows and the empty-data toast.
				if(allBeanslist2.get(0).getResult().size()>0){
				allBeanslist.addAll(allBeanslist2);
				list_adt=new ArrayList<SS_liveBean>();
				// Concatenates each wrapper's results in order into one row list for the new
				// adapter.
				for(int i=0;i<allBeanslist.size();i++){
					List<SS_liveBean> list_entitity=allBeanslist.get(i).getResult();
					list_adt.addAll(list_entitity);
				}
				
				adapter = new ZhiBoListAdapter(ZhiboActivity.this, list_adt);
				zhibo_listview.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				zhibo_listview.onRefreshComplete();
				}else {
					UIHelper.showToast("暂无数据");
					zhibo_listview.onRefreshComplete();
					
				}
				zhibo_listview.onRefreshComplete();
				break;
			case 2:
				UIHelper.dismissProDialog();
				// A failed request only closes the dialog and the indicator, with no toast.
				zhibo_listview.onRefreshComplete();
				break;

			default:
				break;
			}
		}

	};
	private void user_online_course_request(){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				if(stauts==1){
					page=1;
				}else if(stauts==2){
					page++;
				}
				userBean.setUserid(uid);
				// Emptied before the call so only this response's wrappers reach the handler.
				allBeanslist2.clear();
				ShowService serviceImpl = ShowServiceImpl.getThis();
				ShowService.Result rst = serviceImpl.user_online_course_withObj(userBean, allBeanslist2);
				if (!ShowService.checkAvailable(rst)) {
					handler.sendMessage(handler.obtainMessage(2));// 失败。
				} else if (rst.resultCode == 2) {
					handler.sendMessage(handler.obtainMessage(0));// 网络异常。
				}
				else {
					handler.sendMessage(handler.obtainMessage(1));// 成功。
				}
			}
		}).start();
	}
}
