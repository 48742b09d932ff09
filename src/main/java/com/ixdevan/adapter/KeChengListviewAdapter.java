/*
 * Binds a list of Abean course entries to list rows, each showing an image, a title and a
 * course-type label. getView inflates a row layout only when no recycled view is passed, keeps its
 * child views in a ViewHodle stored as the view's tag, and rebinds those views for every position.
 * Items with a non-empty image URL load it through the shared ImageLoader, with imageLoadUtils as
 * listener. Items without one cancel any pending load on that ImageView and show a default
 * drawable.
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
import com.ixdevan.entity.Abean;
import com.ixdevan.utils.ImageLoadUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class KeChengListviewAdapter extends BaseAdapter {

	public Context context;
	/**
	 * Held by reference as passed in, so changes the caller makes to this list are what getCount
	 * and getView read.
	 */
	public List<Abean> list;
	public DisplayImageOptions options;
	public ImageLoadUtils imageLoadUtils = new ImageLoadUtils();
	/**
	 * The library's process-wide singleton, shared with every other adapter that calls
	 * getInstance.
	 */
	public ImageLoader imageLoader = ImageLoader.getInstance();
	public KeChengListviewAdapter(Context context,List<Abean> list){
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
		// Ids are just positions, so an id names a slot, not a particular Abean, once the list
		// changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodle viewHodle;
		if (convertView == null) {
			viewHodle = new ViewHodle();
			// With a null root, the layout's own root layout parameters are not resolved against
			// any parent.
			convertView = LayoutInflater.from(context).inflate(R.layout.fragment_kecheng_listview_item, null);
			viewHodle.title_img = (ImageView) convertView.findViewById(R.id.kecheng_item_img);
			viewHodle.title_tv = (TextView) convertView.findViewById(R.id.kecheng_item_title_tv);
			viewHodle.content_tv = (TextView) convertView.findViewById(R.id.kecheng_item_content_tv);
			viewHodle.state_tv = (TextView) convertView.findViewById(R.id.kecheng_item_state_tv);
			// Storing the holder as the tag is what lets the else branch below recover it for a
			// recycled row instead of calling findViewById again.
			convertView.setTag(viewHodle);
		}else {
			viewHodle = (ViewHodle) convertView.getTag();
		}
		String imgURL = list.get(position).getImg();
		if (imgURL != null && !imgURL.equals("")) {
			// Rebuilt on every bind; one default drawable serves as placeholder, empty-URI image
			// and failure image, with memory and disk caching on.
			options = new DisplayImageOptions.Builder()
						.showStubImage(R.drawable.default_image)
						.showImageForEmptyUri(R.drawable.default_image)
						.showImageOnFail(R.drawable.default_image)    // 图片加载失败
						.cacheInMemory(true)
						.cacheOnDisc(true)
						.build();
				//使用网络获取图片
				imageLoader.displayImage(imgURL, viewHodle.title_img,options,imageLoadUtils);
		}else {
			// A recycled row may still have a load running for an earlier item's URL; cancelling
			// it stops that image from replacing the default afterwards.
			imageLoader.cancelDisplayTask(viewHodle.title_img);
			// Clearing the foreground drawable leaves only the default background visible.
			viewHodle.title_img.setImageDrawable(null);
			viewHodle.title_img.setBackgroundResource(R.drawable.default_image);
		}
		
		viewHodle.title_tv.setText(list.get(position).getTitle());
		// getC_type() and getOnline() must not be null, since equals is called on them. Types "1"
		// and "2" choose their label by online "1" or "0", while "3" ignores online. Any other
		// value leaves content_tv empty.
		viewHodle.content_tv.setText("");
		if (list.get(position).getC_type().equals("1")) {
			if (list.get(position).getOnline().equals("1")) {
				viewHodle.content_tv.setText("班课(热门直播)");
			}else if(list.get(position).getOnline().equals("0")){
				viewHodle.content_tv.setText("班课(线下班课)");
			}
		}else if (list.get(position).getC_type().equals("2")) {
			if (list.get(position).getOnline().equals("0")) {
				viewHodle.content_tv.setText("线下授课");
			}else if (list.get(position).getOnline().equals("1")) {
				viewHodle.content_tv.setText("线上授课");
			}
		}else if (list.get(position).getC_type().equals("3")) {
			viewHodle.content_tv.setText("视频点播");
		}
		return convertView;
	}

	public class ViewHodle{
		public ImageView title_img;
		public TextView content_tv;
		public TextView title_tv;
		public TextView state_tv;
	}
}
