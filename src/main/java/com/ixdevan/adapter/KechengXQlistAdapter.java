/*
 * Shows one text line per SS_datasBean: either a date range, with start and end each passed
 * through TimeUtil.stringToTime and joined by "到", or the placeholder "暂无". Rows reuse a ViewHodel
 * kept in the inflated view's tag.
 */
package com.ixdevan.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixdevan.activity.R;
import com.ixdevan.entity.SS_datasBean;
import com.ixdevan.utils.TimeUtil;

import java.util.List;

public class KechengXQlistAdapter extends BaseAdapter{

	public Context context;
	public List<SS_datasBean> list;
	
	public KechengXQlistAdapter(Context context,List<SS_datasBean> list){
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
		// Ids are positions, not stable identifiers of entries.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodel viewHodel;
		// Inflation happens only for a new row; a recycled row hands back its holder through
		// getTag.
		if (convertView == null) {
			viewHodel = new ViewHodel();
			convertView = LayoutInflater.from(context).inflate(R.layout.kechengxq_list_item, null);
			viewHodel.tv_1 = (TextView) convertView.findViewById(R.id.kechengxq_item_tv);
			convertView.setTag(viewHodel);
		}else {
			viewHodel = (ViewHodel) convertView.getTag();
		}
		// The placeholder appears only when both dates are empty; if just one is empty, the else
		// branch still formats both, passing the empty one to stringToTime.
		if (TextUtils.isEmpty(list.get(position).getStart_date()) 
				&& TextUtils.isEmpty(list.get(position).getEnd_date())) {
			viewHodel.tv_1.setText("暂无");
		}else {
			// For a start and end pair the text reads as stringToTime(start) + "到" +
			// stringToTime(end).
			viewHodel.tv_1.setText(TimeUtil.stringToTime(list.get(position).getStart_date())+"到"+TimeUtil.stringToTime(list.get(position).getEnd_date()));
		}
		
		return convertView;
	}

	public class ViewHodel{
		public TextView tv_1;
	}
}
