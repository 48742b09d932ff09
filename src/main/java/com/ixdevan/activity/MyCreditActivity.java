/*
 * Shows the user's credit total and the list of credit entries. onCreate reads the user id from
 * "ms_setting". When online, it shows a progress dialog and starts score_list_request, which fills
 * allBeanlist2 on a worker thread and signals the handler with message 0, 1 or 2. Message 1 reads
 * allBeanlist2 directly, copies it into allBeanlist, sets the top text from the first bean's score
 * and flattens the rows of every bean into a new adapter. Pulling is disabled on the list, so the
 * gesture does not start further loads.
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
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixdevan.adapter.MyCreditListAdapter;
import com.ixdevan.entity.SS_UserBean;
import com.ixdevan.entity.SS_scoreAllBean;
import com.ixdevan.entity.SS_scoreBean;
import com.ixdevan.service.ShowService;
import com.ixdevan.service.ShowService.Result;
import com.ixdevan.service.impl.ShowServiceImpl;
import com.ixdevan.utils.NetworkUtils;
import com.ixdevan.utils.SharePreferenceUtil;
import com.ixdevan.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

/*
 * 我的学分
 */
public class MyCreditActivity extends Activity {
	private PullToRefreshListView mycredit_listview;
	private MyCreditListAdapter adapter;
	private TextView xuefen_tv;
	private List<SS_scoreAllBean> allBeanlist = new ArrayList<SS_scoreAllBean>();
	/**
	 * The service fills this list in place on the worker thread, and the handler reads the same
	 * list after message 1.
	 */
	private List<SS_scoreAllBean> allBeanlist2 = new ArrayList<SS_scoreAllBean>();
	private RelativeLayout back_layout;//返回
	private SS_UserBean userBean = new SS_UserBean();
	private String uid,score;
	private SharedPreferences preferences;
	private int page = 1;
	/**
	 * 2 makes the next request fetch page plus one and 1 resets it to page 1; the initial 0 keeps
	 * page 1.
	 */
	private int stauts;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_mycredit);
		UIHelper.init(this);
		init();
		preferences = getSharedPreferences("ms_setting", 0);
		uid = SharePreferenceUtil.getStringValue(preferences, "id");
		if (!NetworkUtils.isConnect(MyCreditActivity.this)) {
			UIHelper.showToast("请检查您的网络连接状态");
		}else{
			UIHelper.showProDialog(this, "数据加载中");
			score_list_request();
		}
	}
	
	private void init() {
		back_layout = (RelativeLayout) findViewById(R.id.mycredit_back_layout);
		back_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		xuefen_tv = (TextView) findViewById(R.id.mycredit_top_tv);
		mycredit_listview = (PullToRefreshListView) findViewById(R.id.mycredit_listview);
		// With pulling disabled the listener below is not started by a gesture; when run, it sets
		// stauts to 2 to page forward.
		mycredit_listview.setMode(Mode.DISABLED);
		mycredit_listview.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(
					PullToRefreshBase<ListView> refreshView) {
				if (!NetworkUtils.isConnect(MyCreditActivity.this)) {
					UIHelper.showToast("请检查网络是否连接");
				} else {
					stauts = 2;
					score_list_request();
				}
			}
		});
	}
	
	//请求数据
	private void score_list_request() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (stauts == 1) {
					page = 1;
				} else if (stauts == 2) {
					++page;
				}
				userBean.setUserid(uid);
				userBean.setPage(page);
				// Cleared first so the list holds only the beans of this response.
				allBeanlist2.clear();//清除数据
				Result rst = ShowServiceImpl.getThis().score_list_withObj(userBean, allBeanlist2);
				if (!ShowService.checkAvailable(rst)) {
					handler.sendMessage(handler.obtainMessage(2));
				} else {
					if (rst.resultCode == 2) {
						handler.sendMessage(handler.obtainMessage(0));
					} else {
						// Message 1 carries no data; the handler reads allBeanlist2 itself.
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
				break;
			case 1:
				UIHelper.dismissProDialog();
				allBeanlist.clear();
				// Reads the first bean, so at least one bean must be present; if its rows are
				// empty, the no-data toast shows and the current adapter stays.
				if (0 >= allBeanlist2.get(0).getResult().size()) {
					UIHelper.showToast("暂无数据");
					mycredit_listview.onRefreshComplete();
				} else {
					allBeanlist.addAll(allBeanlist2);
					// The top total comes only from the first bean: with a score of 12 on bean 0,
					// the text shows 12 even when more beans follow.
					xuefen_tv.setText(allBeanlist.get(0).getScore());
					List<SS_scoreBean> list_adt = new  ArrayList<SS_scoreBean>();
					for (int i=0;i<allBeanlist.size();i++) {
						List<SS_scoreBean> list_entitity = allBeanlist.get(i).getResult();
						list_adt.addAll(list_entitity);
					}
					adapter = new MyCreditListAdapter(MyCreditActivity.this, list_adt);
					mycredit_listview.setAdapter(adapter);
					adapter.notifyDataSetChanged();
					mycredit_listview.onRefreshComplete();
				}
				break;
			case 2:
				UIHelper.showToast("数据加载失败");
				UIHelper.dismissProDialog();
				break;
			default:
				break;
			}
		}
	};
}
