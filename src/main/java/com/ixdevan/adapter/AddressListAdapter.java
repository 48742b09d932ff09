/*
 * Backs a swipeable address list: each row shows consignee, mobile and address, and the row's menu
 * view sends a delete request to the owning screen through a Handler. generateView inflates a row
 * and wires the menu's click listener, while fillValues writes the texts and stores the current
 * position as the menu's tag on every bind. The click reads that tag, so fillValues must have run
 * for the row before it can be clicked. The adapter never removes the entry from its list; whoever
 * handles the message does.
 */
package com.ixdevan.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdevan.activity.R;
import com.ixdevan.entity.SS_addressBean;
import com.ixdevan.utils.NetworkUtils;
import com.ixdevan.utils.UIHelper;

import java.util.List;

import swipe.SwipeLayout;
import swipe.adapters.BaseSwipeAdapter;

public class AddressListAdapter extends BaseSwipeAdapter {
	private Context context;
	private List<SS_addressBean> list;
	private Handler mHandler;
	
	public AddressListAdapter(Context context,Handler mHandler, List<SS_addressBean> list) {
		this.context = context;
		this.list= list;
		this.mHandler=mHandler;
	}

	@Override
	public int getSwipeLayoutResourceId(int position) {
		// Every position uses the same swipe layout id.
		return R.id.swipe;
	}
	

	@Override
	public View generateView(final int position, ViewGroup parent) {
		View v = LayoutInflater.from(context).inflate(R.layout.activity_address_list_item, parent, false);
		final SwipeLayout swipeLayout =(SwipeLayout)v.findViewById(getSwipeLayoutResourceId(position));
	v.findViewById(R.id.ll_menu).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// When offline only a toast is shown and no message is sent, but the row is still
				// closed below.
				if (!NetworkUtils.isConnect(context)) {
					UIHelper.showToast("请检查您的网络连接状态");
				} else {
					UIHelper.showProDialog(context, "删除中");
					// Message layout the receiver must match: what is 100, arg1 the list index and
					// obj the id of that address.
					Message msg = mHandler.obtainMessage();
					msg.what = 100;
					// The index comes from the tag refreshed by each fillValues rather than from
					// the position parameter, which only holds the row's position when
					// generateView ran.
					int pos = (Integer) v.getTag();
					msg.arg1 = pos;
					msg.obj = list.get(pos).getId();
					mHandler.sendMessage(msg);
				}
				swipeLayout.close();
			}
		});
		return v;
	}

	@Override
	public void fillValues(int position, View convertView) {
		TextView name_tv= (TextView) convertView.findViewById(R.id.address_item_tv_a);
		TextView phone_tv= (TextView) convertView.findViewById(R.id.address_item_tv_b);
		TextView address_tv= (TextView) convertView.findViewById(R.id.address_item_tv_c);
		convertView.findViewById(R.id.ll_menu).setTag(position);
		name_tv.setText(list.get(position).getConsignee());
		phone_tv.setText(list.get(position).getMobile());
		address_tv.setText(list.get(position).getAddress());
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
		// The item id is just the position.
		return position;
	}
}
