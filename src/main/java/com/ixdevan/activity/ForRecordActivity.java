/*
 * Shows the signed-in user's exchange records in a pull-to-refresh list. onCreate reads the user
 * id from the "ms_setting" preferences. If the device is online it shows a progress dialog and
 * starts the request; otherwise it only shows a toast. The request runs on a worker thread, fills
 * allBeanslist2 through ShowServiceImpl and posts message 0, 1 or 2 to the handler. The handler
 * runs on the main thread and turns the response into list rows. page, stauts and allBeanslist2
 * are shared between the worker thread and the handler.
 */
package com.ixdevan.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixdevan.adapter.ForrecordListViewAdapter;
import com.ixdevan.entity.SS_UserBean;
import com.ixdevan.entity.SS_duihuanBean;
import com.ixdevan.entity.SS_duihuanjiluAllBean;
import com.ixdevan.service.ShowService;
import com.ixdevan.service.impl.ShowServiceImpl;
import com.ixdevan.utils.NetworkUtils;
import com.ixdevan.utils.SharePreferenceUtil;
import com.ixdevan.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 兑换记录
 * 
 */
public class ForRecordActivity extends Activity {
	private RelativeLayout back_layout;// 返回
	private PullToRefreshListView forrecord_listview;
	private ForrecordListViewAdapter adapter;
	
	// 列表数据
	private List<SS_duihuanjiluAllBean> allBeanslist = new ArrayList<SS_duihuanjiluAllBean>();
	/**
	 * Raw beans for one response, written by the worker thread; copied into allBeanslist only when
	 * the first bean has results.
	 */
	private List<SS_duihuanjiluAllBean> allBeanslist2 = new ArrayList<SS_duihuanjiluAllBean>();

	private SharedPreferences preferences;
	private String uid;
	private SS_UserBean userBean = new SS_UserBean();
	private int page = 1;
	/**
	 * Chooses how page changes on the next request: 0 leaves it, 1 resets it, 2 advances it.
	 */
	private int stauts;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_forrecord);
		UIHelper.init(this);
		init();// 初始化
		// Must run before score_order_list_request, because the worker thread copies uid into
		// userBean.
		preferences = getSharedPreferences("ms_setting", MODE_PRIVATE);
		uid = SharePreferenceUtil.getStringValue(preferences, "id");
		// 获取列表数据
		if (!NetworkUtils.isConnect(this)) {
			UIHelper.showToast("请检查您的网络连接状态");
		} else {
			UIHelper.showProDialog(this, "数据加载中");
			score_order_list_request();
		}
	}

	// 获取列表数据
	private void score_order_list_request() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// On the first load stauts is still 0, so page stays 1. A refresh sets stauts to
				// 2, so the first refresh sends page 2 and the next one sends page 3.
				if (stauts == 1) {
					page = 1;
				} else if(stauts == 2) {
					page += 1;
				}
				userBean.setUserid(uid);
				userBean.setPage(page);
				// Emptied so the service call receives an empty list for this response.
				allBeanslist2.clear();
				ShowService.Result rst = ShowServiceImpl.getThis()
						.score_order_list_withObj(userBean, allBeanslist2);
				// checkAvailable failing posts 2 (load failed), resultCode 2 posts 0 (network
				// error), and any other available result posts 1 (success).
				if (!ShowService.checkAvailable(rst)) {// 错误
					handler.sendMessage(handler.obtainMessage(2));
				} else {
					if (rst.resultCode == 2) {// 网络异常
						handler.sendMessage(handler.obtainMessage(0));
					} else {// 成功
						handler.sendMessage(handler.obtainMessage(1));
					}
				}
			}
		}).start();
	}

	/**
	 * Created with the activity on the main thread, so handleMessage runs there and may touch
	 * views and the adapter.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:// 网络异常
				UIHelper.showToast("网络异常");
				UIHelper.dismissProDialog();
				break;
			case 1:
				UIHelper.dismissProDialog();
				allBeanslist.clear();
				// Only the first bean's result list decides between data and "no data". Every
				// bean's result list is then joined into one list, so beans with 3 and 2 records
				// give 5 rows.
				if (allBeanslist2.get(0).getResult().size() > 0) {
					allBeanslist.addAll(allBeanslist2);
					List<SS_duihuanBean> list_adt = new ArrayList<SS_duihuanBean>();
					for(int i = 0; i < allBeanslist.size();i++){
						List<SS_duihuanBean> list_entitity = allBeanslist.get(i).getResult();
						list_adt.addAll(list_entitity);
					}
					// A new adapter is set on each success, so the list shows only the latest
					// response rather than appending to earlier pages.
					adapter = new ForrecordListViewAdapter(ForRecordActivity.this,
							list_adt);
					forrecord_listview.setAdapter(adapter);
					adapter.notifyDataSetChanged();
					forrecord_listview.onRefreshComplete();
				}else{
					UIHelper.showToast("暂无数据");
					forrecord_listview.onRefreshComplete();
				}
				
				break;
			case 2:// 数据加载失败
				UIHelper.showToast("数据加载失败");
				UIHelper.dismissProDialog();
				break;
			default:
				break;
			}
		}
	};

	private void init() {
		back_layout = (RelativeLayout) findViewById(R.id.forrecord_back_layout);
		back_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ForRecordActivity.this.finish();
			}
		});

		// 兑换列表
		forrecord_listview = (PullToRefreshListView) findViewById(R.id.forrecord_listview);
		// Pull gestures are off in this mode; the listener below would set stauts to 2 and request
		// the next page.
		forrecord_listview.setMode(PullToRefreshBase.Mode.DISABLED);
		forrecord_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				if (!NetworkUtils.isConnect(ForRecordActivity.this)) {
					UIHelper.showToast("请检查网络是否连接");
				} else {
					stauts = 2;
					score_order_list_request();
				}
			}
		});
	}

}
