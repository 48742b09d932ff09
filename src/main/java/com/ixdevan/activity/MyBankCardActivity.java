/*
 * Lists the user's bound bank cards and lets one be deleted or picked for withdrawal. The user id
 * comes from the ms_setting preferences, and user_bank_get_request fetches the cards on a new
 * thread and posts the result to handler. The handler runs on the thread that created the activity
 * and flattens every bean's card list into list_adt for the adapter. Deletion also goes through
 * handler: a message with what 100 starts a background delete, and codes 3 and 4 report its
 * outcome. Tapping a row opens TiXianActivity with that card and the balance extra yue, and the
 * top row opens RechargeActivity_B.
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
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ixdevan.adapter.BankListviewAdapter;
import com.ixdevan.entity.SS_UserBean;
import com.ixdevan.entity.SS_bankAllBean;
import com.ixdevan.entity.SS_bankBean;
import com.ixdevan.service.ShowService;
import com.ixdevan.service.impl.ShowServiceImpl;
import com.ixdevan.utils.NetworkUtils;
import com.ixdevan.utils.SharePreferenceUtil;
import com.ixdevan.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class MyBankCardActivity extends Activity {
	/**
	 * Public and static, so any class can set it. While it is 2, every onResume reloads the list,
	 * and because onResume also follows onCreate, a first open with it at 2 starts two loads.
	 */
	public static int re_flag=1;
	private RelativeLayout back_layout;
	private RelativeLayout go_layout;
	private String uid,yue;
	private BankListviewAdapter adapter;
	private List<SS_bankBean> list_adt;
	private SharedPreferences preferences;
	private ListView listView;
	private SS_UserBean userBean = new SS_UserBean();
	private List<SS_bankAllBean> bankAllBeanslist = new ArrayList<SS_bankAllBean>();
	private List<SS_bankAllBean> bankAllBeanslist2 = new ArrayList<SS_bankAllBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_mybankcard);
		UIHelper.init(this);
		init();
		preferences = getSharedPreferences("ms_setting", Context.MODE_PRIVATE);
		uid = SharePreferenceUtil.getStringValue(preferences, "id");
		if (!NetworkUtils.isConnect(this)) {
			UIHelper.showToast("请检查您的网络连接状态");
		} else {
			UIHelper.showProDialog(this, "数据加载中");
			user_bank_get_request();
		}
		// Read after the load has started; it is only used when a row is tapped.
		yue = getIntent().getStringExtra("yue");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if(re_flag==2){
			preferences = getSharedPreferences("ms_setting", Context.MODE_PRIVATE);
			uid = SharePreferenceUtil.getStringValue(preferences, "id");
			if (!NetworkUtils.isConnect(this)) {
				UIHelper.showToast("请检查您的网络连接状态");
			} else {
				UIHelper.showProDialog(this, "数据加载中");
				user_bank_get_request();
			}
		}
	}

	private void init() {
		back_layout = (RelativeLayout)findViewById(R.id.mybankcard_back_layout);
		back_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		go_layout = (RelativeLayout) findViewById(R.id.mybankcard_ralative);
		go_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyBankCardActivity.this, RechargeActivity_B.class);
				startActivity(intent);
			}
		});
		listView = (ListView) findViewById(R.id.mybankcard_list);
		// The position indexes list_adt, the list the adapter was built with; list_adt stays null
		// until the first successful load.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(MyBankCardActivity.this,TiXianActivity.class); 
				intent.putExtra("bank_name", list_adt.get(position).getBankname());
				intent.putExtra("bank_id", list_adt.get(position).getId());
				intent.putExtra("yue", yue);
				startActivity(intent);
			}
		});
	}
	
	private void user_bank_get_request() {
		new Thread(new Runnable() {
			public void run() {
				userBean.setUserid(uid);
				// Each request fills its own list, which the handler gets with message 1, so
				// overlapping reloads do not mix.
				List<SS_bankAllBean> fetched = new ArrayList<SS_bankAllBean>();
				ShowService.Result rst = ShowServiceImpl.getThis().user_bank_list_withObj(userBean, fetched);
				if (!ShowService.checkAvailable(rst)) {
					handler.sendMessage(handler.obtainMessage(2));
				} else if (rst.resultCode == 2) {
					handler.sendMessage(handler.obtainMessage(0));
				} else {
					handler.sendMessage(handler.obtainMessage(1, fetched));
				}
			}
		}).start();
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Handler codes: 0 network error (resultCode 2), 1 cards loaded, 2 load failed, 3
			// delete done, 4 delete failed, 100 delete request.
			switch (msg.what) {
			case 0:
				UIHelper.showToast("网络异常");
				UIHelper.dismissProDialog();
				break;
			case 1:
				bankAllBeanslist2 = (List<SS_bankAllBean>) msg.obj;
				UIHelper.dismissProDialog();
				bankAllBeanslist.clear();
				// Only the first bean's result decides whether the list is empty. When it has
				// cards, the lists of all beans are joined, so beans with 2 and 1 cards give a
				// 3-row list_adt.
				if(bankAllBeanslist2.get(0).getResult().size()>0) {
					bankAllBeanslist.addAll(bankAllBeanslist2);
					list_adt = new ArrayList<SS_bankBean>();
					for(int i=0;i<bankAllBeanslist.size();i++){
						List<SS_bankBean> list_entitity = bankAllBeanslist.get(i).getResult();
						list_adt.addAll(list_entitity);
					}
					// The adapter is given this handler, so it can post messages such as the code
					// 100 delete request back to it.
					adapter = new BankListviewAdapter(MyBankCardActivity.this, list_adt,handler);
					listView.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				} else {
					UIHelper.showToast("暂无绑定的银行卡");
				}
				break;
			case 2:
				UIHelper.showToast("数据加载失败");
				UIHelper.dismissProDialog();
				break;
			case 3:
				UIHelper.showToast("删除成功");
				// List.remove(Object) drops the first element equal to the bean that message 100
				// captured, not the row at its old position.
				list_adt.remove(msg.obj);
				adapter.notifyDataSetChanged();
				UIHelper.dismissProDialog();
				break;
			case 4:
				UIHelper.showToast("删除失败");
				UIHelper.dismissProDialog();
				break;
			case 100 :
				// delete request: obj is the bank card id, arg1 its list position
				final String bankID = (String) msg.obj;
				// The row to drop goes with its own request (obj of message 3), so overlapping
				// deletes each remove their own row.
				final SS_bankBean delBean = list_adt.get(msg.arg1);
				new Thread(new Runnable() {
					public void run() {
						// userBean is shared with the load request; its item id is set just before
						// the delete call reads it.
						userBean.setItem_id(bankID);
						ShowService.Result rst = ShowServiceImpl.getThis().bank_delete_withObj(userBean);
						if (!ShowService.checkAvailable(rst)) {
							handler.sendMessage(handler.obtainMessage(4));
						} else if (rst.resultCode == 2) {
							handler.sendMessage(handler.obtainMessage(0));
						} else {
							handler.sendMessage(handler.obtainMessage(3, delBean));
						}
					}
				}).start();
				break;
			}
		}
	};
}
