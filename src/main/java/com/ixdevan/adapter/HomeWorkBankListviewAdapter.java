/*
 * Binds each SS_zuoyeBean to a two-line row, title then add_time, and reuses inflated rows through
 * the ViewHodle kept as the view's tag.
 */
package com.ixdevan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixdevan.activity.R;
import com.ixdevan.entity.SS_zuoyeBean;

import java.util.List;

/**
 * 作业题库列表适配器: a homework's title and the time it was given.
 */
public class HomeWorkBankListviewAdapter extends BaseAdapter {
	public Context context;
	public List<SS_zuoyeBean> list;

	/**
	 * list is public and held by reference, so whatever a caller puts in it is what getCount and
	 * getView read next.
	 */
	public HomeWorkBankListviewAdapter(Context context, List<SS_zuoyeBean> list) {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodle viewHodle;
		// A new row is inflated and its two TextViews are looked up once. Later binds reuse them
		// from the tag instead of calling findViewById.
		if (convertView == null) {
			viewHodle = new ViewHodle();
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_class_homeworkbank_list_item, null);
			viewHodle.title_tv = (TextView) convertView.findViewById(R.id.homeworkbank_item_title_tv);
			viewHodle.time_tv = (TextView) convertView.findViewById(R.id.homeworkbank_item_time_tv);
			convertView.setTag(viewHodle);
		} else {
			viewHodle = (ViewHodle) convertView.getTag();
		}
		viewHodle.title_tv.setText(list.get(position).getTitle());
		// add_time is shown exactly as the bean returns it, with no formatting.
		viewHodle.time_tv.setText(list.get(position).getAdd_time());
		return convertView;
	}

	public class ViewHodle {
		public TextView title_tv;
		public TextView time_tv;
	}
}
