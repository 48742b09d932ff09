/*
 * Shows a scrollable, day-by-day course timetable inside a fragment. onCreateView requests the
 * user's schedule for 100 days either side of today on a background thread. The handler receives
 * the result and flattens the returned days into list_adt. reSetAdapterDate then builds one row
 * per day for a 200-day window, reusing fetched rows whose date matches. setKBAdapter binds those
 * rows to the grid at positions offset by 10000 and jumps to the Sunday that starts the anchor
 * date's week, while the scroll listener keeps the month label in step and snaps short drags to a
 * whole row.
 */
package com.ixdevan.course.fragment.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevan.activity.R;
import com.ixdevan.entity.SS_kbAllBean;
import com.ixdevan.service.ShowService;
import com.ixdevan.service.impl.ShowServiceImpl;
import com.ixdevan.utils.NetworkUtils;
import com.ixdevan.utils.SharePreferenceUtil;
import com.ixdevan.utils.UIHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class CouresKeBiaoActivity extends Fragment{

	private SimpleDateFormat sdf;//时间类格式
	private Calendar calendar;
	private Date nowDay=null;
	private String nowAddDayStr=null;
	private GridView kb_gridview;//整个课表主要控件
	private String starDay_Data=null;
	private String endDay_Data=null;
	private String nowDayStr=null;
	private int gvHeight=0;
	/**
	 * Holds the rows copied from entitiesList2 on the handler's thread once a load succeeds; it is
	 * cleared first so a reload does not append to the old data.
	 */
	private List<SS_kbAllBean> entitiesList = new ArrayList<SS_kbAllBean>();
	/**
	 * Filled by the background thread in kb_list_request and read only after message 1 arrives.
	 */
	private List<SS_kbAllBean> entitiesList2 = new ArrayList<SS_kbAllBean>();
	
	List<B_COURSE_DETAILS_DATES_LIST> list_adt;//课表的一级列表子项数据源(所有返回的数据，而不是filter)
	
	private List<B_COURSE_DETAILS_DATES_ENTITY> course_schedule_adt_out = new ArrayList<B_COURSE_DETAILS_DATES_ENTITY>();//总的课表item数据源
	private List<B_COURSE_DETAILS_DATES_LIST> course_schedule_adt = new ArrayList<B_COURSE_DETAILS_DATES_LIST>();//总的课表item数据源
	
	private B_Course_Schedule_Adapter adapter;
	private B_COURSE_DETAILS_DATES_ENTITY entity=new B_COURSE_DETAILS_DATES_ENTITY();
	private int isFisrtGVADT=0;//第几次为gridview设置了适配器
	/**
	 * Adapter position, counted from 10000, of the Sunday chosen by the last setKBAdapter call; it
	 * is multiplied by mItemHeight to form the scroll baseline.
	 */
	private int scrollPost=0;//课表定位的第一项的位置
	private int firsScrollY=0;//课表第一次的位置
	private int inifScrollY=0;//初始滚动距离
	private int newScrollY=0;//当前滚动距离
	private String nowMonStr=null;//月份类
	private String nowWeek=null;
	private boolean isScrolly=false;//是否已记录初始滚动位置
	private int inifScroll=0;//最初定位的选项
	private int mInifVisibleItem=0;
	private LinearLayout b_course_schedule_month_ly;//点击月份的布局
	private TextView b_course_schedule_month_tv;//月份
	private RelativeLayout b_course_schedule_ly;//课表的父布局
	private int mItemHeight;//日程Item高度(gridview高度减180后的七分之一)
	private int mFirstVisibleItemout=0;//设置适配器时定位的第一个可视项的ID
	private LinearLayout b_course_schedule_refresh_ly;//刷新按钮
	private int mFirstVisibleItem=0;//课表滑动移动OnScroll时listview第一个可视项的ID
	private int firsScroll=0;//课表第一次的位置
	public static  boolean isCourseScheduleFirstDownLoad=true;//第一次加载
	
	private String uid;
	private SharedPreferences preferences;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view=inflater.inflate(R.layout.fragment_coures_kebiao, container, false);
		UIHelper.init(getActivity());
		sdf=new SimpleDateFormat("yyyy-MM-dd");
		nowDay=new Date();//今天的时间
		nowDayStr=sdf.format(nowDay);
		// The request window runs from 100 days before today to 100 days after, both formatted as
		// yyyy-MM-dd.
		starDay_Data=beforNumDay(nowDay, -100);//开始时间
		endDay_Data=beforNumDay(nowDay, 100);//结束时间
		calendar=Calendar.getInstance();//时间类
		init(view);
		preferences=getActivity().getSharedPreferences("ms_setting", Activity.MODE_PRIVATE);
		uid=SharePreferenceUtil.getStringValue(preferences, "id");
		
		// With no network, no dialog is shown and no request is made, so the grid stays without an
		// adapter.
		if (!NetworkUtils.isConnect(getActivity())) {// 未联网
			UIHelper.showToast("请检查您的网络连接状态");
		} else {
			UIHelper.showProDialog(getActivity(), "数据加载中");
			kb_list_request();
		}
		return view;
	}

	/**
	 * Looks up the views and attaches the listeners; it runs before any request so that
	 * setKBAdapter can later use kb_gridview and the month label.
	 */
	private void init(View view){
		kb_gridview=(GridView) view.findViewById(R.id.b_course_schedule_gridview);
		ViewTreeObserver vto = kb_gridview.getViewTreeObserver(); 
	    // Measures only once after the first layout pass, because the listener removes itself.
	    // Example: an 880 px grid gives (880-180)/7 = 100 px per day row.
	    vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {  
	               public void onGlobalLayout() {
	                	  kb_gridview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	                	  gvHeight=kb_gridview.getHeight()-180;
	                	  mItemHeight=gvHeight/7;
	               }  
	    });
		
		b_course_schedule_ly=(RelativeLayout) view.findViewById(R.id.b_course_schedule_ly);
		b_course_schedule_month_ly=(LinearLayout) view.findViewById(R.id.b_course_schedule_month_ly);
		b_course_schedule_refresh_ly=(LinearLayout) view.findViewById(R.id.b_course_schedule_refresh_ly);
		b_course_schedule_refresh_ly.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				kb_gridview.setSelection(inifScroll);//第一次定位的课表位置
			}
		});
		b_course_schedule_month_tv=(TextView) view.findViewById(R.id.b_course_schedule_month_tv);
		
		
		kb_gridview.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// State 0 is the idle state; the listener acts only when the top row is partly cut
				// off.
				if(scrollState==0){
					int top = kb_gridview.getChildAt(0).getTop();
					// chance is the distance scrolled since the baseline. More than half a row
					// counts as a real move and only updates nowWeek; a smaller move is snapped
					// back to a whole row.
					int chance=newScrollY-firsScrollY;
					if(top!=0){
						if(Math.abs(chance)>mItemHeight/2){
							if (mFirstVisibleItem >= 10000 && mFirstVisibleItem<course_schedule_adt_new.size()+10000) {
								String dayStr=course_schedule_adt_new.get(mFirstVisibleItem-10000).getDate_time();
								nowWeek=getWeekByDateStr(dayStr);
							}else{
								// Positions outside the loaded list get their date from today
								// shifted by position minus 10100 (the list starts 100 days back).
								String dayStr=beforNumDay(nowDay, mFirstVisibleItem-10000-100);
								nowWeek=getWeekByDateStr(dayStr);
							}
						}else{
							// Example with 100 px rows: a 30 px drag down (chance 30) selects the
							// next row, while a 30 px drag up stays on the current first row.
							if(chance>0){
								kb_gridview.setSelection(mFirstVisibleItem+1);
							}else{
								kb_gridview.setSelection(mFirstVisibleItem);
							}
						}
					}
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
								int visibleItemCount, int totalItemCount) {
				mFirstVisibleItem = firstVisibleItem; // 记录滑动时第一个可视项的ID
				newScrollY=getScrollY();
				// The baseline offset is taken only once, on the first scroll callback after the
				// adapter is set and the row height is known.
				if(!isScrolly && adapter!=null && mItemHeight>0){
					isScrolly=true;
					//初始的
					inifScrollY=scrollPost*mItemHeight;
					firsScrollY=inifScrollY;
				}
				// Positions from 10000 up to 10000 plus the list size map to
				// course_schedule_adt_new by subtracting 10000, so the label shows the month of
				// the first visible day.
				if(firstVisibleItem >= 10000 && firstVisibleItem<course_schedule_adt_new.size()+10000){
					String monStr=course_schedule_adt_new.get(firstVisibleItem-10000).getDate_time();
					nowMonStr=getMonByDateStr(monStr);
					b_course_schedule_month_tv.setText(nowMonStr);
				}else{
					String dayStr=beforNumDay(nowDay, firstVisibleItem-10000-100);
					nowMonStr=getMonByDateStr(dayStr);
					b_course_schedule_month_tv.setText(nowMonStr);
				}

			}
		});
		
	}
	/**
	 * Runs the request off the main thread and reports back only by message code. It sends 2 when
	 * the result is not available, 0 when resultCode is 2, and 1 otherwise.
	 */
	private void kb_list_request(){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				entity.setAid(uid);
				entity.setStart_date(starDay_Data);
				entity.setEnd_date(endDay_Data);
				entitiesList2.clear();
				ShowService.Result rst=ShowServiceImpl.getThis().kb_list_withObj(entity,entitiesList2);
			    if(!ShowService.checkAvailable(rst)){
			    	handler.sendMessage(handler.obtainMessage(2));
    	        }else if(rst.resultCode==2){
    	        	handler.sendMessage(handler.obtainMessage(0));
    	        } else {
    	        	handler.sendMessage(handler.obtainMessage(1));
    	        }
			}
		}).start();
	}

	 /**
	  * Created in a field initializer, so it binds to the looper of the thread that constructs the
	  * fragment; the views are touched there. Each branch dismisses the progress dialog shown in
	  * onCreateView.
	  */
	 private Handler handler = new Handler(){
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
	       switch (msg.what) {
		         case 0:
		        	 UIHelper.showToast("网络异常");
		        	 UIHelper.dismissProDialog();
		           	 break;		           	
		         case 1:
		        	 UIHelper.dismissProDialog();
		        	 entitiesList.clear();//清空老旧数据
		        	 
		        	 if(entitiesList2.size()>0){
		        		 entitiesList.addAll(entitiesList2);
		        		 // Each returned bean carries a list of day rows; these are concatenated
		        		 // in order into list_adt, which reSetAdapterDate searches by date.
		        		 list_adt=new ArrayList<B_COURSE_DETAILS_DATES_LIST>();
		        		 for(int i=0;i<entitiesList.size();i++){
		        			List<B_COURSE_DETAILS_DATES_LIST> list_entitity=entitiesList.get(i).getResult();
		        			list_adt.addAll(list_entitity);
						 }
		        		 reSetAdapterDate(null);//刚进入(无点击事件)
		        	
					}else{
						UIHelper.showToast("暂无数据");
					}
		        		
		             break;
		         case 2:
		        	 UIHelper.showToast("数据加载失败");
		        	 UIHelper.dismissProDialog();
		        	 break;

	            }
	        };
		};  
		
     //日程表将星期和日期组装成相应的日期
		List<B_COURSE_DETAILS_DATES_LIST> course_schedule_adt_new;//课表数据源
	
	/**
	 * Builds the row list for the window around dates, or around today when dates is null. A parse
	 * failure is printed and skips setKBAdapter, so the grid keeps its previous data.
	 */
	private void reSetAdapterDate(Date dates){
		Date date;
		isFisrtGVADT++;
		try {
			if(dates==null){
			date=new Date();//今天的时间
			}else{
			date=dates;
			}
			nowAddDayStr=sdf.format(date);//定位所用的日期
			String starDay_N=beforNumDay(date, -100);
			String endDay_N=beforNumDay(date, 100);
			// dayDist of date-100 and date+100 is 200, so the rows run from date-100 through
			// date+99 and index 100 is the anchor date itself.
			int len=dayDist(starDay_N, endDay_N)	;//两个时间相差的天数
			Date date_star=sdf.parse(starDay_N);
			int len_d=list_adt.size();
			
			course_schedule_adt_new=new ArrayList<B_COURSE_DETAILS_DATES_LIST>();
			for(int i=0;i<len;i++){
				String nextDay=beforNumDay(date_star, i);//循环增加日期
				String week_str=getWeekByDateStr(nextDay);//返回对应的星期几
				String day_str=getDateStrByDate(sdf.parse(nextDay));//返回对应的日期 10/11
				B_COURSE_DETAILS_DATES_LIST c_schedule_entity=new B_COURSE_DETAILS_DATES_LIST();
				boolean isExit=false;
				int a=0;
				// Scans every fetched row; if two rows share a date, the later one wins because a
				// is overwritten.
				for(int j=0;j<len_d;j++){
						if(list_adt.get(j).getDate_time().equals(nextDay)){
							//原有
							isExit=true;
							a=j;
						}
				}
			if(isExit){//原有日期
				// The fetched row object itself is modified and reused, so list_adt and the new
				// list share the same instance.
				c_schedule_entity=list_adt.get(a);
				c_schedule_entity.setWeek(week_str);
				c_schedule_entity.setDatestr(day_str);
				course_schedule_adt_new.add(c_schedule_entity);
			}else{//新增日期
				c_schedule_entity.setDate_time(nextDay);
				c_schedule_entity.setWeek(week_str);
				c_schedule_entity.setDatestr(day_str);
				course_schedule_adt_new.add(c_schedule_entity);
				}
			}
			setKBAdapter(course_schedule_adt_new);//重置缓存的adapter
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void setKBAdapter(List<B_COURSE_DETAILS_DATES_LIST> courseschedule_json){
		int fisrtItem;
		if(adapter==null){
			course_schedule_adt=courseschedule_json;
			adapter=new B_Course_Schedule_Adapter(getActivity(), handler, course_schedule_adt, mItemHeight);
			kb_gridview.setAdapter(adapter);
		}else{
			course_schedule_adt=courseschedule_json;
			adapter.notifyDataSetChanged();
		}
		// reSetAdapterDate has just incremented isFisrtGVADT, so the value is 1 only on the first
		// build; later builds start from the grid's current first visible position.
		if(isFisrtGVADT<=1){//第一次 
			fisrtItem=100;//第一次默认是100(10000+100=10100)
		}else{
			fisrtItem=kb_gridview.getFirstVisiblePosition();
		}
		fisrtItem+=10000;//偏移量非常大，自定义的偏移量，非系统的
		
		// Steps back by the weekday so the selection lands on a Sunday. Example: a first build on
		// a Wednesday gives 10100-3 = 10097, list index 97, which is the Sunday three days before
		// today.
		String weekStr=getWeekByDateStr(nowAddDayStr);//返回对应的星期几
		if(weekStr.equals("星期日")){
			scrollPost=fisrtItem+0;
			inifScroll=fisrtItem+0;//课表初始位置
		}else if(weekStr.equals("星期一")){
			scrollPost=fisrtItem-1;
			inifScroll=fisrtItem-1;
		}else if(weekStr.equals("星期二")){
			scrollPost=fisrtItem-2;
			inifScroll=fisrtItem-2;
		}else if(weekStr.equals("星期三")){
			scrollPost=fisrtItem-3;
			inifScroll=fisrtItem-3;
		}else if(weekStr.equals("星期四")){
			scrollPost=fisrtItem-4;
			inifScroll=fisrtItem-4;
		}else if(weekStr.equals("星期五")){
			scrollPost=fisrtItem-5;
			inifScroll=fisrtItem-5;
		}else if(weekStr.equals("星期六")){
			scrollPost=fisrtItem-6;
			inifScroll=fisrtItem-6;
		}
		kb_gridview.requestFocus();
		kb_gridview.setSelection(scrollPost);
		mInifVisibleItem=scrollPost;
		mFirstVisibleItemout=scrollPost;
		firsScroll=inifScroll;
		
		//第一次设置时显示定位处的月份
		if(isFisrtGVADT<=1){
			// On the first build the index scrollPost-10000 lies between 94 and 100, which is
			// inside the 200-row list.
			String monStr=course_schedule_adt.get(scrollPost-10000).getDate_time();
			nowMonStr=getMonByDateStr(monStr);
			b_course_schedule_month_tv.setText(nowMonStr);
		}
		
	}
	
	/**
	 * 返回date加上i天后的yyyy-MM-dd字符串
	 */
	public String beforNumDay(Date date ,int i){
		// Calendar.add carries into the month and year, so a negative or large i correctly crosses
		// month and year boundaries.
		Calendar c=Calendar.getInstance();
		c.setTime(date);
		c.add(Calendar.DAY_OF_YEAR, i);
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(c.getTime());
	}
	
	
	public static String getWeekByDateStr(String strDate) {
		String week = "";
		// Reads fixed character positions, so strDate must be in yyyy-MM-dd form; a shorter string
		// throws. DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and setKBAdapter compares
		// the returned names literally.
		int year = Integer.parseInt(strDate.substring(0, 4));// 直接transfer
																// input string
																// to integer
		int month = Integer.parseInt(strDate.substring(5, 7));
		int day = Integer.parseInt(strDate.substring(8, 10));
		Calendar c = Calendar.getInstance();
		c.set(Calendar.YEAR, year);
		c.set(Calendar.MONTH, month - 1);
		c.set(Calendar.DAY_OF_MONTH, day);
		int weekIndex = c.get(Calendar.DAY_OF_WEEK);
		switch (weekIndex) {
		case 1:
			week = "星期日";
			break;
		case 2:
			week = "星期一";
			break;
		case 3:
			week = "星期二";
			break;
		case 4:
			week = "星期三";
			break;
		case 5:
			week = "星期四";
			break;
		case 6:
			week = "星期五";
			break;
		case 7:
			week = "星期六";
			break;
		}
		return week;
	}
	
	public static String getMonByDateStr(String strDate){
		String monthStr = "";
		// Uses the same fixed yyyy-MM-dd parsing as getWeekByDateStr; Calendar's month is
		// zero-based, hence the +1 before mapping to a Chinese month name.
		int year = Integer.parseInt(strDate.substring(0, 4));// 直接transfer
		// input
		// string
		// to
		// integer
		int month = Integer.parseInt(strDate.substring(5, 7));
		int day = Integer.parseInt(strDate.substring(8, 10));
		Calendar c = Calendar.getInstance();
		c.set(Calendar.YEAR, year);
		c.set(Calendar.MONTH, month - 1);
		c.set(Calendar.DAY_OF_MONTH, day);
		int monthIndex = c.get(Calendar.MONTH) + 1;
		switch (monthIndex) {
		case 1:
			monthStr = "一月";
			break;
		case 2:
			monthStr = "二月";
			break;
		case 3:
			monthStr = "三月";
			break;
		case 4:
			monthStr = "四月";
			break;
		case 5:
			monthStr = "五月";
			break;
		case 6:
			monthStr = "六月";
			break;
		case 7:
			monthStr = "七月";
			break;
		case 8:
			monthStr = "八月";
			break;
		case 9:
			monthStr = "九月";
			break;
		case 10:
			monthStr = "十月";
			break;
		case 11:
			monthStr = "十一月";
			break;
		case 12:
			monthStr = "十二月";
			break;
		}
		return monthStr;
	}
	
	/*
	 * 根据Date输出MM/dd类型的字符串
	 */
	public static String getDateStrByDate(Date date){
		String datestr=null;
		Calendar cal=Calendar.getInstance();
		cal.setTime(date);
		int mday=cal.get(Calendar.DAY_OF_MONTH);
		int mMonth=cal.get(Calendar.MONTH)+1;
		int mYear=cal.get(Calendar.YEAR);
		String day_str=null;
		// Zero-pads the day and month, so month 3, day 7 gives 03/07.
		if(mday<10){
			day_str="0"+mday;
		}else{
			day_str=""+mday;
		}
		String month_str=null;
		if(mMonth<10){
			month_str="0"+mMonth;
		}else{
			month_str=""+mMonth;
		}
		datestr=month_str+"/"+day_str;
		return datestr;
	}

	
	/*
	 * 两个日期相差的天数
	 */
	public static int dayDist(String starday, String endday)throws Exception {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		// Throws a ParseException on input that is not in yyyy-MM-dd form; a negative result means
		// endday is earlier than starday.
		Date sDay = df.parse(starday);
		Date eDay = df.parse(endday);

		// The whole-day difference comes from milliseconds rounded to the nearest day, so an hour
		// gained or lost to daylight saving does not change it.
		long diff = Math.round((eDay.getTime() - sDay.getTime()) / (1000.0 * 60 * 60 * 24));

		return (int) diff;
	}
	public int getScrollY() {
        // Estimates the pixels scrolled by assuming every child has the first child's height.
        // Example: first visible position 3, height 100 and top -40 give 340. Returns 0 before any
        // child is laid out.
        View c = kb_gridview.getChildAt(0);
        if (c == null) {
            return 0;
        }
        int firstVisiblePosition = kb_gridview.getFirstVisiblePosition();
        int top = c.getTop();
        return -top + firstVisiblePosition * c.getHeight() ;
    } 

}
