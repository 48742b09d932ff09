/*
 * Shows one row per Abean with an avatar, a name, a teaching-years text, subjects, an intro and a
 * distance label, filled according to the flag string given at construction. Flags "1" and "3"
 * fill the row the same way except that "1" shows the distance label and "3" hides it; flag "2",
 * or any other value, leaves the inflated or recycled row as it is. Avatars are loaded
 * asynchronously by the ImageLoader singleton with imageLoadUtils as the loading listener. Rows
 * without an avatar first cancel any pending load for that ImageView, so a recycled row is not
 * later filled with another item's image.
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
import com.ixdevan.entity.Abean;
import com.ixdevan.utils.ImageLoadUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AroundTeacherListAdapter_B extends BaseAdapter {
	public Context context;
	public List<Abean> list;
	/**
	 * Selects the fill mode in getView; it must not be null, since equals is called on it for each
	 * row.
	 */
	public String flag;
	/**
	 * Rebuilt with the same settings on every bind that has an avatar, so it always holds the most
	 * recent build.
	 */
	public DisplayImageOptions options;  
	public ImageLoadUtils imageLoadUtils=new ImageLoadUtils();
	public ImageLoader imageLoader = ImageLoader.getInstance();
	public AroundTeacherListAdapter_B(Context context,
			List<Abean> list,String flag) {
		this.context = context;
		this.list = list;
		this.flag=flag;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodle viewHodle;
		if (convertView == null) {
			viewHodle = new ViewHodle();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_around_teacher_list_item_b, null);
			viewHodle.title_img = (ImageView) convertView
					.findViewById(R.id.aroundteacher_b_item_img);
			viewHodle.tv_a = (TextView) convertView.findViewById(R.id.aroundteacher_b_item_tv);
			viewHodle.tv_b = (TextView) convertView.findViewById(R.id.aroundteacher_b_item_tv2);
			viewHodle.tv_c = (TextView) convertView.findViewById(R.id.aroundteacher_b_item_tv3);
			viewHodle.tv_d = (TextView) convertView.findViewById(R.id.aroundteacher_b_item_tv4);
			viewHodle.juli_tv=(TextView) convertView.findViewById(R.id.aroundteacher_b_item_juli_tv);
			convertView.setTag(viewHodle);
		} else {
			viewHodle = (ViewHodle) convertView.getTag();
		}
		if(flag.equals("2")){
			// flag 为 2 时不填充数据
		}else if(flag.equals("1")){
			// Null or empty avatar: cancel a pending load, clear the image and show the default
			// drawable as background instead.
			if (TextUtils.isEmpty(list.get(position).getAvatar())) {
				imageLoader.cancelDisplayTask(viewHodle.title_img);
				viewHodle.title_img.setImageDrawable(null);
    			viewHodle.title_img.setBackgroundResource(R.drawable.default_image_kecheng);
			}else{
				options = new DisplayImageOptions.Builder()  
                .showStubImage(R.drawable.default_image_kecheng)  
                .showImageForEmptyUri(R.drawable.default_image_kecheng)  
                .showImageOnFail(R.drawable.default_image_kecheng)  
                .cacheInMemory(true)  
                .cacheOnDisc(true)  
                .build();  
			// The stub drawable shows while loading; imageLoadUtils receives the loading
			// callbacks.
			imageLoader.displayImage(list.get(position).getAvatar(), viewHodle.title_img, options, imageLoadUtils); 
			}		
			viewHodle.tv_a.setText(list.get(position).getRealname());
			 // A null or empty value shows "暂无教龄"; otherwise the value gets "教龄" appended, e.g.
			 // "5年" becomes "5年教龄".
			 if(list.get(position).getName()==null || list.get(position).getName().equals("")){
				 viewHodle.tv_b.setText("暂无教龄");
			  }else{
			 viewHodle.tv_b.setText(list.get(position).getName()+"教龄");
			    }
			viewHodle.tv_c.setText(list.get(position).getSubjects());
            viewHodle.tv_d.setText(list.get(position).getIntro());
            viewHodle.juli_tv.setVisibility(View.VISIBLE);
            // Distance is read as kilometres; an empty value leaves a blank label.
            if (TextUtils.isEmpty(list.get(position).getDistance())) {
            	 viewHodle.juli_tv.setText("");
			}else{
				 // Float.valueOf throws NumberFormatException on non-numeric text. Below 1 the
				 // value is shown in metres with no decimals, e.g. "0.35" gives "350M"; otherwise
				 // in kilometres with one decimal, e.g. "2.46" gives "2.5KM". String.format uses
				 // the default locale, so the decimal separator follows it.
				 if (Float.valueOf(list.get(position).getDistance())<1) {			   			
	            	 viewHodle.juli_tv.setText(String.format("%.0fM",Float.valueOf(list.get(position).getDistance())*1000)); 
				}else{
					viewHodle.juli_tv.setText(String.format("%.1fKM",Float.valueOf(list.get(position).getDistance()))); 
				}
			}			
		}else if(flag.equals("3")){
			if (TextUtils.isEmpty(list.get(position).getAvatar())) {
				imageLoader.cancelDisplayTask(viewHodle.title_img);
				viewHodle.title_img.setImageDrawable(null);
    			viewHodle.title_img.setBackgroundResource(R.drawable.default_image_kecheng);
			}else{
				options = new DisplayImageOptions.Builder()  
                .showStubImage(R.drawable.default_image_kecheng)  
                .showImageForEmptyUri(R.drawable.default_image_kecheng)  
                .showImageOnFail(R.drawable.default_image_kecheng)  
                .cacheInMemory(true)  
                .cacheOnDisc(true)  
                .build();  
			imageLoader.displayImage(list.get(position).getAvatar(), viewHodle.title_img, options, imageLoadUtils); 
			}		
			viewHodle.tv_a.setText(list.get(position).getRealname());
			 if(list.get(position).getName()==null || list.get(position).getName().equals("")){
				 viewHodle.tv_b.setText("暂无教龄");
			  }else{
			 viewHodle.tv_b.setText(list.get(position).getName()+"教龄");
			    }
			viewHodle.tv_c.setText(list.get(position).getSubjects());
            viewHodle.tv_d.setText(list.get(position).getIntro());
            // The label is hidden for this flag, yet its text is still set; an empty distance
            // gives "0m" here rather than a blank.
            viewHodle.juli_tv.setVisibility(View.GONE);
            if (TextUtils.isEmpty(list.get(position).getDistance())) {
            	 viewHodle.juli_tv.setText("0m");
			}else{
				 if (Float.valueOf(list.get(position).getDistance())<1) {			   			
	            	 viewHodle.juli_tv.setText(String.format("%.0fM",Float.valueOf(list.get(position).getDistance())*1000)); 
				}else{
					viewHodle.juli_tv.setText(String.format("%.1fKM",Float.valueOf(list.get(position).getDistance()))); 
				}
			}	
		}		
		return convertView;
	}

	/**
	 * Holder kept in the row's tag so the six child views are looked up once per inflated row.
	 */
	public class ViewHodle {
		public ImageView title_img;
		public TextView tv_a;
		public TextView tv_b;
		public TextView tv_c;
		public TextView tv_d;
		public TextView juli_tv;
	}
}
