/*
 * Lists SS_AreasBean entries in popup_kecheng_list_item_a rows, showing getAlias for each and
 * reusing rows through a ViewHolder tag.
 */
package com.ixdevan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixdevan.activity.R;
import com.ixdevan.entity.SS_AreasBean;

import java.util.List;

/**
 * 筛选弹窗列表适配器: one row per entry, showing its alias.
 */
public class PopuKechengAdapter_A extends BaseAdapter {

	private Context context;
	private List<SS_AreasBean> list;

	/**
	 * Keeps the caller's list by reference; getItem returns the bean at a position for a click
	 * handler to read.
	 */
	public PopuKechengAdapter_A(Context context, List<SS_AreasBean> list) {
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
		// Ids are just positions, so they shift when entries are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder hodle;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.popup_kecheng_list_item_a, null);
			hodle = new ViewHolder();
			hodle.item_a_tv = (TextView) convertView.findViewById(R.id.item_a_tv);
			convertView.setTag(hodle);
		} else {
			hodle = (ViewHolder) convertView.getTag();
		}
		// A null alias shows an empty row, as setText treats null as no text.
		hodle.item_a_tv.setText(list.get(position).getAlias());
		return convertView;
	}

	private class ViewHolder {
		TextView item_a_tv;
	}
}
