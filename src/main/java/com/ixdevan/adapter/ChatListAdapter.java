/*
 * Subclasses supply avatarOf and get the whole row binding. getView compares each message's sender
 * with uid, shows only the matching half of chat_lv_item, and fills that half's text and avatar.
 * Avatars load through Universal Image Loader, which uses a default picture for stub, empty and
 * failed loads and caches in memory and on disk.
 */
package com.ixdevan.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevan.activity.R;
import com.ixdevan.activity.liaotian.ChatInfo;
import com.ixdevan.utils.ImageLoadUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The rows of a chat (chat_lv_item), for the one-to-one chat and the class room: the user's own
 * messages (from uid) on the right, the others' on the left, each with the avatar that avatarOf
 * picks for it.
 */
public abstract class ChatListAdapter extends BaseAdapter {

	private Context context;
	private List<ChatInfo> list;
	private String uid;
	private ImageLoadUtils imageLoadUtils = new ImageLoadUtils();
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.default_touxiang_image)
			.showImageForEmptyUri(R.drawable.default_touxiang_image)
			.showImageOnFail(R.drawable.default_touxiang_image)
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.build();

	/**
	 * uid must not be null, because getView calls uid.equals on it. list is kept by reference, so
	 * changes to it show after notifyDataSetChanged.
	 */
	public ChatListAdapter(Context context, List<ChatInfo> list, String uid) {
		this.context = context;
		this.list = list;
		this.uid = uid;
	}

	/** The avatar shown beside a message; own tells whether the user sent it. */
	protected abstract String avatarOf(ChatInfo info, boolean own);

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
	public View getView(int position, View view, ViewGroup parent) {
		ViewHodle hodle;
		if (view == null) {
			hodle = new ViewHodle();
			view = LayoutInflater.from(context).inflate(R.layout.chat_lv_item, null);
			hodle.time_tv = (TextView) view.findViewById(R.id.chat_time);
			hodle.from_layout = (RelativeLayout) view.findViewById(R.id.chart_from_container);
			hodle.from_img = (ImageView) view.findViewById(R.id.chatfrom_icon);
			hodle.from_tv = (TextView) view.findViewById(R.id.chatfrom_content);
			hodle.to_layout = (RelativeLayout) view.findViewById(R.id.chart_to_container);
			hodle.to_img = (ImageView) view.findViewById(R.id.chatto_icon);
			hodle.to_tv = (TextView) view.findViewById(R.id.chatto_content);
			view.setTag(hodle);
		} else {
			hodle = (ViewHodle) view.getTag();
		}
		ChatInfo info = list.get(position);
		hodle.time_tv.setText(info.getCreateDate());
		// e.g. uid 7 and FromUserID 7 give own = true: the right-hand to_layout shows, the text
		// and avatar go into to_tv and to_img, and the left half is hidden.
		boolean own = uid.equals(info.getFromUserID());
		// Both halves are set on each bind because a recycled row may carry the other side's
		// visibility.
		hodle.from_layout.setVisibility(own ? View.GONE : View.VISIBLE);
		hodle.to_layout.setVisibility(own ? View.VISIBLE : View.GONE);
		(own ? hodle.to_tv : hodle.from_tv).setText(info.getContent());
		showAvatar(avatarOf(info, own), own ? hodle.to_img : hodle.from_img);
		return view;
	}

	private void showAvatar(String url, ImageView img) {
		// An empty or null url sets the default picture directly, without asking the loader.
		if (TextUtils.isEmpty(url)) {
			img.setImageResource(R.drawable.default_touxiang_image);
		} else {
			// imageLoadUtils is passed as the loader's listener for this display.
			imageLoader.displayImage(url, img, options, imageLoadUtils);
		}
	}

	private class ViewHodle {
		TextView time_tv;
		RelativeLayout from_layout;
		ImageView from_img;
		TextView from_tv;
		RelativeLayout to_layout;
		ImageView to_img;
		TextView to_tv;
	}
}
