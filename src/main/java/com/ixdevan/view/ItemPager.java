/*
 * Builds one page of a week strip with seven cells, Sunday to Saturday. Each cell shows its
 * weekday and month/day, and the cell for today is relabeled and highlighted instead. The
 * constructor stores the week, derives the day offset, then inflates and fills the cells. Weeks 0
 * and 53 instead cover the hidden grid with a full-size previous-year or next-year label. Week 1
 * is filled by hand because it spans the year boundary.
 */
package com.ixdevan.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixdevan.activity.R;
import com.ixdevan.utils.Constants;
import com.ixdevan.utils.DateTools;

public class ItemPager extends FrameLayout{
	
	private Context mCt;
	/**
	 * Week number within Constants.CURRENT_YEAR; 0 and 53 are the edge pages before and after the
	 * year's real weeks.
	 */
	private int weekOfYear=0,lastYear=0,lastDay=0;
	private TextView[] dateViews;
	private LayoutInflater mInflater;
	/**
	 * Number of days of the year that come before this week's Sunday; see computeBeforDays.
	 */
	private int beforeDays=0;
	private Resources mRes;
	
	public ItemPager(Context context,int year,int week) {
		super(context);
		this.mCt=context;
		this.weekOfYear=week;
		dateViews=new TextView[7];
		mInflater= LayoutInflater.from(mCt);
		// Must come after weekOfYear is assigned, since the offset is computed from it, and before
		// initView, which reads it, as it also reads mRes.
		beforeDays=computeBeforDays();
		mRes=mCt.getResources();
		initView();		
	}
	
	@SuppressLint("ResourceAsColor")
	private void initView(){
		
		View view=mInflater.inflate(R.layout.item_pager, null);
		addView(view);
		
		TextView tv=new TextView(mCt);
		LayoutParams lp=new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		tv.setLayoutParams(lp);
		// Edge page: a full-size label shows the previous-year text and the day grid is hidden,
		// though the grid is still filled below.
		if(weekOfYear==0){
		 tv.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
		 tv.setPadding(0, 0, 0, 20);
		 tv.setPadding(0, 20, 0, 0);
		 tv.setText("上一年");
		 addView(tv);
		 view.setVisibility(View.GONE);
		}
		if(weekOfYear==53){
			tv.setGravity(Gravity.CENTER_HORIZONTAL);
			tv.setPadding(0, 20, 0, 0);
			tv.setText("下一年");
			addView(tv);
			view.setVisibility(View.GONE);
		}
		
		
		dateViews[0]=(TextView) view.findViewById(R.id.sunday);
		dateViews[1]=(TextView) view.findViewById(R.id.monday);
		dateViews[2]=(TextView) view.findViewById(R.id.tuesday);
		dateViews[3]=(TextView) view.findViewById(R.id.wednesday);
		dateViews[4]=(TextView) view.findViewById(R.id.forthday);
		dateViews[5]=(TextView) view.findViewById(R.id.friday);
		dateViews[6]=(TextView) view.findViewById(R.id.saturday);
		
		String[] week=new String[]{"星期日","星期一","星期二","星期三","星期四","星期五","星期六"};
		// Ordinary weeks lie wholly inside the current year, so cell i is day beforeDays+i+1,
		// turned into {month, day} by DateTools.monthOfYear.
		if(weekOfYear!=1){
			for(int  i=0;i<7;i++){
				int[]date=DateTools.monthOfYear(Constants.CURRENT_YEAR.get(), beforeDays+(i+1));
				// Today's cell drops the weekday and date in favour of a larger white label on the
				// highlight colour.
				if(!DateTools.isCurrentDate(date)){
					dateViews[i].setText(week[i]+"\n"+date[0]+"/"+date[1]);
				}else{
					dateViews[i].setText("今天");
					dateViews[i].setTextSize(18);
					dateViews[i].setTextColor(mRes.getColor(android.R.color.white));
					dateViews[i].setBackgroundColor(mRes.getColor(R.color.current_day_bg));
				}
			}
		}else{
			// Week 1 straddles New Year, so the last fwdays cells get January 1 onward and the
			// earlier cells count back from December 31. In this branch the January days come from
			// next year's first week.
			if(Constants.TO.get()==Constants._52to1){
				int fwdays=DateTools.firstWeekDays(Constants.CURRENT_YEAR.get()+1);//明年第一周天数
				for(int i=0;i<fwdays;i++){
					// Cells are filled right to left: with fwdays 3, i=0 gives Saturday 1/3 and
					// i=2 gives Thursday 1/1.
					int[] date=new int[]{1,fwdays-i};
					if(!DateTools.isCurrentDate(date)){
						dateViews[6-i].setText(week[6-i]+"\n"+date[0]+"/"+date[1]);
					}else{
						dateViews[6-i].setText("今天");
						dateViews[6-i].setTextSize(18);
						dateViews[6-i].setTextColor(mRes.getColor(android.R.color.white));
						dateViews[6-i].setBackgroundColor(mRes.getColor(R.color.current_day_bg));
					}
				}
				int j=0;
				// The remaining cells count back from 12/31: with fwdays 3, Wednesday shows 12/31
				// and Sunday shows 12/28.
				for(int i=6-fwdays;i>-1;i--){
					int[] date=new int[]{12,31-j};
					if(!DateTools.isCurrentDate(date)){
						dateViews[i].setText(week[i]+"\n"+date[0]+"/"+date[1]);
					}else{
						dateViews[i].setText("今天");
						dateViews[i].setTextSize(18);
						dateViews[i].setTextColor(mRes.getColor(android.R.color.white));
						dateViews[i].setBackgroundColor(mRes.getColor(R.color.current_day_bg));
					}	
					j++;
				}
				
			}else{
				// Here the January days belong to the current year's first week. With fwdays 3,
				// Sunday to Wednesday show 12/28 to 12/31 and Thursday to Saturday show 1/1 to
				// 1/3.
				int fwdays=DateTools.firstWeekDays(Constants.CURRENT_YEAR.get());
				int j=0;
				for(int i=dateViews.length-fwdays-1;i>-1;i--){
					int[] date={12,31-j};
					if(!DateTools.isCurrentDate(date)){
						dateViews[i].setText(week[i]+"\n"+date[0]+"/"+date[1]);
					}else{
						dateViews[i].setText("今天");
						dateViews[i].setTextSize(18);
						dateViews[i].setTextColor(mRes.getColor(android.R.color.white));
						dateViews[i].setBackgroundColor(mRes.getColor(R.color.current_day_bg));
					}	
					j++;
				}
				j=1;
				for(int i=dateViews.length-fwdays;i<dateViews.length;i++){
					int[] date={1,j};
					if(!DateTools.isCurrentDate(date)){
						dateViews[i].setText(week[i]+"\n"+1+"/"+j);
					}else{
						dateViews[i].setText("今天");
						dateViews[i].setTextSize(18);
						dateViews[i].setTextColor(mRes.getColor(android.R.color.white));
						dateViews[i].setBackgroundColor(mRes.getColor(R.color.current_day_bg));
					}
					j++;
				}
			}
		}
	}
	
	/**
	 * Weeks 2 through weekOfYear-1 add 7 days each, plus the first week's fwdays. For example,
	 * week 3 with fwdays 3 gives 7+3=10, so its Sunday is day 11.
	 */
	private int computeBeforDays(){
		int days=0;
		int fwdays=DateTools.firstWeekDays(Constants.CURRENT_YEAR.get());
		days=(weekOfYear-2)*7+fwdays;
		return days;
	}

}
