/*
 * Fragment that loads the members of one class and shows some of them by name and type.
 * onCreateView sets up ZhuJiaoAdapter over list_adt and starts class_student_get_request. Its
 * worker thread fills allBeanslist from the service and posts a code to handler, which filters the
 * members into list_adt on the main thread and refreshes the list.
 */
package com.ixdevan.classhome.fragment.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixdevan.activity.R;
import com.ixdevan.entity.SS_ast_bean;
import com.ixdevan.entity.SS_ast_classStudentAllBean;
import com.ixdevan.entity.SS_ast_studentBean;
import com.ixdevan.fragment.ClassHomeFragmentActivity;
import com.ixdevan.service.ShowService;
import com.ixdevan.service.impl.ShowServiceImpl;
import com.ixdevan.utils.NetworkUtils;
import com.ixdevan.utils.UIHelper;
import com.ixdevan.view.MyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 助教辅导: the class's assistants and teachers, taken from its members (class_student_get).
 */
public class ClassZhuJiaoActivity extends Fragment {

	private MyListView listView;
	private ZhuJiaoAdapter adapter;
	/**
	 * Request object reused across loads. Only its id is set, from
	 * ClassHomeFragmentActivity.classID, at request time.
	 */
	private SS_ast_bean ast_bean = new SS_ast_bean();
	private List<SS_ast_classStudentAllBean> allBeanslist = new ArrayList<SS_ast_classStudentAllBean>();
	/**
	 * The rows ZhuJiaoAdapter reads directly. handler fills them, only on the main thread.
	 */
	private List<SS_ast_studentBean> list_adt = new ArrayList<SS_ast_studentBean>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_class_zhujiao, container, false);
		UIHelper.init(getActivity());
		listView = (MyListView) view.findViewById(R.id.class_zhujiao_listview);
		adapter = new ZhuJiaoAdapter();
		listView.setAdapter(adapter);
		if (!NetworkUtils.isConnect(getActivity())) {
			UIHelper.showToast("请检查您的网络连接状态");
		} else {
			UIHelper.showProDialog(getActivity(), "数据加载中");
			class_student_get_request();
		}
		return view;
	}

	private void class_student_get_request() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				ast_bean.setId(ClassHomeFragmentActivity.classID);
				// Cleared before the call so a repeated load does not append to earlier results.
				// The service fills it on this worker thread.
				allBeanslist.clear();
				ShowService.Result rst = ShowServiceImpl.getThis().class_student_withObj(ast_bean, allBeanslist);
				if (!ShowService.checkAvailable(rst)) {
					handler.sendMessage(handler.obtainMessage(2));
				} else {
					handler.sendMessage(handler.obtainMessage(1));
				}
			}
		}).start();
	}

	/**
	 * 1 members loaded (the assistants and teachers are kept), 2 loading failed.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				UIHelper.dismissProDialog();
				list_adt.clear();
				// Only the first entry's result is scanned. A member is kept when its typename
				// equals 助教 or 教师 exactly, so other typenames and null are dropped.
				for (SS_ast_studentBean s : allBeanslist.get(0).getResult()) {
					if ("助教".equals(s.getTypename()) || "教师".equals(s.getTypename())) {
						list_adt.add(s);
					}
				}
				// When nothing matches, a toast is shown, but the adapter is still notified so the
				// list empties.
				if (list_adt.size() <= 0) {
					UIHelper.showToast("暂无数据");
				}
				adapter.notifyDataSetChanged();
				break;
			case 2:
				UIHelper.dismissProDialog();
				UIHelper.showToast("数据加载失败");
				break;
			}
		}
	};

	/**
	 * An inner class, so it reads the fragment's list_adt directly. It keeps no holder, so each
	 * getView looks up both TextViews again and reuses only the inflated cell.
	 */
	private class ZhuJiaoAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return list_adt.size();
		}

		@Override
		public Object getItem(int position) {
			return list_adt.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_zhujiao_list_item, null);
			}
			TextView name_tv = (TextView) convertView.findViewById(R.id.zhujiao_item_name_tv);
			TextView type_tv = (TextView) convertView.findViewById(R.id.zhujiao_item_type_tv);
			name_tv.setText(list_adt.get(position).getUname());
			type_tv.setText(list_adt.get(position).getTypename());
			return convertView;
		}
	}
}
