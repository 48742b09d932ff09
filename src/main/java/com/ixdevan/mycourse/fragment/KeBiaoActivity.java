/*
 * Shows a student's course timetable as a scrollable grid of days covering 100 days before and
 * after today. onCreateView works out that date range and wires the views in init. When the
 * network is up, it starts kb_list_request on a worker thread; that thread fills entitiesList2 and
 * posts a code to handler. On the UI thread, handler flattens the results into list_adt and calls
 * reSetAdapterDate. reSetAdapterDate builds one entry per day, merging in server entries, and
 * setKBAdapter binds them and jumps to the Sunday that opens the current week. Grid positions sit
 * 10000 above list indexes, and both the scroll listener and setKBAdapter depend on that offset.
 */
package com.ixdevan.mycourse.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevan.activity.R;
import com.ixdevan.course.fragment.activity.B_COURSE_DETAILS_DATES_ENTITY;
import com.ixdevan.course.fragment.activity.B_COURSE_DETAILS_DATES_LIST;
import com.ixdevan.course.fragment.activity.B_Course_Schedule_Adapter;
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

/**
 * 学生排课Fragment页
 */
public class KeBiaoActivity extends Fragment {
	/// 标记是不是第一次刷新日历
	public static boolean isCourseScheduleFirstDownLoad = true;
	/// 课程表GridView布局
	private GridView kb_gridview;
	/// 课程表GridView适配器
	private B_Course_Schedule_Adapter adapter;
	/// 课程表整体数据列表
	List<B_COURSE_DETAILS_DATES_LIST> list_adt;
	/**
	 * Reference day, set once in onCreateView; scroll code maps any position outside the loaded
	 * list to a date by offsetting from it, so position 10100 is this day.
	 */
	private Date nowDay = null;
	private String nowAddDayStr = null;
	/**
	 * Request range sent to the service, 100 days before and after nowDay, in yyyy-MM-dd form.
	 */
	private String starDay_Data = null;
	private String endDay_Data = null;
	private String nowDayStr = null;
	/// 日历page对象
	private RelativeLayout b_course_schedule_ly;
	/// 日历 局部 月份对象
	private LinearLayout b_course_schedule_month_ly;
	/// 日历page 刷新 按钮对象
	private LinearLayout b_course_schedule_refresh_ly;
	/// 日历page 刷新 时间 对象
	private TextView b_course_schedule_month_tv;
	/// 课程表高度
	private int gvHeight = 0;
	/**
	 * Height of one grid row, a seventh of the GridView height less 180 px; it stays 0 until the
	 * first layout pass.
	 */
	private int mItemHeight;
	/**
	 * entitiesList2 is written by the worker thread and copied into entitiesList only when handler
	 * receives code 1, so the UI reads a list the worker has finished filling.
	 */
	private List<SS_kbAllBean> entitiesList = new ArrayList<SS_kbAllBean>();
	private List<SS_kbAllBean> entitiesList2 = new ArrayList<SS_kbAllBean>();
	private List<B_COURSE_DETAILS_DATES_ENTITY> course_schedule_adt_out = new ArrayList<B_COURSE_DETAILS_DATES_ENTITY>();
	// 课程表 整体数据对象
	private List<B_COURSE_DETAILS_DATES_LIST> course_schedule_adt = new ArrayList<B_COURSE_DETAILS_DATES_LIST>();
	// 课程表 整体数据对象
	List<B_COURSE_DETAILS_DATES_LIST> course_schedule_adt_new;
	/**
	 * Request parameters shared with the worker thread; run() overwrites aid and both dates before
	 * each call.
	 */
	private B_COURSE_DETAILS_DATES_ENTITY entity = new B_COURSE_DETAILS_DATES_ENTITY();
	private SimpleDateFormat sdf;
	/**
	 * Counts calls to reSetAdapterDate; while it is 1, setKBAdapter treats the load as the first
	 * and anchors on list index 100.
	 */
	private int isFisrtGVADT = 0;
	/**
	 * Grid position of the Sunday of the reference week, set in setKBAdapter; onScroll waits for
	 * it to be positive before fixing its baseline.
	 */
	private int scrollPost = 0;
	/**
	 * Baseline offset, scrollPost * mItemHeight, taken once; newScrollY minus this decides how a
	 * resting grid is snapped.
	 */
	private int firsScrollY = 0;
	private int inifScrollY = 0;
	private int newScrollY = 0;
	/// 当前月 字符串 显示
	private String nowMonStr = null;
	private String nowWeek = null;
	/**
	 * Guards the one-time baseline setup in onScroll.
	 */
	private boolean isScrolly = false;
	/// SCROLL 初始化位置
	private int inifScroll = 0;
	private int mInifVisibleItem = 0;
	private int mFirstVisibleItemout = 0;
	/**
	 * First visible position last reported by onScroll, used to pick the row to snap to when
	 * scrolling stops.
	 */
	private int mFirstVisibleItem = 0;
	private int firsScroll = 0;
	private Calendar calendar;
	private String uid;
	private SharedPreferences preferences;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		View rootView = inflater.inflate(R.layout.fragment_kebiao, container, false);

		// UIHelper is given the host activity before any toast or dialog call below.
		UIHelper.init(getActivity());

		// One formatter reused for nowDayStr, nowAddDayStr and for parsing in reSetAdapterDate.
		sdf = new SimpleDateFormat("yyyy-MM-dd");
				/// 获取当前时间
		nowDay = new Date();
		nowDayStr = sdf.format(nowDay);
				/// 获取当前时间 前 后一百天的时间 字符串
		starDay_Data = beforNumDay(nowDay, -100);
				/// 提取现在的 加上100天       yyyy-MM-dd
		endDay_Data = beforNumDay(nowDay, 100);
		calendar = Calendar.getInstance();

		// init runs before the request, so the views and scroll listener exist by the time handler
		// binds data.
		init(rootView);
		preferences = getActivity().getSharedPreferences("ms_setting", Context.MODE_PRIVATE);
		// The user id comes from the "ms_setting" preferences under key "id" and is sent as the
		// request aid.
		uid = SharePreferenceUtil.getStringValue(preferences, "id");
		/**
		 * 课程表数据适配请求
		 */
		if (!NetworkUtils.isConnect(getActivity())) {
			UIHelper.showToast("请检查您的网络连接状态");
		} else {
			// handler dismisses this dialog for each of the three result codes.
			UIHelper.showProDialog(getActivity(),
					"数据加载中");
			kb_list_request();
		}
		return rootView;
	}

	/**
	 * 初始化
	 */
	@SuppressLint("HandlerLeak")
	private void init(View view) {

		kb_gridview = (GridView) view.findViewById(R.id.b_course_schedule_gridview_kb);
		/**
		 * 获取GridView布局的高
		 */
		ViewTreeObserver vto = kb_gridview.getViewTreeObserver();
		// The listener removes itself on its first call, so the height is measured once.
		vto.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() {
				kb_gridview.getViewTreeObserver().removeGlobalOnLayoutListener(
						this);
				/// 获取日历的 总高度 平分7份
				gvHeight = kb_gridview.getHeight() - 180;
				mItemHeight = gvHeight / 7;
			}
		});

		/// 日历page对象
		b_course_schedule_ly = (RelativeLayout) view.findViewById(R.id.b_course_schedule_ly_kb);
		/// 日历 局部 月份对象
		b_course_schedule_month_ly = (LinearLayout) view
				.findViewById(R.id.b_course_schedule_month_ly_kb);
		/// 日历page 刷新 按钮对象
		b_course_schedule_refresh_ly = (LinearLayout) view
				.findViewById(R.id.b_course_schedule_refresh_ly_kb);
		// Jumps back to inifScroll, the Sunday of the reference week chosen in setKBAdapter.
		b_course_schedule_refresh_ly.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				/// 刷新点击
				kb_gridview.setSelection(inifScroll);
			}
		});
		/// 日历page 刷新 时间 对象
		b_course_schedule_month_tv = (TextView) view.findViewById(R.id.b_course_schedule_month_tv_kb);

		/**
		 * 课程颗滚动
		 */
		kb_gridview.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Snapping is done only once the grid has come to rest.
				if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
					/// ******************************

					/**
					 * 设置课程表的滚动位置
					 */
					int top = kb_gridview.getChildAt(0).getTop();
					/// 计算当前的滚动到的位置
					int chance = newScrollY - firsScrollY;
					// A top of 0 means a row is already aligned, so nothing is adjusted.
					if (top != 0) {
						/// 如果当前的滚动值大于我们的摸个高度的一半，认为是这个星期里面的任意的一个，显示当前的第一个
						if (Math.abs(chance) > mItemHeight / 2) {
							// Inside the loaded range, the week is read from the list entry.
							// Outside it, the day is computed as an offset from nowDay, which is
							// position 10100 (the list starts 100 days back).
							if (mFirstVisibleItem >= 10000 && mFirstVisibleItem < course_schedule_adt_new.size()+10000) {
								String dayStr = course_schedule_adt_new.get(mFirstVisibleItem-10000).getDate_time();
								nowWeek = getWeekByDateStr(dayStr);
							} else{
								// E.g. position 9990 gives an offset of -110, the day 110 days
								// before nowDay.
								String dayStr = beforNumDay(nowDay, mFirstVisibleItem-10000-100);
								nowWeek = getWeekByDateStr(dayStr);
							}
						/// 滚动一半一下居多则滚到下一个星期
						} else if(chance > 0){
							// Moved less than half a row forward: snap to the next position.
							kb_gridview.setSelection(mFirstVisibleItem + 1);
						/// 滚动一半一下居多则滚到上个一星期
						} else {
							kb_gridview.setSelection(mFirstVisibleItem);
						}
					}
					/// ******************************
				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				/**
				 * 获取当前的月份信息
				 */
				mFirstVisibleItem = firstVisibleItem;
				// Approximate absolute offset; see getScrollY.
				newScrollY = getScrollY();
				/**
				 * 初始化初始位置信息
				 */
				if (!isScrolly && scrollPost > 0 && mItemHeight > 0) {
					isScrolly = true;
					/// 获取初始的滚动Y轴的值
					inifScrollY = scrollPost * mItemHeight;
					firsScrollY = inifScrollY;
				}

				//获取当前的月份
				if ((firstVisibleItem >= 10000)
						&& (firstVisibleItem < (course_schedule_adt_new
								.size() + 10000))) {
					// In range the label comes from the list entry, e.g. position 10050 reads
					// index 50.
					String monStr = course_schedule_adt_new.get(
							firstVisibleItem - 10000).getDate_time();
					nowMonStr = getMonByDateStr(monStr);
					b_course_schedule_month_tv.setText(nowMonStr);
				} else {
					// Out of range the date is derived from nowDay, matching the mapping used when
					// the scroll stops.
					String dayStr = beforNumDay(nowDay,
							(firstVisibleItem - 10000 - 100));
					nowMonStr = getMonByDateStr(dayStr);
					b_course_schedule_month_tv.setText(nowMonStr);
				}

			}
		});

	}

	/**
	 * 课程表数据请求
	 */
	private void kb_list_request() {

		// The service call blocks, so it runs off the UI thread and reports back only through
		// handler messages.
		new Thread(new Runnable() {
			@Override
			public void run() {
				entity.setAid(uid);
				entity.setStart_date(starDay_Data);
				entity.setEnd_date(endDay_Data);

				// Cleared before the call so rows from an earlier request are not mixed into the
				// new result.
				entitiesList2.clear();
				ShowService.Result rst = ShowServiceImpl.getThis().kb_list_withObj(entity,
						entitiesList2);
				// Unavailable result posts 2 (load failed), resultCode 2 posts 0 (network error),
				// anything else posts 1 (data ready).
				if (!ShowService.checkAvailable(rst)) {
					handler.sendMessage(handler.obtainMessage(2));
				} else {
					if (rst.resultCode==2) {
						handler.sendMessage(handler.obtainMessage(0));
					} else {
						handler.sendMessage(handler.obtainMessage(1));
					}
				}
			}
		}).start();
	}

	/**
	 * 生成前后一百天的数据到新的data
	 */
	private void reSetAdapterDate(Date dates) {
		isFisrtGVADT++;

		Date date;
		try {
			// handler passes null, so the list is built around the current time.
			if (dates == null) {
				/// 获取现在的时间
				date = new Date();
			} else {
				/// 获取传递的时间
				date = dates;
			}
			nowAddDayStr = sdf.format(date);
			/// 获取当前时间 前 后一百天的时间 字符串
			String starDay_N = beforNumDay(date, -100);
			String endDay_N = beforNumDay(date, 100);
			// The millisecond difference is rounded to whole days. For a span of -100 to +100
			// days this is normally 200 entries.
			int len = dayDist(starDay_N, endDay_N);
			// Parsed back to a Date so each day i below is an offset from the start day.
			Date date_star = sdf.parse(starDay_N);
			int len_d = list_adt.size();
			/// 200个时间条目的 数据
			course_schedule_adt_new = new ArrayList<B_COURSE_DETAILS_DATES_LIST>();
			/// 增加数据
			for (int i = 0; i < len; i++) {

				// i = 0 is the start day, and i = 100 the reference day.
				String nextDay = beforNumDay(date_star, i);
				String week_str = getWeekByDateStr(nextDay);

				String day_str = getDateStrByDate(sdf.parse(nextDay));
				B_COURSE_DETAILS_DATES_LIST c_schedule_entity = new B_COURSE_DETAILS_DATES_LIST();
				boolean isExit = false;
				int i_j = 0;
				// Every server entry is scanned without stopping, so when two share a date the
				// later one is used.
				for (int j = 0; j < len_d; j++) {
					if (list_adt.get(j).getDate_time().equals(nextDay)) {
						isExit = true;
						i_j = j;
					}
				}

				if (isExit == true) {
					// A matching server entry is reused, with its week and MM/dd label
					// overwritten.
					c_schedule_entity = list_adt.get(i_j);
					c_schedule_entity.setWeek(week_str);
					c_schedule_entity.setDatestr(day_str);
					course_schedule_adt_new.add(c_schedule_entity);
				} else {
					// Days with no server entry become placeholders holding only the date, week
					// and label.
					c_schedule_entity.setDate_time(nextDay);
					c_schedule_entity.setWeek(week_str);
					c_schedule_entity.setDatestr(day_str);
					course_schedule_adt_new.add(c_schedule_entity);
				}

			}
			/**
			 * 新的数据显示
			 */
			setKBAdapter(course_schedule_adt_new);
		} catch (Exception e) {
			// Any parse failure is only printed, and the grid keeps its previous data.
			e.printStackTrace();
		}
	}

	/**
	 * 课程表数据适配
	 */
	@SuppressLint("SimpleDateFormat")
	private void setKBAdapter(List<B_COURSE_DETAILS_DATES_LIST> courseschedule_json) {

		// The adapter is created once with the handler and whatever mItemHeight is at that moment;
		// later loads only notify it.
		if (adapter == null) {
			course_schedule_adt = courseschedule_json;
			adapter = new B_Course_Schedule_Adapter(getActivity(), handler,
					course_schedule_adt, mItemHeight);
			kb_gridview.setAdapter(adapter);
		} else {
			course_schedule_adt = courseschedule_json;
			adapter.notifyDataSetChanged();
		}

		int fisrtItem;
		if (isFisrtGVADT <= 1) {
			// First load anchors on index 100, the reference day within the 200-day list.
			fisrtItem = 100;
		} else {
			fisrtItem = kb_gridview.getFirstVisiblePosition();
		}
		/// 手动星期位置设置
		fisrtItem = fisrtItem + 10000;
		String weekStr = getWeekByDateStr(nowAddDayStr);

		// Subtracting the weekday index lands on that week's Sunday; e.g. a Wednesday at 10100
		// gives 10097.
		if (weekStr.equals("星期日")) {
			scrollPost = fisrtItem + 0;
			inifScroll = fisrtItem + 0;
		} else if (weekStr.equals("星期一")) {
			scrollPost = fisrtItem - 1;
			inifScroll = fisrtItem - 1;
		} else if (weekStr.equals("星期二")) {
			scrollPost = fisrtItem - 2;
			inifScroll = fisrtItem - 2;
		} else if (weekStr.equals("星期三")) {
			scrollPost = fisrtItem - 3;
			inifScroll = fisrtItem - 3;
		} else if (weekStr.equals("星期四")) {
			scrollPost = fisrtItem - 4;
			inifScroll = fisrtItem - 4;
		} else if (weekStr.equals("星期五")) {
			scrollPost = fisrtItem - 5;
			inifScroll = fisrtItem - 5;
		} else if (weekStr.equals("星期六")) {
			scrollPost = fisrtItem - 6;
			inifScroll = fisrtItem - 6;
		}

		kb_gridview.requestFocus();
		kb_gridview.setSelection(scrollPost);
		mInifVisibleItem = scrollPost;
		mFirstVisibleItemout = scrollPost;
		firsScroll = inifScroll;

		if (isFisrtGVADT <= 1) {
			// First load only: the month label is read from list index scrollPost - 10000, e.g.
			// 97.
			String monStr = course_schedule_adt.get(scrollPost-10000).getDate_time();
			nowMonStr = getMonByDateStr(monStr);
			b_course_schedule_month_tv.setText(nowMonStr);
		}
	}

	/**
	 * 日期逻辑操作
	 */
	// 时间偏移量
	public String beforNumDay(Date date, int day) {

		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// Calendar.add on DAY_OF_YEAR carries into the year, so offsets of ±100 cross year
		// boundaries; negative values go back in time.
		cal.add(Calendar.DAY_OF_YEAR, day);
		SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd");
		Date beginDate = cal.getTime();
		String beforeNumDay = dft.format(beginDate);
		return beforeNumDay;

	}

	// 通过现有的 日期字符串获取星期
	public static String getWeekByDateStr(String strDate) {
		// Fixed substring positions require yyyy-MM-dd; shorter text throws
		// StringIndexOutOfBoundsException and non-digits NumberFormatException.
		int year = Integer.parseInt(strDate.substring(0, 4));
		int month = Integer.parseInt(strDate.substring(5, 7));
		int day = Integer.parseInt(strDate.substring(8, 10));

		// The calendar keeps the current time of day and is lenient, so only the date fields
		// change and an out-of-range day rolls over.
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.MONTH, month - 1);
		cal.set(Calendar.DATE, day);

		String week = "";
		int weekIndex = cal.get(Calendar.DAY_OF_WEEK);
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday; setKBAdapter compares against
		// these exact strings.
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

	// 通过现有的 日期字符串获取月份
	public static String getMonByDateStr(String strDate) {
		int year = Integer.parseInt(strDate.substring(0, 4));
		int month = Integer.parseInt(strDate.substring(5, 7));
		// The day is set too, so an overflowing day such as 32 moves the result into the next
		// month.
		int day = Integer.parseInt(strDate.substring(8, 10));

		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.MONTH, month - 1);
		cal.set(Calendar.DATE, day);

		String monthStr = "";
		// Calendar months are 0-based, hence the +1.
		int monthIndex = cal.get(Calendar.MONTH) + 1;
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

	// 通过现有的 日期   获取 MM/dd 字符串
	public static String getDateStrByDate(Date date) {

		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		int day = cal.get(Calendar.DAY_OF_MONTH);
		int month = cal.get(Calendar.MONTH) + 1;
		int year = cal.get(Calendar.YEAR);

		String dayStr = "";
		String monthStr = "";

		// Zero-padded; day 5 of month 3 gives "03/05".
		if (day < 10) {
			dayStr = "0" + day;
		} else {
			dayStr = "" + day;
		}
		if (month < 10) {
			monthStr = "0" + month;
		} else {
			monthStr = "" + month;
		}
		return monthStr + "/" + dayStr;
	}

	// 两个时间的相差天数
	public static int dayDist(String starday, String endday) throws Exception {

		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		Date sDay = df.parse(starday);
		Date eDay = df.parse(endday);
		// Rounding to whole days absorbs a 23 or 25 hour day at a daylight-saving change, so a
		// 200-day span still yields 200.
		return (int) Math.round((eDay.getTime() - sDay.getTime()) / (3600 * 24 * 1000.0));

	}

	/**
	 * 获取GridView 滚动的实际 Y轴
	 */
	public int getScrollY() {
		int h = 0;
		View c = kb_gridview.getChildAt(0);
		// Returns 0 while no row is drawn yet.
		if (null == c) {
			return h;
		}
		int firstVisiblePosition = kb_gridview.getFirstVisiblePosition();
		/// 获取展示在那个位置的Item的方式 确认滚动的Y
		int top = c.getTop();
		// Assumes each row has the first child's height; e.g. position 10097, height 100 and top
		// -30 give 1009730.
		return -top + firstVisiblePosition * c.getHeight();
	}

	/**
	 * 处理UI同步操作
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				UIHelper.showToast("网络异常");
				UIHelper.dismissProDialog();
				break;
			case 1:
				UIHelper.dismissProDialog();
				entitiesList.clear();
				if (entitiesList2.size() <= 0) {
					UIHelper.showToast("暂无数据");
				} else {

					// Copies the worker's rows, then appends each bean's getResult list in order
					// into a fresh list_adt.
					entitiesList.addAll(entitiesList2);
					list_adt = new ArrayList<B_COURSE_DETAILS_DATES_LIST>();
					for (int i = 0; i < entitiesList.size(); i++) {
						List<B_COURSE_DETAILS_DATES_LIST> list_entitity = entitiesList
								.get(i).getResult();
						list_adt.addAll(list_entitity);
					}
					reSetAdapterDate(null);
				}
				break;
			case 2:
				UIHelper.showToast("数据加载失败");
				UIHelper.dismissProDialog();
				break;
			default:
				break;
			}
		}
	};

}
