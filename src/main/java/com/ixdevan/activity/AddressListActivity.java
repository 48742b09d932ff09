/*
 * Shows the signed-in user's delivery addresses, lets rows be deleted, and forwards a tapped
 * address to the redeem-order screen. onCreate reads the user id from the "ms_setting" preferences
 * and starts a load. Worker threads call ShowServiceImpl and report to the UI-thread handler by
 * message code: 0 for a network error, 1 for a loaded list, 2 for a failed load, 3 for a deletion
 * and 4 for a failed delete. Code 100 starts a delete. Returning from the add-address screen
 * reloads the list.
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
import android.widget.RelativeLayout;

import com.ixdevan.adapter.AddressListAdapter;
import com.ixdevan.entity.SS_UserBean;
import com.ixdevan.entity.SS_addressAllBean;
import com.ixdevan.entity.SS_addressBean;
import com.ixdevan.service.ShowService;
import com.ixdevan.service.impl.ShowServiceImpl;
import com.ixdevan.utils.NetworkUtils;
import com.ixdevan.utils.SharePreferenceUtil;
import com.ixdevan.utils.UIHelper;
import com.ixdevan.view.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址列表
 *
 */
public class AddressListActivity extends Activity {
	private RelativeLayout back_rel;//返回按钮
	private XListView listView;
	private RelativeLayout add_layout;
	private AddressListAdapter adapter;
	/**
	 * Flattened rows of every result group; delete (delPost) and item clicks index into this list,
	 * and it stays null until the first successful load.
	 */
	private List<SS_addressBean> list_adt;
	private String uid;//用户id
	private String score;//积分
	private String shopName;//商家名称
	private String shopId;//商家id
	private SharedPreferences preferences; //用户登录成功后，信息保存在本地文件里面

	private SS_UserBean userBean = new SS_UserBean();
	private List<SS_addressAllBean> allBeanslist = new ArrayList<SS_addressAllBean>();
	/**
	 * Filled by the load thread; case 1 copies it into allBeanslist on the UI thread.
	 */
	private List<SS_addressAllBean> allBeanslist2 = new ArrayList<SS_addressAllBean>();
	/**
	 * Row index of the pending delete, taken from arg1 of message 100 and removed from list_adt
	 * when message 3 arrives.
	 */
	private int delPost = 0;
	private SS_addressBean addressBean = new SS_addressBean();//删除
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_addresslist);
		init();
		UIHelper.init(this);
		
		preferences = getSharedPreferences("ms_setting", MODE_PRIVATE);
		uid = SharePreferenceUtil.getStringValue(preferences, "id");
		// Without a connection no load is started and the list stays empty.
		if (NetworkUtils.isConnect(AddressListActivity.this)) {
			UIHelper.showProDialog(this, "数据加载中");
			address_list_request();
		} else {
			UIHelper.showToast("请检查您的网络连接状态");
		}

		// These extras are only read later, on item click, so reading them after the load has
		// started does not affect the load.
		Intent intent = this.getIntent();
		score = intent.getStringExtra("score");
		shopName = intent.getStringExtra("shopName");
		shopId = intent.getStringExtra("shopId");
	}
	private void address_list_request() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				userBean.setUserid(uid);
				allBeanslist2.clear();
				ShowService.Result rst = ShowServiceImpl.getThis().address_list_withObj(userBean, allBeanslist2);
				// A failed checkAvailable maps to code 2, a service resultCode of 2 maps to code
				// 0, and anything else counts as a successful load.
				if (!ShowService.checkAvailable(rst)) {
					handler.sendMessage(handler.obtainMessage(2));
				} else if (rst.resultCode == 2) {
					handler.sendMessage(handler.obtainMessage(0));
				} else {
					handler.sendMessage(handler.obtainMessage(1));
				}
			}
		}).start();
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					UIHelper.showToast("网络异常");
					UIHelper.dismissProDialog();
					break;

				case 1:
					UIHelper.dismissProDialog();
					allBeanslist.clear();
					// Only the first group's size decides whether there is data; an empty first
					// group shows the toast and keeps whatever adapter is already set.
					if (allBeanslist2.get(0).getResult().size() > 0) {
						allBeanslist.addAll(allBeanslist2);
						list_adt = new ArrayList<SS_addressBean>();
						for (int i = 0; i < allBeanslist2.size(); i++) {
							List<SS_addressBean> list_entitity = allBeanslist.get(i).getResult();
							list_adt.addAll(list_entitity);
						}
						// A fresh adapter is built on each load and handed this handler along with
						// the flattened rows.
						adapter = new AddressListAdapter(AddressListActivity.this, handler, list_adt);
						listView.setAdapter(adapter);
						adapter.notifyDataSetChanged();

					}else{
						UIHelper.showToast("暂无数据");
					}
					break;
				case 2:
					UIHelper.showToast("数据加载失败");
					UIHelper.dismissProDialog();
					break;
				case 4:
					UIHelper.showToast("删除失败");
					UIHelper.dismissProDialog();
					break;
				case 3:
					UIHelper.showToast("删除成功");
					// The row is removed locally instead of reloading, so delPost must still point
					// at the row whose id was deleted.
					list_adt.remove(delPost);
					adapter.notifyDataSetChanged();
					UIHelper.dismissProDialog();
					break;
				case 100:
					// Message 100 must carry the address id String in obj and the row index into
					// list_adt in arg1.
					final String addressID = (String) msg.obj;
					delPost = msg.arg1;
					new Thread(new Runnable() {
						@Override
						public void run() {
							// addressBean is shared across deletes; each thread overwrites its id
							// before calling the service.
							addressBean.setAddressID(addressID);
							ShowService.Result rst = ShowServiceImpl.getThis().addree_delete_withObj(addressBean);
							if (!ShowService.checkAvailable(rst)) {
								handler.sendMessage(handler.obtainMessage(4));
							} else if (rst.resultCode == 2) {
								handler.sendMessage(handler.obtainMessage(0));
							} else {
								handler.sendMessage(handler.obtainMessage(3));
							}
						}
					}).start();
					break;
			}
		}
	};
	/**
	 * 初始化
	 */
	private void init() {
		back_rel = (RelativeLayout) this
				.findViewById(R.id.addresslist_back_layout);
		back_rel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AddressListActivity.this.finish();
			}
		});
		
		add_layout = (RelativeLayout) this
				.findViewById(R.id.addresslist_layout);
		add_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (NetworkUtils.isConnect(AddressListActivity.this)) {
					Intent intent = new Intent();
					intent.setClass(AddressListActivity.this,
							AddAddressActivity.class);
					intent.putExtra("flag", "新增");
					// Request code 100 makes onActivityResult reload the list whatever result the
					// add screen returns.
					startActivityForResult(intent, 100);
				} else {
					UIHelper.showToast("请检查您的网络连接状态");
				}
			}
		});
		
		listView = (XListView) this.findViewById(R.id.addresslist_list);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				if (NetworkUtils.isConnect(AddressListActivity.this)) {
					Intent intent = new Intent();
					intent.setClass(AddressListActivity.this, DuiHuanIndentActivity.class);
					// Positions are treated as one ahead of list_adt indices, so tapping position
					// 1 sends list_adt entry 0.
					intent.putExtra("addressID", list_adt.get(pos - 1).getId());
					intent.putExtra("address", list_adt.get(pos - 1).getAddress());
					intent.putExtra("isdefault", list_adt.get(pos - 1).getIsdefault());
					intent.putExtra("mobile", list_adt.get(pos - 1).getMobile());
					intent.putExtra("consignee", list_adt.get(pos - 1).getConsignee());
					intent.putExtra("score", score);
					intent.putExtra("shopName", shopName);
					intent.putExtra("shopId",shopId);
					startActivity(intent);
				} else {
					UIHelper.showToast("请检查您的网络连接状态");
				}
			}
		});
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 100) {
			UIHelper.showProDialog(this, "数据加载中");
			address_list_request();  //刷新
		}
	}

}
