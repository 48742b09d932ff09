/*
 * Binds a list of SS_questionBean to question rows showing category, time, text, reply count and
 * an optional image. getView reuses inflated rows through a ViewHodle kept in the view's tag.
 * Images load through the shared ImageLoader with ImageLoadUtils as listener, or fall back to a
 * default drawable when the bean has no attachment URL.
 */
package com.ixdevan.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdevan.activity.R;
import com.ixdevan.entity.SS_questionBean;
import com.ixdevan.utils.ImageLoadUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyQuestionListViewAdapter extends BaseAdapter {
	public Context context;
	public ImageLoadUtils imageLoadUtils = new ImageLoadUtils();//ImageLoad的监听，处理网络图片
	public ImageLoader imageLoader = ImageLoader.getInstance();//ImageLoad的实例化，处理网络图片
	/**
	 * Rebuilt in getView for each row with an image, so it always holds the options of the most
	 * recent load.
	 */
	public DisplayImageOptions options;
	
	
	public List<SS_questionBean> list;
	public MyQuestionListViewAdapter(Context context,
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
	public View getView(int position, View view, ViewGroup parent) {
		ViewHodle hodle;
		// Only a fresh row is inflated and has its child views looked up; recycled rows bring
		// their holder back from the tag.
		if (view == null) {
			hodle = new ViewHodle();
			view = LayoutInflater.from(context).inflate(R.layout.activity_question_list_item, null);
			hodle.tv_a = (TextView) view
					.findViewById(R.id.question_item_tv_a);
			hodle.tv_b = (TextView) view
					.findViewById(R.id.question_item_tv_b);
			hodle.tv_d = (TextView) view
					.findViewById(R.id.question_item_tv_d);
			hodle.tv_e = (TextView) view
					.findViewById(R.id.question_item_tv_e);
			hodle.question_img = (ImageView) view.findViewById(R.id.question_item_tupian);
			view.setTag(hodle);
		} else {
			hodle = (ViewHodle) view.getTag();
		}
		// An empty or null category name shows the "全部分类" fallback text instead.
		if(TextUtils.isEmpty(list.get(position).getCate_name())){
			hodle.tv_a.setText("全部分类");
		}else{
			hodle.tv_a.setText(list.get(position).getCate_name());
		}
		hodle.tv_b.setText(list.get(position).getAddtime());
		// Info is compared with equals, so each bean must return a non-null info string here.
		if(list.get(position).getInfo().equals("")){
			hodle.tv_d.setText("");
		}else{
			hodle.tv_d.setText(list.get(position).getInfo());
		}
		// The reply value is joined to the text as it is, so a null shows as the word null.
		hodle.tv_e.setText(list.get(position).getReplay()+"人回答过");
		String imgURL = list.get(position).getAttach();
		// Only a non-null, non-empty attachment starts a load; the default drawable covers the
		// waiting, empty and failed states.
		if(imgURL!=null&&!imgURL.equals("")){
			options = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.default_image)
			.showImageForEmptyUri(R.drawable.default_image)
			.showImageOnFail(R.drawable.default_image)
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.build();
			imageLoader.displayImage(imgURL,hodle.question_img,options, imageLoadUtils);
		}else{
			// Cancels any load still pending for this ImageView so that a recycled row does not
			// later receive the previous row's picture.
			imageLoader.cancelDisplayTask(hodle.question_img);
			hodle.question_img.setImageResource(R.drawable.default_image);
			hodle.question_img.setBackgroundResource(R.drawable.default_image);
		}
		return view;
	}

	/**
	 * Caches the child views of one row layout so they are looked up only once per inflated view.
	 */
	public class ViewHodle {
		public TextView tv_a;
		public TextView tv_b;
		public ImageView question_img;
		public TextView tv_d;
		public TextView tv_e;
	}
}
