/*
 * Fills a list or grid with recommended teachers, one item per list element, reusing the
 * view-holder pattern of the course adapter. getView inflates tj_laoshi_grid_item only for a new
 * item, keeps its circular avatar and four text views in a ViewHodle stored as the view's tag, and
 * on every call rebinds them from the teacher at that position. The avatar is loaded through the
 * shared Universal Image Loader singleton, and the text views show real name, subject, teaching
 * years and an online or offline teaching label.
 */
package com.ixdevan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixdevan.activity.R;
import com.ixdevan.entity.SS_HomeBean_tj_teacher;
import com.ixdevan.utils.ImageLoadUtils;
import com.ixdevan.view.CircularImage;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 首页展示推荐老师的Adapter
 * 
 */
public class HomeTJLaoshiListViewAdapter extends BaseAdapter {
	public Context context;
	/**
	 * Held by reference, not copied, and must be non-null, since every adapter method indexes into
	 * it directly.
	 */
	public List<SS_HomeBean_tj_teacher> coureslist;
	// 下载图片
	public ImageLoadUtils imageLoadUtils = new ImageLoadUtils();
	public ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Rebuilt and overwritten on each getView call with an avatar URL; the default avatar serves
	 * as stub, empty-URI and failure image, with memory and disk caching on.
	 */
	public DisplayImageOptions options;

	public HomeTJLaoshiListViewAdapter(Context context,
			List<SS_HomeBean_tj_teacher> coureslist) {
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
		// The position doubles as the id, so ids shift when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodle hodle = null;
		if (convertView == null) {
			hodle = new ViewHodle();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.tj_laoshi_grid_item, null);
			// CircularImage is handed to displayImage and cancelDisplayTask, so it has to remain
			// an ImageView subtype.
			hodle.tj_kecheng_img1 = (CircularImage) convertView
					.findViewById(R.id.tj_laoshi_item_img);
			// The holder keeps the course adapter's field names: here tv1 to tv4 show real name,
			// subject, teaching years and teaching mode.
			hodle.tj_kecheng_tv1 = (TextView) convertView
					.findViewById(R.id.tj_laoshi_item_tv2);
			hodle.tj_kecheng_tv2 = (TextView) convertView
					.findViewById(R.id.tj_laoshi_item_tv22);
			hodle.tj_kecheng_tv3 = (TextView) convertView
					.findViewById(R.id.tj_laoshi_item_tv222);
			hodle.tj_kecheng_tv4 = (TextView) convertView
					.findViewById(R.id.tj_laoshi_item_tv2222);
			convertView.setTag(hodle);
		} else {
			hodle = (ViewHodle) convertView.getTag();
		}
		//显示图片
		String imageUrl = coureslist.get(position).getAvatar();
		// A null or empty avatar URL is not loaded: a pending load is cancelled and the default avatar
		// shows as background.
		if (imageUrl != null && !imageUrl.equals("")) {
			options = new DisplayImageOptions.Builder()
					.showStubImage(R.drawable.default_touxiang_image)
					.showImageForEmptyUri(R.drawable.default_touxiang_image)
					.showImageOnFail(R.drawable.default_touxiang_image)
					.cacheInMemory(true).cacheOnDisc(true).build();
			imageLoader.displayImage(imageUrl, hodle.tj_kecheng_img1, options,
					imageLoadUtils);
		} else {
			// Without the cancel, a pending load for the teacher this recycled view showed before
			// could still land and cover the default avatar.
			imageLoader.cancelDisplayTask(hodle.tj_kecheng_img1);
			hodle.tj_kecheng_img1.setImageDrawable(null);
			hodle.tj_kecheng_img1.setBackgroundResource(R.drawable.default_touxiang_image);// 设置默认图片
		}
		//显示其他内容
		hodle.tj_kecheng_tv1.setText(coureslist.get(position).getRealname());
		hodle.tj_kecheng_tv2.setText(coureslist.get(position).getSubject());
		// Teaching years are joined with a suffix, so a schoolage of 5 shows as 5教龄.
		hodle.tj_kecheng_tv3.setText(coureslist.get(position).getSchoolage()+"教龄");
		// The flag is compared as a string, and getIsonline must not return null here since equals
		// is called on it: "1" selects the online label and "0" the offline one.
		if (coureslist.get(position).getIsonline().equals("1")) {
			hodle.tj_kecheng_tv4.setText("可在线授课");
		} else if(coureslist.get(position).getIsonline().equals("0")) {
			hodle.tj_kecheng_tv4.setText("可线下授课");
		}
		
		return convertView;
	}

	public class ViewHodle {
		CircularImage tj_kecheng_img1;
		TextView tj_kecheng_tv1;
		TextView tj_kecheng_tv2;
		TextView tj_kecheng_tv3;
		TextView tj_kecheng_tv4;
	}

}
