/*
 * Feeds a swipeable list of collected items (SS_coullectBean); each row hides a menu whose click
 * asks the owning Handler to remove that item. generateView inflates a row and wires the menu
 * listener once, and fillValues binds an item's data and stores its position as the menu's tag.
 * The listener reads that tag, so it acts on the item the row currently shows, not the one it was
 * created for. The adapter never removes items from the list itself; it only sends message 100
 * carrying position, type and id to mHandler.
 */
package com.ixdevan.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdevan.activity.R;
import com.ixdevan.entity.SS_coullectBean;
import com.ixdevan.utils.ImageLoadUtils;
import com.ixdevan.utils.NetworkUtils;
import com.ixdevan.utils.UIHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import swipe.SwipeLayout;
import swipe.adapters.BaseSwipeAdapter;

public class MyCollectListAdapter extends BaseSwipeAdapter{

	public Context context;
	public List<SS_coullectBean> list;
	/**
	 * Receives the cancel-collect requests sent by the menu click.
	 */
	public Handler mHandler;
	public DisplayImageOptions options;
	public ImageLoadUtils imageLoadUtils = new ImageLoadUtils();
	public ImageLoader imageLoader = ImageLoader.getInstance();
	public MyCollectListAdapter(Context context,List<SS_coullectBean> list,Handler mHandler){
		this.context = context;
		this.list = list;
		this.mHandler = mHandler;
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return this.list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getSwipeLayoutResourceId(int position) {
		// Every row uses the same swipe layout id, which must exist in the item layout inflated
		// below.
		return R.id.swipe3;
	}

	@Override
	public View generateView(final int position, ViewGroup parent) {
			// Inflating with the parent but false takes layout parameters from the list without
			// attaching the row to it.
			View v = LayoutInflater.from(context).inflate(R.layout.activity_mycollect_list_item, parent, false);
			// Looked up once and captured by the listener, so a click can close this row's swipe.
			final SwipeLayout swipeLayout = (SwipeLayout) v.findViewById(getSwipeLayoutResourceId(position));
			v.findViewById(R.id.ll_menu3).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Without a connection only a toast is shown and no message is sent.
					if (!NetworkUtils.isConnect(context)) {
						UIHelper.showToast("请检查您的网络连接状态");
					}else {
						// This adapter opens the progress dialog but never closes it.
						UIHelper.showProDialog(context, "取消收藏中");
						//通知Handler取消该条收藏：arg1为位置，arg2为类型，obj为id
						Message mMsg = mHandler.obtainMessage();
						mMsg.what = 100;
						// The position is the one last bound to this row view by fillValues.
						int pos = (Integer) v.getTag();
						mMsg.arg1 = pos;
						// getType must parse as an integer, or parseInt throws inside the click
						// handler.
						mMsg.arg2 = Integer.parseInt(list.get(pos).getType());
						mMsg.obj = list.get(pos).getId();
						mHandler.sendMessage(mMsg);
					}
					// The row closes in both branches, after the message is sent or the toast
					// shown.
					swipeLayout.close();
				}
			});
		return v;
	}
	@Override
	public void fillValues(int position, View v) {
		ImageView img = (ImageView) v.findViewById(R.id.mycollect_item_img);
		TextView titleTv = (TextView) v.findViewById(R.id.mycollect_item_title_tv);
		TextView titleTv2 = (TextView) v.findViewById(R.id.mycollect_item_title_tv2);
		// Refreshed on every bind because row views are reused; the click listener depends on this
		// value being current.
		v.findViewById(R.id.ll_menu3).setTag(position);
		String imgURL = list.get(position).getImg();
		if (imgURL != null && !imgURL.equals("")) {
			options = new DisplayImageOptions.Builder()
						.showStubImage(R.drawable.default_image)
						.showImageForEmptyUri(R.drawable.default_image)
						.showImageOnFail(R.drawable.default_image)    // 图片加载失败
						.cacheInMemory(true)
						.cacheOnDisc(true)
						.build();
				//使用网络获取图片
				imageLoader.displayImage(imgURL, img,options,imageLoadUtils);
		}else {
			// Stops a load still running for a recycled row's earlier URL, then shows the default
			// image as background.
			imageLoader.cancelDisplayTask(img);
			img.setImageDrawable(null);
			img.setBackgroundResource(R.drawable.default_image);
		}
		titleTv.setText(list.get(position).getTitle());
		// Appending "" turns a null category into the text "null" rather than a null argument.
		titleTv2.setText(list.get(position).getCate_name()+"");
	}
}
