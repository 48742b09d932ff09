/*
 * Renders SS_msgBean messages as list rows with a fixed icon, the sender name, the message text
 * and a relative time. getView inflates the row once per new view, caches its views in a ViewHodle
 * set as the tag, and rebinds them for each position. The time is made in two steps: add_time goes
 * through TimeUtil.stringToTime, and that result is handed to TimeUtil.friendly_time.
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
import com.ixdevan.entity.SS_msgBean;
import com.ixdevan.utils.ImageLoadUtils;
import com.ixdevan.utils.TimeUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MessageListAdapter_B extends BaseAdapter {
	public Context context;
	/**
	 * Kept by reference; getCount and getView read it directly at each call.
	 */
	public List<SS_msgBean> list;
	public DisplayImageOptions options;
	public ImageLoadUtils imageLoadUtils = new ImageLoadUtils();
	public ImageLoader imageLoader = ImageLoader.getInstance();

	public MessageListAdapter_B(Context context, List<SS_msgBean> list) {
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
		// Position doubles as the item id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodle viewHodle;
		// A fresh row is inflated and its views looked up once; recycled rows reuse the holder
		// from the tag.
		if (convertView == null) {
			viewHodle = new ViewHodle();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_message_list_item_b, null);
			viewHodle.head_img = (ImageView) convertView
					.findViewById(R.id.message_item_img_l_aa);
			viewHodle.tv_a = (TextView) convertView
					.findViewById(R.id.message_item_tv_l_bb);
			viewHodle.tv_b = (TextView) convertView
					.findViewById(R.id.message_item_tv_l_cc);
			viewHodle.tv_c = (TextView) convertView
					.findViewById(R.id.message_item_tv_l_dd);
			viewHodle.tv_d = (TextView) convertView
					.findViewById(R.id.message_item_tv_l_ee);
			// The tag is the only link between a recycled view and its cached child views.
			convertView.setTag(viewHodle);
		} else {
			viewHodle = (ViewHodle) convertView.getTag();
		}
		// Every row gets the app icon as background, whatever the message; nothing is loaded per
		// item.
		viewHodle.head_img.setBackgroundResource(R.drawable.app_icon);
		viewHodle.tv_a.setText(list.get(position).getFrom_name());
		viewHodle.tv_b.setText(list.get(position).getInfo());
		// getAdd_time must be in a form stringToTime accepts, since its output is what
		// friendly_time receives.
		viewHodle.tv_c.setText(TimeUtil.friendly_time(TimeUtil.stringToTime(list.get(position).getAdd_time())));

		return convertView;
	}

	public class ViewHodle {
		public ImageView head_img;
		public TextView tv_a;
		public TextView tv_b;
		public TextView tv_c;
		public TextView tv_d;
	}
}
