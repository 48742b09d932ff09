/*
 * Binds organisation beans to list rows that show an avatar, a name, a description line and a
 * district, and reuses rows through a holder stored as the view tag. Avatars load through the
 * shared image loader, with a default drawable for missing URLs, loading and failures.
 */
package com.ixdevan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixdevan.activity.R;
import com.ixdevan.entity.SS_jigouBean;
import com.ixdevan.utils.ImageLoadUtils;
import com.ixdevan.view.CircularImage;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class JigouListAdapter extends BaseAdapter {

	public Context context;
	private List<SS_jigouBean> list;
	
	public JigouListAdapter(Context context, List<SS_jigouBean> list) {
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
		ViewHodle hodle;
		if(convertView==null){
			hodle=new ViewHodle();
			convertView=LayoutInflater.from(context).inflate(R.layout.activity_jigou_item, null);
			hodle.image=(CircularImage) convertView.findViewById(R.id.jigou_item_img);
			hodle.name_tv=(TextView) convertView.findViewById(R.id.jigou_item_name_tv);
			hodle.jianjie_tv=(TextView) convertView.findViewById(R.id.jigou_item_jianjie_tv);
			hodle.weizhi_tv=(TextView) convertView.findViewById(R.id.jigou_item_weizhi_tv);
			convertView.setTag(hodle);
		}else{
			hodle=(ViewHodle) convertView.getTag();
		}
		String imgURL=list.get(position).getAvatar();
		if(imgURL!=null&&!imgURL.equals("")){
			// Uses default_image_yuan rather than the default drawable of the other lists, for
			// loading, an empty URI and failure alike.
			options=new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.default_image_yuan)
			.showImageForEmptyUri(R.drawable.default_image_yuan)
			.showImageOnFail(R.drawable.default_image_yuan)
			.cacheInMemory(true)
			.cacheOnDisc(true).build();
			imageLoader.displayImage(imgURL, hodle.image, options,imageLoadUtils);
		}else{
			// A row without an avatar URL cancels any load still pending for its previous item, so
			// that load cannot overwrite the default background set next.
			imageLoader.cancelDisplayTask(hodle.image);
			hodle.image.setImageDrawable(null);
			hodle.image.setBackgroundResource(R.drawable.default_image_yuan);
		}
		hodle.name_tv.setText(list.get(position).getCompany());
		// The description line joins the company name and the intro with no separator, so A and B
		// display as AB.
		hodle.jianjie_tv.setText(list.get(position).getCompanyname()+list.get(position).getIntro());
		hodle.weizhi_tv.setText(list.get(position).getDistrict());
		return convertView;
	}
	
	public class ViewHodle{
		private CircularImage image;
		private TextView name_tv,jianjie_tv,weizhi_tv;
	}
	
	/**处理加载网络图片*/
	public ImageLoadUtils imageLoadUtils=new ImageLoadUtils();
	public ImageLoader imageLoader=ImageLoader.getInstance();
	/**
	 * Reassigned on each bind that has an avatar URL, so it holds only the most recent options.
	 */
	public DisplayImageOptions options;

}
