/*
 * Shows the user's booked courses in a pull-to-refresh list. Each onResume reads "uid" from the
 * intent and starts a fresh request. A worker thread picks the page from stauts, clears
 * allBeanslist2 and has the service fill it, then posts a result code to the UI-thread handler. On
 * success the handler merges allBeanslist2 into allBeanslist, flattens every wrapper's result list
 * into one row list, and sets a new adapter. The two lists and the page counter are shared between
 * the worker and the handler.
 */
package com.ixdevan.activity;

import android.app.Activity;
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
import com.ixdevan.adapter.YueKeListAdapter;
import com.ixdevan.entity.SS_UserBean;
import com.ixdevan.entity.SS_YuekeAllBean;
import com.ixdevan.entity.SS_YuekeBean;
import com.ixdevan.service.ShowService;
import com.ixdevan.service.impl.ShowServiceImpl;
import com.ixdevan.utils.NetworkUtils;
import com.ixdevan.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class YueKeListActivity extends Activity {

	private PullToRefreshListView yueke_listview;
	private RelativeLayout back_layout;

	private List<SS_YuekeBean> list_adt;
	private String uid;
	private SS_UserBean userBean=new SS_UserBean();
	/**
	 * Pages accumulated so far; allBeanslist2 holds only the latest response.
	 */
	private List<SS_YuekeAllBean> allBeanslist=new ArrayList<SS_YuekeAllBean>();
	private List<SS_YuekeAllBean> allBeanslist2=new ArrayList<SS_YuekeAllBean>();
	private YueKeListAdapter adapter;
	/**
	 * stauts selects the page step: 1 resets page to 1, 2 advances it, and the default 0 leaves
	 * page unchanged, so the first load asks for page 1.
	 */
	private int stauts,page=1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_yueke);
		UIHelper.init(this);
		init();
		

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Read on every resume, so each return to the screen reloads with the current intent's
		// uid.
		uid = getIntent().getStringExtra("uid");
		if(!NetworkUtils.isConnect(YueKeListActivity.this)){
			UIHelper.showToast("请检查您的网络连接状态");
		}else {
			UIHelper.showProDialog(YueKeListActivity.this, "数据加载中");
			start_about_course_request();
		}
	}

	private void init() {
		back_layout = (RelativeLayout) findViewById(R.id.yueke_back_layout);
		back_layout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		yueke_listview = (PullToRefreshListView) findViewById(R.id.yueke_listview);
		// Refresh gestures are disabled, so the list only loads through onResume.
		yueke_listview.setMode(Mode.DISABLED);
		yueke_listview.setOnRefreshListener(new OnRefreshListener2<ListView>() {
	
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

			}
	
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				if(!NetworkUtils.isConnect(YueKeListActivity.this)){
					UIHelper.showToast("请检查您的网络连接状态");
				}else {
					stauts=2;
					start_about_course_request();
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
				break;
			case 1:
				UIHelper.dismissProDialog();
				// Takes the first wrapper the service added to allBeanslist2; a non-empty result
				// there counts as new rows.
				if(allBeanslist2.get(0).getResult().size()>0){
					if(page==1){
						// On page 1 earlier pages are dropped, so a reload replaces the list
						// rather than appending to it.
						allBeanslist.removeAll(allBeanslist);
					}
					allBeanslist.addAll(allBeanslist2);
					list_adt=new ArrayList<SS_YuekeBean>();
					// Flattens every wrapper in order: wrappers holding 10 and 4 items give 14
					// rows.
					for (int i = 0; i < allBeanslist.size(); i++) {
						List<SS_YuekeBean> list_entitity =allBeanslist.get(i).getResult();
						list_adt.addAll(list_entitity);
					}
					adapter = new YueKeListAdapter(YueKeListActivity.this, list_adt);
					yueke_listview.setAdapter(adapter);
					adapter.notifyDataSetChanged();
					yueke_listview.onRefreshComplete();
				}else {
					UIHelper.showToast("暂无数据");
					if(page==1){
						// This local list shadows the field, so an empty page 1 shows an empty
						// list while list_adt keeps its old rows.
						List<SS_YuekeBean> list_adt=new ArrayList<SS_YuekeBean>();
						adapter = new YueKeListAdapter(YueKeListActivity.this, list_adt);
						yueke_listview.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						yueke_listview.onRefreshComplete();
					}else {
						yueke_listview.onRefreshComplete();
					}
					
				
				}
				
				break;
			case 2:
				UIHelper.dismissProDialog();
				UIHelper.showToast("数据加载出错");
				break;
					

			default:
				break;
			}
		}

	};
	
	
	private void start_about_course_request(){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				if(stauts==1){
					page=1;
				}else if(stauts==2){
					page++;
				}
				userBean.setUserid(uid);
				userBean.setPage(page);
				// Cleared before the call so the handler sees only this response's wrappers.
				allBeanslist2.clear();
				ShowService serviceImpl = ShowServiceImpl.getThis();
				ShowService.Result rst = serviceImpl.start_about_course_withObj(userBean, allBeanslist2);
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
