/*
 * Binds a list of String[] rows to grid cells, each showing a picture and a name. getView inflates
 * a cell only when no recycled view is given, keeps its ImageView and TextView in a ViewHodle on
 * the view's tag, and reuses them on later calls. Index 3 of a row holds the picture address and
 * index 2 holds the name.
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
import com.ixdevan.utils.ImageLoadUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The sub-categories of one category (id) in a grid: rows of {pid, id, name, alias}, the alias
 * being the category's picture. The grid's own listener handles a click.
 */
public class ShoppingClassifyGridViewAdapter extends BaseAdapter {

	private Context context;
	private String id;
	private List<String[]> list;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private ImageLoadUtils imageLoadUtils = new ImageLoadUtils();
	/**
	 * Built once and shared by every cell. default_image stands in while loading, for an empty
	 * address and on failure, and bitmaps are cached in memory only.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.default_image)
			.showImageForEmptyUri(R.drawable.default_image)
			.showImageOnFail(R.drawable.default_image).cacheInMemory(true).build();

	public ShoppingClassifyGridViewAdapter(Context context, String id, List<String[]> list) {
		this.context = context;
		this.id = id;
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
		ViewHodle hodle;
		if (convertView == null) {
			hodle = new ViewHodle();
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_shop_classify_b_gridview_item, null);
			hodle.img = (ImageView) convertView.findViewById(R.id.shopclassify_b_item_img);
			hodle.name_tv = (TextView) convertView.findViewById(R.id.shopclassify_b_item_tv);
			convertView.setTag(hodle);
		} else {
			hodle = (ViewHodle) convertView.getTag();
		}
		String imgURL = list.get(position)[3];
		// Only addresses starting with http go to the loader, and that covers https too. A null or
		// any other value, such as a bare file name, shows default_image directly, so a recycled
		// cell drops the previous row's picture.
		if (imgURL != null && imgURL.startsWith("http")) {
			imageLoader.displayImage(imgURL, hodle.img, options, imageLoadUtils);
		} else {
			hodle.img.setImageResource(R.drawable.default_image);
		}
		hodle.name_tv.setText(list.get(position)[2]);
		return convertView;
	}

	public class ViewHodle {
		private ImageView img;
		private TextView name_tv;
	}
}
