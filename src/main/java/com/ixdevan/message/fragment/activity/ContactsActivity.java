/*
 * Shows the logged-in user's message contacts as a list and opens a chat screen for the tapped
 * contact. When the view is created, the stored "id" is read from the "ms_setting" preferences. An
 * empty id shows the error layout and its login button, and no request is made. Otherwise, if the
 * network is up, a background thread fills allBeanslist2 through the show service and posts a
 * result code to the handler. On success the handler copies that data into allBeanslist and binds
 * an adapter over the first bean's msg_total list, which row taps also read.
 */
package com.ixdevan.message.fragment.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ixdevan.activity.LoginActivity;
import com.ixdevan.activity.MessageLiaotianActivity;
import com.ixdevan.activity.R;
import com.ixdevan.adapter.MessageListAdapter;
import com.ixdevan.entity.SS_Message_AllBean;
import com.ixdevan.entity.SS_UserBean;
import com.ixdevan.entity.SS_msg_totalBean;
import com.ixdevan.service.ShowService;
import com.ixdevan.service.impl.ShowServiceImpl;
import com.ixdevan.utils.NetworkUtils;
import com.ixdevan.utils.SharePreferenceUtil;
import com.ixdevan.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class ContactsActivity extends Fragment {

	/**
	 * List the UI and row clicks read. It is rebuilt from allBeanslist2 only on the success code,
	 * so the worker thread never writes to it directly.
	 */
	private List<SS_Message_AllBean> allBeanslist = new ArrayList<SS_Message_AllBean>();
	/**
	 * Filled by the service on the worker thread and cleared before each request.
	 */
	private List<SS_Message_AllBean> allBeanslist2 = new ArrayList<SS_Message_AllBean>();
	private ListView listView;
	private RelativeLayout contacts_error_layout;
	private Button contacts_error_but;
	private SharedPreferences preferences;
	private String uid;
	private String avatar;
	private SS_UserBean userBean = new SS_UserBean();
	private MessageListAdapter adapter;

	/**
	 * A no-argument Handler binds to the looper of the thread that constructs the fragment, so the
	 * worker posts its result codes here. Code 0 means a result code of 2, code 1 means success
	 * and code 2 means the availability check failed.
	 */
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
				allBeanslist.addAll(allBeanslist2);
				// Only the first bean is used. Its msg_total list backs both the adapter and the
				// click handler, so a list position maps directly onto that list.
				if (allBeanslist.get(0).getMsg_total().size() > 0) {
					adapter = new MessageListAdapter(getActivity(), allBeanslist
							.get(0).getMsg_total());
					listView.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				} else {
					UIHelper.showToast("暂无数据");
				}
				break;
			case 2:
				UIHelper.dismissProDialog();
				UIHelper.showToast("数据加载失败");
				break;
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_contacts, container,
				false);

		// Initialised with the activity before any toast or progress dialog is shown below.
		UIHelper.init(getActivity());
		init(view);
		preferences = getActivity().getSharedPreferences(
				"ms_setting", 0);
		uid = SharePreferenceUtil.getStringValue(preferences,
				"id");
		avatar = SharePreferenceUtil.getStringValue(preferences,
				"avatar");
		// An empty stored id is treated as logged out: only the error layout with its login button
		// is shown.
		if (uid.equals("")) {
			contacts_error_layout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		} else {
			contacts_error_layout.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			// When offline, the list is shown but stays empty, and only a toast is displayed.
			if (NetworkUtils.isConnect(getActivity())) {
				UIHelper.showProDialog(getActivity(), "数据加载中");
				message_list_request();
			} else {
				UIHelper.showToast("请检查您的网络连接状态");
			}
		}
		return view;
	}

	// 初始化控件
	private void init(View view) {
		listView = (ListView) view.findViewById(R.id.fragment_contacts);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The position indexes the same msg_total list the adapter was built from. For
				// example, position 2 sends the third contact's id, avatar, name and date.
				Intent intent = new Intent();
				intent.putExtra("contact_id", allBeanslist.get(0).getMsg_total()
						.get(position).getContact_id());
				// This is the user's own avatar from preferences. duifang_avatar below is the
				// tapped contact's avatar.
				intent.putExtra("avatar", avatar);
				intent.putExtra("duifang_avatar", allBeanslist.get(0)
						.getMsg_total().get(position).getAvatar());
				intent.putExtra("UserName", allBeanslist.get(0).getMsg_total()
						.get(position).getUserName());
				intent.putExtra("CreateDate", allBeanslist.get(0)
						.getMsg_total().get(position).getCreateDate());
				intent.setClass(getActivity(), MessageLiaotianActivity.class);
				startActivity(intent);
			}
		});
		contacts_error_layout = (RelativeLayout) view
				.findViewById(R.id.contacts_error_layout);
		contacts_error_but = (Button) view.findViewById(R.id.contacts_error_but);
		contacts_error_but.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent);
			}
		});
	}

	// 获取联系人列表
	private void message_list_request() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				userBean.setUserid(uid);
				allBeanslist2.clear();
				ShowService.Result rst = ShowServiceImpl.getThis()
						.message_list_withObj(userBean, allBeanslist2);
				// A failed availability check posts code 2. A result code of 2 posts code 0. Any
				// other result posts code 1.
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
}
