/*
 * Plain list adapter showing one row per SS_fu_fenleiBean with its name, its count and a fixed
 * arrow icon. getView reuses recycled rows through the ViewHodle holder kept in the view's tag, so
 * findViewById runs only when a row is first inflated. The list can be replaced with setItemList;
 * the adapter reads whatever list it holds on each getCount and getView call.
 */
package com.ixdevan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdevan.activity.R;
import com.ixdevan.entity.SS_fu_fenleiBean;

import java.util.List;

public class AroundTeacherListAdapter extends BaseAdapter {
	public Context context;
	private List<SS_fu_fenleiBean> itemList;

	public AroundTeacherListAdapter(Context context,
			List<SS_fu_fenleiBean> itemList) {
		this.context = context;
		this.itemList = itemList;
	}

	public List<SS_fu_fenleiBean> getItemList() {
		return itemList;
	}

	/**
	 * Only swaps the reference; the caller must call notifyDataSetChanged for the list view to
	 * redraw.
	 */
	public void setItemList(List<SS_fu_fenleiBean> itemList) {
		this.itemList = itemList;
	}

	@Override
	public int getCount() {
		return itemList.size();
	}

	@Override
	public Object getItem(int position) {
		return itemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodle viewHodle;
		if (convertView == null) {
			viewHodle = new ViewHodle();
			// Inflated with a null parent, so layout_* attributes on the item layout's root are
			// not applied.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_around_teacher_list_item, null);
			viewHodle.go_img = (ImageView) convertView
					.findViewById(R.id.around_item_go_img);
			viewHodle.title_tv = (TextView) convertView
					.findViewById(R.id.around_item_title_tv);
			viewHodle.count_tv = (TextView) convertView
					.findViewById(R.id.around_item_count_tv);
			convertView.setTag(viewHodle);
		} else {
			// A recycled row already carries its holder, so only the texts and icon are rewritten
			// below.
			viewHodle = (ViewHodle) convertView.getTag();
		}
		viewHodle.go_img.setBackgroundResource(R.drawable.my_go_hei_icon);
		viewHodle.title_tv.setText(itemList.get(position).getName());
		viewHodle.count_tv.setText(itemList.get(position).getCnt());

		return convertView;
	}

	/**
	 * Holder cached in each row's tag so the three child views are looked up once per inflated
	 * row.
	 */
	public class ViewHodle {
		public ImageView go_img;
		public TextView title_tv;
		public TextView count_tv;
	}
}
