/*
 * Binds redeemable items to grid cells that show an image, a title and a score cost, and lets a
 * logged-in user start redeeming any item they can afford. The user's score arrives as a string
 * through the constructor and is compared as an integer on each click. If the check passes, the
 * address list opens with the item's details; otherwise a toast explains why the item can't be
 * redeemed.
 */
package com.ixdevan.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevan.activity.AddressListActivity;
import com.ixdevan.activity.R;
import com.ixdevan.entity.SS_jifenInfoBean;
import com.ixdevan.utils.ImageLoadUtils;
import com.ixdevan.utils.IsLoginUtils;
import com.ixdevan.utils.UIHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class JifenGridviewAdapter extends BaseAdapter {

	public Context context;
	public List<SS_jifenInfoBean> list;
	/**
	 * Must hold an integer string, as must each item's score, because both are parsed when a cell
	 * is clicked; it is not refreshed after construction.
	 */
	public String myScore;
	
	public JifenGridviewAdapter(Context context, List<SS_jifenInfoBean> list,String myScore) {
		super();
		this.context = context;
		this.list = list;
		this.myScore=myScore;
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
		ViewHodle viewHodle;
		if(convertView==null){
			viewHodle=new ViewHodle();
			convertView=LayoutInflater.from(context).inflate(R.layout.activity_jifenshop_gridview_item, null);
			viewHodle.sp_img=(ImageView) convertView.findViewById(R.id.jifenshop_item_img);
			viewHodle.content_tv=(TextView) convertView.findViewById(R.id.jifenshop_item_tv);
			viewHodle.xf_tv=(TextView) convertView.findViewById(R.id.jifenshop_item_tv2);
			viewHodle.duihuan_layout=(RelativeLayout) convertView.findViewById(R.id.jifenshop_item_layout);
			convertView.setTag(viewHodle);
		}else{
			viewHodle=(ViewHodle) convertView.getTag();
			
		}
		// 每次绑定都重设监听，复用的视图才会对应当前位置
		viewHodle.duihuan_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Read on every click, so the login check reflects the currently stored state
				// rather than the state when the adapter was built.
				preferences_login=context.getSharedPreferences("ms_setting", context.MODE_PRIVATE);
				if(!IsLoginUtils.isLogin(preferences_login)){
					UIHelper.showToast("你还未登陆，暂时无法兑换");
					return;
				}
				// Compares as integers: with myScore 500, an item costing 300 proceeds, an item
				// costing 600 shows the insufficient-score toast, and equal values pass.
				if(Integer.parseInt(myScore)>=Integer.parseInt(list.get(position).getScore())){
					Intent intent=new Intent();
					intent.setClass(context, AddressListActivity.class);
					intent.putExtra("score", list.get(position).getScore());
					intent.putExtra("shopName", list.get(position).getTitle());
					intent.putExtra("shopId", list.get(position).getId());
					context.startActivity(intent);
					
				}else{
					UIHelper.showToast("你的学分不足，无法兑换");
				}
				
			}
		});
		String imgURL=list.get(position).getImg();
		if(imgURL!=null&&!imgURL.equals("")){
			// The options are rebuilt on every bind into the shared field, with one default
			// drawable for loading, an empty URI and failure.
			options=new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.default_image)
			.showImageForEmptyUri(R.drawable.default_image)
			.showImageOnFail(R.drawable.default_image)
			.cacheInMemory(true)
			.cacheOnDisc(true).build();
			imageLoader.displayImage(imgURL, viewHodle.sp_img, options,imageLoadUtils);
		}else{
			// Cancelling a pending load stops an image meant for the recycled cell's old item from
			// appearing, and clearing the drawable exposes the default background.
			imageLoader.cancelDisplayTask(viewHodle.sp_img);
			viewHodle.sp_img.setImageDrawable(null);
			viewHodle.sp_img.setBackgroundResource(R.drawable.default_image);
		}
		viewHodle.content_tv.setText(list.get(position).getTitle());
		viewHodle.xf_tv.setText(list.get(position).getScore()+"学分");
		
		return convertView;
	}
	
	public class ViewHodle{
		private ImageView sp_img;
		private RelativeLayout duihuan_layout;
		private TextView content_tv,xf_tv;
		
	}
	
	/**处理图片加载*/
	public ImageLoadUtils imageLoadUtils=new ImageLoadUtils();
	public ImageLoader imageLoader=ImageLoader.getInstance();
	public DisplayImageOptions options;
	/**
	 * Assigned only inside the click handler, so it is null until the first redemption click.
	 */
	public SharedPreferences preferences_login;
}
