/*
 * Binds two parallel arrays to list rows: each position shows the image resource at img[position]
 * and the name at tv[position], plus a fixed arrow drawable. Rows reuse their child views through
 * a ViewHodle kept in the view tag.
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

public class RechargeListviewAdapter extends BaseAdapter {
	public Context context;
	/**
	 * Drawable resource ids paired by index with tv; it needs at least as many entries as tv,
	 * since the row count comes from tv.
	 */
	public int[] img;
	public String[] tv;


	public RechargeListviewAdapter(Context context, int[] img, String[] tv) {
		super();
		this.context = context;
		this.img = img;
		this.tv = tv;
	}

	@Override
	public int getCount() {
		
		// The row count is the length of the names array alone.
		return tv.length;
	}

	@Override
	public Object getItem(int position) {

		return tv[position];
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHodle hodle;
		if (view == null) {
			hodle = new ViewHodle();
			view = LayoutInflater.from(context).inflate(R.layout.activity_recharge_listview_item, null);
			hodle.bank_img = (ImageView) view
					.findViewById(R.id.recharge_item_img);
			hodle.go_img = (ImageView) view
					.findViewById(R.id.recharge_item_img2);
			hodle.bank_name_tv = (TextView) view
					.findViewById(R.id.recharge_item_tv);
			view.setTag(hodle);
		} else {
			hodle = (ViewHodle) view.getTag();
		}
		// Set as background, not image source; each bind replaces it, so a recycled row shows no
		// stale picture.
		hodle.bank_img.setBackgroundResource(img[position]);
		hodle.go_img.setBackgroundResource(R.drawable.my_go_hei_icon);
		hodle.bank_name_tv.setText(tv[position]);
		
		return view;
	}

	/**
	 * Caches the three child views of one row so findViewById runs only when a row is inflated.
	 */
	public class ViewHodle {
		private ImageView bank_img;//图片
		private ImageView go_img;//图片
		private TextView bank_name_tv;//银行名
	
	}
}
