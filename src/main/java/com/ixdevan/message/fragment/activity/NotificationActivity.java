/*
 * Shows a notification summary for the logged-in user: how many entries there are, a sentence with
 * that count and a friendly time for the first entry. Loading works like the contacts list. The
 * stored "id" decides between the error layout and the content layout. A background thread fills
 * allBeanslist2, and the handler copies it into allBeanslist on success. Tapping the notification
 * layout opens the full list with the uid. On each resume, the public static biaoshi_flag is
 * checked, and a value of 2 zeroes the displayed counts.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevan.activity.LoginActivity;
import com.ixdevan.activity.NotificationListActivity;
import com.ixdevan.activity.R;
import com.ixdevan.entity.SS_Message_AllBean;
import com.ixdevan.entity.SS_UserBean;
import com.ixdevan.entity.SS_msgBean;
import com.ixdevan.service.ShowService;
import com.ixdevan.service.impl.ShowServiceImpl;
import com.ixdevan.utils.NetworkUtils;
import com.ixdevan.utils.SharePreferenceUtil;
import com.ixdevan.utils.TimeUtil;
import com.ixdevan.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class NotificationActivity extends Fragment {

	private RelativeLayout error_rel;
	private LinearLayout ok_rel;
	private RelativeLayout kf_rel;
	private Button login_but;
	private TextView count_tv;
	private RelativeLayout biaoshi_rel;
	private TextView count_tv2;
	private TextView time_tv;
	/**
	 * Shared by every instance and by any code that can see the class. It starts at 1, and only
	 * the value 2 is checked, in onResume.
	 */
	public static int biaoshi_flag = 1;
	private List<SS_Message_AllBean> allBeanslist = new ArrayList<SS_Message_AllBean>();
	private List<SS_Message_AllBean> allBeanslist2 = new ArrayList<SS_Message_AllBean>();
	private String uid;
	private SharedPreferences preferences;
	private SS_UserBean userBean = new SS_UserBean();
	/**
	 * Result codes: 0 means the service returned code 2, 1 means success and 2 means the
	 * availability check failed.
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
				// The first entry of the first bean's result list supplies the time. Its add_time
				// is passed through stringToTime and then friendly_time.
				if (allBeanslist.get(0).getResult().size() > 0) {
					String last_time = TimeUtil.stringToTime(allBeanslist.get(0)
							.getResult().get(0).getAdd_time());
					time_tv.setText(TimeUtil.friendly_time(last_time));
					// Both texts use the list size. For example, 3 entries give "3" and a sentence
					// containing 3.
					count_tv.setText(allBeanslist.get(0).getResult().size()+"");
					count_tv2.setText("你有"+allBeanslist.get(0).getResult().size()+"条新消息");
					biaoshi_rel.setVisibility(View.GONE);
				} else {
					// With an empty result, the time text falls back to a fixed placeholder and
					// both counts show zero.
					time_tv.setText("未知");
					count_tv.setText("0");
					count_tv2.setText("你有0条新消息");
					biaoshi_rel.setVisibility(View.GONE);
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
		View view = inflater.inflate(R.layout.fragment_notification, container,
				false);

		init(view);
		preferences = getActivity().getSharedPreferences(
				"ms_setting", 0);
		uid = SharePreferenceUtil.getStringValue(preferences,
				"id");
		if (uid.equals("")) {
			error_rel.setVisibility(View.VISIBLE);
			ok_rel.setVisibility(View.GONE);
		} else {
			error_rel.setVisibility(View.GONE);
			ok_rel.setVisibility(View.VISIBLE);
			if (NetworkUtils.isConnect(getActivity())) {
				UIHelper.showProDialog(getActivity(), "数据加载中");
				message_list_request();
			} else {
				UIHelper.showToast("请检查您的网络连接状态");
			}
		}
		// The badge layout is hidden in every path, whether or not the user is logged in.
		biaoshi_rel.setVisibility(View.GONE);
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// This runs each time the fragment returns to the foreground. A flag of 2 overwrites the
		// counts with zero but leaves the time text as it was.
		if (biaoshi_flag == 2) {
			count_tv.setText("0");
			count_tv2.setText("你有0条新消息");
			biaoshi_rel.setVisibility(View.GONE);
		}
	}

	// 初始化控件
	private void init(View view) {
		error_rel = (RelativeLayout) view
				.findViewById(R.id.notification_error_layout);
		// Setting any listener makes the layout clickable, so taps on it are consumed and do
		// nothing.
		error_rel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		ok_rel = (LinearLayout) view.findViewById(R.id.notification_ok_layout);
		count_tv = (TextView) view.findViewById(R.id.notification_tv_l_ee);
		count_tv2 = (TextView) view.findViewById(R.id.notification_tv_l_cc);
		time_tv = (TextView) view.findViewById(R.id.notification_tv_l_dd);
		kf_rel = (RelativeLayout) view
				.findViewById(R.id.notification_layout);
		kf_rel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent();
				// The uid read in onCreateView is passed on so the list screen can request the
				// same user's notifications.
				intent.putExtra("uid", uid);
				intent.setClass(getActivity(),
						NotificationListActivity.class);
				startActivity(intent);
			}
		});
		login_but = (Button) view
				.findViewById(R.id.notification_error_but);
		login_but.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent);
			}
		});
		biaoshi_rel = (RelativeLayout) view.findViewById(R.id.notification_layout_l_nn);
	}

	// 获取通知列表
	private void message_list_request() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				userBean.setUserid(uid);
				allBeanslist2.clear();
				ShowService.Result rst = ShowServiceImpl.getThis()
						.message_list_withObj(userBean, allBeanslist2);
				// Same mapping as the contacts request: a failed check gives 2, a result code of 2
				// gives 0 and any other result gives 1.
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
