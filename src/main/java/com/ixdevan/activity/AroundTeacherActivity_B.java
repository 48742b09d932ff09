/*
 * Shows a paged list of teachers near the stored location for one category passed in the launching
 * Intent. onCreate reads the id, title and city from the Intent and the coordinates from the
 * "ms_setting" preferences, then starts the first request. around_teacher_list_request calls the
 * service on a background thread, fills allBeanslist2 and posts a result code to handler. The
 * handler appends the page to allBeanslist, flattens every loaded page into list_adt and rebinds
 * the list. Pulling up sets stauts to 2 so the next request asks for the following page, and
 * tapping a row opens that teacher's details by uid.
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
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixdevan.adapter.AroundTeacherListAdapter_B;
import com.ixdevan.entity.Abean;
import com.ixdevan.entity.SS_UserBean;
import com.ixdevan.entity.SS_zhoubianAllBean;
import com.ixdevan.fragment.TeacherInfoFragmentActivity;
import com.ixdevan.service.ShowService;
import com.ixdevan.service.ShowService.Result;
import com.ixdevan.service.impl.ShowServiceImpl;
import com.ixdevan.utils.NetworkUtils;
import com.ixdevan.utils.SharePreferenceUtil;
import com.ixdevan.utils.StringUtils;
import com.ixdevan.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class AroundTeacherActivity_B extends Activity {

	private RelativeLayout back_layout;
	private PullToRefreshListView listView;
	private TextView title_tv;
	/**
	 * Every page loaded so far, in request order; it only grows, so the list shows all pages
	 * together.
	 */
	private List<SS_zhoubianAllBean> allBeanslist = new ArrayList<SS_zhoubianAllBean>();
	/**
	 * Holds only the current request's beans; the worker thread fills it and the handler reads it
	 * after the message arrives.
	 */
	private List<SS_zhoubianAllBean> allBeanslist2 = new ArrayList<SS_zhoubianAllBean>();
	private AroundTeacherListAdapter_B adapter_B;
	private List<Abean> list_adt;
	/**
	 * Read by the worker: 1 resets page to 1, 2 advances it, and any other value keeps the current
	 * page.
	 */
	private int stauts;
	private String id;
	private String name;
	private SharedPreferences preferences;
	private double latitude;
	private double longitude;
	private SS_UserBean userBean = new SS_UserBean();
	private int page = 1;
	private String cityStr=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_aroundteacher_b);
		init();
		Intent intent = getIntent();
		id = intent.getStringExtra("id");
		name = intent.getStringExtra("name");
		cityStr=getIntent().getStringExtra("cityStr");
		title_tv.setText(name);
		preferences = this.getSharedPreferences("ms_setting",
				Context.MODE_PRIVATE);
		// Both stored coordinates must parse as doubles, otherwise parseDouble throws before any
		// request is made.
		latitude = Double.parseDouble(SharePreferenceUtil.getStringValue(
				preferences, "latitude"));
		longitude = Double.parseDouble(SharePreferenceUtil.getStringValue(
				preferences, "longitude"));
		if (!NetworkUtils.isConnect(this)) {
			UIHelper.showToast("请检查您的网络连接状态");
		} else {
			UIHelper.showProDialog(AroundTeacherActivity_B.this, "数据加载中");
			around_teacher_list_request();
		}
	}

	private void around_teacher_list_request() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// page changes before it is copied into userBean, so the first pull-up sends page
				// 2.
				if (stauts == 1) {
					page = 1;
				} else if (stauts == 2) {
					page++;
				}
				userBean.setCate_id(id);
				userBean.setPage(page);
				userBean.setLatitude(latitude);
				userBean.setLongitude(longitude);
				// If the city string contains "市" anywhere, its last character is dropped before
				// sending; a null or empty city is sent unchanged.
				if(!StringUtils.isEmpty(cityStr)){
					if(cityStr.contains("市")){
						cityStr=cityStr.substring(0, cityStr.length()-1);
					}
				}
				userBean.setCity(cityStr);
				allBeanslist2.clear();
				Result rst = ShowServiceImpl.getThis()
						.around_teacher_list_withObj(userBean, allBeanslist2);
				// A failed pull-up rolls page back, e.g. 3 to 2, so the next pull-up asks for the
				// same page again.
				if (stauts == 2 && !ShowService.checkAvailable_noToast(rst)) {
					page--;
				}
				// Posts 2 for an unavailable result, 0 when resultCode is 2, and 1 otherwise; the
				// handler applies these on the main thread.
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

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				UIHelper.showToast("网络异常");
				UIHelper.dismissProDialog();
				listView.onRefreshComplete();
				break;
			case 1:
				UIHelper.dismissProDialog();
				// Assumes a successful result put at least one bean into allBeanslist2; only the
				// first bean's count decides whether the page is empty.
				int size = allBeanslist2.get(0).getResult().size();
				if (size <= 0) {
					UIHelper.showToast("暂无数据");
					listView.onRefreshComplete();
					return;
				} else {
					// Rebuilds list_adt from all pages, e.g. two pages of 10 give 20 rows, and
					// sets a new adapter each time.
					allBeanslist.addAll(allBeanslist2);
					list_adt = new ArrayList<Abean>();
					for (int i = 0; i < allBeanslist.size(); i++) {
						List<Abean> list_entitity = allBeanslist.get(i)
								.getResult();
						list_adt.addAll(list_entitity);
					}
					adapter_B = new AroundTeacherListAdapter_B(
							AroundTeacherActivity_B.this, list_adt, "1");
					listView.setAdapter(adapter_B);
					adapter_B.notifyDataSetChanged();
					listView.onRefreshComplete();
				}
				break;
			case 2:
				UIHelper.showToast("数据加载失败");
				UIHelper.dismissProDialog();
				listView.onRefreshComplete();
				break;
			}
		}

	};

	private void init() {
		title_tv = (TextView) findViewById(R.id.aroundteacher_b_tv2);
		back_layout = (RelativeLayout) findViewById(R.id.aroundteacher_b_back_layout);
		back_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listView = (PullToRefreshListView) findViewById(R.id.aroundteacher_b_listview);
		listView.setMode(Mode.PULL_UP_TO_REFRESH);
		listView.setOnRefreshListener(new OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				if (!NetworkUtils.isConnect(AroundTeacherActivity_B.this)) {
					UIHelper.showToast("请检查网络是否连接");
					listView.onRefreshComplete();
					return;
				}
				stauts = 2;
				around_teacher_list_request();
			}
		});
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (!NetworkUtils.isConnect(AroundTeacherActivity_B.this)) {
					UIHelper.showToast("请检查您的网络连接状态");
				} else {
					Intent intent = new Intent(AroundTeacherActivity_B.this,
							TeacherInfoFragmentActivity.class);
					// position - 1 maps the clicked row to list_adt, treating the first row as not
					// part of the data.
					intent.putExtra("teacher_uid",
							list_adt.get(position - 1).getUid());
					startActivity(intent);
				}
			}
		});
	}
}
