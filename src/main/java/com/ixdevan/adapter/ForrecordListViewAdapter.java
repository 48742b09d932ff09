/*
 * Binds exchange-record rows from a list of SS_duihuanBean, showing the item image, item name,
 * exchange time and a status text. getView reuses cells through a ViewHodle kept in the view tag.
 * It loads the image through the shared ImageLoader singleton, then fills the text fields from the
 * entry at that position.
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
import com.ixdevan.entity.SS_duihuanBean;
import com.ixdevan.utils.ImageLoadUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 兑换记录列表adapter
 * 
 *
 */
public class ForrecordListViewAdapter extends BaseAdapter {
	public Context context;
	public List<SS_duihuanBean> list;
	public ImageLoadUtils imageLoadUtils = new ImageLoadUtils();
	public ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Rebuilt on each getView call that has an image URL. The default image serves as placeholder,
	 * empty-URI image and failure image, with memory and disk caching on.
	 */
	public DisplayImageOptions options;//异步加载图片的显示选项

	public ForrecordListViewAdapter(Context context,
			List<SS_duihuanBean> list) {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodle viewHodle;
		// Child views are looked up only when a new row is inflated. Recycled rows reuse the
		// holder saved with setTag.
		if (convertView == null) {
			viewHodle = new ViewHodle();
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_forrecord_listview_item, null);
			viewHodle.sp_img = (ImageView) convertView.findViewById(R.id.forrecord_item_img);//商品图片
			viewHodle.title_tv = (TextView) convertView.findViewById(R.id.forrecord_item_title_tv);//商品描述
			viewHodle.time_tv = (TextView) convertView.findViewById(R.id.forrecord_item_time_tv);//兑换时间
			viewHodle.state_tv = (TextView) convertView.findViewById(R.id.forrecord_item_state_tv);//兑换状态
			convertView.setTag(viewHodle);

		} else {
			viewHodle = (ViewHodle) convertView.getTag();
		}
		
		
		String imgURL = list.get(position).getImg();
		if (imgURL != null && !imgURL.equals("")) {
            options = new DisplayImageOptions.Builder()
            		.showStubImage(R.drawable.default_image)
					.showImageForEmptyUri(R.drawable.default_image)
					.showImageOnFail(R.drawable.default_image)
					.cacheInMemory(true)
					.cacheOnDisc(true)
					.build();
            imageLoader.displayImage(imgURL, viewHodle.sp_img, options, imageLoadUtils);
        } else { // 如果该字段没有网络地址
        	// Cancelling first stops a load started for the row's previous item from finishing
        	// onto this view after the default image is set.
        	imageLoader.cancelDisplayTask(viewHodle.sp_img);
        	viewHodle.sp_img.setImageDrawable(null);
        	viewHodle.sp_img.setBackgroundResource(R.drawable.default_image);
        }
		
		
		
		
		viewHodle.title_tv.setText(list.get(position).getItem_name());
		viewHodle.time_tv.setText(list.get(position).getAdd_time());
		// Only status "0" counts as success. Every other value, including any unexpected code,
		// shows 兑换失败.
		if (list.get(position).getStatus().equals("0")) {
			viewHodle.state_tv.setText("兑换成功");
		}else{
			viewHodle.state_tv.setText("兑换失败");
		}
		
		
		return convertView;
	}

	public class ViewHodle {
		public ImageView sp_img;//商品图片
		public TextView title_tv;//商品描述
		public TextView time_tv;//兑换时间
		public TextView state_tv;//兑换状态
	}
}
