/*
 * Lists notifications for the user whose uid arrives in the intent. message_list_request's worker
 * thread clears allBeanslist2, lets the service fill it and posts 1, 0 or 2 to handler. On 1, the
 * main thread copies that list into allBeanslist and shows the first entry's result rows. A row
 * click passes that row's sender, text and converted time to NotificationDetailsActivity.
 */
package com.ixdevan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixdevan.adapter.MessageListAdapter_B;
import com.ixdevan.entity.SS_Message_AllBean;
import com.ixdevan.entity.SS_UserBean;
import com.ixdevan.message.fragment.activity.NotificationActivity;
import com.ixdevan.service.ShowService;
import com.ixdevan.service.ShowService.Result;
import com.ixdevan.service.impl.ShowServiceImpl;
import com.ixdevan.utils.NetworkUtils;
import com.ixdevan.utils.TimeUtil;
import com.ixdevan.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

/***
 * @descn .消息列表:通知
 */
public class NotificationListActivity extends Activity {

	private RelativeLayout back_rel;
	private MessageListAdapter_B adapter;
	private PullToRefreshListView listView;
	
	/**
	 * The list the screen and item clicks read; it is changed only inside handler on the main
	 * thread.
	 */
	private List<SS_Message_AllBean> allBeanslist;
	/**
	 * Working list the worker thread fills; it is copied into allBeanslist when message 1 arrives.
	 */
	private List<SS_Message_AllBean> allBeanslist2;
	private SS_UserBean userBean = new SS_UserBean();
	private String uid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		allBeanslist = new ArrayList<SS_Message_AllBean>();
		allBeanslist2 = new ArrayList<SS_Message_AllBean>();
		
		setContentView(R.layout.activity_notificationlist);
		init();
		
		// Read before the request, because the worker copies it into userBean; a missing extra
		// leaves it null.
		uid=getIntent().getStringExtra("uid");
		if(!NetworkUtils.isConnect(this)){
			UIHelper.showToast("请检查您的网络连接状态");
		} else {
			UIHelper.showProDialog(this, "数据加载中");
			message_list_request();
		}
		
		// Set each time this screen is created, whether or not a request was started.
		NotificationActivity.biaoshi_flag = 2;
	}

	private void init() {
		back_rel = (RelativeLayout) findViewById(R.id.notifica_list_back_layout);
		back_rel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		listView = (PullToRefreshListView) findViewById(R.id.notifica_list_listview);
		listView.setMode(Mode.DISABLED);
		listView.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {

			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {

			}
		});
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				//跳转到详情页面
				Intent intent = new Intent(NotificationListActivity.this,NotificationDetailsActivity.class);
				// Indexes the first entry's result with position-1 to step over the
				// pull-to-refresh header row. For example, position 1 is result index 0.
				intent.putExtra("from_name", allBeanslist.get(0).getResult().get(position-1).getFrom_name());
				intent.putExtra("info", allBeanslist.get(0).getResult().get(position-1).getInfo());
				// The raw add_time is converted with TimeUtil.stringToTime here, so the details
				// screen can show it without converting it again.
				intent.putExtra("add_time", TimeUtil.stringToTime(allBeanslist.get(0).getResult().get(position-1).getAdd_time()));
				startActivity(intent);
			}
		});
	}
	
	
	/**
	 * Posts 2 when checkAvailable rejects the result, 0 when resultCode is 2, and 1 otherwise.
	 */
	private void message_list_request() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				userBean.setUserid(uid);
				
				// Cleared before each call so a new reply is not appended to the previous one.
				allBeanslist2.clear();
				Result rst = ShowServiceImpl.getThis().message_list_withObj(userBean, allBeanslist2);
				// 对结果进行分析
				if (!ShowService.checkAvailable(rst)) {
					handler.sendMessage(handler.obtainMessage(2));
				} else {
					if (rst.resultCode == 2) {
						handler.sendMessage(handler.obtainMessage(0));
					} else {
						handler.sendMessage(handler.obtainMessage(1));
					}
				}

			}
		}).start();
	}

	
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				// 提示出错
				UIHelper.showToast("网络异常");
				UIHelper.dismissProDialog();
				break;
			case 1:
				UIHelper.dismissProDialog();
				// Replaced as a whole; the adapter then wraps the first entry's result list, which
				// item clicks index the same way.
				allBeanslist.clear();
				allBeanslist.addAll(allBeanslist2);
				if(allBeanslist.get(0).getResult().size()>0){
					adapter = new MessageListAdapter_B(NotificationListActivity.this,allBeanslist.get(0).getResult());
					listView.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				}else{
					UIHelper.showToast("暂无数据");
				}
				
				break;
			case 2:
				// 提示出错
				UIHelper.dismissProDialog();
				UIHelper.showToast("数据加载失败");
				break;
			}
		}
	};
}
