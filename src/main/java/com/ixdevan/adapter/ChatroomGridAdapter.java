/*
 * Feeds a grid of chatroom members from a caller-supplied list of SS_ast_studentBean. Each entry
 * becomes a cell with a circular avatar, a type label and a user name. getView inflates a cell
 * only when no recycled view is offered, and keeps its child views in a ViewHodle stored in the
 * view's tag. It then rebinds every field from the entry at that position. Avatars load
 * asynchronously through the process-wide ImageLoader singleton, with ImageLoadUtils passed as the
 * loading listener.
 */
package com.ixdevan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevan.activity.R;
import com.ixdevan.entity.SS_ast_studentBean;
import com.ixdevan.utils.ImageLoadUtils;
import com.ixdevan.view.CircularImage;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 聊天室列表adapter
 * 
 */
public class ChatroomGridAdapter extends BaseAdapter {
	public Context context;
	/**
	 * The list is held by reference, and getCount and getItem read it directly. Changes the caller
	 * makes to it appear once the view is told the data changed.
	 */
	public List<SS_ast_studentBean> list;
	public ImageLoadUtils imageLoadUtils = new ImageLoadUtils();
    public ImageLoader imageLoader = ImageLoader.getInstance();
    public DisplayImageOptions options;
    

	public ChatroomGridAdapter(Context context, List<SS_ast_studentBean> list) {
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
		// The row id is just the position, so an id follows the slot, not the member, when the
		// list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodle hodle;
		// A null convertView means no recycled cell is available. Otherwise the holder saved with
		// setTag is reused, so findViewById runs only once per cell.
		if (convertView == null) {
			hodle = new ViewHodle();
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_chatroom_grid_item, null);
			hodle.image = (CircularImage) convertView.findViewById(R.id.chatroom_item_img);
			hodle.type_tv = (TextView) convertView.findViewById(R.id.chatroom_item_tv);
			hodle.name_tv = (TextView) convertView.findViewById(R.id.chatroom_item_tv2);
			hodle.img_layout = (RelativeLayout) convertView.findViewById(R.id.chatroom_item_layout);
			convertView.setTag(hodle);
		}else{
			hodle = (ViewHodle) convertView.getTag();
		}
		String imgURL = list.get(position).getAvatar();
		if (imgURL != null && !imgURL.equals("")) {
            options = new DisplayImageOptions.Builder()
            		.showStubImage(R.drawable.default_touxiang_image)
					.showImageForEmptyUri(R.drawable.default_touxiang_image)
					.showImageOnFail(R.drawable.default_touxiang_image)
					.cacheInMemory(true)
					.cacheOnDisc(true)
					.build();
            imageLoader.displayImage(imgURL, hodle.image, options, imageLoadUtils);
        } else {
        	// With no avatar URL, any pending load bound to this recycled ImageView is cancelled
        	// so an earlier row's picture cannot land on it later. The default image is then shown
        	// as the background.
        	imageLoader.cancelDisplayTask(hodle.image);
        	hodle.image.setImageDrawable(null);
        	hodle.image.setBackgroundResource(R.drawable.default_touxiang_image);
        }
		// The type name picks the frame background: 助教 gives room_a, 教师 gives room_b, 家长 gives
		// room_c and 学生 gives room_d. Any other value keeps the background the cell already had.
		if (list.get(position).getTypename().equals("助教")) {
			hodle.img_layout.setBackgroundResource(R.drawable.room_a);
		}else if(list.get(position).getTypename().equals("教师")) {
			hodle.img_layout.setBackgroundResource(R.drawable.room_b);
		}else if(list.get(position).getTypename().equals("家长")) {
			hodle.img_layout.setBackgroundResource(R.drawable.room_c);
		}else if(list.get(position).getTypename().equals("学生")) {
			hodle.img_layout.setBackgroundResource(R.drawable.room_d);
		}
		
		hodle.type_tv.setText(list.get(position).getTypename());
		hodle.name_tv.setText(list.get(position).getUname());
		// Status "0" draws the name in red and "1" in gray (#666666). Any other value leaves the
		// color already on the view.
		if (list.get(position).getStatus().equals("0")) {
			hodle.name_tv.setTextColor(Color.parseColor("#FF0000"));
		}else if(list.get(position).getStatus().equals("1")) {
			hodle.name_tv.setTextColor(Color.parseColor("#666666"));
		}
		
		return convertView;
	}

	public class ViewHodle {
		public CircularImage image;
		public TextView type_tv,name_tv;
		public RelativeLayout img_layout;
	}
}
