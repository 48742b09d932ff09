/*
 * Fills a popup list with one row per category, showing its name beside a drawable that is the
 * same on every row, and recycles rows through a holder stored as the view tag.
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
import com.ixdevan.entity.SS_fenleiBean;

import java.util.List;

public class JifenPopupAdapter extends BaseAdapter {

	private Context context;
	private List<SS_fenleiBean> list;
	
	public JifenPopupAdapter(Context context, List<SS_fenleiBean> list) {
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
		// Ids are row indexes, so callers map a click back to a category through getItem or the
		// list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Viewhodle viewhodle;
		if(convertView==null){
			viewhodle=new Viewhodle();
			convertView=LayoutInflater.from(context).inflate(R.layout.dialog_popup_listview_item, null);
			viewhodle.popup_tv=(TextView) convertView.findViewById(R.id.popup_item_tv);
			viewhodle.popup_img=(ImageView) convertView.findViewById(R.id.popup_item_img);
			convertView.setTag(viewhodle);
		}else{
			viewhodle=(Viewhodle) convertView.getTag();
		}
		viewhodle.popup_tv.setText(list.get(position).getName());
		// The icon does not depend on position; only the text changes from row to row.
		viewhodle.popup_img.setBackgroundResource(R.drawable.my_go_hei_icon);
		return convertView;
	}
	
	public class Viewhodle{
		public TextView popup_tv;
		public ImageView popup_img;
	}

}
