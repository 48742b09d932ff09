/*
 * Binds home-page live course rows from a list of SS_HomeBean_live_Bean, each showing a cover
 * image, a title, the teacher's real name and a schedule title. getView inflates a row only when
 * no recycled view is given and keeps the child views in a ViewHodle through setTag. It then
 * rebinds the image and texts for the position. Images load asynchronously through the shared
 * ImageLoader singleton.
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
import com.ixdevan.entity.SS_HomeBean_live_Bean;
import com.ixdevan.utils.ImageLoadUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HomeLiveKechengListViewAdapter extends BaseAdapter{

	public  Context context;
	/**
	 * Held by reference, and getCount and getItem read it live. A caller that changes the list
	 * must tell the view the data changed.
	 */
	public  List<SS_HomeBean_live_Bean> coureslist;
	public ImageLoadUtils imageLoadUtils = new ImageLoadUtils();
    public ImageLoader imageLoader = ImageLoader.getInstance();
    public DisplayImageOptions options;
	
	
	public HomeLiveKechengListViewAdapter(Context context,
			List<SS_HomeBean_live_Bean> coureslist) {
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
		// The position doubles as the row id, so ids shift when entries are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHodle hodle;
		if (convertView == null) {
			hodle = new ViewHodle();
			convertView = LayoutInflater.from(context).inflate(R.layout.live_kecheng_list_item, null);
			
			hodle.tj_kecheng_img1 = (ImageView) convertView.findViewById(R.id.home_live_kecheng_img1);
			hodle.tj_kecheng_tv1 = (TextView) convertView.findViewById(R.id.home_live_kecheng_tv1);
			hodle.tj_kecheng_tv2 = (TextView) convertView.findViewById(R.id.home_live_kecheng_tv2);
			hodle.tj_kecheng_tv3 = (TextView) convertView.findViewById(R.id.home_live_kecheng_tv3);
			

			convertView.setTag(hodle);
		}else {
			hodle = (ViewHodle) convertView.getTag();
		}
		
		String imgURL = coureslist.get(position).getImg();
		// Both null and empty URLs take the fallback branch. A non-empty URL goes to displayImage,
		// which shows the default image while loading and if loading fails.
		if (imgURL != null && !imgURL.equals("")) {
            options = new DisplayImageOptions.Builder()
            		.showStubImage(R.drawable.default_image)
					.showImageForEmptyUri(R.drawable.default_image)
					.showImageOnFail(R.drawable.default_image)
					.cacheInMemory(true)
					.cacheOnDisc(true)
					.build();
            imageLoader.displayImage(imgURL, hodle.tj_kecheng_img1, options, imageLoadUtils);
        } else {
        	// The load is cancelled before resetting the image so that a request started for this
        	// recycled view's earlier row cannot overwrite the default.
        	imageLoader.cancelDisplayTask(hodle.tj_kecheng_img1);
        	hodle.tj_kecheng_img1.setImageDrawable(null);
        	hodle.tj_kecheng_img1.setBackgroundResource(R.drawable.default_image);
        }
		
		hodle.tj_kecheng_tv1.setText(coureslist.get(position).getTitle());
		hodle.tj_kecheng_tv2.setText(coureslist.get(position).getRealname());
		hodle.tj_kecheng_tv3.setText(coureslist.get(position).getData_title());
		
		return convertView;
	}

	/**
	 * The fields have no access modifier, so they are visible only within com.ixdevan.adapter.
	 */
	public class ViewHodle{
		ImageView tj_kecheng_img1;
		TextView tj_kecheng_tv1;
		TextView tj_kecheng_tv2;
		TextView tj_kecheng_tv3;
	}
}
