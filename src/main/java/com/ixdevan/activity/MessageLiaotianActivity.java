/*
 * Shows a two-person conversation and sends new messages to the contact. onCreate reads the
 * contact and both avatars from the intent and the user id from ms_setting. It then sets up the
 * chat adapter on chatList and, when connected, loads the history on a worker thread. Sending runs
 * real_msg_set on another worker thread. handler appends a local copy of the message only after
 * the result is accepted, so a failed send leaves the list and the input unchanged. Every change
 * to chatList happens in handler on the main thread, followed by notifyDataSetChanged.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevan.activity.liaotian.ChatInfo;
import com.ixdevan.adapter.ChatListAdapter;
import com.ixdevan.entity.SS_UserBean;
import com.ixdevan.entity.SS_liaotianAllBean;
import com.ixdevan.service.ShowService;
import com.ixdevan.service.impl.ShowServiceImpl;
import com.ixdevan.utils.NetworkUtils;
import com.ixdevan.utils.SharePreferenceUtil;
import com.ixdevan.utils.UIHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * 功能描述:与一位联系人聊天。ContactsActivity opens it with contact_id, avatar (the user's own),
 * duifang_avatar (the contact's) and UserName. The conversation comes from real_msg_list_get; a
 * message is sent with real_msg_set and added to the list once the server has taken it.
 */
public class MessageLiaotianActivity extends Activity implements OnClickListener {

	private RelativeLayout back_layout;
	private TextView title_tv;
	private ListView listView;
	private EditText input_et;
	private Button send_btn;

	private SharedPreferences preferences;
	private String uid;
	private String contact_id;
	private String avatar;
	private String duifang_avatar;
	/**
	 * Holds the last text the send button read; the worker thread gets its own copy through the
	 * text parameter.
	 */
	private String content;

	private SS_UserBean userBean = new SS_UserBean();
	private List<SS_liaotianAllBean> allBeanslist2 = new ArrayList<SS_liaotianAllBean>();
	/**
	 * The adapter is given this list, so it is changed in place and never replaced.
	 */
	private LinkedList<ChatInfo> chatList = new LinkedList<ChatInfo>();
	private ChatListAdapter adapter;

	public ImageLoader imageLoader = ImageLoader.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_messageliaotian);
		UIHelper.init(this);
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		initView();

		Intent intent = getIntent();
		contact_id = intent.getStringExtra("contact_id");
		avatar = intent.getStringExtra("avatar");
		duifang_avatar = intent.getStringExtra("duifang_avatar");
		title_tv.setText(intent.getStringExtra("UserName"));
		preferences = getSharedPreferences("ms_setting", Context.MODE_PRIVATE);
		uid = SharePreferenceUtil.getStringValue(preferences, "id");

		// The adapter gets uid with the list; this override only supplies the avatar, the intent's
		// avatar for own messages and duifang_avatar for the contact's.
		adapter = new ChatListAdapter(this, chatList, uid) {
			@Override
			protected String avatarOf(ChatInfo info, boolean own) {
				return own ? avatar : duifang_avatar;
			}
		};
		listView.setAdapter(adapter);
		if (!NetworkUtils.isConnect(this)) {
			UIHelper.showToast("请检查您的网络连接状态");
		} else {
			UIHelper.showProDialog(this, "数据加载中");
			real_msg_list_request();
		}
	}

	private void initView() {
		back_layout = (RelativeLayout) findViewById(R.id.liaotian_back_layout);
		title_tv = (TextView) findViewById(R.id.title);
		listView = (ListView) findViewById(R.id.message_chat_listview);
		input_et = (EditText) findViewById(R.id.input_sms);
		send_btn = (Button) findViewById(R.id.send_sms);
		back_layout.setOnClickListener(this);
		send_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.liaotian_back_layout:
			finish();
			break;
		case R.id.send_sms:
			// Trimmed, so a message of only spaces counts as empty and is not sent.
			content = input_et.getText().toString().trim();
			if (content.equals("")) {
				UIHelper.showToast("请输入内容");
				return;
			}
			if (!NetworkUtils.isConnect(this)) {
				UIHelper.showToast("请检查您的网络连接状态");
				return;
			}
			real_msg_set_request(content);
			break;
		}
	}

	/**
	 * 聊天记录
	 */
	private void real_msg_list_request() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The bean's fields are set on the worker thread just before the call.
				userBean.setUserid(uid);
				userBean.setIsAll("1");
				userBean.setContact_id(contact_id);
				// Cleared so handler case 1 reads only this reply.
				allBeanslist2.clear();
				ShowService.Result rst = ShowServiceImpl.getThis().real_msg_list_withObj(userBean, allBeanslist2);
				if (ShowService.checkAvailable(rst)) {
					handler.sendMessage(handler.obtainMessage(1));
				} else {
					handler.sendMessage(handler.obtainMessage(2));
				}
			}
		}).start();
	}

	/**
	 * 发送消息
	 */
	private void real_msg_set_request(final String text) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				SS_UserBean msgBean = new SS_UserBean();
				msgBean.setFromUserID(uid);
				msgBean.setToUserID(contact_id);
				msgBean.setContent(text);
				msgBean.setToUserType("1");
				ShowService.Result rst = ShowServiceImpl.getThis().real_msg_set_withObj(msgBean);
				if (ShowService.checkAvailable(rst)) {
					// The sent text travels in obj, so case 3 shows exactly what was sent even if
					// the input has changed since.
					handler.sendMessage(handler.obtainMessage(3, text));
				} else {
					handler.sendMessage(handler.obtainMessage(4));
				}
			}
		}).start();
	}

	/**
	 * 1 conversation loaded, 2 loading failed, 3 message sent (its text in obj), 4 sending failed.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				UIHelper.dismissProDialog();
				chatList.clear();
				// An empty reply, or one without a result, leaves the conversation empty; the
				// earlier list is cleared either way.
				if (allBeanslist2.size() > 0 && allBeanslist2.get(0).getResult() != null) {
					chatList.addAll(allBeanslist2.get(0).getResult());
				}
				adapter.notifyDataSetChanged();
				break;
			case 2:
				UIHelper.dismissProDialog();
				UIHelper.showToast("数据加载失败");
				break;
			case 3:
				ChatInfo info = new ChatInfo();
				info.setFromUserID(uid);
				info.setToUserID(contact_id);
				info.setContent((String) msg.obj);
				// The local copy is stamped with the device clock; a send at 9:05:03 in the
				// morning gets 09:05:03 as its time part.
				info.setCreateDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
				chatList.add(info);
				adapter.notifyDataSetChanged();
				// The input is cleared only after a successful send, so the text of a failed one
				// stays for another try.
				input_et.setText("");
				break;
			case 4:
				UIHelper.showToast("发送失败");
				break;
			}
		}
	};
}
