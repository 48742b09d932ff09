/*
 * Binds course-shop rows from a list of Abean, choosing labels and text by course type and by
 * whether the course is online. getView reuses the cell through a ViewHodle in the view tag and
 * loads the cover image asynchronously via the shared ImageLoader. It then branches on getC_type:
 * "1" is a class course, split by getOnline into live and offline; "2" is one-to-one; "3" is video
 * on demand. Each branch fills the title, teacher name and price, and sets the tv_m tag, the tv_e
 * label and the tv_f detail to suit that type.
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

import java.text.DecimalFormat;
import java.util.List;

/**
 * 课程商城列表adapter
 *
 */
public class CourseListviewAdapter extends BaseAdapter {
	public  Context context;
	public  List<Abean> list;
	public ImageLoadUtils imageLoadUtils = new ImageLoadUtils();
    public ImageLoader imageLoader = ImageLoader.getInstance();
    public DisplayImageOptions options;
    /**
     * Price formatter, recreated inside each branch with the pattern #,##0.00.
     */
    private DecimalFormat dff;
    
	public CourseListviewAdapter(Context context, List<Abean> list) {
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
		// A new row is inflated and its views looked up only when there is nothing to recycle.
		// Otherwise the cached holder from the tag is used.
		if (convertView == null) {
			hodle = new ViewHodle();
			convertView = LayoutInflater.from(context).inflate(R.layout.fragment_coures_kecheng_list_item, null);
			
			hodle.img = (ImageView) convertView.findViewById(R.id.course_kecheng_item_img);
			hodle.tv_a = (TextView) convertView.findViewById(R.id.course_kecheng_item_tv_a);
			hodle.tv_d = (TextView) convertView.findViewById(R.id.course_kecheng_item_tv_d);
			hodle.tv_f = (TextView) convertView.findViewById(R.id.course_kecheng_item_tv_f);
			hodle.tv_g = (TextView) convertView.findViewById(R.id.course_kecheng_item_tv_g);
			hodle.tv_m = (TextView) convertView.findViewById(R.id.course_kecheng_item_tv_m);
			hodle.tv_e = (TextView) convertView.findViewById(R.id.course_kecheng_item_tv_e);
			convertView.setTag(hodle);
		}else {
			hodle = (ViewHodle) convertView.getTag();
		}
		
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
        	// An empty or null image URL cancels any load still pending for this reused ImageView,
        	// so an earlier row's cover cannot appear here. The default image is then shown.
        	imageLoader.cancelDisplayTask(hodle.img);
        	hodle.img.setImageDrawable(null);
        	hodle.img.setBackgroundResource(R.drawable.default_image);
        }
		
		// Only types "1", "2" and "3" are handled. For any other type, a recycled row keeps the
		// texts it last showed and a fresh row keeps the inflated layout's text.
		if (list.get(position).getC_type().equals("1")) {//线上直播,线下普通
			
			if (list.get(position).getOnline().equals("1")) {//线上直播
				hodle.tv_a.setText(list.get(position).getTitle());
				
				// The pattern groups thousands and forces two decimals: a price of "1234.5"
				// becomes "￥1,234.50" and "8" becomes "￥8.00".
				dff = new DecimalFormat("#,##0.00");
				// An empty price string shows ￥0.00 instead of reaching Double.parseDouble, which
				// throws NumberFormatException on an empty string.
				if (list.get(position).getPrice().equals("")) {
					hodle.tv_g.setText("￥0.00");
				}else{
					hodle.tv_g.setText("￥"+dff.format(Double.parseDouble(list.get(position).getPrice())));
				}
				hodle.tv_d.setText(list.get(position).getRealname());
				
				hodle.tv_m.setText("班课(热门直播)");
				hodle.tv_e.setText("授课时间:");
				// TextUtils.isEmpty is true for both null and empty strings, so a missing schedule
				// title shows 暂无.
				if ((TextUtils.isEmpty(list.get(position).getData_title()))) {
					hodle.tv_f.setText("暂无");
				}else{
					hodle.tv_f.setText(list.get(position).getData_title());
				}
				
				
			}else if (list.get(position).getOnline().equals("0")) {//线下普通
				hodle.tv_a.setText(list.get(position).getTitle());
				dff = new DecimalFormat("#,##0.00");
				if (list.get(position).getPrice().equals("")) {
					hodle.tv_g.setText("￥0.00");
				}else{
					hodle.tv_g.setText("￥"+dff.format(Double.parseDouble(list.get(position).getPrice())));
				}
				hodle.tv_d.setText(list.get(position).getRealname());
				hodle.tv_m.setText("班课(线下班课)");
				hodle.tv_e.setText("授课地点:");
				// The location is the city followed by the district with no separator; city "A"
				// and district "B" give "AB".
				hodle.tv_f.setText(list.get(position).getCity()+list.get(position).getDistrict());
				
			}
		}else if (list.get(position).getC_type().equals("2")) {//一对一
			// For one-to-one courses, tv_e shows the teaching mode instead of a label. tv_f is
			// cleared so a recycled row's time or place does not remain.
			if (list.get(position).getOnline().equals("0")) {
				hodle.tv_e.setText("线下授课");
			}else if (list.get(position).getOnline().equals("1")) {
				hodle.tv_e.setText("线上授课");
			}
			
			hodle.tv_a.setText(list.get(position).getTitle());
			dff = new DecimalFormat("#,##0.00");
			if (list.get(position).getPrice().equals("")) {
				hodle.tv_g.setText("￥0.00");
			}else{
				hodle.tv_g.setText("￥"+dff.format(Double.parseDouble(list.get(position).getPrice())));
			}
			hodle.tv_d.setText(list.get(position).getRealname());
			hodle.tv_m.setText("一对一");
			hodle.tv_f.setText("");
		}else if (list.get(position).getC_type().equals("3")) {//视频点播
			hodle.tv_a.setText(list.get(position).getTitle());
			dff = new DecimalFormat("#,##0.00");
			if (list.get(position).getPrice().equals("")) {
				hodle.tv_g.setText("￥0.00");
			}else{
				hodle.tv_g.setText("￥"+dff.format(Double.parseDouble(list.get(position).getPrice())));
			}
			hodle.tv_d.setText(list.get(position).getRealname());
			hodle.tv_m.setText("视频点播");
			hodle.tv_e.setText("学习人数:");
			// A null or empty student count shows "0人"; otherwise 人 is appended to the count
			// string.
			if (TextUtils.isEmpty(list.get(position).getStudents())) {
				hodle.tv_f.setText("0人");
			}else{
				hodle.tv_f.setText(list.get(position).getStudents()+"人");
			}
			
		}
		
		return convertView;
	}

	public class ViewHodle {
		public ImageView img;
		public TextView tv_a,tv_g;//课程名称，价格
		public TextView tv_d;//老师名字
		public TextView tv_f;//授课时间或地点或学习人数
		public TextView tv_e;//授课时间、地点标签或授课方式
		public TextView tv_m;//标签  班课，一对一
	}
}
