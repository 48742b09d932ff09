/*
 * Loads the list of organizations once and shows it, with pulling disabled. onCreate reads the
 * city from the Intent, wires the views and, when online, starts organizes_list_get. That method
 * calls the service on a background thread, fills allBeanslist2 and posts a result code to
 * handler. The handler replaces allBeanslist with the new beans, flattens their results into
 * list_adt and binds a fresh adapter. A row click copies the organization's fields from the first
 * bean's result list into extras for JigouXQActivity.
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
import com.ixdevan.adapter.JigouListAdapter;
import com.ixdevan.entity.SS_jigouAllBean;
import com.ixdevan.entity.SS_jigouBean;
import com.ixdevan.service.ShowService;
import com.ixdevan.service.ShowService.Result;
import com.ixdevan.service.impl.ShowServiceImpl;
import com.ixdevan.utils.NetworkUtils;
import com.ixdevan.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class AroundjigouActivity extends Activity {
	private RelativeLayout back_rel;
	private PullToRefreshListView listView;
	private JigouListAdapter adapter;
	private List<SS_jigouBean> list_adt;
	private List<SS_jigouAllBean> allBeanslist = new ArrayList<SS_jigouAllBean>();
	private List<SS_jigouAllBean> allBeanslist2 = new ArrayList<SS_jigouAllBean>();
	private int stauts;
	private int page = 1;
	private String cityStr = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去标题
		setContentView(R.layout.activity_aroundjigou);
		// Called before any UIHelper toast or dialog call in this screen.
		UIHelper.init(this);
		cityStr = getIntent().getStringExtra("cityStr");
		init();
		if (!NetworkUtils.isConnect(this)) {
			UIHelper.showToast("请检查您的网络连接状态");
		} else {
			UIHelper.showProDialog(AroundjigouActivity.this, "数据加载中");
			organizes_list_get();
		}
	}

	/**
	 * 机构列表
	 */
	private void organizes_list_get() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				if (stauts == 1) {
					page = 1;
				} else if (stauts == 2) {
					page++;
				}
				// Cleared so only this request's beans reach the handler.
				allBeanslist2.clear();
				Result rst = ShowServiceImpl.getThis().organizes_list_withObj(
						allBeanslist2);
				// Posts 2 for an unavailable result, 0 when resultCode is 2, and 1 otherwise; the
				// handler acts on them on the main thread.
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
				// Cleared before the empty check, so an empty result also empties allBeanslist
				// while the adapter set earlier stays in place.
				allBeanslist.clear();
				// Assumes a successful result holds at least one bean; only the first bean's
				// result count decides whether the empty message is shown.
				int size = allBeanslist2.get(0).getResult().size();
				if (size <= 0) {
					UIHelper.showToast("暂无数据");
					listView.onRefreshComplete();
				} else {
					allBeanslist.addAll(allBeanslist2);
					list_adt = new ArrayList<SS_jigouBean>();
					// Flattens every bean's results into list_adt, while the click handler reads
					// only the first bean's list.
					for (int i = 0; i < allBeanslist.size(); i++) {
						List<SS_jigouBean> list_entitity = allBeanslist.get(i)
								.getResult();
						list_adt.addAll(list_entitity);
					}
					adapter = new JigouListAdapter(AroundjigouActivity.this,
							list_adt);
					listView.setAdapter(adapter);
					adapter.notifyDataSetChanged();
					listView.onRefreshComplete();
				}
				break;
			case 2:
				UIHelper.dismissProDialog();
				UIHelper.showToast("数据加载失败");
				listView.onRefreshComplete();
				break;
			}
		}
	};

	private void init() {
		back_rel = (RelativeLayout) findViewById(R.id.jigou_back_layout);
		back_rel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listView = (PullToRefreshListView) findViewById(R.id.jigou_listview);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(AroundjigouActivity.this,
						JigouXQActivity.class);
				// position - 1 indexes the first bean's result list, treating the first row as not
				// part of the data; each extra is read from that same entry.
				intent.putExtra("info",
						allBeanslist.get(0).getResult().get(position - 1)
								.getInfo());
				intent.putExtra("name", allBeanslist.get(0).getResult()
						.get(position - 1).getCompany());
				intent.putExtra("jianjie", allBeanslist.get(0).getResult()
						.get(position - 1).getIntro());
				intent.putExtra("weizhi", allBeanslist.get(0).getResult()
						.get(position - 1).getDistrict());
				intent.putExtra("img", allBeanslist.get(0).getResult()
						.get(position - 1).getAvatar());
				intent.putExtra("companyname", allBeanslist.get(0).getResult()
						.get(position - 1).getCompanyname());
				startActivity(intent);
			}
		});
		// With pulling disabled, the list loads only from onCreate.
		listView.setMode(Mode.DISABLED);
		listView.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			}
		});
	}
}
