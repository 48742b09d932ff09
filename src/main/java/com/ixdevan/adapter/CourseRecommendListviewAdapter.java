/*
 * Binds course recommendation rows from a list of Abean. Each row shows a title, an optional
 * district badge, a student description, a schedule title, a formatted price, a registration count
 * and a cover image. getView reuses cells through a ViewHodle stored in the view tag and rebinds
 * every field for the entry at that position. Covers load asynchronously through the shared
 * ImageLoader singleton, with ImageLoadUtils as the listener.
 */
package com.ixdevan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevan.activity.R;
import com.ixdevan.entity.Abean;
import com.ixdevan.utils.ImageLoadUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 发现课程---课程推荐adapter
 *
 */
public class CourseRecommendListviewAdapter extends BaseAdapter {
	public  Context context;
	public  List<Abean> list;
	public ImageLoadUtils imageLoadUtils = new ImageLoadUtils();
    public ImageLoader imageLoader = ImageLoader.getInstance();
    public DisplayImageOptions options;
    private DecimalFormat dff;
    
	public CourseRecommendListviewAdapter(Context context, List<Abean> list) {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodle hodle;
		// Views are looked up only for a freshly inflated row. A recycled row hands back its
		// holder through getTag.
		if (convertView == null) {
			hodle = new ViewHodle();
			convertView = LayoutInflater.from(context).inflate(R.layout.faxian_kecheng_listview_item, null);
			
			hodle.img = (ImageView) convertView.findViewById(R.id.course_kecheng_item_img);
			hodle.tv_a = (TextView) convertView.findViewById(R.id.course_kecheng_item_tv_a);
			hodle.tv_b = (TextView) convertView.findViewById(R.id.course_kecheng_item_tv_b);
			hodle.tv_d = (TextView) convertView.findViewById(R.id.course_kecheng_item_tv_d);
			hodle.tv_f = (TextView) convertView.findViewById(R.id.course_kecheng_item_tv_f);
			hodle.tv_g = (TextView) convertView.findViewById(R.id.course_kecheng_item_tv_g);
			hodle.tv_h = (TextView) convertView.findViewById(R.id.course_kecheng_item_tv_h);
			hodle.kecheng_bg_rel = (RelativeLayout) convertView.findViewById(R.id.course_kecheng_item_layout_b);
			
			convertView.setTag(hodle);
		}else {
			hodle = (ViewHodle) convertView.getTag();
		}
		
		hodle.tv_a.setText(list.get(position).getTitle());
		// Visibility is set in both branches because rows are recycled. A row with a district
		// followed by one without would otherwise keep showing the old badge.
		if (list.get(position).getDistrict().equals("")) {//如果这个字段为空
			hodle.kecheng_bg_rel.setVisibility(View.GONE);//隐藏
		}else {
			hodle.kecheng_bg_rel.setVisibility(View.VISIBLE);//显示该字段内容
			hodle.tv_b.setText(list.get(position).getDistrict());
		}
		
		hodle.tv_d.setText(list.get(position).getStudent_desc());
		hodle.tv_f.setText(list.get(position).getData_title());
		// A price of "99" shows "￥99.00" and "12000" shows "￥12,000.00". An empty string is caught
		// first and shows ￥0.00, because parseDouble throws on "".
		dff = new DecimalFormat("#,##0.00");
		if (list.get(position).getPrice().equals("")) {
			hodle.tv_g.setText("￥0.00");
		}else{
			hodle.tv_g.setText("￥"+dff.format(Double.parseDouble(list.get(position).getPrice())));
		}
		
		// The count is inserted as given, so a getReg_count of "15" produces "已有15人报名".
		hodle.tv_h.setText("已有"+list.get(position).getReg_count()+"人报名");
		
		String imgURL = list.get(position).getImg();
		if (imgURL != null && !imgURL.equals("")) {
            options = new DisplayImageOptions.Builder()
            		.showStubImage(R.drawable.default_image)
					.showImageForEmptyUri(R.drawable.default_image)
					.showImageOnFail(R.drawable.default_image)
					.cacheInMemory(true)
					.cacheOnDisc(true)
					.build();
            imageLoader.displayImage(imgURL, hodle.img, options, imageLoadUtils);
        } else {
        	// With no cover URL, any pending load for this reused ImageView is cancelled and its
        	// drawable cleared. The default image is then set as the background, so the previous
        	// row's cover cannot show.
        	imageLoader.cancelDisplayTask(hodle.img);
        	hodle.img.setImageDrawable(null);
        	hodle.img.setBackgroundResource(R.drawable.default_image);
        }
		
		return convertView;
	}

	public class ViewHodle {
		public ImageView img;
		public TextView tv_a,tv_b;//课程名称，区域
		public TextView tv_d;//学员说明
		public TextView tv_f,tv_g;//授课时间    价格
		public TextView tv_h;//已有人报名
		public RelativeLayout kecheng_bg_rel;
	}
}
