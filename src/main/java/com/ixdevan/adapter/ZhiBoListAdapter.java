/*
 * Binds SS_liveBean rows to list cells with an image, a title and a live-status label. Cells are
 * recycled through the ViewHodle on the view's tag. getView reads the bean at position once and
 * uses it both to fill the cell and in the click handler, so the status label and the opened
 * liveurl always come from the same bean.
 */
package com.ixdevan.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdevan.activity.R;
import com.ixdevan.activity.ZhiBoXQActivity;
import com.ixdevan.entity.SS_liveBean;
import com.ixdevan.utils.ImageLoadUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * My live courses: each row shows the image, title and whether the course is live. ZhiboActivity
 * sets no row click, so a tap on the row opens ZhiBoXQActivity with the row's liveurl.
 */
public class ZhiBoListAdapter extends BaseAdapter {

	public Context context;
	public List<SS_liveBean> list;
	public DisplayImageOptions options;
	public ImageLoadUtils imageLoadUtils = new ImageLoadUtils();
	public ImageLoader imageLoader = ImageLoader.getInstance();

	public ZhiBoListAdapter(Context context, List<SS_liveBean> list) {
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHodle viewHodle;
		if (convertView == null) {
			viewHodle = new ViewHodle();
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_zhibo_list_item, null);
			// Kept as a plain View, since only a click listener is set on it.
			viewHodle.zhibo_item_rel = convertView.findViewById(R.id.zhibo_item_rel);
			viewHodle.zhibo_item_img = (ImageView) convertView.findViewById(R.id.zhibo_item_img);
			viewHodle.zhibo_item_title = (TextView) convertView.findViewById(R.id.zhibo_item_title);
			viewHodle.zhibo_item_stauts = (TextView) convertView.findViewById(R.id.zhibo_item_stauts);
			convertView.setTag(viewHodle);
		} else {
			viewHodle = (ViewHodle) convertView.getTag();
		}
		final SS_liveBean bean = list.get(position);
		String imgURL = bean.getImg();
		// An address goes to the shared ImageLoader with options rebuilt here. They cache in
		// memory and on disc and show default_image while loading, for an empty address and on
		// failure.
		if (imgURL != null && !imgURL.equals("")) {
			options = new DisplayImageOptions.Builder()
					.showStubImage(R.drawable.default_image)
					.showImageForEmptyUri(R.drawable.default_image)
					.showImageOnFail(R.drawable.default_image)
					.cacheInMemory(true)
					.cacheOnDisc(true)
					.build();
			imageLoader.displayImage(imgURL, viewHodle.zhibo_item_img, options, imageLoadUtils);
		} else {
			// For a null or empty address, the pending load of this recycled ImageView is
			// cancelled first, so a picture from its earlier row cannot replace the default that
			// is set next.
			imageLoader.cancelDisplayTask(viewHodle.zhibo_item_img);
			viewHodle.zhibo_item_img.setImageResource(R.drawable.default_image);
			viewHodle.zhibo_item_img.setBackgroundResource(R.drawable.default_image);
		}
		viewHodle.zhibo_item_title.setText(bean.getTitle());
		// An empty liveurl is still opened: ZhiBoXQActivity tells the user the teacher is not live.
		if (TextUtils.isEmpty(bean.getLiveurl())) {
			// Reached for a null or an empty liveurl alike, since TextUtils.isEmpty checks both.
			viewHodle.zhibo_item_stauts.setText("未开播");
		} else {
			viewHodle.zhibo_item_stauts.setText("直播中");
		}
		// The handler captures the final bean, so a tap sends the liveurl of the bean bound at
		// this call even if the list changes afterwards. Setting it on each call replaces the
		// listener from the recycled row's earlier binding.
		viewHodle.zhibo_item_rel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ZhiBoXQActivity.class);
				intent.putExtra("liveurl", bean.getLiveurl());
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	public class ViewHodle {
		public View zhibo_item_rel;
		public ImageView zhibo_item_img;
		public TextView zhibo_item_title;
		public TextView zhibo_item_stauts;
	}
}
