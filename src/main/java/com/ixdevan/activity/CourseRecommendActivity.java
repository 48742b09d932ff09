/*
 * Shows a paged list of recommended courses that grows each time the user pulls up. onCreate binds
 * the views and, when the network is up, shows a progress dialog and starts the first request.
 * Each request runs on a new thread: it sets the page from stauts, fills allBeanslist2 through
 * ShowServiceImpl, and posts a code of 0, 1 or 2 to handler. On the UI thread, handler merges
 * allBeanslist2 into allBeanslist, flattens it into list_adt and rebinds the adapter, or undoes a
 * page step on failure. Item clicks map list positions back into list_adt to open a details
 * screen.
 */
package com.ixdevan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.ixdevan.activity.R;
import com.ixdevan.adapter.CourseRecommendListviewAdapter;
import com.ixdevan.entity.Abean;
import com.ixdevan.entity.SS_CourseBean;
import com.ixdevan.entity.SS_courseremendAllBean;
import com.ixdevan.service.ShowService;
import com.ixdevan.service.impl.ShowServiceImpl;
import com.ixdevan.utils.NetworkUtils;
import com.ixdevan.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 课程推荐    
 *
 */
public class CourseRecommendActivity extends Activity{
	private RelativeLayout back_rel;
	private CourseRecommendListviewAdapter adapter;
	private PullToRefreshListView listView;
	/**
	 * Flat rows behind the adapter, rebuilt from every bean in allBeanslist on each successful
	 * load; item clicks index into it.
	 */
	private List<Abean> list_adt;
	private SS_CourseBean courseBean=new SS_CourseBean();
	/**
	 * Page number sent with the next request; it starts at 1 and is changed in the request thread
	 * and rolled back in the handler.
	 */
	private int page = 1;
	/**
	 * Request mode read by the request thread: 1 resets to page 1, 2 moves to the next page, and
	 * any other value (0 on the first load) keeps page as it is.
	 */
	private int stauts;
	/**
	 * Every page loaded so far, in load order.
	 */
	private List<SS_courseremendAllBean> allBeanslist=new ArrayList<SS_courseremendAllBean>();
	/**
	 * Receives the beans of one request; it is cleared before each call and read by the handler
	 * once code 1 is posted.
	 */
	private List<SS_courseremendAllBean> allBeanslist2=new ArrayList<SS_courseremendAllBean>();
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_courserecommend);
		// 初始化UiHelper
		UIHelper.init(CourseRecommendActivity.this);
		init();		
	    if(!NetworkUtils.isConnect(CourseRecommendActivity.this)){
			UIHelper.showToast("请检查您的网络连接状态");
	     }else{	
	    	UIHelper.showProDialog(CourseRecommendActivity.this, "数据加载中");
	    	tj_course_list_request();
	     }	
	}
	
	/**
	 * 推荐课程
	 */
	private void tj_course_list_request(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Example: after the first load page is 1; a pull-up sets stauts to 2, so this
				// thread sends page 2, and the handler takes it back to 1 if that page fails or
				// comes back empty.
				if (stauts == 1) {
					page = 1;
				} else if (stauts == 2) {
					page++;
				}
				courseBean.setPage(page);
				allBeanslist2.clear();
				final ShowService.Result rst = ShowServiceImpl.getThis().tj_course_list_withObj(courseBean,allBeanslist2);
				// Code 2 means the call itself failed, code 0 means the service answered with
				// resultCode 2, and code 1 means beans are ready in allBeanslist2.
				if(!ShowService.checkAvailable(rst)){						// 访问接口异常 
					handler.sendMessage(handler.obtainMessage(2));			
				}else{														// 访问的接口成功后，分解结果
					if(rst.resultCode==2){
						handler.sendMessage(handler.obtainMessage(0));
					}else {	
						handler.sendMessage(handler.obtainMessage(1));
					}
				}
			}
		}).start();
	}
	
	
	/**
	 * Runs on the UI thread, so all list and adapter updates happen here rather than in the
	 * request thread; each handled case also ends the pull-to-refresh animation.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				UIHelper.showToast("网络异常");
				UIHelper.dismissProDialog();
				// A failed pull-up rolls page back so the next pull requests the same page again.
				if (stauts == 2) {
					page--;
				}
				listView.onRefreshComplete();
				break;
			case 1:
				UIHelper.dismissProDialog();				
				// Page 1 replaces allBeanslist; later pages are added to it, and list_adt and a
				// new adapter are rebuilt from it.
				if (page == 1) {
					allBeanslist.clear();
				}
				// Only the first bean's result list decides whether the page has rows.
				if (allBeanslist2.get(0).getResult().size() > 0) {
					allBeanslist.addAll(allBeanslist2);
					list_adt = new ArrayList<Abean>();
					for (int i = 0; i < allBeanslist.size(); i++) {
						List<Abean> list_entitity = allBeanslist.get(i).getResult();
						list_adt.addAll(list_entitity);
					}					
					// A new adapter is built over the whole flattened list, so earlier pages stay
					// visible after a later page is appended.
					adapter = new CourseRecommendListviewAdapter(CourseRecommendActivity.this, list_adt);	
					listView.setAdapter(adapter);
					adapter.notifyDataSetChanged(); // 把数据加到列表中
					listView.onRefreshComplete();
				} else {
					UIHelper.showToast("暂无数据");
					if (stauts == 2) {
						page--;
					}
					listView.onRefreshComplete();
				}
				break;
			case 2:
				UIHelper.showToast("数据加载失败");
				UIHelper.dismissProDialog();
				if (stauts == 2) {
					page--;
				}
				listView.onRefreshComplete();
				break;
			default:
				break;
			}
		};
	};
	
	
	
	private void init() {	
		back_rel=(RelativeLayout) findViewById(R.id.courserecommend_back_layout);
		back_rel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		listView = (PullToRefreshListView) findViewById(R.id.courserecommend_listview);
		// Only pulling up triggers a load; the pull-down callback does nothing.
		listView.setMode(Mode.PULL_UP_TO_REFRESH);
		listView.setOnRefreshListener(new OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				
			}
			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
			    if(!NetworkUtils.isConnect(CourseRecommendActivity.this)){
				 	UIHelper.showToast("请检查您的网络连接状态");
				 }else{
					// Marks this as a next-page load before the thread starts, so the thread
					// increments page.
					stauts = 2;
					tj_course_list_request();		
				 }
			}
		});
			
		//对ListView添加 条目 点击监听事件		
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			    if(!NetworkUtils.isConnect(CourseRecommendActivity.this)){
				 	UIHelper.showToast("请检查您的网络连接状态");
				 } else {
					Intent intent = new Intent();
					// Positions run one ahead of list_adt, so position 1 is index 0. A c_type of
					// "1" opens CourseDetailsActivity and "3" opens CourseDetailsActivity_3, both
					// with the row's id and type; "2" only shows a toast.
					if (list_adt.get(position - 1).getC_type().equals("1")) {
						intent.putExtra("course_id", list_adt.get(position - 1)	.getId());
						intent.putExtra("course_typeid", list_adt.get(position - 1).getC_type());
						intent.setClass(CourseRecommendActivity.this,CourseDetailsActivity.class);
						startActivity(intent);
					} else if (list_adt.get(position - 1).getC_type().equals("2")) {//一对一课程
						UIHelper.showToast("一对一课程");	
					} else if (list_adt.get(position - 1).getC_type().equals("3")) {
						intent.putExtra("course_id", list_adt.get(position - 1)	.getId());
						intent.putExtra("course_typeid", list_adt.get(position - 1).getC_type());
						intent.setClass(CourseRecommendActivity.this,CourseDetailsActivity_3.class);
						startActivity(intent);
					}
				}	
			}
		});
	}

}
