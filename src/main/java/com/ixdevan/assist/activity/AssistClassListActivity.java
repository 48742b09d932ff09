/*
 * Shows one school's classes as a paged, pull-up-to-load list, using the school ID passed in the
 * launching intent. onCreate calls class_list_request if the device is online. That method runs
 * the service call on a worker thread, which fills allBeanslist2 with one fetched page and posts a
 * message code to handler. On the main thread, handler merges that page into allBeanslist,
 * flattens every held page into list_adt and sets a new adapter. page, stauts and allBeanslist2
 * are shared between the worker thread and the handler.
 */
package com.ixdevan.assist.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixdevan.activity.R;
import com.ixdevan.adapter.AssistClassListAdapter;
import com.ixdevan.entity.SS_ast_bean;
import com.ixdevan.entity.SS_ast_classAllBean;
import com.ixdevan.entity.SS_ast_classBean;
import com.ixdevan.service.ShowService;
import com.ixdevan.service.impl.ShowServiceImpl;
import com.ixdevan.utils.NetworkUtils;
import com.ixdevan.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class AssistClassListActivity extends Activity {
	
	private PullToRefreshListView listView;//班级列表
	
	public static String schoolID;		//学校ID
	
	private RelativeLayout back_rel;
	
	private List<SS_ast_classBean> list_adt;//班级信息实体类
	
	private AssistClassListAdapter adapter;//适配
	
	/**
	 * Only the value 2 is ever assigned here, on pull-up, so it stays 0 for the first request:
	 * page is left at 1 and the handler replaces the list rather than appending to it.
	 */
	private int stauts;//1为下拉刷新，2为上拉刷新
	
	private int page = 1;//当前显示页
	
	private SS_ast_bean ast_bean = new SS_ast_bean();//请求参数实体类
	
	private List<SS_ast_classAllBean> allBeanslist = new ArrayList<SS_ast_classAllBean>();//班级信息列表
	
	/**
	 * Holds only the most recently fetched page; it is cleared and refilled by the worker before
	 * the handler reads it on message 1.
	 */
	private List<SS_ast_classAllBean> allBeanslist2 = new ArrayList<SS_ast_classAllBean>();//班级信息列表
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题栏
		setContentView(R.layout.activity_ast_class);
		init();
		UIHelper.init(AssistClassListActivity.this);
		
		// Read after init() and before the first request, because class_list_request copies it
		// into the request bean.
		schoolID = getIntent().getStringExtra("schoolID");
		
		if(!NetworkUtils.isConnect(AssistClassListActivity.this)){
			UIHelper.showToast("请检查您的网络连接状态");
		}else{
			UIHelper.showProDialog(AssistClassListActivity.this,
					"数据加载中");
			class_list_request();
		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:// 网络异常
				UIHelper.showToast("网络异常");
				UIHelper.dismissProDialog();
				listView.onRefreshComplete();//刷新完毕
				break;
			case 1:// 班级信息加载成功
				UIHelper.dismissProDialog();
				// Any load other than a pull-up starts the accumulated pages from empty; a pull-up
				// keeps them so the new page is appended.
				if (stauts != 2) {
					allBeanslist.clear();
				}
				if(allBeanslist2.get(0).getResult().size() > 0){
					allBeanslist.addAll(allBeanslist2);
					
					// Rebuilds the flat row list from every held page; for example two pages of 10
					// results give 20 rows, shown through a newly created adapter.
					list_adt = new ArrayList<SS_ast_classBean>();
					for (int i = 0; i < allBeanslist.size(); i++) {
						List<SS_ast_classBean> list_entitity = allBeanslist.get(i)
								.getResult();
						list_adt.addAll(list_entitity);
					}
					adapter = new AssistClassListAdapter(AssistClassListActivity.this,
							list_adt);
					listView.setAdapter(adapter);
					adapter.notifyDataSetChanged();
					listView.onRefreshComplete();//刷新完毕
				}else{
					UIHelper.showToast("暂无数据");
					listView.onRefreshComplete();//刷新完毕
				}
				break;
			case 2:// 班级信息加载失败
				UIHelper.showToast("数据加载失败");
				UIHelper.dismissProDialog();
				listView.onRefreshComplete();//刷新完毕
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * 班级列表数据
	 */
	private void class_list_request() {
		Thread get_Thread = new Thread(new Runnable() {
			@Override
			public void run() {
				// The page is chosen before the call: a refresh resets it to 1, and a pull-up
				// advances it, so 3 becomes 4.
				if (stauts == 1) {
					page = 1;
				} else if (stauts == 2) {
					page = page + 1;
				}
				
				ast_bean.setPage(page);
				
				ast_bean.setId(schoolID);
				
				allBeanslist2.clear();
				ShowService.Result rst = ShowServiceImpl.getThis().class_list_withObj(ast_bean, allBeanslist2);
				if (!ShowService.checkAvailable(rst)) {
					// A failed pull-up steps the page back, so the next pull-up asks for the same
					// page again.
					if (stauts == 2) {
						page = page - 1;
					}
					handler.sendMessage(handler.obtainMessage(2));
				} else {
					// An available result with code 2 is sent as message 0, the network-error
					// case, and other available results as message 1.
					if (rst.resultCode == 2) {
						handler.sendMessage(handler.obtainMessage(0));
					} else {
						handler.sendMessage(handler.obtainMessage(1));
					}
				}
			}
		});
		get_Thread.start();
	}

	private void init() {
		listView = (PullToRefreshListView) findViewById(R.id.ast_class_listview);
		// Only the pull-up gesture is enabled, so the sole refresh path is loading the next page.
		listView.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);//配置应用程序能够将事件（如下拉和上拉）应用到应用程序的模式。
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				if(!NetworkUtils.isConnect(AssistClassListActivity.this)){
					UIHelper.showToast("请检查网络是否连接");
					listView.onRefreshComplete();
				}else{
					stauts = 2;
					class_list_request();
				}
			}
		});
		
		back_rel = (RelativeLayout) findViewById(R.id.ast_class_back_layout);
		back_rel.setOnClickListener(new View.OnClickListener() {//返回按钮点击事件
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
