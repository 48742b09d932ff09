/*
 * Shows notices under five tabs, and each tab sends its own type code to the service. The first
 * load or a tab click sets notice_type and stauts on the main thread, then notice_list_request
 * runs the query on a new thread. That thread reads those fields and reports back through handler
 * with message 3, 0 or 4. On 3, handler flattens the replies into list_adt and sets a fresh
 * adapter, and a row click opens NoticeDetailsActivity with that row's id.
 */
package com.ixdevan.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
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
import com.ixdevan.adapter.NoticeListViewAdapter;
import com.ixdevan.entity.SS_gonggaoAllBean;
import com.ixdevan.entity.SS_noticeBean;
import com.ixdevan.service.ShowService;
import com.ixdevan.service.ShowService.Result;
import com.ixdevan.service.impl.ShowServiceImpl;
import com.ixdevan.utils.NetworkUtils;
import com.ixdevan.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

/***
 * @descn .公告信息
 */
public class NoticeActivity extends Activity implements OnClickListener {

	private RelativeLayout back_rel;
	private PullToRefreshListView listView;
	private TextView tv_a1, tv_b1, tv_c1, tv_d1, tv_e1;
	private RelativeLayout a_layout, b_layout, c_layout, d_layout, e_layout;

	private SS_noticeBean noticeBean = new SS_noticeBean();
	/**
	 * demoBeans2 is the list that the worker thread filled and handed over with message 3.
	 * demoBeans gets a copy on the main thread only when the reply is a list result.
	 */
	private List<SS_gonggaoAllBean> demoBeans;// 查询公告列表
	private List<SS_gonggaoAllBean> demoBeans2;// 公用
	/**
	 * Flattened notice rows behind the current adapter; item clicks index into it, so it is always
	 * replaced together with the adapter.
	 */
	List<SS_noticeBean> list_adt;

	/**
	 * Reset to 1 when stauts is 1 and incremented when stauts is 2. For example, a tab click
	 * followed by two pulls takes it 1 → 2 → 3.
	 */
	private int page = 1;
	private NoticeListViewAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because window features can only be requested before
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_notice);
		demoBeans = new ArrayList<SS_gonggaoAllBean>();
		demoBeans2 = new ArrayList<SS_gonggaoAllBean>();

		UIHelper.init(this);
		init();

		// When offline, no request is made and the list stays empty; a later tab click can retry.
		if (!NetworkUtils.isConnect(this)) {
			UIHelper.showToast("请检查您的网络连接状态");
			return;
		}
		// stauts is still 0 here, so the first request neither resets nor advances page; tab a's
		// type code is the default.
		notice_type = "519";
		// The dialog opened here is closed by whichever of messages 3, 0 or 4 the worker posts.
		UIHelper.showProDialog(this, "数据加载中");
		notice_list_request();
	}

	/**
	 * Posts 4 when checkAvailable rejects the result, 0 when resultCode is 2, and otherwise 3
	 * carrying the filled list. It reads stauts and notice_type when the thread runs, so callers
	 * set them before calling.
	 */
	private void notice_list_request() {
		new Thread(new Runnable() {
			public void run() {
				// stauts 1 comes from a tab click and 2 from a pull; any other value, such as the
				// initial 0, leaves page unchanged.
				if (stauts == 1) {
					page = 1;
				} else if (stauts == 2) {
					page++;
				}

				// The type is set on the shared noticeBean and each query fills a new list, so
				// nothing from the previous tab carries over.
				noticeBean.setNotice_type(notice_type);// 首页公告
				// 公告列表查询
				List<SS_gonggaoAllBean> fetched = new ArrayList<SS_gonggaoAllBean>();
				Result rst = ShowServiceImpl.getThis()
						.home_notice_withObj(noticeBean, fetched);
				// 对结果进行分析
				if (!ShowService.checkAvailable(rst)) {
					handler.sendMessage(handler.obtainMessage(4));
					return;
				} else {
					if (rst.resultCode == 2) {
						handler.sendMessage(handler.obtainMessage(0));
					} else {
						// Sending the list as msg.obj gives the main thread exactly the list this
						// request filled.
						handler.sendMessage(handler.obtainMessage(3, fetched));
					}
				}
			}

		}).start();
	}

	/**
	 * Built on the main thread while the activity is constructed, so handleMessage runs there and
	 * may touch views and adapter state.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Result list success
			case 3:
				demoBeans2 = (List<SS_gonggaoAllBean>) msg.obj;
				UIHelper.dismissProDialog();
				// Cleared first so a new tab's results replace the previous ones instead of
				// extending them.
				demoBeans.clear();
				// Expects at least one entry in the reply; the first entry's result size decides
				// between the list branch and the empty branch.
				if (demoBeans2.get(0).getResult().size() > 0) {
					demoBeans.addAll(demoBeans2);
					list_adt = new ArrayList<SS_noticeBean>();
					// Joins every entry's result in order. For example, entries holding 3 and 2
					// notices give five rows.
					for(int i=0;i<demoBeans.size();i++){
						List<SS_noticeBean> list_entitity = demoBeans.get(i).getResult();
						list_adt.addAll(list_entitity);
					}
					adapter = new NoticeListViewAdapter(NoticeActivity.this,
							list_adt);
					listView.setAdapter(adapter);
					adapter.notifyDataSetChanged();
					listView.onRefreshComplete();
				} else {
					// An empty adapter is set so rows from the previous tab disappear and list_adt
					// matches what is shown.
					list_adt = new ArrayList<SS_noticeBean>();
					adapter = new NoticeListViewAdapter(NoticeActivity.this,
							list_adt);
					listView.setAdapter(adapter);
					UIHelper.showToast("暂无数据");
					listView.onRefreshComplete();
				}
				break;
			case 0:
				UIHelper.dismissProDialog();
				UIHelper.showToast("网络异常");
				break;
			case 4:
				UIHelper.dismissProDialog();
				// 提示出错
				UIHelper.showToast("数据加载出错");
				break;
			}
		};
	};

	/**
	 * Must run before any request, since handler uses listView and onClick recolours the tab
	 * labels found here.
	 */
	private void init() {
		back_rel = (RelativeLayout) findViewById(R.id.notice_back_layout);
		back_rel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		tv_a1 = (TextView) findViewById(R.id.notice_text_a);
		tv_b1 = (TextView) findViewById(R.id.notice_text_b_1);
		tv_c1 = (TextView) findViewById(R.id.notice_text_c_1);
		tv_d1 = (TextView) findViewById(R.id.notice_text_d_1);
		tv_e1 = (TextView) findViewById(R.id.notice_text_e_1);
		a_layout = (RelativeLayout) findViewById(R.id.notice_layout_a);
		b_layout = (RelativeLayout) findViewById(R.id.notice_layout_b);
		c_layout = (RelativeLayout) findViewById(R.id.notice_layout_c);
		d_layout = (RelativeLayout) findViewById(R.id.notice_layout_d);
		e_layout = (RelativeLayout) findViewById(R.id.notice_layout_e);
		a_layout.setOnClickListener(this);
		b_layout.setOnClickListener(this);
		c_layout.setOnClickListener(this);
		d_layout.setOnClickListener(this);
		e_layout.setOnClickListener(this);

		listView = (PullToRefreshListView) findViewById(R.id.notice_listview);
		listView.setMode(Mode.DISABLED);
		listView.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				if (!NetworkUtils.isConnect(NoticeActivity.this)) {
					UIHelper.showToast("请检查网络是否连接");
					return;
				}
				// Marks the request as a pull so page advances; notice_type keeps the current tab.
				stauts = 2;
				notice_list_request();
			}
		});
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(NoticeActivity.this,
						NoticeDetailsActivity.class);
				// position minus one skips the header row the pull-to-refresh list puts at the
				// top. For example, the first notice arrives as position 1 and maps to list_adt
				// index 0.
				intent.putExtra("id", list_adt.get(position-1).getId());
				startActivity(intent);

			}
		});

	}

	private int stauts;
	/**
	 * Type code for the next request; each tab writes its own before calling notice_list_request.
	 */
	private String notice_type;

	@Override
	public void onClick(View v) {
		// Each branch colours only the clicked label #1a9af0 and the rest #666666, then, if
		// online, reloads from page 1 with that tab's type code. The colours change before the
		// network check, so when offline the tab looks selected while the old list stays.
		switch (v.getId()) {
		case R.id.notice_layout_a:
			tv_a1.setTextColor(Color.parseColor("#1a9af0"));
			tv_b1.setTextColor(Color.parseColor("#666666"));
			tv_c1.setTextColor(Color.parseColor("#666666"));
			tv_d1.setTextColor(Color.parseColor("#666666"));
			tv_e1.setTextColor(Color.parseColor("#666666"));
			if (!NetworkUtils.isConnect(this)) {
				UIHelper.showToast("请检查您的网络连接状态");
				return;
			}

			stauts = 1;
			notice_type = "519";
			UIHelper.showProDialog(this, "数据加载中");
			notice_list_request();

			break;
		case R.id.notice_layout_b:
			tv_a1.setTextColor(Color.parseColor("#666666"));
			tv_b1.setTextColor(Color.parseColor("#1a9af0"));
			tv_c1.setTextColor(Color.parseColor("#666666"));
			tv_d1.setTextColor(Color.parseColor("#666666"));
			tv_e1.setTextColor(Color.parseColor("#666666"));
			if (!NetworkUtils.isConnect(this)) {
				UIHelper.showToast("请检查您的网络连接状态");
				return;
			}
			 
			stauts = 1;
			notice_type = "520";
			UIHelper.showProDialog(this, "数据加载中");
			notice_list_request();

			break;
		case R.id.notice_layout_c:
			tv_a1.setTextColor(Color.parseColor("#666666"));
			tv_b1.setTextColor(Color.parseColor("#666666"));
			tv_c1.setTextColor(Color.parseColor("#1a9af0"));
			tv_d1.setTextColor(Color.parseColor("#666666"));
			tv_e1.setTextColor(Color.parseColor("#666666"));
			if (!NetworkUtils.isConnect(this)) {
				UIHelper.showToast("请检查您的网络连接状态");
				return;
			}
			 
			stauts = 1;
			notice_type = "521";
			UIHelper.showProDialog(this, "数据加载中");
			notice_list_request();

			break;
		case R.id.notice_layout_d:
			tv_a1.setTextColor(Color.parseColor("#666666"));
			tv_b1.setTextColor(Color.parseColor("#666666"));
			tv_c1.setTextColor(Color.parseColor("#666666"));
			tv_d1.setTextColor(Color.parseColor("#1a9af0"));
			tv_e1.setTextColor(Color.parseColor("#666666"));
			if (!NetworkUtils.isConnect(this)) {
				UIHelper.showToast("请检查您的网络连接状态");
				return;
			}
			 
			stauts = 1;
			notice_type = "522";
			UIHelper.showProDialog(this, "数据加载中");
			notice_list_request();

			break;
		case R.id.notice_layout_e:
			tv_a1.setTextColor(Color.parseColor("#666666"));
			tv_b1.setTextColor(Color.parseColor("#666666"));
			tv_c1.setTextColor(Color.parseColor("#666666"));
			tv_d1.setTextColor(Color.parseColor("#666666"));
			tv_e1.setTextColor(Color.parseColor("#1a9af0"));
			if (!NetworkUtils.isConnect(this)) {
				UIHelper.showToast("请检查您的网络连接状态");
				return;
			}
			 
			stauts = 1;
			notice_type = "523";
			UIHelper.showProDialog(this, "数据加载中");
			notice_list_request();

			break;
		}
	}

}
