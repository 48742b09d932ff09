/*
 * Binds a list of SS_questionBean answers to rows showing the answerer's avatar, name, content and
 * time, plus an adopt control or an adopted marker chosen by isanswer. Tapping the adopt control
 * checks the network, then caina_status_request sends the adoption on a worker thread through
 * ShowServiceImpl. The outcome returns to the handler as a message. On success the handler marks
 * that answer as adopted and calls notifyDataSetChanged so the rows redraw with the adopted
 * marker. Rows reuse their child views through a ViewHodle stored in the view tag.
 */
package com.ixdevan.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevan.activity.R;
import com.ixdevan.entity.SS_UserBean;
import com.ixdevan.entity.SS_questionBean;
import com.ixdevan.service.ShowService;
import com.ixdevan.service.impl.ShowServiceImpl;
import com.ixdevan.utils.ImageLoadUtils;
import com.ixdevan.utils.NetworkUtils;
import com.ixdevan.utils.UIHelper;
import com.ixdevan.view.CircularImage;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class QuestionDetailsListViewAdapter extends BaseAdapter {
	public Context context;
	public ImageLoadUtils imageLoadUtils = new ImageLoadUtils();//ImageLoad的监听，处理网络图片
	public ImageLoader imageLoader = ImageLoader.getInstance();//ImageLoad的实例化，处理网络图片
	public DisplayImageOptions options;
	public List<SS_questionBean> list;
	
	public QuestionDetailsListViewAdapter(Context context,
			List<SS_questionBean> list) {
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

		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHodle hodle;
		if (view == null) {
			hodle = new ViewHodle();
			view = LayoutInflater.from(context).inflate(R.layout.activity_question_details_list_item, null);
			hodle.head_img = (CircularImage) view
					.findViewById(R.id.question_details_item_img_l_a);
			hodle.name_tv = (TextView) view
					.findViewById(R.id.question_details_item_tv_l_b);
			hodle.content_tv = (TextView) view
					.findViewById(R.id.question_details_item_tv_l_d);
			hodle.time_tv = (TextView) view
					.findViewById(R.id.question_details_item_tv_l_f);
			hodle.flag_img = (ImageView) view
					.findViewById(R.id.question_details_item_img_l_e);
			hodle.flag_layout2 = (RelativeLayout ) view
					.findViewById(R.id.question_details_item_layout2_l_e);
			hodle.flag_layout3 = (RelativeLayout ) view
					.findViewById(R.id.question_details_item_layout2_l_ee);
			
			view.setTag(hodle);
		} else {
			hodle = (ViewHodle) view.getTag();
		}
		// A non-empty avatar URL loads through the shared ImageLoader with the launcher icon as
		// stub, empty and failure image.
		String imgURL = list.get(position).getAnw_userphoto();
		if(imgURL!=null&&!imgURL.equals("")){
			options = new DisplayImageOptions.Builder()
			.showStubImage(com.ericssonlabs.R.drawable.ic_launcher)
			.showImageForEmptyUri(com.ericssonlabs.R.drawable.ic_launcher)
			.showImageOnFail(com.ericssonlabs.R.drawable.ic_launcher)
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.build();
			imageLoader.displayImage(imgURL,hodle.head_img,options, imageLoadUtils);
		}else{
			// Without a URL, any pending load on this recycled view is cancelled, and the image is
			// cleared so only the app_icon background shows.
			imageLoader.cancelDisplayTask(hodle.head_img);
			hodle.head_img.setImageDrawable(null);
			hodle.head_img.setBackgroundResource(R.drawable.app_icon);
		}
		hodle.name_tv.setText(list.get(position).getAnw_username());
		hodle.content_tv.setText(list.get(position).getAs_content());
		hodle.time_tv.setText(list.get(position).getAs_time());
		// Exactly one of the two layouts is visible: "1" shows the adopted layout, and any other
		// value shows the adopt layout. getIsanswer must not return null here.
		if(list.get(position).getIsanswer().equals("1")){
			hodle.flag_layout2.setVisibility(View.GONE);
			hodle.flag_layout3.setVisibility(View.VISIBLE);
		}else{
			hodle.flag_layout2.setVisibility(View.VISIBLE);
			hodle.flag_layout3.setVisibility(View.GONE);
		}
		
		// A new listener is set on each bind so that it captures this row's final position; a
		// recycled row drops the listener for its earlier position.
		hodle.flag_layout2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The request starts only when a connection is reported, so offline taps end with
				// a toast and no thread.
				if(!NetworkUtils.isConnect(context) ){
					UIHelper.showToast("请检查您的网络连接状态");
				}else{
					caina_status_request(position);
					UIHelper.showToast("我点击了采纳");
				}
			}
		});
		
		return view;
	}
	
	/**
	 * A Handler built with no arguments binds to the looper of the thread that creates the
	 * adapter, so the worker's messages and the list update run there.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// what 0 comes from a resultCode of 2 inside an available result.
			case 0: {
				UIHelper.showToast("网络异常");
				break;
			}
			// what 1 is any other available result; arg1 carries the row position that was sent.
			case 1: {
				// The adopted answer (its position in arg1) redraws as adopted.
				list.get(msg.arg1).setIsanswer("1");
				notifyDataSetChanged();
				break;
			}
			// what 2 means checkAvailable rejected the result.
			case 2: {
				UIHelper.showToast("采纳失败");
				break;
			}
			default:
				break;
			}
		}
	};
	/**
	 * Runs the request off the calling thread. Each request uses its own SS_UserBean.
	 */
	private void caina_status_request(final int position) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				SS_UserBean requestBean = new SS_UserBean();
				// Only the answer id of the tapped row goes into the request.
				requestBean.setAid(list.get(position).getAnswer_id());
				
				// Blocking service call, which is why it runs on this thread and not on the thread
				// that handles clicks.
				ShowService.Result rst = ShowServiceImpl.getThis().caina_status_withObj(requestBean);
				if (ShowService.checkAvailable(rst)) {
					// resultCode 2: 网络异常
					if (rst.resultCode == 2) {
						handler.sendMessage(handler.obtainMessage(0));

					} else {
						// Passes position as arg1 so the handler can update the matching list
						// entry, for example position 3 gives obtainMessage(1, 3, 0).
						handler.sendMessage(handler.obtainMessage(1, position, 0));
					}
				} else {
					handler.sendMessage(handler.obtainMessage(2));
				}
				
			}
		}).start();

	}
	/**
	 * Holds the child views of one answer row; the two layouts take turns as adopt and adopted
	 * controls.
	 */
	public class ViewHodle {
		public CircularImage head_img;//头像
		public TextView name_tv;//用户名
		public TextView content_tv;//内容
		public TextView time_tv;//提问时间，回答时间
		public RelativeLayout flag_layout2;//采纳(layout)
		public ImageView flag_img;// 采纳（图片）
		public RelativeLayout flag_layout3;//已采纳(layout)
	}
}
