/*
 * Lists SS_scoreBean score records; each row shows a Chinese label for the record's action, its
 * add time as given, and its score prefixed with "+". Rows reuse a ViewHodel kept in the view's
 * tag.
 */
package com.ixdevan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixdevan.activity.R;
import com.ixdevan.entity.SS_scoreBean;

import java.util.List;

public class MyCreditListAdapter extends BaseAdapter {

	private Context context;
	private List<SS_scoreBean> list;

	public MyCreditListAdapter(Context context, List<SS_scoreBean> list) {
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
		// Ids are positions only.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodel viewHodel;
		// A row is inflated only once; later binds take its holder from the tag.
		if (convertView == null) {
			viewHodel = new ViewHodel();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_mycredit_list_item, null);
			viewHodel.tv_a = (TextView) convertView
					.findViewById(R.id.credit_item_tv_a);
			viewHodel.tv_b = (TextView) convertView
					.findViewById(R.id.credit_item_tv_b);
			viewHodel.tv_c = (TextView) convertView
					.findViewById(R.id.credit_item_tv_c);
			convertView.setTag(viewHodel);
		} else {
			viewHodel = (ViewHodel) convertView.getTag();
		}
		// Six action codes map to labels, and getAction must not be null. An unmatched action does
		// not set tv_a, so a reused row keeps whatever label it last held.
		if (list.get(position).getAction().equals("register")) {
			viewHodel.tv_a.setText("注册新用户");
		} else if (list.get(position).getAction().equals("login")) {
			viewHodel.tv_a.setText("用户登录");
		} else if (list.get(position).getAction().equals("signin")) {
			viewHodel.tv_a.setText("用户签到");
		}else if (list.get(position).getAction().equals("pubcmt")) {
			viewHodel.tv_a.setText("发布评论");
		}else if (list.get(position).getAction().equals("anser")) {
			viewHodel.tv_a.setText("回答被采纳");
		}else if (list.get(position).getAction().equals("noanser")) {
			viewHodel.tv_a.setText("回答被取消采纳");
		}
		// The time is shown as received, with no formatting.
		viewHodel.tv_b.setText(list.get(position).getAdd_time());
		// A score of 5 shows as "+5".
		viewHodel.tv_c.setText("+"+list.get(position).getScore());
		return convertView;
	}

	public class ViewHodel {
		public TextView tv_a;
		public TextView tv_b;
		public TextView tv_c;
	}

}
