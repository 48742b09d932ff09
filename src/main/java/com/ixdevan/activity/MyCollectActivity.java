/*
 * Shows the signed-in user's collected items in a pull-up list, and lets each row be un-collected.
 * onCreate reads the user id from the "ms_setting" preferences. When online, it shows a progress
 * dialog and starts collect_list_request, which calls the service on a worker thread and reports
 * back through handler messages 0, 1 or 2. The handler owns list_adt, the flattened row list that
 * the adapter shows and that clicks and removals index into. Un-collecting runs through message
 * 100 to a second worker thread and ends in message 3, 4 or 0.
 */
package com.ixdevan.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixdevan.adapter.MyCollectListAdapter;
import com.ixdevan.entity.SS_CourseBean;
import com.ixdevan.entity.SS_UserBean;
import com.ixdevan.entity.SS_collectAllBean;
import com.ixdevan.entity.SS_coullectBean;
import com.ixdevan.fragment.TeacherInfoFragmentActivity;
import com.ixdevan.service.ShowService;
import com.ixdevan.service.ShowService.Result;
import com.ixdevan.service.impl.ShowServiceImpl;
import com.ixdevan.utils.NetworkUtils;
import com.ixdevan.utils.SharePreferenceUtil;
import com.ixdevan.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

/*
 * 我的收藏页面
 */
public class MyCollectActivity extends Activity {
	private PullToRefreshListView mycollect_listview;//我的收藏
	/**
	 * Beans kept from the last load that had rows; the getResult() rows of each bean are flattened
	 * into list_adt.
	 */
	private List<SS_collectAllBean> allBeanslist = new ArrayList<SS_collectAllBean>();
	/**
	 * Raw result of the latest request, replaced by the list that message 1 carries.
	 */
	private List<SS_collectAllBean> allBeanslist2 = new ArrayList<SS_collectAllBean>();
	/**
	 * Stays null until a load returns rows; the click listener and message 100 both index into it.
	 */
	List<SS_coullectBean> list_adt;
	private RelativeLayout back_layout;//返回
	private MyCollectListAdapter adapter;
	private SS_UserBean userBean = new SS_UserBean();
	private SharedPreferences preferences;
	private String userid;
	/**
	 * Page number sent with each request; it starts at 1 and grows by one on each pull-up.
	 */
	private int page = 1;
	private SS_CourseBean courseBean = new SS_CourseBean();
	private int delPost =  0;
	private int typeid;
	/**
	 * Paging mode read by the request thread: 2, set by a pull-up, increments page; 1 resets page
	 * to 1; the initial 0 leaves page unchanged, so the first load asks for page 1.
	 */
	private int stauts;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_mycollect);
		UIHelper.init(this);
		init();
		preferences = getSharedPreferences("ms_setting", 0);
		userid = SharePreferenceUtil.getStringValue(preferences, "id");
		if (!NetworkUtils.isConnect(getApplicationContext())) {
			UIHelper.showToast("请检查您的网络连接状态");
		}else{
			UIHelper.showProDialog(MyCollectActivity.this, "数据加载中");
			collect_list_request();
		}
	}
	
	//搜藏列表数据请求
	private void collect_list_request() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (stauts == 1) {
					page = 1;
				} else if (stauts == 2) {
					++page;
				}
				// The service fills this request's own list, which the handler gets with message 1.
				List<SS_collectAllBean> fetched = new ArrayList<SS_collectAllBean>();
				userBean.setUserid(userid);
				userBean.setPage(page);
				// When checkAvailable fails the handler gets message 2, a resultCode of 2 gives
				// message 0, and any other result delivers fetched with message 1.
				Result rst = ShowServiceImpl.getThis().collect_list_withObj(userBean, fetched);
				if (!ShowService.checkAvailable(rst)) {
					handler.sendMessage(handler.obtainMessage(2));
				} else {
					if (rst.resultCode == 2) {
						handler.sendMessage(handler.obtainMessage(0));
					} else {
						handler.sendMessage(handler.obtainMessage(1, fetched));
					}
				}
			}
		}).start();
	}


	private void init() {
		back_layout = (RelativeLayout) findViewById(R.id.mycollect_back_layout);
		back_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mycollect_listview = (PullToRefreshListView) findViewById(R.id.mycollect_listview);
		// Only a pull from the bottom triggers onRefresh, which asks for the next page.
		mycollect_listview.setMode(Mode.PULL_UP_TO_REFRESH);
		mycollect_listview.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(
					PullToRefreshBase<ListView> refreshView) {
				if (!NetworkUtils.isConnect(MyCollectActivity.this)) {
					UIHelper.showToast("请检查网络是否连接");
					// Ends the refresh indicator at once, because no request will report back to
					// do it.
					mycollect_listview.onRefreshComplete();
				} else {
					stauts = 2;
					collect_list_request();
				}
			}
		});
		mycollect_listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				// The clicked position runs one ahead of the data rows, so tapping position 3
				// reads list_adt.get(2).
				intent.putExtra("teacher_uid", list_adt.get(position-1).getId());//教师id
				intent.setClass(MyCollectActivity.this, TeacherInfoFragmentActivity.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * Built on the activity's thread, so every case runs there even when the message comes from a
	 * worker thread; the adapter is given this same handler.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				UIHelper.dismissProDialog();
				UIHelper.showToast("网络异常");
				mycollect_listview.onRefreshComplete();
				break;
			case 1:
				allBeanslist2 = (List<SS_collectAllBean>) msg.obj;
				UIHelper.dismissProDialog();
				// Emptied before the new beans are added, so after a pull-up that brings page 2
				// only the rows of that response are shown.
				allBeanslist.clear();
				// This expects at least one bean in allBeanslist2. The request sends no page, so
				// every load, a pull-up too, brings the whole list and replaces the shown rows.
				if (0 >= allBeanslist2.get(0).getResult().size()) {
					UIHelper.showToast("暂无数据");
					mycollect_listview.onRefreshComplete();
				} else {
					allBeanslist.addAll(allBeanslist2);
					list_adt = new  ArrayList<SS_coullectBean>();
					for (int i=0;i<allBeanslist.size();i++) {
						List<SS_coullectBean> list_entitity = allBeanslist.get(i).getResult();
						list_adt.addAll(list_entitity);
					}
					// A fresh adapter is built over the new list_adt on each load, and message 3
					// later removes rows from that same list.
					adapter = new MyCollectListAdapter(MyCollectActivity.this, list_adt, handler);
					mycollect_listview.setAdapter(adapter);
					adapter.notifyDataSetChanged();
					mycollect_listview.onRefreshComplete();
				}
				break;
			case 2:
				UIHelper.dismissProDialog();
				UIHelper.showToast("数据加载失败");
				mycollect_listview.onRefreshComplete();
				break;
			case 3:
				UIHelper.showToast("已取消收藏");
				// obj carries the row recorded by its own message 100. The row is dropped
				// only after the server confirms.
				list_adt.remove(msg.obj);//取消收藏成功后删除当前项
				adapter.notifyDataSetChanged();
				UIHelper.dismissProDialog();
				break;
			case 4:
				UIHelper.showToast("取消收藏失败");
				UIHelper.dismissProDialog();
				break;
			// obj holds the course id, arg1 the row's index in list_adt and arg2 the type id. The
			// row bean is captured here, so message 3 removes that exact bean even if indexes
			// shift before the server answers.
			case 100:
				final String course_id = (String)msg.obj;
				delPost = msg.arg1;
				final SS_coullectBean delBean = list_adt.get(delPost);
				typeid = msg.arg2;
				new Thread(new Runnable() {
					@Override
					public void run() {
						courseBean.setUserid(userid);
						courseBean.setCourse_id(course_id);
						courseBean.setC_typeid(String.valueOf(typeid));
						// "0" is sent as the collect flag to un-collect; courseBean is a shared
						// field that every un-collect request reuses.
						courseBean.setIscollect("0");
						Result rst= ShowServiceImpl.getThis().collect__withObj(courseBean);
						if (!ShowService.checkAvailable(rst)) {
							handler.sendMessage(handler.obtainMessage(4));
						} else{
							if (rst.resultCode == 2) {
								handler.sendMessage(handler.obtainMessage(0));
							}else {
								handler.sendMessage(handler.obtainMessage(3, delBean));
							}	
						}
					}
				}).start();
				break;

			default:
				break;
			}
		}
	};
}
