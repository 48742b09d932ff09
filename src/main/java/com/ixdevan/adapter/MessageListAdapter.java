package com.ixdevan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevan.activity.R;
import com.ixdevan.entity.SS_msg_totalBean;
import com.ixdevan.utils.ImageLoadUtils;
import com.ixdevan.utils.TimeUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Message list adapter: an avatar, the user name, a relative time and a count shown inside cnt_rel
 * for each SS_msg_totalBean.
 */
public class MessageListAdapter extends BaseAdapter {
	public Context context;
	public List<SS_msg_totalBean> list;
	public DisplayImageOptions options;
	public ImageLoadUtils imageLoadUtils = new ImageLoadUtils();
	public ImageLoader imageLoader = ImageLoader.getInstance();

	public MessageListAdapter(Context context, List<SS_msg_totalBean> list) {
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
		if (convertView == null) {
			viewHodle = new ViewHodle();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_message_list_item, null);
			viewHodle.head_img = (ImageView) convertView
					.findViewById(R.id.message_item_img_l_a);
			viewHodle.tv_a = (TextView) convertView
					.findViewById(R.id.message_item_tv_l_b);
			viewHodle.tv_b = (TextView) convertView
					.findViewById(R.id.message_item_tv_l_c);
			viewHodle.tv_c = (TextView) convertView
					.findViewById(R.id.message_item_tv_l_d);
			viewHodle.tv_d = (TextView) convertView
					.findViewById(R.id.message_item_tv_l_e);
			viewHodle.cnt_rel = (RelativeLayout) convertView
					.findViewById(R.id.message_item_layout_l_n);
			convertView.setTag(viewHodle);
		} else {
			viewHodle = (ViewHodle) convertView.getTag();
		}
		// The avatar is fetched from the network only for a non-null, non-empty URL. The stub,
		// empty-URI and failure images are all the default avatar.
		String imgURL = list.get(position).getAvatar();
		if (imgURL != null && !imgURL.equals("")) {
			options = new DisplayImageOptions.Builder()
					.showStubImage(R.drawable.default_touxiang_image)
					.showImageForEmptyUri(R.drawable.default_touxiang_image)
					.showImageOnFail(R.drawable.default_touxiang_image) // 图片加载失败
					.cacheInMemory(true).cacheOnDisc(true).build();
			// 使用网络获取图片
			imageLoader.displayImage(imgURL, viewHodle.head_img, options,
					imageLoadUtils);
		} else {
			imageLoader.cancelDisplayTask(viewHodle.head_img);
			viewHodle.head_img.setImageDrawable(null);
			viewHodle.head_img
					.setBackgroundResource(R.drawable.default_touxiang_image);
		}
		// tv_a and tv_b are both filled from getUserName().
		viewHodle.tv_a.setText(list.get(position).getUserName());
		viewHodle.tv_b.setText(list.get(position).getUserName());
		// getCreateDate() goes straight to friendly_time, while MessageListAdapter_B first passes
		// its time through stringToTime.
		viewHodle.tv_c.setText(TimeUtil.friendly_time(list.get(position).getCreateDate()));
		// A count of exactly "0" hides the whole cnt_rel layout, and any other string is shown as
		// is. Visibility is set in both branches so a recycled row never keeps the previous row's
		// state. getCnt() must not be null.
		if (list.get(position).getCnt().equals("0")) {
			viewHodle.cnt_rel.setVisibility(View.GONE);
		}else {
			viewHodle.cnt_rel.setVisibility(View.VISIBLE);
			viewHodle.tv_d.setText(list.get(position).getCnt());
		}
		return convertView;
	}

	public class ViewHodle {
		public ImageView head_img;
		public TextView tv_a;
		public TextView tv_b;
		public TextView tv_c;
		public TextView tv_d;
		public RelativeLayout cnt_rel;
	}
}
