/*
 * Lists SS_YuekeBean rows: a course title, the remaining class hours, a real name, a head picture
 * and a 约课 area that opens YueKeDetailsActivity. getView recycles cells through the ViewHodle kept
 * on the view's tag and fills every field from the bean at position. It sets the click listener
 * again on each call, so a recycled cell acts for its current row.
 */
package com.ixdevan.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevan.activity.R;
import com.ixdevan.activity.YueKeDetailsActivity;
import com.ixdevan.entity.SS_YuekeBean;
import com.ixdevan.utils.ImageLoadUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 约课列表adapter: one bought course per row; 约课 opens YueKeDetailsActivity with oid and total_num.
 */
public class YueKeListAdapter extends BaseAdapter {
	public Context context;
	public List<SS_YuekeBean> list;
	public ImageLoadUtils imageLoadUtils = new ImageLoadUtils();
	public ImageLoader imageLoader = ImageLoader.getInstance();
	public DisplayImageOptions options;

	public YueKeListAdapter(Context context, List<SS_YuekeBean> list) {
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
		ViewHodle hodle;
		if (convertView == null) {
			hodle = new ViewHodle();
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_yueke_list_item, null);
			hodle.title_tv = (TextView) convertView.findViewById(R.id.yueke_item_title_tv);
			hodle.num_tv = (TextView) convertView.findViewById(R.id.yueke_item_num_tv);
			hodle.head_img = (ImageView) convertView.findViewById(R.id.yueke_item_head_img);
			hodle.name_tv = (TextView) convertView.findViewById(R.id.yueke_item_name_tv);
			hodle.yueke_rel = (RelativeLayout) convertView.findViewById(R.id.yueke_item_yueke_layout);
			convertView.setTag(hodle);
		} else {
			hodle = (ViewHodle) convertView.getTag();
		}
		hodle.title_tv.setText(list.get(position).getTitle());
		// Builds the 剩余N课时 label from total_num; for example, 5 gives 剩余5课时.
		hodle.num_tv.setText("剩余" + list.get(position).getTotal_num() + "课时");
		hodle.name_tv.setText(list.get(position).getRealname());
		String imgURL = list.get(position).getImg();
		if (imgURL != null && !imgURL.equals("")) {
			// Rebuilt on each call that has an address. default_image covers loading, an empty
			// address and failure, and results are cached in memory and on disc.
			options = new DisplayImageOptions.Builder()
					.showStubImage(R.drawable.default_image)
					.showImageForEmptyUri(R.drawable.default_image)
					.showImageOnFail(R.drawable.default_image)
					.cacheInMemory(true)
					.cacheOnDisc(true)
					.build();
			imageLoader.displayImage(imgURL, hodle.head_img, options, imageLoadUtils);
		} else {
			// Cancels any load still pending for this recycled ImageView, so a picture from the
			// row it showed before cannot land over the default. Both the image and the background
			// are set to default_image.
			imageLoader.cancelDisplayTask(hodle.head_img);
			hodle.head_img.setImageResource(R.drawable.default_image);
			hodle.head_img.setBackgroundResource(R.drawable.default_image);
		}
		// Replaces the listener left by an earlier binding. The handler looks up
		// list.get(position) when tapped, so it sends the oid and total_num held at that index at
		// click time, not a copy taken when the row was drawn.
		hodle.yueke_rel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, YueKeDetailsActivity.class);
				intent.putExtra("oid", list.get(position).getOid());
				intent.putExtra("total_num", list.get(position).getTotal_num());
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	public class ViewHodle {
		public TextView title_tv, num_tv, name_tv;
		public ImageView head_img;
		public RelativeLayout yueke_rel;
	}
}
