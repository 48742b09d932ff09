/*
 * Fills a ListView with video course entries on the home page, one row per list element. getView
 * inflates video_kecheng_list_item only when no row is being recycled, caches the cover image and
 * three text views in a ViewHodle kept as the row's tag, and on every call rebinds them from the
 * element at that position. The cover goes through the shared Universal Image Loader singleton,
 * while title, real name and registration count are set as text.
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
import com.ixdevan.entity.SS_HomeBean_video_Bean;
import com.ixdevan.utils.ImageLoadUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 主页视频课程展示的适配器
 */
public class HomeVideoKechengListViewAdapter extends BaseAdapter {
	public Context context;
	/**
	 * Held by reference, not copied, and must be non-null; positions index straight into it.
	 */
	public List<SS_HomeBean_video_Bean> coureslist;
	// 下载图片
	public ImageLoadUtils imageLoadUtils = new ImageLoadUtils();
	public ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Overwritten on each getView call with an image URL, always with the same default-image and
	 * caching settings.
	 */
	public DisplayImageOptions options;

	public HomeVideoKechengListViewAdapter(Context context,
			List<SS_HomeBean_video_Bean> coureslist) {
		super();
		this.context = context;
		this.coureslist = coureslist;
	}

	@Override
	public int getCount() {
		return coureslist.size();
	}

	@Override
	public Object getItem(int position) {
		return coureslist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change when elements are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodle hodle = null;
		if (convertView == null) {
			hodle = new ViewHodle();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.video_kecheng_list_item, null);
			hodle.tj_kecheng_img1 = (ImageView) convertView
					.findViewById(R.id.home_video_kecheng_img1);
			hodle.tj_kecheng_tv1 = (TextView) convertView
					.findViewById(R.id.home_video_kecheng_tv1);
			hodle.tj_kecheng_tv2 = (TextView) convertView
					.findViewById(R.id.home_video_kecheng_tv2);
			hodle.tj_kecheng_tv3 = (TextView) convertView
					.findViewById(R.id.home_video_kecheng_tv3);
			convertView.setTag(hodle);
		} else {
			// A recycled row still shows its previous element, so every view below is rebound on
			// each call.
			hodle = (ViewHodle) convertView.getTag();
		}
		//显示图片
		String imageUrl = coureslist.get(position).getImg();
		// A null or empty URL is not loaded: a pending load is cancelled and the default image
		// shows as background.
		if (imageUrl != null && !imageUrl.equals("")) {
			options = new DisplayImageOptions.Builder()
					.showStubImage(R.drawable.default_image)
					.showImageForEmptyUri(R.drawable.default_image)
					.showImageOnFail(R.drawable.default_image)
					.cacheInMemory(true).cacheOnDisc(true).build();
			// imageLoadUtils is passed as the loading listener for this request.
			imageLoader.displayImage(imageUrl, hodle.tj_kecheng_img1, options,
					imageLoadUtils);
		} else {
			// Cancelling keeps an earlier load for this recycled row's previous element from
			// replacing the default image.
			imageLoader.cancelDisplayTask(hodle.tj_kecheng_img1);
			hodle.tj_kecheng_img1.setImageDrawable(null);
			hodle.tj_kecheng_img1.setBackgroundResource(R.drawable.default_image);// 设置默认图片
		}
		//显示其他内容
		hodle.tj_kecheng_tv1.setText(coureslist.get(position).getTitle());
		hodle.tj_kecheng_tv2.setText(coureslist.get(position).getRealname());
		// The count is concatenated with a suffix, so a reg_count of 12 shows as 12人.
		hodle.tj_kecheng_tv3.setText(coureslist.get(position).getReg_count()+"人");
		return convertView;
	}

	public class ViewHodle {
		ImageView tj_kecheng_img1;
		TextView tj_kecheng_tv1;
		TextView tj_kecheng_tv2;
		TextView tj_kecheng_tv3;
	}

}
