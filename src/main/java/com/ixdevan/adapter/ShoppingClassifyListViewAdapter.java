/*
 * Binds a list of String arrays to category rows, showing element 2 of each array as the title.
 * One row, whose index is held in clickTemp, is drawn as selected with a white background and "on"
 * icons; all other rows use the grey background and "off" icons. Callers change the selection with
 * setSeclection and must then ask the list to redraw.
 */
package com.ixdevan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdevan.activity.R;

import java.util.List;

public class ShoppingClassifyListViewAdapter extends BaseAdapter {

	private Context context;
	private List<String[]> list;
	/**
	 * Index of the selected row; -1 before construction, so no row matches until a real index is
	 * set.
	 */
	private int clickTemp = -1;

	public ShoppingClassifyListViewAdapter(Context context,
				List<String[]> list,int clickTemp) {
		super();
		this.context = context;
		this.list = list;
		this.clickTemp = clickTemp;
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
	
	/**
	 * Stores the new selection only; rows change when the list next calls getView, for example
	 * after notifyDataSetChanged.
	 */
	public void setSeclection(int position) {
		clickTemp = position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		
		// Inflates a new row on every call and ignores the recycled view, so each row is built
		// from scratch.
		view = LayoutInflater.from(context).inflate(R.layout.activity_shop_classify_a_listview_item, null);
		ImageView buy_img = (ImageView)view.findViewById(R.id.buy_item_img);
		ImageView buy_img2 = (ImageView)view.findViewById(R.id.buy_item_img2);
		TextView buy_text = (TextView)view.findViewById(R.id.buy_item_title);
		// Each array must have at least three entries, since index 2 is read as the title.
		buy_text.setText(list.get(position)[2]);
		// Both branches set the background and both icons, so each row's look depends only on
		// whether it is the selected index.
		if(clickTemp ==position){
			view.setBackgroundColor(Color.parseColor("#ffffff"));
			buy_img.setBackgroundResource(R.drawable.fenlei_on_icon);
			buy_img2.setBackgroundResource(R.drawable.fenlei_left_icon);
		}else{
			view.setBackgroundColor(Color.parseColor("#EDF1F0"));
			buy_img.setBackgroundResource(R.drawable.fenlei_off_icon);
			buy_img2.setBackgroundResource(R.drawable.fenlei_left_a_icon);
		}
		
		return view;
	}

	
	
}
