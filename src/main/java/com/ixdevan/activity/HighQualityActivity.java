/*
 * Lists either courses or teachers in a pull-to-refresh list that the user can narrow by region,
 * subject and sort order, or by a keyword search. Every request goes through mHttpModeBase.doPost
 * with a request code, and handleMessage dispatches on that same code: 4097 fills the region list,
 * 4098 the subject categories, 4099 a page of results, and 8193 is answered with a network-error
 * toast. The three filter popups and the search button write state for the active tab (filter
 * strings, subject ID, order index, captions) and then request page 1 with that state. The course
 * and teacher tabs keep separate filters, cached rows, adapters and page numbers; switching tabs
 * swaps the page counters and rebinds rows that are already loaded instead of fetching them again.
 * onCreate must bind the views before any request or caption update, because the init methods and
 * the response handler write into those views.
 */
package com.ixdevan.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupExpandListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixdevan.adapter.CategoryExpandbleListAdapter;
import com.ixdevan.adapter.CategoryListAdapter;
import com.ixdevan.adapter.PopuKechengAdapter_A;
import com.ixdevan.adapter.help.BaseAdapterHelper;
import com.ixdevan.adapter.help.QuickAdapter;
import com.ixdevan.app.ApiInterface;
import com.ixdevan.entity.SS_AreasBean;
import com.ixdevan.entity.SS_HomeBean_tj_teacher;
import com.ixdevan.entity.SS_HomeWKCourseBean;
import com.ixdevan.fragment.TeacherInfoFragmentActivity;
import com.ixdevan.myteachercourse.fragment.MyTeacherCourseActivity;
import com.ixdevan.utils.JsonTools;
import com.ixdevan.utils.LogUtils;
import com.ixdevan.utils.NetworkUtils;
import com.ixdevan.utils.SharePreferenceUtil;
import com.ixdevan.utils.StringUtils;
import com.ixdevan.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnRefreshListener2 so the list delivers separate pull-down and pull-up callbacks,
 * which map to reloading page 1 and loading the next page.
 */
public class HighQualityActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2{

	private TextView title_content_right;
	private LinearLayout title_left_ly;
	private LinearLayout title_right_ly;
	private TextView title_course;
	private TextView title_teacher;

	private LinearLayout hq_filter_ly;
	private LinearLayout hq_filtetr_all_ly;
	private TextView hq_filtetr_all_tv;
	private LinearLayout hq_filtetr_subject_ly;
	private TextView hq_filtetr_subject_tv;
	private LinearLayout hq_filtetr_order_ly;
	private TextView hq_filtetr_order_tv;
	private LinearLayout hq_search_ly;
	private ImageView hq_search_iv;
	private EditText hq_search_et;
	
	
	/**
	 * Region entries for the region popup. Once case 4097 has filled it, index 0 is the synthetic
	 * all-regions entry with ID "0", so popup position 0 means no region filter.
	 */
	private List<SS_AreasBean> listAdd = new ArrayList<SS_AreasBean>();
	private PopupWindow allPW;      //添加popupWindow引用
	private ListView allLV;         //列表
	private LinearLayout allLY;
	
	/**
	 * Flat category list from the server or from the kemuInfo cache. Each entry carries a level of
	 * "0", "1" or "2", which showPopupWindow_b uses to split the entries into its three menu
	 * tables.
	 */
	private List<SS_AreasBean> listSubject = new ArrayList<SS_AreasBean>();
	private PopupWindow subjectPW;      //添加popupWindow引用
	private LinearLayout subjectLY;     //父布局
	private ListView subjectLV;   		//一级类别
	private FrameLayout flChild;
	private ExpandableListView childList; //二    三级类别
	/**
	 * Groups and children currently bound to childList. They are rebuilt whenever a top-level
	 * subject is chosen, and the child click listener reads them, so the group and child indices
	 * it receives index into these lists.
	 */
	private ArrayList<List<String[]>> arrayListAll = new ArrayList<List<String[]>>();
	private List<String[]> listAllBaall = new ArrayList<String[]>();
	
	private SS_AreasBean areasBeans = new SS_AreasBean();
	private List<SS_AreasBean> areasBeansList = new ArrayList<SS_AreasBean>();
	private SharedPreferences preferences;
	
	/**
	 * Four fixed sort captions built in initData; a caption's list position is used directly as
	 * the order type.
	 */
	private List<SS_AreasBean> listOrder = new ArrayList<SS_AreasBean>();
	private PopupWindow orderPW;      //添加popupWindow引用
	private ListView orderLV;         //列表
	private LinearLayout orderLY;
	
	private int screenWidth;
	private int screenHeigh;
	
	private PullToRefreshListView highquality_ptrLV;
	private QuickAdapter<SS_HomeWKCourseBean> listCourseAdt;
	private List<SS_HomeWKCourseBean> listCourseDate = new ArrayList<SS_HomeWKCourseBean>();
	private QuickAdapter<SS_HomeBean_tj_teacher> listTeacherAdt;
	private List<SS_HomeBean_tj_teacher> listTeacherDate = new ArrayList<SS_HomeBean_tj_teacher>();
	/**
	 * Set by both pull gestures. Cases 4099 and 8193 use it to end the refresh animation and to
	 * tell whether a page change came from a pull.
	 */
	private boolean isRefresh = false;
	
	/**
	 * Toggled by title_right_ly; initViewSearch shows the filter bar for 0 and the search bar for
	 * any other value.
	 */
	private int layoutType = 0 ; //0 筛选  1  搜索
	/**
	 * pageNum is the page of the active tab, while otherPageNum holds the inactive tab's page;
	 * swapPageNum exchanges them on a tab switch so each tab resumes at its own page.
	 */
	private int pageNum = 1;
	private int otherPageNum = 1; // 另一个标签的页码
	
	private String userID = null;
	private String lngCityName = null;
	private String apiUrl = null;
	
	/**
	 * Set after the first successful result for each tab; from then on initViewData rebinds the
	 * cached rows instead of requesting them.
	 */
	private boolean isCourseLoaded = false;
	private boolean isTeacherLoaded = false;
	
	/**
	 * Filter-bar captions, kept per tab so that switching tabs restores them. The region and
	 * subject listeners compare them with the default captions "全部区域" and "全部科目" to decide whether
	 * that part of the filter is active.
	 */
	private String filtetrCourseAll = "全部区域";
	private String filtetrCourseSubject = "全部科目";
	private String filtetrCourseOrder = "智能排序";
	
	private String filtetrTeacherAll = "全部区域";
	private String filtetrTeacherSubject = "全部科目";
	private String filtetrTeacherOrder = "智能排序";
	
	private String kemuInfo = null;
	private String keywords = null;
	
	/**
	 * Also passed to course_list_get in its orderby slot, so the request itself carries which tab
	 * is asking.
	 */
	private int dataType = 1; // 1 课程 2 老师
	private String cFilterType = ",,4";     // 格式 "区域,科目,4"，空位表示不按该项筛选
	private String tFilterType = ",,4";
	/**
	 * The Type strings name the slots in use ("2" in the region slot, "3" in the subject slot),
	 * and the Data strings hold the values in the same slots. For example, region alias A with
	 * class ID 12 gives type "2,3,4" and data "A,12,4"; the trailing 4 is kept in both.
	 */
	private String cFilterData = ",,4";
	private String tFilterData = ",,4";
	/**
	 * Sort index per tab: the order popup position, 0 to 3.
	 */
	private int cOrderType= 0;
	private int tOrderType= 0;
	
	/**
	 * Class ID of the chosen subject, 0 for all subjects. It is kept so that the region popup can
	 * rebuild the filter strings without reopening the subject popup.
	 */
	private int cCourseClassID = 0;
	private int tCourseClassID = 0;
	
	@Override
	public boolean handleMessage(Message msg) {
		// Each case number matches the request code passed to doPost by provice_city_get,
		// course_cate_get and course_list_get.
		switch (msg.what) {
		case 4097:
			String json7 = (String) msg.obj;
			// Strips a leading byte-order mark; JSONObject expects the text to start with '{', so
			// parsing would fail with it left in place.
			if(json7.startsWith("\ufeff")){
				json7 = json7.substring(1);
			}
			try {
				JSONObject data = new JSONObject(json7);
				int status = data.optInt("status");
				String result = data.optString("result");
				String message = data.optString("message");
				// Only status 1 with a non-empty result replaces the region list. Any other
				// response keeps the previous list and shows nothing.
				if (status == 1) {
					if (data.has("result") && !StringUtils.isEmpty(result)) {
						areasBeansList = JsonTools.jsonObject(result, new TypeToken<List<SS_AreasBean>>() {});
						listAdd.clear();
						// The synthetic entry goes in first, so it always occupies popup position
						// 0 ahead of the server's areas.
						SS_AreasBean bean = new SS_AreasBean();
						bean.setId("0");
						bean.setAlias("全部区域");
						listAdd.add(bean);
						listAdd.addAll(areasBeansList);
					}  
				} 
			} catch (JSONException e) {
				e.printStackTrace();
				UIHelper.showToast("网络有误");
			}
			break;
		case 4098:
			String json1 = (String) msg.obj;
			if(json1.startsWith("\ufeff")){
				json1 = json1.substring(1);
			}
			
			LogUtils.e("科目分类返回", json1);

			try {
				JSONObject data = new JSONObject(json1);
				int status = data.optInt("status");
				String result = data.optString("result");
				String message = data.optString("message");
				if (status == 1) {
					if (data.has("result") && !StringUtils.isEmpty(result)) {
						
						// Caches the raw category JSON under "kemuInfo"; onCreate reads this key
						// and initData then skips the category request.
						SharePreferenceUtil.writeAllInfo(mContext, "kemuInfo", result);
						
						listSubject = JsonTools.jsonObject(result, new TypeToken<List<SS_AreasBean>>() {});
					}
				} 
			} catch (JSONException e) {
				e.printStackTrace();
				UIHelper.showToast("网络有误");
			}
			break;
		case 4099: {
			// Captured before isRefresh is reset, because the page rollback below must know
			// whether this response answers a pull.
			boolean wasRefresh = isRefresh;
			if (isRefresh) {
				highquality_ptrLV.onRefreshComplete();
				isRefresh = false;
			}
			String json2 = (String) msg.obj;
			if (json2.startsWith("\ufeff")) {
				json2 = json2.substring(1);
			}
			try {
				JSONObject data = new JSONObject(json2);
				int status = data.optInt("status");
				String result = data.optString("result");
				String message = data.optString("message");
				// A failed status, a missing result or an empty result all fall to the else
				// branch, which shows the server's message.
				if (status == 1 && data.has("result") && !StringUtils.isEmpty(result)) {
					// Rows go to the adapter of whichever tab dataType names when the response is
					// handled, and that tab is then marked as loaded.
					if (dataType == 1) {
						List<SS_HomeWKCourseBean> course_json = new ArrayList<SS_HomeWKCourseBean>();
						course_json = JsonTools.jsonObject(result, new TypeToken<List<SS_HomeWKCourseBean>>() {});
						setCourseLvAdapter(course_json);
						isCourseLoaded = true;
					} else {
						List<SS_HomeBean_tj_teacher> teacher_json = new ArrayList<SS_HomeBean_tj_teacher>();
						teacher_json = JsonTools.jsonObject(result, new TypeToken<List<SS_HomeBean_tj_teacher>>() {});
						setTeacherLvAdapter(teacher_json);
						isTeacherLoaded = true;
					}
				} else {
					// Undoes the increment made by onPullUpToRefresh so the next pull-up asks for
					// the same page again. For example, pageNum 3 after a pull-up followed by an
					// empty result goes back to 2. Requests started by filters or search leave
					// wasRefresh false, so they never roll back.
					if (pageNum > 1 && wasRefresh) {
						pageNum --;
					}
					UIHelper.showToast(message);
				}
			} catch (JSONException e) {
				
				if (pageNum > 1 && wasRefresh) {
					pageNum --;
				}
				
				e.printStackTrace();
				UIHelper.showToast("网络有误");
			}
		}
			break;

		// Network failure: ends the pull animation and rolls back the page only when a pull
		// started the request; otherwise it only shows the toast.
		case 8193:
			if (isRefresh) {
				highquality_ptrLV.onRefreshComplete();
				isRefresh = false;
				if (pageNum > 1) {
					pageNum --;
				}
			}
			UIHelper.showToast("网络异常");
			break;

		}
		// Returns false for every code, including codes not handled above.
		return false;
	}
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_high_quality);
		
		UIHelper.init(this);
		setActionBarVib();
		// The "ms_setting" preferences supply the located city name that initData uses for the
		// region query.
		preferences = this.mContext.getSharedPreferences("ms_setting", Context.MODE_PRIVATE);
		lngCityName = SharePreferenceUtil.getStringValue(preferences, "lngCityName");
		kemuInfo = SharePreferenceUtil.readAllInfo(mContext, "kemuInfo");
		
		// The views are bound first. initData then fires the region and subject requests, and
		// initViewSearch and initViewData set the captions and fetch page 1 of the active tab
		// (courses, since dataType starts at 1).
		initTitleView();
		initView();
		initData();
		initViewSearch();
		initViewData(); 
	}
	
	private void initTitleView(){
		
		title_left_ly = (LinearLayout) findViewById(R.id.title_left_ly);
		title_left_ly.setOnClickListener(this);
		
		title_right_ly = (LinearLayout) findViewById(R.id.title_right_ly);
		title_right_ly.setOnClickListener(this);
		
		title_course = (TextView) findViewById(R.id.title_course);
		title_course.setOnClickListener(this);
		
		title_teacher = (TextView) findViewById(R.id.title_teacher);
		title_teacher.setOnClickListener(this);
		
		// Shows the name of the mode the right title button will switch to, not the current mode.
		title_content_right = (TextView) findViewById(R.id.title_content_right);
		
	}
	
	private void initView(){
		
		hq_filter_ly = (LinearLayout) findViewById(R.id.hq_filter_ly);
		
		hq_filtetr_all_ly = (LinearLayout) findViewById(R.id.hq_filtetr_all_ly);
		hq_filtetr_all_ly.setOnClickListener(this);
		
		hq_filtetr_subject_ly = (LinearLayout) findViewById(R.id.hq_filtetr_subject_ly);
		hq_filtetr_subject_ly.setOnClickListener(this);
		
		hq_filtetr_order_ly = (LinearLayout) findViewById(R.id.hq_filtetr_order_ly);
		hq_filtetr_order_ly.setOnClickListener(this);
		
		hq_filtetr_all_tv = (TextView) findViewById(R.id.hq_filtetr_all_tv);
		hq_filtetr_subject_tv = (TextView) findViewById(R.id.hq_filtetr_subject_tv);
		hq_filtetr_order_tv = (TextView) findViewById(R.id.hq_filtetr_order_tv);
		
		hq_search_ly = (LinearLayout) findViewById(R.id.hq_search_ly);
		
		hq_search_iv = (ImageView) findViewById(R.id.hq_search_iv);
		hq_search_iv.setOnClickListener(this);
		
		hq_search_et = (EditText) findViewById(R.id.hq_search_et);
		
		highquality_ptrLV = (PullToRefreshListView) findViewById(R.id.highquality_ptrLV);
		highquality_ptrLV.setOnRefreshListener(this);
		
		// The screen size sizes the popups: the region and order popups are one third of the
		// width, and the region and subject popups are half the height.
		DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeigh = dm.heightPixels;

	}
	
	/**
	 * layoutType chooses between the filter bar and the search bar, and dataType chooses whose
	 * captions are shown. Both bars are refreshed, so the hidden one is already correct when the
	 * user toggles.
	 */
	private void initViewSearch(){
		if (layoutType == 0) {
			if (dataType == 2) {
				hq_filter_ly.setVisibility(View.VISIBLE);
				hq_search_ly.setVisibility(View.GONE);
				hq_search_et.setText(keywords);
				
				hq_filtetr_all_tv.setText(filtetrTeacherAll);
				hq_filtetr_subject_tv.setText(filtetrTeacherSubject);
				hq_filtetr_order_tv.setText(filtetrTeacherOrder);
			} else {
				hq_filter_ly.setVisibility(View.VISIBLE);
				hq_search_ly.setVisibility(View.GONE);
				hq_search_et.setText(keywords);
				
				hq_filtetr_all_tv.setText(filtetrCourseAll);
				hq_filtetr_subject_tv.setText(filtetrCourseSubject);
				hq_filtetr_order_tv.setText(filtetrCourseOrder);
			}
			
		} else {
			if (dataType == 2) {
				hq_filter_ly.setVisibility(View.GONE);
				hq_search_ly.setVisibility(View.VISIBLE);
				hq_search_et.setText(keywords);
				
				hq_filtetr_all_tv.setText(filtetrTeacherAll);
				hq_filtetr_subject_tv.setText(filtetrTeacherSubject);
				hq_filtetr_order_tv.setText(filtetrTeacherOrder);
				
			} else {
				hq_filter_ly.setVisibility(View.GONE);
				hq_search_ly.setVisibility(View.VISIBLE);
				hq_search_et.setText(keywords);
				
				hq_filtetr_all_tv.setText(filtetrCourseAll);
				hq_filtetr_subject_tv.setText(filtetrCourseSubject);
				hq_filtetr_order_tv.setText(filtetrCourseOrder);
			}
		}
	}
	
	
	/** 切换标签时换上该标签自己的页码 */
	private void swapPageNum() {
		// Example: courses at page 3 and teachers at page 1; switching to teachers leaves pageNum
		// 1 and otherPageNum 3, and switching back restores 3.
		int p = pageNum;
		pageNum = otherPageNum;
		otherPageNum = p;
	}

	/**
	 * Highlights the selected tab, restores its captions, and then either requests its first data
	 * or rebinds its cached rows.
	 */
	private void initViewData(){
		if (dataType == 1) {
			
			title_course.setTextColor(Color.parseColor("#FFFFFF"));
			title_course.setBackgroundResource(R.drawable.top_left_a_bg);
			
			title_teacher.setTextColor(Color.parseColor("#1A9AF1"));
			title_teacher.setBackgroundResource(R.drawable.top_right_bg);
			
			hq_filtetr_all_tv.setText(filtetrCourseAll);
			hq_filtetr_subject_tv.setText(filtetrCourseSubject);
			hq_filtetr_order_tv.setText(filtetrCourseOrder);
			
			if (!isCourseLoaded) {
				course_list_get(null, 0, 0, keywords, dataType, cFilterType, cFilterData, cOrderType, pageNum, true);
			} else {
				// A copy is needed because setCourseLvAdapter clears listCourseDate when it equals
				// the incoming list before adding the incoming rows. Passing listCourseDate itself
				// would empty it first and then add nothing. With the copy, clear-then-add yields
				// the same rows.
				List<SS_HomeWKCourseBean> course_json = new ArrayList<SS_HomeWKCourseBean>();
				course_json.addAll(listCourseDate);
				// Both tabs share one list view, so the tab's own adapter has to be set again
				// before its rows are refreshed.
				highquality_ptrLV.setAdapter(listCourseAdt);
				setCourseLvAdapter(course_json);
			}
			
		} else if (dataType == 2) {
			
			title_course.setTextColor(Color.parseColor("#1A9AF1"));
			title_course.setBackgroundResource(R.drawable.top_left_bg);
			
			title_teacher.setTextColor(Color.parseColor("#FFFFFF"));
			title_teacher.setBackgroundResource(R.drawable.top_right_a_bg);
			
			hq_filtetr_all_tv.setText(filtetrTeacherAll);
			hq_filtetr_subject_tv.setText(filtetrTeacherSubject);
			hq_filtetr_order_tv.setText(filtetrTeacherOrder);
			
			if (!isTeacherLoaded) {
				// The first teacher load always requests page 1, whatever value the swap left in
				// pageNum.
				pageNum = 1;
				course_list_get(null, 0, 0, keywords, dataType, tFilterType, tFilterData, tOrderType, pageNum, true);
			} else {
				List<SS_HomeBean_tj_teacher> teacher_json = new ArrayList<SS_HomeBean_tj_teacher>();
				teacher_json.addAll(listTeacherDate);
				highquality_ptrLV.setAdapter(listTeacherAdt);
				setTeacherLvAdapter(teacher_json);
			}
		}
	}
	
	
	
	private void initData(){
		// List positions 0 to 3 become the order type sent with each request.
		String[] scoreArray = { "智能排序","人气最高","离我最近","评价最多" };
		listOrder = new ArrayList<SS_AreasBean>();
		for (int i = 0; i < scoreArray.length; i++) {
			SS_AreasBean item = new SS_AreasBean();
			item.setId(i + "");
			item.setAlias(scoreArray[i]);
			listOrder.add(item);
		}
		
		// Returning here when offline skips both the region and the subject loading, so listAdd
		// stays empty.
		if (!NetworkUtils.isConnect(mContext)) {
			UIHelper.showToast("请检查您的网络连接状态");
			return;
		} 
		
		if (null != lngCityName && !lngCityName.equals("")){
			// Removes every 市 character from the city name before the name is compared with the
			// name column. The filter then selects the areas whose pid is that city's id.
			lngCityName = lngCityName.replace("市", "");
			// Single quotes are doubled so the city name stays inside one SQL string literal.
			provice_city_get("pid in (SELECT id FROM ss_areas WHERE name = '" + lngCityName.replace("'", "''") + "')", null, false);
		} else {
			UIHelper.showToast("定位失败");
		}
		
		listSubject.clear();
		// Categories cached by case 4098 are parsed locally; the request is only sent when nothing
		// is cached.
		if (StringUtils.isEmpty(kemuInfo)) {
			course_cate_get(true);
		} else {
			listSubject = JsonTools.jsonObject(kemuInfo, new TypeToken<List<SS_AreasBean>>() {});
		}
	}
	
	private void provice_city_get(String sfilter,String sorderby,boolean Progress) {
		mHttpModeBase.doPost(4097, "http://api.example/api/api.php?version=v2&vars=", ApiInterface.provice_city_get(sfilter,sorderby), Progress);
	}
	
	private void course_cate_get(boolean Progress) {
		mHttpModeBase.doPost(4098, "http://api.example/api/api.php?version=v2&vars=", ApiInterface.course_cate_get(), Progress);
	}
	
	/**
	 * Arguments are positional. Callers pass null and 0 for the city and coordinates, dataType in
	 * the orderby slot, and the sort index in the months slot.
	 */
	private void course_list_get(String city,double lat,double lng,String keywords,int orderby,String filter_type,
			String filter_data,int months,int pageNo,boolean Progress) {
		mHttpModeBase.doPost(4099, "http://api.example/api/api.php?version=v2&vars=", 
									ApiInterface.course_list_get(city, lat, lng, keywords, orderby, filter_type, filter_data, months, pageNo), 
									Progress);
	}
	
	@Override
	public void onClick(View view) {
		
		switch (view.getId()) {
		
		case R.id.title_left_ly:
			finish();
			break;
			
		// Page counters are swapped only on an actual tab change, so tapping the active tab keeps
		// its page. Keywords are cleared, but the tab's filters persist.
		case R.id.title_course:
			if (dataType != 1) {
				swapPageNum();
			}
			dataType = 1;
			keywords = null;
			hq_search_et.setText(keywords);
			initViewData();
			break;
			
		case R.id.title_teacher:
			if (dataType != 2) {
				swapPageNum();
			}
			dataType = 2;
			keywords = null;
			hq_search_et.setText(keywords);
			initViewData();
			break;
			
		case R.id.title_right_ly:
			
			// Flips between filter mode (0) and search mode (1). The label then names the other
			// mode.
			if (layoutType == 0 ) {
				layoutType = 1;
				title_content_right.setText("筛选");
			} else {
				layoutType = 0 ;
				title_content_right.setText("搜索");
			}
			initViewSearch();
			break;
			
		case R.id.hq_filtetr_all_ly:
			
			showPopupWindow(hq_filtetr_all_ly);
			break;

		case R.id.hq_filtetr_subject_ly:
			
			showPopupWindow_b(hq_filtetr_subject_ly);
			break;
			
		case R.id.hq_filtetr_order_ly:
			
			showPopupWindow_c(hq_filtetr_order_ly);
			break;
			
		// The search uses the keyword together with the active tab's filters and sort, starting
		// again from page 1.
		case R.id.hq_search_iv:
			keywords = hq_search_et.getText().toString();
			pageNum = 1;
			if (dataType == 2) {
				course_list_get(null, 0, 0, keywords, dataType, tFilterType, tFilterData, tOrderType, pageNum, true);
			} else {
				course_list_get(null, 0, 0, keywords, dataType, cFilterType, cFilterData, cOrderType, pageNum, true);
			}
			break;
		}
	}
	
	
	/**
	 * Builds a new popup on every open from the current listAdd, so regions that arrive later
	 * appear the next time it opens.
	 */
	private void showPopupWindow(View parent){
		
		allLY = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.popup_kecheng_a, null); 
		allLV = (ListView) allLY.findViewById(R.id.popu_kecheng_a_listview);
		PopuKechengAdapter_A adapter_A = new PopuKechengAdapter_A(mContext, listAdd);
		allLV.setAdapter(adapter_A);

		allPW = new PopupWindow(allLY, screenWidth / 3, screenHeigh/2 );
		allPW.setFocusable(true); 
		allPW.setBackgroundDrawable(new BitmapDrawable(null, ""));
		WindowManager systemService = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		allPW.showAsDropDown(  parent , 0, 0);
		allLV.setOnItemClickListener(new OnItemClickListener() {
			// Closes the popup, stores the chosen caption for the active tab, rebuilds that tab's
			// filter strings from the region choice and the stored subject, and then requests page
			// 1.
			public void onItemClick(AdapterView<?> adapterView, View clickedView, int position, long rowId) {
				allPW.dismiss(); 
				allPW = null;
				hq_filtetr_all_tv.setText(listAdd.get(position).getAlias());
				pageNum = 1;
				
				if (dataType == 2) {
					filtetrTeacherAll = listAdd.get(position).getAlias();
					// Position 0 is the all-regions entry, so the region slot is left empty and
					// only the subject slot may be filled.
					if (position == 0) {
						//全部区域
						if (filtetrTeacherSubject.equals("全部科目")) {
							tFilterType = ",,4";
							tFilterData = ",,4";
						} else {
							tFilterType = ",3,4";
							tFilterData = ","+tCourseClassID+",4";
						}
					} else {
						//全部科目
						if (filtetrTeacherSubject.equals("全部科目")) {
							tFilterType = "2,,4";
							// With no subject, the concatenation leaves an empty middle slot; for
							// example, alias A gives "A,,4".
							tFilterData = filtetrTeacherAll+","+","+4;
						} else {
							tFilterType = "2,3,4";
							tFilterData = filtetrTeacherAll+","+tCourseClassID+","+4;
						}
					}
					course_list_get(null, 0, 0, keywords, dataType, tFilterType, tFilterData, tOrderType, pageNum, true);
				} else {
					filtetrCourseAll = listAdd.get(position).getAlias();
					
					if (position == 0) {
						//全部区域
						if (filtetrCourseSubject.equals("全部科目")) {
							cFilterType = ",,4";
							cFilterData = ",,4";
						} else {
							cFilterType = ",3,4";
							cFilterData = ","+cCourseClassID+",4";
						}
					} else {
						//全部科目
						if (filtetrCourseSubject.equals("全部科目")) {
							cFilterType = "2,,4";
							cFilterData = filtetrCourseAll+","+","+4;
						} else {
							cFilterType = "2,3,4";
							cFilterData = filtetrCourseAll+","+cCourseClassID+","+4;
						}
						
					}
					
					course_list_get(null, 0, 0, keywords, dataType, cFilterType, cFilterData, cOrderType, pageNum, true);
				}
				
			};
		});
	}
	
	
	/**
	 * Builds a two-pane subject picker from listSubject: top-level subjects on the left, and
	 * second-level groups with third-level children on the right. Choosing a child sets the active
	 * tab's subject filter and reloads page 1.
	 */
	private void showPopupWindow_b(View parent){
		subjectLY   = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.popup_kecheng_b, null);    
		subjectLV   = (ListView) subjectLY.findViewById(R.id.rootcategory_a);
        
		// Each table is seeded with an all-subjects row whose IDs are all "0", so the default
		// selection maps to a child with class ID "0", meaning no subject filter.
		List<String[]> menuFirst  = new ArrayList<String[]>();
        String[] menuItem_F = new String[2];
        menuItem_F[0] = "0";
        menuItem_F[1] = "全部科目";
        menuFirst.add(menuItem_F);
        
        List<String[]> menuSecond  = new ArrayList<String[]>();
        String[] menuItem_S = new String[3];
        menuItem_S[0] = "0";
        menuItem_S[1] = "0";
        menuItem_S[2] = "全部科目";
        menuSecond.add(menuItem_S);
        
        List<String[]> menuThree  = new ArrayList<String[]>();
        String[] menuItem_T = new String[4];
        menuItem_T[0] = "0";
        menuItem_T[1] = "0";
        menuItem_T[2] = "0";
        menuItem_T[3] = "全部科目";
        menuThree.add(menuItem_T);
        
        if (listSubject != null && !listSubject.isEmpty()) {
        	
        	int allLen = listSubject.size();
        	
        	for (int i = 0; i < allLen; i++) {
        		
				// Level "0" rows become top-level items, level "1" rows record their parent in
				// pid, and level "2" rows go into the third table.
				if (listSubject.get(i).getLevel().equals("0")) {
					
					String firstID = listSubject.get(i).getId();
					String firstName = listSubject.get(i).getName();
					String[]  firstItem = {firstID,firstName};
					menuFirst.add(firstItem);
				}
				
				if (listSubject.get(i).getLevel().equals("1")) {
					
					String firstID = listSubject.get(i).getPid();
					String secondID = listSubject.get(i).getId();
					String secondName = listSubject.get(i).getName();
					String[]  secondItem = {firstID,secondID,secondName};
					menuSecond.add(secondItem);
				}
				
				if (listSubject.get(i).getLevel().equals("2")) {
					
					String threeName = listSubject.get(i).getName();
					// spid is split on "|" and its first segment is taken as the top-level ID; for
					// example, spid "5|9" gives firstID "5", while pid gives the second-level
					// parent.
					String idStr = listSubject.get(i).getSpid().trim();
					String firstID = idStr.split("\\|")[0];
					String secondID = listSubject.get(i).getPid();
					String threeID = listSubject.get(i).getId();
					String[]  threeItem = {firstID,secondID,threeID,threeName};
					menuThree.add(threeItem);
				}
				
			}
		}
        		
       
        // The adapter is created with -1 and then set to selection 0, so the first item, all
        // subjects, shows as selected.
        CategoryListAdapter cla = new CategoryListAdapter(mContext, menuFirst,-1); 
        subjectLV.setAdapter(cla); 
        
        flChild = (FrameLayout) subjectLY.findViewById(R.id.child_lay_a);
        childList = (ExpandableListView) subjectLY.findViewById(R.id.childcategory_a);
        flChild.setVisibility(View.VISIBLE);// 默认显示第一个item的子菜单
        
        cla.setSeclection(0);
		cla.notifyDataSetChanged();
		// The initial selection has ID "0", so the groups built here are the seeded row plus any
		// second-level rows whose first field is "0".
		String idid = menuFirst.get(0)[0];
		
		List<String[]> listAllBa = new ArrayList<String[]>();
		ArrayList<List<String[]>> arrayList = new ArrayList<List<String[]>>();
		
		int secendLen = menuSecond.size();
		for (int j = 0; j < secendLen; j++) {
			
			if (menuSecond.get(j)[0].equals(idid)) {
				
				String[] strings = menuSecond.get(j);
				listAllBa.add(strings);
				
				List<String[]> listAllBaWo = new ArrayList<String[]>();
				
				int threeLen = menuThree.size();
				for (int k = 0; k < threeLen; k++) {
					
					if (menuThree.get(k)[0].equals(idid) && menuThree.get(k)[1].equals(menuSecond.get(j)[1])) {
						String[] stringsss = menuThree.get(k);
						listAllBaWo.add(stringsss);
					}
				}
				// One child list is added per group, in the same order as listAllBa, so a single
				// group index addresses both lists.
				arrayList.add(listAllBaWo);
			}
			
		}
		
		arrayListAll = arrayList;
		listAllBaall = listAllBa;
		
		final CategoryExpandbleListAdapter adapter = new CategoryExpandbleListAdapter(mContext, listAllBa, arrayList);
         
        childList.setAdapter(adapter);
        
		// The popup takes the full screen width and half the height; the fourth argument makes it
		// focusable.
		subjectPW = new PopupWindow(subjectLY, screenWidth, screenHeigh/2 , true);  
		subjectPW.setBackgroundDrawable(new BitmapDrawable());
        subjectPW.showAsDropDown(  parent , 0, 0);
        subjectPW.update();
        
        subjectLV.setOnItemClickListener(new OnItemClickListener() {    
            public void onItemClick(AdapterView<?> parent, View view,    
                    int position, long id) {
            	
            	flChild.setVisibility(View.VISIBLE);
        		cla.setSeclection(position);
        		cla.notifyDataSetChanged();
        		String idid = menuFirst.get(position)[0];
        		
        		List<String[]> listAllBa = new ArrayList<String[]>();
        		ArrayList<List<String[]>> arrayList = new ArrayList<List<String[]>>();
        		
        		int secendLen = menuSecond.size();
        		for (int j = 0; j < secendLen; j++) {
        			
        			if (menuSecond.get(j)[0].equals(idid)) {
        				
        				String[] strings = menuSecond.get(j);
        				listAllBa.add(strings);
        				
        				List<String[]> listAllBaWo = new ArrayList<String[]>();
        				
        				int threeLen = menuThree.size();
        				boolean hasChild = false;
        				for (int k = 0; k < threeLen; k++) {
        					
        					if (menuThree.get(k)[0].equals(idid) && menuThree.get(k)[1].equals(menuSecond.get(j)[1])) {
        						hasChild = true;
        						String[] stringsss = menuThree.get(k);
        						listAllBaWo.add(stringsss);
        					}
        				}
        				// A second-level item with no third-level children gets a synthetic child
        				// that repeats its own ID in the class-ID slot. For example,
        				// ["5","9","Math"] yields the child ["5","9","9","Math"], so choosing it
        				// filters by ID 9.
        				if (!hasChild) {
    						String[] stringsss = {menuSecond.get(j)[0],menuSecond.get(j)[1],menuSecond.get(j)[1],menuSecond.get(j)[2]};
    						listAllBaWo.add(stringsss);
    					}
        				arrayList.add(listAllBaWo);
        			}
        			
        		}
        		
        		arrayListAll = arrayList;
        		listAllBaall = listAllBa;
        		
        		CategoryExpandbleListAdapter adapter = new CategoryExpandbleListAdapter(mContext, listAllBa, arrayList);

                
        		childList.setAdapter(adapter); 
        		
            }    
        });  
        
        childList.setOnChildClickListener(new OnChildClickListener() {
            
            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                    int groupPosition, int childPosition, long id) {
            	// In a child row, index 2 is the class ID used in the filter and index 3 is the
            	// caption shown on the bar.
            	subjectLY.setVisibility(View.GONE);
            	subjectPW.dismiss();
            	subjectPW = null;
            	hq_filtetr_subject_tv.setText(arrayListAll.get(groupPosition).get(childPosition)[3]);
            	pageNum = 1;
            	
            	if (dataType == 2) {
            		
            		filtetrTeacherSubject = arrayListAll.get(groupPosition).get(childPosition)[3];
            		tCourseClassID = StringUtils.toInt(arrayListAll.get(groupPosition).get(childPosition)[2]);
            		
            		// Class ID "0" is the seeded all-subjects child, so the subject slot is left
            		// empty and only the region slot may be filled.
            		if (arrayListAll.get(groupPosition).get(childPosition)[2].equals("0")) {
            			
            			if (filtetrTeacherAll.equals("全部区域")) {
            				tFilterType = ",,4";
            				tFilterData = ",,4";
            			} else {
            				//三级为0 且已选择具体区域时
            				tFilterType = "2,,4";
            				tFilterData = filtetrTeacherAll+","+","+4;
            			}
            			
            		} else {
            			
            			if (filtetrTeacherAll.equals("全部区域")) {
            				tFilterType = ",3,4";
            				tFilterData = ","+arrayListAll.get(groupPosition).get(childPosition)[2]+",4";
            			} else {
            				tFilterType = "2,3,4";
            				tFilterData = filtetrTeacherAll+","+arrayListAll.get(groupPosition).get(childPosition)[2]+","+4;
            			}
            		}
            		course_list_get(null, 0, 0, keywords, dataType, tFilterType, tFilterData, tOrderType, pageNum, true);
            		
            	} else {
            		
            		filtetrCourseSubject = arrayListAll.get(groupPosition).get(childPosition)[3];
            		cCourseClassID = StringUtils.toInt(arrayListAll.get(groupPosition).get(childPosition)[2]);
            		if (arrayListAll.get(groupPosition).get(childPosition)[2].equals("0")) {
            			if (filtetrCourseAll.equals("全部区域")) {
            				cFilterType = ",,4";
            				cFilterData = ",,4";
            			} else {
            				//三级为0 且已选择具体区域时
            				cFilterType = "2,,4";
            				cFilterData = filtetrCourseAll+","+","+4;
            			} 
            		} else {
            			if (filtetrCourseAll.equals("全部区域")) {
            				cFilterType = ",3,4";
            				cFilterData = ","+arrayListAll.get(groupPosition).get(childPosition)[2]+",4";
            			} else {
            				cFilterType = "2,3,4";
            				cFilterData = filtetrCourseAll+","+arrayListAll.get(groupPosition).get(childPosition)[2]+","+4;
            			}
            		}
            		course_list_get(null, 0, 0, keywords, dataType, cFilterType, cFilterData, cOrderType, pageNum, true);
            	}
            	return true;
            }
        });
        
        childList.setOnGroupExpandListener(new OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Collapses every other group, so that only one group is expanded at a time.
                int count = childList.getExpandableListAdapter().getGroupCount();
                //让子菜单也只能同时展开一个
                for (int i = 0; i < count; i++) {
                    if (groupPosition != i) {
                        childList.collapseGroup(i);
                    }
                }
            }
        });
	}
	
	/**
	 * Builds the sort popup from the fixed listOrder; its width is one third of the screen, and
	 * its height wraps its content.
	 */
	private void showPopupWindow_c(View parent){
		orderLY = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.popup_kecheng_c, null);  
		orderPW = new PopupWindow(orderLY, screenWidth / 3, LayoutParams.WRAP_CONTENT);
		orderLV = (ListView) orderLY.findViewById(R.id.popu_kecheng_c_listview);
		PopuKechengAdapter_A adapter_A = new PopuKechengAdapter_A(mContext, listOrder);
		orderLV.setAdapter(adapter_A);
		orderPW.setFocusable(true); 
		orderPW.setBackgroundDrawable(new BitmapDrawable(null, ""));
		WindowManager systemService = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		orderPW.showAsDropDown(  parent , 0, 0);
		orderLV.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> adapterView, View clickedView, int position, long rowId) {
				orderPW.dismiss(); 
				orderPW = null;
				hq_filtetr_order_tv.setText(listOrder.get(position).getAlias());
				pageNum = 1;
				
				if (dataType == 2) {
					filtetrTeacherOrder = listOrder.get(position).getAlias();
					// The clicked position is stored as the order type, so position 2 sends sort
					// index 2 with the existing filters.
					tOrderType = position;
					course_list_get(null, 0, 0, keywords, dataType, tFilterType, tFilterData, tOrderType, pageNum, true);
				} else {
					filtetrCourseOrder = listOrder.get(position).getAlias();
					cOrderType = position;
					course_list_get(null, 0, 0, keywords, dataType, cFilterType, cFilterData, cOrderType, pageNum, true);
				}
			};
		});
	}

	
	/**
	 * The first call creates the adapter with listJson as its backing list and sets up the
	 * dividers. Later calls either replace the rows or append them, depending on the page.
	 */
	private void setCourseLvAdapter(List<SS_HomeWKCourseBean> listJson) {
		
		if (listCourseAdt == null ) {
			listCourseDate = listJson;
			listCourseAdt = new QuickAdapter<SS_HomeWKCourseBean>(mContext, R.layout.activity_high_quality_course_item, listCourseDate) {
				@Override
				protected void convert(BaseAdapterHelper helper, final SS_HomeWKCourseBean item) {
					
					String imageUrl = item.getImg();
					if (!StringUtils.isEmpty(imageUrl)) {
						helper.setImageUrl(R.id.hq_course_icon_iv, imageUrl);
					} else {
						helper.setImageResource(R.id.hq_course_icon_iv, R.drawable.default_image);
					}
					
					helper.setText(R.id.hq_course_name_tv,item.getTitle());
					helper.setText(R.id.hq_course_teacher_tv, "主讲老师："+item.getRealname());
					
					// Counts of 10000 or more are shown in 万 units: 12345 becomes 1.2345, is
					// passed to getStringtoBigDecimal with scale 1, and gets the 万票 suffix.
					if (StringUtils.toInt(item.getLoves()) >= 10000) {
						String L = StringUtils.getStringtoBigDecimal((StringUtils.toInt(item.getLoves())/10000.0)+"", 1);
						helper.setColerText(R.id.hq_course_vote_tv, StringUtils.setSringColor("投票数：", L+"", "#ffb83c", "万票"));
					} else {
						helper.setColerText(R.id.hq_course_vote_tv, StringUtils.setSringColor("投票数：", item.getLoves()+"", "#ffb83c", "票"));
					}

					if (StringUtils.toInt(item.getComments()) >= 10000) {
						String C = StringUtils.getStringtoBigDecimal((StringUtils.toInt(item.getComments())/10000.0)+"", 1);
						helper.setColerText(R.id.hq_course_comment_tv, StringUtils.setSringColor("评论数：", C+"", "#ffb83c", "万次"));
					} else {
						helper.setColerText(R.id.hq_course_comment_tv, StringUtils.setSringColor("评论数：", item.getComments()+"", "#ffb83c", "次"));
					}
					
					// reg_count is already an int, so it is compared and divided directly; for
					// example, 25000 becomes 2.5 in 万人.
					int readCount  = item.getReg_count();
					
					if (readCount >= 10000) {
						String rc = StringUtils.getStringtoBigDecimal((readCount/10000.0)+"", 1);
						helper.setText(R.id.weike_students_tv, "学习人数" + rc +"万人");
					} else {
						helper.setText(R.id.weike_students_tv, "学习人数" + readCount +"人");
					}
					
					// Tapping a row opens MyTeacherCourseActivity with the course id and its image
					// URL.
					helper.setOnClickListener(R.id.hq_course_tiem_ly, new OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							Intent weike = new Intent(mContext,MyTeacherCourseActivity.class);
							weike.putExtra("id", item.getId());
							weike.putExtra("imageUrl", item.getImg());
							startActivity(weike);
						}
					});
				}
			};
			highquality_ptrLV.setAdapter(listCourseAdt);
			// Course rows use no divider height, whereas teacher rows use height 10 with the same
			// color.
			highquality_ptrLV.getRefreshableView().setDivider(new ColorDrawable(0xffedefef));
			highquality_ptrLV.getRefreshableView().setDividerHeight(0);
			
		} else {
			// Page 1 means a fresh result, so the old rows are dropped; later pages are appended.
			// For example, page 2 with 10 rows on top of 10 gives 20. The equality check covers
			// initViewData passing a copy of the current rows.
			if (pageNum == 1 || listJson.equals(listCourseDate)) {
				listCourseDate.clear();
			}
			listCourseDate.addAll(listJson);
			listCourseAdt.replaceAll(listCourseDate);
		}
		
	}
	
	private void setTeacherLvAdapter(List<SS_HomeBean_tj_teacher> listJson) {
		
		if (listTeacherAdt == null ) {
			listTeacherDate = listJson;
			listTeacherAdt = new QuickAdapter<SS_HomeBean_tj_teacher>(mContext, R.layout.activity_high_quality_teacher_item, listTeacherDate) {
				@Override
				protected void convert(BaseAdapterHelper helper, final SS_HomeBean_tj_teacher item) {
					
					// Uses the first image of imglist, or the default image when the list is null
					// or empty or the URL is empty.
					List<String> imageList = item.getImglist();
					String imageUrl = null;
					if (imageList != null && !imageList.isEmpty()) {
						imageUrl = imageList.get(0);
					}
					if (!StringUtils.isEmpty(imageUrl)) {
						helper.setImageUrl(R.id.hq_teacher_icon_iv, imageUrl);
					} else {
						helper.setImageResource(R.id.hq_teacher_icon_iv, R.drawable.default_image);
					}
					
					helper.setText(R.id.hq_teacher_name_tv,item.getRealname());
					helper.setText(R.id.hq_teacher_kemu_tv, StringUtils.replaceBlank(item.getSubject()));
					
					if (( item.getLoves() ) >= 10000) {
						String L = StringUtils.getStringtoBigDecimal((StringUtils.toInt(item.getLoves())/10000.0)+"", 1);
						helper.setColerText(R.id.hq_teacher_vote_tv, StringUtils.setSringColor("投票数：", L+"", "#ffb83c", "万票"));
					} else {
						helper.setColerText(R.id.hq_teacher_vote_tv, StringUtils.setSringColor("投票数：", item.getLoves()+"", "#ffb83c", "票"));
					}
					
					// The lesson count is always shown as the fixed text "0".
					helper.setColerText(R.id.hq_teacher_class_tv, StringUtils.setSringColor("节课数：", "0", "#ffb83c", "节"));
					
					if (( item.getComments()) >= 10000) {
						String C = StringUtils.getStringtoBigDecimal((StringUtils.toInt(item.getComments())/10000.0)+"", 1);
						helper.setColerText(R.id.hq_teacher_comment_tv, StringUtils.setSringColor("评论数：", C+"", "#ffb83c", "万次"));
					} else {
						helper.setColerText(R.id.hq_teacher_comment_tv, StringUtils.setSringColor("评论数：", item.getComments()+"", "#ffb83c", "次"));
					}
					
					helper.setOnClickListener(R.id.hq_teacher_rl, new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Passes the teacher's uid under the "teacher_uid" key to
							// TeacherInfoFragmentActivity.
							Intent teacher = new Intent();
							teacher.putExtra("teacher_uid", item.getUid());
							teacher.putExtra("teacher_uid", item.getUid());
							teacher.setClass(mContext,TeacherInfoFragmentActivity.class);
							startActivity(teacher);
						}
					});
				}
			};
			highquality_ptrLV.setAdapter(listTeacherAdt);
			highquality_ptrLV.getRefreshableView().setDivider(new ColorDrawable(0xffedefef));
			highquality_ptrLV.getRefreshableView().setDividerHeight(10);
			
		} else {
			
			if (pageNum == 1 || listJson.equals(listTeacherDate)) {
				listTeacherDate.clear();
			}
			
			listTeacherDate.addAll(listJson);
			listTeacherAdt.replaceAll(listTeacherDate);
		}
		
	}

	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		
		// Marks the request as a pull and restarts at page 1, so the response replaces the rows
		// and never rolls the page back.
		isRefresh = true;
		pageNum = 1;
		
		if (dataType == 2) {
			course_list_get(null, 0, 0, keywords, dataType, tFilterType, tFilterData, tOrderType, pageNum, true);
		} else {
			course_list_get(null, 0, 0, keywords, dataType, cFilterType, cFilterData, cOrderType, pageNum, true);
		}
		
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		
		// The page is incremented before the request; if the request fails or returns nothing,
		// handleMessage decrements it again.
		isRefresh = true;
		pageNum ++;
		
		
		if (dataType == 2) {
			course_list_get(null, 0, 0, keywords, dataType, tFilterType, tFilterData, tOrderType, pageNum, true);
		} else {
			course_list_get(null, 0, 0, keywords, dataType, cFilterType, cFilterData, cOrderType, pageNum, true);
		}
		
	}
}
