/*
 * Lists SS_experienceBean entries as a start date, an end date and an intro text. An end year of
 * "0" marks an ongoing entry, shown as "——至今"; any other end year gives "——year-month". Rows reuse
 * a ViewHodle kept in the view's tag.
 */
package com.ixdevan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixdevan.activity.R;
import com.ixdevan.entity.SS_experienceBean;

import java.util.List;

public class MoreJingliListAdapter extends BaseAdapter {
	private Context context;
	private List<SS_experienceBean> list;
	
	public MoreJingliListAdapter(Context context,List<SS_experienceBean> list){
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
		// Only new rows are inflated and searched for their text views; recycled ones reuse the
		// tagged holder.
		if (convertView == null) {
			viewHodle = new ViewHodle();
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_jingli_list_item, null);
			viewHodle.startTimeTv = (TextView) convertView.findViewById(R.id.morejingli_item_tv_j_1);
			viewHodle.endTimeTv = (TextView) convertView.findViewById(R.id.morejingli_item_tv_j_2);
			viewHodle.introTv = (TextView) convertView.findViewById(R.id.morejingli_item_tv_j_3);
			convertView.setTag(viewHodle);
		}else {
			viewHodle = (ViewHodle) convertView.getTag();
		}
		// getEnd_year must not be null, since equals is called on it. Example: start 2015 and 9
		// with end year "0" gives "2015-9" and "——至今"; end 2018 and 6 gives "——2018-6". Parts are
		// joined as given, with no padding.
		if (list.get(position).getEnd_year().equals("0")) {
			viewHodle.startTimeTv.setText(list.get(position).getStart_year()+"-"+list.get(position).getStart_month());
			viewHodle.endTimeTv.setText("——至今");
		}else {
			viewHodle.startTimeTv.setText(list.get(position).getStart_year()+"-"+list.get(position).getStart_month());
			viewHodle.endTimeTv.setText("——"+list.get(position).getEnd_year()+"-"+list.get(position).getEnd_month());
		}
		// The intro is set on every bind, so a recycled row never keeps a previous entry's text.
		viewHodle.introTv.setText(list.get(position).getIntro());
		return convertView;
	}
	
	public class ViewHodle{
		/**
		 * Package-private fields, reached only from this adapter's getView.
		 */
		TextView startTimeTv;
		TextView endTimeTv;
		TextView introTv;
	}
}
