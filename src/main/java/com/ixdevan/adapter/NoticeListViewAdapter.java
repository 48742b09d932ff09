/*
 * Binds each SS_noticeBean's title and add_time into one activity_notice_list_item row.
 */
package com.ixdevan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixdevan.activity.R;
import com.ixdevan.entity.SS_noticeBean;

import java.util.List;

/**
 * 公告列表的行：标题和发布时间。Row views are reused through the ViewHodle stored as the
 * view's tag.
 */
public class NoticeListViewAdapter extends BaseAdapter {
	public Context context;
	public List<SS_noticeBean> list;

	/**
	 * The list is kept by reference, so an adapter built over an empty list shows rows once the
	 * caller fills that list and calls notifyDataSetChanged.
	 */
	public NoticeListViewAdapter(Context context, List<SS_noticeBean> list) {
		super();
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHodle hodle;
		// Only a null view is inflated. A recycled view must carry the ViewHodle set here, since
		// the cast below assumes it.
		if (view == null) {
			hodle = new ViewHodle();
			view = LayoutInflater.from(context).inflate(R.layout.activity_notice_list_item, null);
			hodle.title_tv = (TextView) view.findViewById(R.id.notice_item_title);
			hodle.time_tv = (TextView) view.findViewById(R.id.notice_item_time);
			view.setTag(hodle);
		} else {
			hodle = (ViewHodle) view.getTag();
		}
		hodle.title_tv.setText(list.get(position).getTitle());
		// The time is shown exactly as getAdd_time returns it.
		hodle.time_tv.setText(list.get(position).getAdd_time());
		return view;
	}

	public class ViewHodle {
		public TextView title_tv;//标题
		public TextView time_tv;//发布时间
	}
}
