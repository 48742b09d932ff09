/*
 * Shows one picture per cell from a list of address strings. Each getView reuses a recycled cell
 * through the ViewHodle on its tag, or inflates a new one. It then either hands the address to the
 * shared ImageLoader or sets default_image when the address is null or empty.
 */
package com.ixdevan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixdevan.activity.R;
import com.ixdevan.utils.ImageLoadUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

/**
 * 教师相册适配器: one cell for each picture address of the teacher's imglist.
 */
public class TeacherPhotoGridviewAdapter extends BaseAdapter {
	public Context context;
	public List<String> list;
	public ImageLoadUtils imageLoadUtils = new ImageLoadUtils();
	public DisplayImageOptions options;
	public ImageLoader imageLoader = ImageLoader.getInstance();

	public TeacherPhotoGridviewAdapter(Context context, List<String> list) {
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
		// Configures the process-wide ImageLoader singleton with a default configuration from
		// context before any displayImage call. It runs on every getView.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		if (convertView == null) {
			viewHodle = new ViewHodle();
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_teacher_photo_gridview_item, null);
			viewHodle.photo_img = (ImageView) convertView.findViewById(R.id.teacher_photo_item_img);
			convertView.setTag(viewHodle);
		} else {
			viewHodle = (ViewHodle) convertView.getTag();
		}
		String imgURL = list.get(position);
		if (imgURL != null && !imgURL.equals("")) {
			// Rebuilt for each non-empty address. These options also cache on disc, and
			// default_image covers loading, empty addresses and failures.
			options = new DisplayImageOptions.Builder().showStubImage(R.drawable.default_image)
					.showImageForEmptyUri(R.drawable.default_image).showImageOnFail(R.drawable.default_image)
					.cacheInMemory(true).cacheOnDisc(true).build();
			imageLoader.displayImage(imgURL, viewHodle.photo_img, options, imageLoadUtils);
		} else {
			// Replaces whatever picture a recycled cell still shows.
			viewHodle.photo_img.setImageResource(R.drawable.default_image);
		}
		return convertView;
	}

	public class ViewHodle {
		public ImageView photo_img;
	}
}
