/*
 * Lists the members of the current class in a grid, lets a teacher accept or remove students, and
 * opens the class chat room. onCreateView reads the class id from the static class list and the
 * user's ids from two preference files, then starts a background load if the device is online.
 * Worker threads call ShowServiceImpl and report back only through handler message codes, and the
 * handler is what touches views and allBeanslist. The accept or remove flow runs from item click
 * to showDialog to class_join_check_request, and these steps share typeid, name_id and ast_bean as
 * fields.
 */
package com.ixdevan.classhome.fragment.activity;

import android.app.Activity;
import android.app.Dialog;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevan.activity.R;
import com.ixdevan.adapter.ChatroomGridAdapter;
import com.ixdevan.entity.SS_ast_bean;
import com.ixdevan.entity.SS_ast_classStudentAllBean;
import com.ixdevan.entity.SS_ast_studentBean;
import com.ixdevan.fragment.ClassHomeFragmentActivity;
import com.ixdevan.service.ShowService;
import com.ixdevan.service.impl.ShowServiceImpl;
import com.ixdevan.utils.NetworkUtils;
import com.ixdevan.utils.SharePreferenceUtil;
import com.ixdevan.utils.UIHelper;
import com.ixdevan.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class ClassChatroomActivity extends Fragment {

	private MyGridView gridView;
	private RelativeLayout qun_layout;
	private RelativeLayout room_layout;
	private TextView qun_tv;
	private ChatroomGridAdapter adapter;
	/**
	 * An empty or "0" teacher_flag marks a non-teacher; that test gates both the grid actions and
	 * which extras the chat room gets.
	 */
	private String uid, classID, teacher_flag, teacher_id;
	private SharedPreferences preferences, preferences_teacher;

	/**
	 * Only the first element is read; its getResult() list backs the grid adapter and is indexed
	 * by grid position.
	 */
	private List<SS_ast_classStudentAllBean> allBeanslist = new ArrayList<>();
	/**
	 * One request bean is reused by both background requests, and each overwrites its id before
	 * the service call.
	 */
	private SS_ast_bean ast_bean = new SS_ast_bean();
	/**
	 * typeid and name_id are set on the UI thread just before class_join_check_request; the
	 * handler reads typeid again when the reply arrives, so it reflects the most recent request.
	 */
	private String typeid, name_id, avatar, realname;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		super.onCreateView(inflater, container, savedInstanceState);

		View view = inflater.inflate(R.layout.fragment_class_chatroom,
				container, false);
		UIHelper.init(getActivity());
		init(view);
		// Needs assistant to hold at least one class, because get(0) throws on an empty list.
		classID = ClassHomeFragmentActivity.assistant.get(0).getId();
		preferences_teacher = getActivity().getSharedPreferences(
				"teacher_ms_setting", Activity.MODE_PRIVATE);
		teacher_flag = SharePreferenceUtil.getStringValue(preferences_teacher,
				"teacher_flag");
		teacher_id = SharePreferenceUtil.getStringValue(preferences_teacher,
				"teacher_id");

		preferences = getActivity().getSharedPreferences("ms_setting",
				Activity.MODE_PRIVATE);
		uid = SharePreferenceUtil.getStringValue(preferences, "id");
		realname = SharePreferenceUtil.getStringValue(preferences, "realname");
		avatar = SharePreferenceUtil.getStringValue(preferences, "avatar");

		// When offline, only a toast is shown and the grid is left without an adapter.
		if (!NetworkUtils.isConnect(getActivity())) {

			UIHelper.showToast("\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u8fde\u63a5\u72b6\u6001");
		} else {
			UIHelper.showProDialog(getActivity(), "\u6570\u636e\u52a0\u8f7d\u4e2d");
			class_student_get_request();
		}
		return view;
	}

	private void init(View v) {

		// 缩略图列表
		gridView = (MyGridView) v
				.findViewById(R.id.class_chatroom_gridview);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view,
					int position, long arg3) {

				// Non-teachers get no action on item click.
				if (teacher_flag.equals("") || teacher_flag.equals("0")) {
				} else {
					// Members whose type name equals either of two fixed labels are skipped, so
					// only other members can open a dialog.
					if (allBeanslist.get(0).getResult().get(position)
							.getTypename().equals("\u52a9\u6559")
							|| allBeanslist.get(0).getResult().get(position)
									.getTypename().equals("\u6559\u5e08")) {

					} else {
						// Status "0" opens the dialog in mode "1" and status "1" opens it in mode
						// "2"; any other status does nothing.
						if (allBeanslist.get(0).getResult().get(position)
								.getStatus().equals("0")) {
							String uid = allBeanslist.get(0).getResult()
									.get(position).getUid();
							String uname = allBeanslist.get(0).getResult()
									.get(position).getUname();
							showDialog(allBeanslist.get(0).getResult()
									.get(position).getUname(), "1", position);
						} else if (allBeanslist.get(0).getResult()
								.get(position).getStatus().equals("1")) {
							String uid = allBeanslist.get(0).getResult()
									.get(position).getUid();
							String uname = allBeanslist.get(0).getResult()
									.get(position).getUname();
							showDialog(allBeanslist.get(0).getResult()
									.get(position).getUname(), "2", position);
						}
					}
				}

			}
		});
		qun_layout = (RelativeLayout) v
				.findViewById(R.id.class_chatroom_layout);
		qun_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
			}
		});
		qun_tv = (TextView) v.findViewById(R.id.class_chatroom_tv);

		// 班级会话室
		room_layout = (RelativeLayout) v
				.findViewById(R.id.class_chatroom_layout2);
		room_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Both branches start the same ChatRoomActivity with mirrored extras: a teacher
				// sends teacher_id, utype "2", contact_type "1" and its avatar as to_avatar, while
				// others send uid, utype "1", contact_type "2" and their avatar as avatar.
				if (!teacher_flag.equals("") && !teacher_flag.equals("0")) {

					Intent intent = new Intent();
					intent.putExtra("username", realname);
					intent.putExtra("avatar", "");
					intent.putExtra("to_avatar", avatar);
					intent.putExtra("id", teacher_id);
					intent.putExtra("classID", classID);
					intent.putExtra("utype", "2");
					intent.putExtra("contact_type", "1");
					intent.setClass(getActivity(), ChatRoomActivity.class);
					startActivity(intent);

				} else {
					Intent intent = new Intent();
					intent.putExtra("username", realname);
					intent.putExtra("avatar", avatar);
					intent.putExtra("to_avatar", "");
					intent.putExtra("id", uid);
					intent.putExtra("classID", classID);
					intent.putExtra("utype", "1");
					intent.putExtra("contact_type", "2");
					intent.setClass(getActivity(), ChatRoomActivity.class);
					startActivity(intent);
				}
			}
		});

	}

	/**
	 * Built without a looper argument, it runs messages on the thread that created the fragment,
	 * so views change here and not in the worker threads. Codes: 0 is resultCode 2 from either
	 * request, 1 is a loaded list, 2 is an unavailable load, 3 is a finished check with the row in
	 * arg1, and 4 is an unavailable check.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 0:
				UIHelper.showToast("\u7f51\u7edc\u5f02\u5e38");
				UIHelper.dismissProDialog();
				break;
			case 1:

				UIHelper.dismissProDialog();
				// A new adapter is built after every successful load, over the first entry's
				// result list.
				adapter = new ChatroomGridAdapter(getActivity(), allBeanslist
						.get(0).getResult());
				gridView.setAdapter(adapter);
				adapter.notifyDataSetChanged();

				break;
			case 2:
				UIHelper.showToast("\u6570\u636e\u52a0\u8f7d\u5931\u8d25");
				UIHelper.dismissProDialog();
				break;
			case 3:

				UIHelper.dismissProDialog();
				int pos = msg.arg1;
				// typeid "1" only shows a toast and keeps the row; "2" removes row pos from the
				// same list the adapter shows and then refreshes it, so removing pos 2 of 5 rows
				// moves the former row 3 to index 2.
				if (typeid.equals("1")) {
					UIHelper.showToast("\u5df2\u540c\u610f\u8be5\u5b66\u751f\u52a0\u5165\u672c\u73ed\u7ea7");
				} else if (typeid.equals("2")) {
					UIHelper.showToast("\u5df2\u5c06\u8be5\u5b66\u751f\u79fb\u9664\u672c\u73ed\u7ea7");
					allBeanslist.get(0).getResult().remove(pos);
					adapter.notifyDataSetChanged();
				}

				break;
			case 4:
				UIHelper.showToast("\u6570\u636e\u52a0\u8f7d\u5931\u8d25");
				UIHelper.dismissProDialog();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Runs the check off the UI thread using the ids stored in ast_bean. An unavailable result
	 * posts 4, resultCode 2 posts 0, and anything else posts 3 carrying pos so the handler knows
	 * which row to drop.
	 */
	private void class_join_check_request(final String typeid, final int pos) {
		new Thread(new Runnable() {
			@Override
			public void run() {

				ast_bean.setId(name_id);
				ast_bean.setTypeid(typeid);
				ShowService.Result rst = ShowServiceImpl.getThis()
						.class_join_check_withObj(ast_bean, allBeanslist);
				if (!ShowService.checkAvailable(rst)) {
					handler.sendMessage(handler.obtainMessage(4));
				} else {
					if (rst.resultCode == 2) {
						handler.sendMessage(handler.obtainMessage(0));
					} else {
						Message msg = handler.obtainMessage();
						msg.arg1 = pos;
						msg.what = 3;
						handler.sendMessage(msg);
					}
				}
			}
		}).start();

	}

	/**
	 * Loads the members for classID into allBeanslist through the service. It posts 2 when the
	 * result is unavailable, 0 for resultCode 2 and 1 otherwise, and code 1 makes the handler read
	 * the list's first element.
	 */
	private void class_student_get_request() {
		new Thread(new Runnable() {
			@Override
			public void run() {

				ast_bean.setId(classID);
				ShowService.Result rst = ShowServiceImpl.getThis().class_student_withObj(
						ast_bean, allBeanslist);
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

	/**
	 * Flag "1" asks about a pending join and flag "2" asks about a removal, and each gives the
	 * left button its own fixed label. The left button later chooses its action by comparing that
	 * label, not by flag.
	 */
	private void showDialog(String name, final String flag, final int position) {

		final Dialog dialog = new Dialog(getActivity(), R.style.sex_dialog);
		LayoutInflater mInflater = LayoutInflater.from(getActivity());
		View v = mInflater.inflate(R.layout.dialog_update_qun, null);
		dialog.setContentView(v);
		TextView tv_tv = (TextView) dialog.findViewById(R.id.dialog_qun_tv_aaaa);
		final TextView tv_query = (TextView) dialog
				.findViewById(R.id.dialog_qun_tv_a);

		if (flag.equals("2")) {
			tv_tv.setText("\u662f\u5426\u5c06\u5b66\u751f" + name + "\u79fb\u9664\u672c\u73ed\u7ea7");
			tv_query.setText("\u53d6\u6d88");
		} else if (flag.equals("1")) {
			tv_tv.setText("\u662f\u5426\u540c\u610f\u5b66\u751f" + name + "\u52a0\u5165\u672c\u73ed\u7ea7");
			tv_query.setText("\u62d2\u7edd");
		}

		// 拒绝
		RelativeLayout rel = (RelativeLayout) dialog
				.findViewById(R.id.dialog_qun_rel_a);

		rel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// This label is the one set for flag "1", so the left button then sends typeid "2"
				// for the row; the label set for flag "2" only closes the dialog.
				if (tv_query.getText().toString().trim().equals("\u62d2\u7edd")) {

					UIHelper.showProDialog(getActivity(), "\u6570\u636e\u52a0\u8f7d\u4e2d");
					dialog.dismiss();
					typeid = "2";
					name_id = allBeanslist.get(0).getResult().get(position)
							.getId();
					class_join_check_request(typeid, position);

				} else if (tv_query.getText().toString().trim().equals("\u53d6\u6d88")) {

					dialog.dismiss();
				}

			}
		});

		// 确定
		RelativeLayout rel2 = (RelativeLayout) dialog
				.findViewById(R.id.dialog_qun_rel_b);

		rel2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// When offline, only a toast is shown, and the dialog still closes below.
				if (!NetworkUtils.isConnect(getActivity())) {

					UIHelper.showToast("\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u8fde\u63a5\u72b6\u6001");
				} else {

					UIHelper.showProDialog(getActivity(), "\u6570\u636e\u52a0\u8f7d\u4e2d");

					// The right button sends a typeid equal to flag, so a pending join is accepted
					// with "1" and a removal is confirmed with "2".
					if (flag.equals("2")) {
						typeid = "2";
						name_id = allBeanslist.get(0).getResult().get(position)
								.getId();
						class_join_check_request(typeid, position);
					} else if (flag.equals("1")) {
						typeid = "1";
						name_id = allBeanslist.get(0).getResult().get(position)
								.getId();
						class_join_check_request(typeid, position);
					}
				}
				dialog.dismiss();

			}

		});
		dialog.show();
	}
}
