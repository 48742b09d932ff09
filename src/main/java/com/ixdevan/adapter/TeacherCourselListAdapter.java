/*
 * Binds a list of SS_Teacher_CourseBean to course rows. getView picks the type label in tv_e and
 * the status or seats text in tv_d from c_type, online, status and valid_students. Title and price
 * go to tv_a and tv_b. A teaching period built from the SS_datasBean entries goes to tv_c. Rows
 * reuse their child views through a ViewHodle kept in the view tag, so any field left unset in a
 * branch keeps the value of the row that used the view before.
 */
package com.ixdevan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevan.activity.R;
import com.ixdevan.entity.SS_Teacher_CourseBean;
import com.ixdevan.entity.SS_datasBean;
import com.ixdevan.utils.TimeUtil;

import java.util.List;

public class TeacherCourselListAdapter extends BaseAdapter {
	private Context context;
	private List<SS_Teacher_CourseBean> list;

	public TeacherCourselListAdapter(Context context,
			List<SS_Teacher_CourseBean> list) {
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
			view = LayoutInflater.from(context).inflate(
					R.layout.fragment_teacher_coures_list_item, null);
			hodle.tv_a = (TextView) view.findViewById(R.id.teacher_course_item_tv_a);
			hodle.tv_b = (TextView) view.findViewById(R.id.teacher_course_item_tv_b);
			hodle.tv_c = (TextView) view.findViewById(R.id.teacher_course_item_tv_c);
			hodle.tv_d = (TextView) view.findViewById(R.id.teacher_course_item_tv_d);
			hodle.tv_e = (TextView) view.findViewById(R.id.teacher_course_item_tv_e);
			hodle.baoming_rel = (RelativeLayout) view.findViewById(R.id.teacher_course_item_layout_a);
			view.setTag(hodle);
		} else {
			hodle = (ViewHodle) view.getTag();
		}
		
		// c_type "1" splits on online into live and offline classes, "2" labels online or offline
		// teaching with a seats count, and "3" is a video course. Any other value leaves tv_d,
		// tv_e and baoming_rel as they were.
		if(list.get(position).getC_type().equals("1")){
			//直播课程
			if(list.get(position).getOnline().equals("1")){
				hodle.tv_e.setText("直播课程");
				
				// If status is neither "1" nor "0", tv_d and baoming_rel are not touched and keep
				// the recycled row's values.
				if(list.get(position).getStatus().equals("1")){
					hodle.tv_d.setText("该课程可以报名");
					hodle.baoming_rel.setVisibility(View.GONE);
				}else if(list.get(position).getStatus().equals("0")){
					hodle.tv_d.setText("该课程已下线");
					hodle.baoming_rel.setVisibility(View.GONE);
				}
			}
			
			//线下
			else{
				hodle.tv_e.setText("线下班课");
				// Seats text: "" clears it, "0" and "-1" both show full, and any other value is
				// shown as the number remaining.
				if(list.get(position).getValid_students().equals("")){
					hodle.tv_d.setText("");
					hodle.baoming_rel.setVisibility(View.GONE);
				}else if(list.get(position).getValid_students().equals("0") ){
					hodle.tv_d.setText("名额已满");
					hodle.baoming_rel.setVisibility(View.GONE);
				}else if(list.get(position).getValid_students().equals("-1") ){
					hodle.tv_d.setText("名额已满");
					hodle.baoming_rel.setVisibility(View.GONE);
				}else{
					// For example, valid_students "5" shows 还剩5个名额. Like every branch that writes
					// tv_d, this one also hides baoming_rel.
					hodle.tv_d.setText("还剩"+list.get(position).getValid_students()+"个名额");
					hodle.baoming_rel.setVisibility(View.GONE);
				}
			}
		}else if(list.get(position).getC_type().equals("2")){
			// Only "1" counts as online; any other value, including empty, shows the offline
			// label.
			if(list.get(position).getOnline().equals("1")){
				hodle.tv_e.setText("线上授课");
			}else{
				hodle.tv_e.setText("线下授课");
			}
			if(list.get(position).getValid_students().equals("")){
				hodle.tv_d.setText("");
				hodle.baoming_rel.setVisibility(View.GONE);
			}else if(list.get(position).getValid_students().equals("0") ){
				hodle.tv_d.setText("名额已满");
				hodle.baoming_rel.setVisibility(View.GONE);
			}else if(list.get(position).getValid_students().equals("-1") ){
				hodle.tv_d.setText("名额已满");
				hodle.baoming_rel.setVisibility(View.GONE);
			}else{
				hodle.tv_d.setText("还剩"+list.get(position).getValid_students()+"个名额");
				hodle.baoming_rel.setVisibility(View.GONE);
			}
		}else if(list.get(position).getC_type().equals("3")){
			hodle.tv_e.setText("视频课程");
			// Video courses use the same two status values as live courses; other values leave the
			// row's earlier text.
			if(list.get(position).getStatus().equals("1")){
				hodle.tv_d.setText("该课程可以报名");
				hodle.baoming_rel.setVisibility(View.GONE);
			}else if(list.get(position).getStatus().equals("0")){
				hodle.tv_d.setText("该课程已下线");
				hodle.baoming_rel.setVisibility(View.GONE);
			}
		}
		
		
		
		
		hodle.tv_a.setText(list.get(position).getTitle());
		// The price string is joined after the currency sign as it is.
		hodle.tv_b.setText("￥"+list.get(position).getPrice());
		// When datas is empty, tv_c is hidden.
		hodle.tv_c.setVisibility(View.GONE);
		// tv_c is hidden before this test, so a course with no datas entries never shows a
		// recycled period line.
		if(list.get(position).getDatas().size()>0){
			if(list.get(position).getDatas().equals("")){
				hodle.tv_c.setVisibility(View.GONE);
			}else{
				hodle.tv_c.setVisibility(View.VISIBLE);
				// Each entry overwrites the text and visibility, so only the last entry decides
				// the result: its start and end dates set the text, or a null date hides tv_c even
				// if earlier entries had dates.
				for(int  i=0;i<list.get(position).getDatas().size();i++){
					if(((SS_datasBean) list.get(position).getDatas().get(i)).getStart_date() !=null&&((SS_datasBean) list.get(position).getDatas().get(i)).getEnd_date() !=null){
						hodle.tv_c.setVisibility(View.VISIBLE);
						hodle.tv_c.setText(TimeUtil.stringToTime(((SS_datasBean) list.get(position).getDatas().get(i)).getStart_date())+"到"+TimeUtil.stringToTime(((SS_datasBean) list.get(position).getDatas().get(i)).getEnd_date())+"正式授课");
					}else{
						hodle.tv_c.setVisibility(View.GONE);
					}
				}
			}
		}
		
		return view;
	}

	/**
	 * Caches the six child views of one course row so they are looked up only when the row is
	 * inflated.
	 */
	public class ViewHodle {
		private TextView tv_a;
		private TextView tv_b;
		private TextView tv_c;
		private TextView tv_d;
		private TextView tv_e;
		private RelativeLayout baoming_rel;
	}
}
