/*
 * Shows a class chat room and sends messages to it. onCreate reads the intent extras, binds
 * chatList to a ChatListAdapter and starts the first load. Each network call runs on its own
 * thread and reports back to handler with a message code, and handler updates the list on the main
 * thread. A successful send clears the input and triggers a full reload instead of adding the
 * message locally.
 */
package com.ixdevan.classhome.fragment.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevan.activity.R;
import com.ixdevan.activity.liaotian.ChatInfo;
import com.ixdevan.adapter.ChatListAdapter;
import com.ixdevan.entity.SS_UserBean;
import com.ixdevan.entity.SS_liaotianAllBean;
import com.ixdevan.service.ShowService;
import com.ixdevan.service.impl.ShowServiceImpl;
import com.ixdevan.utils.NetworkUtils;
import com.ixdevan.utils.UIHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 班级会话室. ClassChatroomActivity opens it with username, avatar (the student's), to_avatar (the
 * teacher's), id (the user's own), classID, utype (1 student, 2 teacher) and contact_type (the
 * other side). The room's messages come from ass_msg_list_get; one is sent with ass_msg_set, after
 * which the room is loaded again.
 */
public class ChatRoomActivity extends Activity implements View.OnClickListener {

	private RelativeLayout back_layout;
	private ListView listView;
	private EditText input_et;
	private Button send_btn;

	/**
	 * Intent extras read in onCreate. Each request thread and avatarOf read them again later.
	 */
	private String id, classID, utype, contact_type, avatar, to_avatar;

	private List<SS_liaotianAllBean> allBeanslist = new ArrayList<SS_liaotianAllBean>();
	/**
	 * The list handed to ChatListAdapter. handler clears and refills this same object rather than
	 * replacing it.
	 */
	private LinkedList<ChatInfo> chatList = new LinkedList<ChatInfo>();
	private ChatListAdapter adapter;

	public ImageLoader imageLoader = ImageLoader.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_class_chatroom);
		// UIHelper must be initialised before the toasts and progress dialog used below, and the
		// ImageLoader singleton must be configured before the adapter is set.
		UIHelper.init(this);
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		initView();

		Intent intent = getIntent();
		id = intent.getStringExtra("id");
		classID = intent.getStringExtra("classID");
		utype = intent.getStringExtra("utype");
		contact_type = intent.getStringExtra("contact_type");
		avatar = intent.getStringExtra("avatar");
		to_avatar = intent.getStringExtra("to_avatar");

		// Created after the extras are read, because avatarOf uses avatar and to_avatar. A message
		// whose receiver type is "2" (a teacher) gets avatar, the student's; any other value,
		// including null, gets to_avatar.
		adapter = new ChatListAdapter(this, chatList, id) {
			@Override
			protected String avatarOf(ChatInfo info, boolean own) {
				return "2".equals(info.getToUserType()) ? avatar : to_avatar;
			}
		};
		listView.setAdapter(adapter);
		if (!NetworkUtils.isConnect(this)) {
			UIHelper.showToast("请检查您的网络连接状态");
		} else {
			UIHelper.showProDialog(this, "数据加载中");
			ass_msg_list_request();
		}
	}

	private void initView() {
		back_layout = (RelativeLayout) findViewById(R.id.chatroom_assistantCoach_liaotian_back_layout);
		listView = (ListView) findViewById(R.id.chatroom_assistantCoach_chat_listview);
		input_et = (EditText) findViewById(R.id.chatroom_assistantCoach_input_sms);
		send_btn = (Button) findViewById(R.id.chatroom_assistantCoach_send_sms);
		back_layout.setOnClickListener(this);
		send_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.chatroom_assistantCoach_liaotian_back_layout:
			finish();
			break;
		case R.id.chatroom_assistantCoach_send_sms:
			// Trimmed first, so input made only of spaces counts as empty and is not sent.
			String content = input_et.getText().toString().trim();
			if (content.equals("")) {
				UIHelper.showToast("请输入内容");
			} else if (!NetworkUtils.isConnect(this)) {
				UIHelper.showToast("请检查您的网络连接状态");
			} else {
				ass_msg_set_request(content);
			}
			break;
		}
	}

	/**
	 * 会话记录: the whole room of the class.
	 */
	private void ass_msg_list_request() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				SS_UserBean userBean = new SS_UserBean();
				// A fresh list on each call, filled by the service on this thread and handed over
				// as the message's obj. A later load therefore never writes into the list handler
				// is reading.
				List<SS_liaotianAllBean> allBeanslist = new ArrayList<SS_liaotianAllBean>();
				userBean.setClass_id(classID);
				userBean.setUtype(utype);
				userBean.setUserid(id);
				userBean.setContact_id("");
				userBean.setContact_type(contact_type);
				userBean.setMsg_time("");
				ShowService.Result rst = ShowServiceImpl.getThis().ass_msg_list_withObj(userBean, allBeanslist);
				if (ShowService.checkAvailable(rst)) {
					handler.sendMessage(handler.obtainMessage(1, allBeanslist));
				} else {
					handler.sendMessage(handler.obtainMessage(2));
				}
			}
		}).start();
	}

	/**
	 * 发送消息
	 */
	private void ass_msg_set_request(final String text) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				SS_UserBean msgBean = new SS_UserBean();
				msgBean.setClass_id(classID);
				msgBean.setUserid(id);
				msgBean.setUtype(utype);
				msgBean.setContact_id("");
				msgBean.setContact_type(contact_type);
				msgBean.setInfo(text);
				ShowService.Result rst = ShowServiceImpl.getThis().ass_msg_set_withObj(msgBean);
				if (ShowService.checkAvailable(rst)) {
					handler.sendMessage(handler.obtainMessage(3));
				} else {
					handler.sendMessage(handler.obtainMessage(4));
				}
			}
		}).start();
	}

	/**
	 * 1 room loaded, 2 loading failed, 3 message sent (the room is loaded again), 4 sending failed.
	 */
	private Handler handler = new Handler() {
		// Runs on the main thread, since the Handler is created with the activity and bound to its
		// looper. The worker threads only post codes here.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				UIHelper.dismissProDialog();
				allBeanslist = (List<SS_liaotianAllBean>) msg.obj;
				chatList.clear();
				// Only the first entry's result list is shown. An empty response or a null result
				// leaves the room empty after the clear.
				if (allBeanslist.size() > 0 && allBeanslist.get(0).getResult() != null) {
					chatList.addAll(allBeanslist.get(0).getResult());
				}
				adapter.notifyDataSetChanged();
				break;
			case 2:
				UIHelper.dismissProDialog();
				UIHelper.showToast("数据加载失败");
				break;
			case 3:
				// The box is cleared only after the server accepted the message. On failure (case
				// 4) the text stays for another try.
				input_et.setText("");
				ass_msg_list_request();
				break;
			case 4:
				UIHelper.showToast("发送失败");
				break;
			}
		}
	};
}
