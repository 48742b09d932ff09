/*
 * Shows SS_Teacher_CommentBean comments with an avatar, the commenter's phone number as name, a
 * formatted time and the comment text. Avatars load through the shared ImageLoader with a default
 * avatar used as placeholder, empty-URI image and failure image. Rows without an avatar URL cancel
 * any pending load and show that default directly. getTel, getAddtime and getInfo must not be
 * null, since equals is called on each.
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
import com.ixdevan.entity.SS_Teacher_CommentBean;
import com.ixdevan.utils.ImageLoadUtils;
import com.ixdevan.utils.TimeUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyEvaluateListviewAdapter extends BaseAdapter {

	public Context context;
	public List<SS_Teacher_CommentBean> list;
	public DisplayImageOptions options;
	public ImageLoadUtils imageLoadUtils = new ImageLoadUtils();
	public ImageLoader imageLoader = ImageLoader.getInstance();
	
	public MyEvaluateListviewAdapter(Context context,List<SS_Teacher_CommentBean> list){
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
		// Holder lookups run only for newly inflated rows; recycled rows get it back from the tag.
		ViewHodle viewHodle;
		if (convertView == null) {
			viewHodle = new ViewHodle();
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_myealuate_list_item, null);
			viewHodle.head_img = (ImageView) convertView.findViewById(R.id.myealuate_item_img);
			viewHodle.name_tv = (TextView) convertView.findViewById(R.id.myealuate_item_name_tv);
			viewHodle.time_tv = (TextView) convertView.findViewById(R.id.myealuate_item_time_tv);
			viewHodle.content_tv = (TextView) convertView.findViewById(R.id.myealuate_item_content_tv);
			convertView.setTag(viewHodle);
		}else {
			viewHodle = (ViewHodle) convertView.getTag();
		}
		String imgURL = list.get(position).getAvatar();
		if (imgURL != null && !imgURL.equals("")) {
			// Rebuilt on each bind, with memory and disk caching on.
			options = new DisplayImageOptions.Builder()
						.showStubImage(R.drawable.default_touxiang_image)
						.showImageForEmptyUri(R.drawable.default_touxiang_image)
						.showImageOnFail(R.drawable.default_touxiang_image)    // 图片加载失败
						.cacheInMemory(true)
						.cacheOnDisc(true)
						.build();
				//使用网络获取图片
				imageLoader.displayImage(imgURL, viewHodle.head_img,options,imageLoadUtils);
		}else {
			// Cancelling first keeps a load started for a recycled row's earlier avatar from
			// overwriting the default.
			imageLoader.cancelDisplayTask(viewHodle.head_img);
			// The default is set as the image itself, not as a background.
			viewHodle.head_img.setImageResource(R.drawable.default_touxiang_image);
		}
		
		// Empty and non-empty tel both end up as the shown text; the branch makes the empty case
		// explicit.
		if (list.get(position).getTel().equals("")) {
			viewHodle.name_tv.setText("");
		}else {
			viewHodle.name_tv.setText(list.get(position).getTel());
		}
		// Checking for "" keeps empty times away from TimeUtil.stringToTime and shows a blank
		// field.
		if (list.get(position).getAddtime().equals("")) {
			viewHodle.time_tv.setText("");
		}else {
			viewHodle.time_tv.setText(TimeUtil.stringToTime(list.get(position).getAddtime()));
		}
		// The text is set in both branches, so a reused row never keeps an earlier comment's
		// content.
		if (list.get(position).getInfo().equals("")) {
			viewHodle.content_tv.setText("");
		}else {
			viewHodle.content_tv.setText(list.get(position).getInfo());
		}
		return convertView;
	}

	public class ViewHodle{
		public ImageView head_img;
		public TextView name_tv;
		public TextView time_tv;
		public TextView content_tv;
	}
}
