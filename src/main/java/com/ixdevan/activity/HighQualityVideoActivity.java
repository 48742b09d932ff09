/*
 * Shows a paged list of video courses that the user can narrow by area, by subject and by sort
 * order, or search by keyword. onCreate reads the saved city name and cached subject JSON, then
 * starts the area, subject and course requests. Every request goes through mHttpModeBase.doPost
 * with its own request code, and handleMessage routes each reply by that code. Each of the three
 * filter popups rewrites the shared cFilterType/cFilterData/cOrderType fields, resets pageNum to 1
 * and fetches again. Pull-down reloads page 1 and pull-up fetches the next page;
 * setCourseLvAdapter replaces or appends rows depending on pageNum.
 */
package com.ixdevan.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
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
import com.ixdevan.entity.SS_HomeWKCourseBean;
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
 * Registers itself as the pull-to-refresh listener and as the click handler for title and filter
 * views; network replies arrive in handleMessage.
 */
public class HighQualityVideoActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {

	private SharedPreferences preferences;
	private TextView title_content_right;
	private TextView title_content;

	private ListView allLV;
	private LinearLayout allLY;

	/**
	 * Area choices for the area popup, rebuilt on each area reply with a synthetic all-areas entry
	 * at index 0, so popup position 0 means no area filter.
	 */
	private List<SS_AreasBean> listAdd = new ArrayList<SS_AreasBean>();
	/**
	 * Flat subject category list whose items carry a level of "0", "1" or "2"; showPopupWindow_b
	 * splits it into a three-level menu.
	 */
	private List<SS_AreasBean> listSubject = new ArrayList<SS_AreasBean>();
	private PopupWindow allPW;

	/**
	 * Child rows for each group the subject popup currently shows; the child-click handler indexes
	 * this by group and child position, so it must be reassigned whenever childList gets a new
	 * adapter.
	 */
	private ArrayList<List<String[]>> arrayListAll = new ArrayList<List<String[]>>();
	private List<String[]> listAllBaall = new ArrayList<String[]>();

	private LinearLayout subjectLY;
	private PopupWindow subjectPW;
	private ListView subjectLV;
	private ExpandableListView childList;

	private SS_AreasBean areasBeans = new SS_AreasBean();
	private List<SS_AreasBean> areasBeansList = new ArrayList<SS_AreasBean>();

	private List<SS_AreasBean> listOrder = new ArrayList<SS_AreasBean>();

	private PopupWindow orderPW;
	private LinearLayout orderLY;
	private ListView orderLV;

	private int screenWidth;
	private int screenHeigh;

	private ImageView hq_search_iv;
	private EditText hq_search_et;
	
	private LinearLayout hq_filter_ly;
	private LinearLayout hq_filtetr_all_ly;
	private TextView hq_filtetr_all_tv;
	private LinearLayout hq_filtetr_subject_ly;
	private TextView hq_filtetr_subject_tv;
	private LinearLayout hq_filtetr_order_ly;
	private TextView hq_filtetr_order_tv;
	
	private LinearLayout hq_search_ly;
	private LinearLayout title_left_ly;
	private ImageButton title_left;
	private LinearLayout title_content_ly;
	private PullToRefreshListView highquality_ptrLV;
	private QuickAdapter<SS_HomeWKCourseBean> listCourseAdt;
	private FrameLayout flChild;
	private LinearLayout title_right_ly;
	/**
	 * The list the course adapter was created with; later page-1 replies clear it and other pages
	 * append to it.
	 */
	private List<SS_HomeWKCourseBean> listCourseDate = new ArrayList<SS_HomeWKCourseBean>();
	/**
	 * True only between a pull gesture and its reply, so handleMessage knows to end the refresh
	 * animation and may roll back pageNum.
	 */
	private boolean isRefresh = false;

	/**
	 * 0 shows the filter bar and 1 shows the search bar; toggled by the right title button.
	 */
	private int layoutType = 0;
	/**
	 * Page to request; every filter, sort or search change resets it to 1, and a pull-up adds 1.
	 */
	private int pageNum = 1;
	private String userID = null;
	private String lngCityName = null;
	private String apiUrl = null;
	/**
	 * Set after the first successful course reply; initViewData then redisplays the held rows
	 * instead of fetching again.
	 */
	private boolean isCourseLoaded = false;
	private boolean isTeacherLoaded = false;
	private String filtetrCourseAll = "全部区域";
	private String filtetrCourseSubject = "全部科目";
	private String filtetrCourseOrder = "智能排序";
	private String kemuInfo = null;
	private String keywords = null;
	private int dataType = 1; // 1 => course 2 => teacher
	/**
	 * Three comma-separated slots: "2" in the first marks an area filter, "3" in the second marks
	 * a subject filter, and the third always holds 4. Example: an area plus subject 12 gives
	 * "2,3,4".
	 */
	private String cFilterType = ",,4";
	/**
	 * Values matching the cFilterType slots, e.g. area name X and subject 12 give "X,12,4"; with
	 * all areas and all subjects both fields are ",,4".
	 */
	private String cFilterData = ",,4";
	/**
	 * Index of the chosen sort entry in listOrder, which matches that entry's id.
	 */
	private int cOrderType = 0;
	/**
	 * Id of the last chosen subject, or 0 for all subjects; the area popup reuses it when
	 * rebuilding the filter.
	 */
	private int cCourseClassID = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_high_video_quality);
		UIHelper.init(this);
		setActionBarVib();
		
		// The city name and the cached subject JSON are read before initData, which needs both to
		// decide which requests to send.
		preferences = mContext.getSharedPreferences("ms_setting", MODE_PRIVATE);
		lngCityName = SharePreferenceUtil.getStringValue(preferences, "lngCityName");
		kemuInfo =  SharePreferenceUtil.readAllInfo(mContext, "kemuInfo");
		
		// The views must be looked up before initViewSearch and initViewData, which write to them.
		initTitleView();
		initView();
		initData();
		initViewSearch();
		initViewData();
	}

	private void initTitleView() {
		// 左回退按钮
		title_left_ly = (LinearLayout) findViewById(R.id.title_left_ly);
		title_left_ly.setOnClickListener(this);
		title_left_ly.setVisibility(View.VISIBLE);
		title_left = (ImageButton) findViewById(R.id.title_left);
		title_left.setVisibility(View.VISIBLE);
		title_content_ly = (LinearLayout)findViewById(R.id.title_right_ly);
		title_content_ly.setVisibility(View.VISIBLE);
		
		title_content = (TextView) findViewById(R.id.title_content);
		title_content.setText("优质视频课");
		title_content.setVisibility(View.VISIBLE);
		
		// 右侧搜索/筛选切换按钮
		title_right_ly = (LinearLayout) findViewById(R.id.title_right_ly);
		title_right_ly.setOnClickListener(this);
		title_right_ly.setVisibility(View.VISIBLE);
		title_content_right = (TextView) findViewById(R.id.title_content_right);
		title_content_right.setText("搜索");
		title_content_right.setVisibility(View.VISIBLE);
	}

	private void initView() {
		hq_filter_ly = (LinearLayout)findViewById(R.id.hq_filter_ly);
		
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
		
		highquality_ptrLV = (PullToRefreshListView)findViewById(R.id.highquality_ptrLV);
		highquality_ptrLV.setOnRefreshListener(this);

		// 获取屏幕的宽度和高度
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeigh = dm.heightPixels;
	}
	
	private void initViewSearch(){
		// Both branches reapply the keyword and the three filter labels, so only the visible bar
		// differs between the modes.
		if(layoutType == 0){
			hq_filter_ly.setVisibility(View.VISIBLE);
			hq_search_ly.setVisibility(View.GONE);
			hq_search_et.setText(keywords);
			hq_filtetr_all_tv.setText(filtetrCourseAll);
			hq_filtetr_subject_tv.setText(filtetrCourseSubject);
			hq_filtetr_order_tv.setText(filtetrCourseOrder);
		}else{
			hq_filter_ly.setVisibility(View.GONE);
			hq_search_ly.setVisibility(View.VISIBLE);
			hq_search_et.setText(keywords);
			hq_filtetr_all_tv.setText(filtetrCourseAll);
			hq_filtetr_subject_tv.setText(filtetrCourseSubject);
			hq_filtetr_order_tv.setText(filtetrCourseOrder);
		}
	}
	
	private void initViewData(){
		hq_filtetr_all_tv.setText(filtetrCourseAll);
		hq_filtetr_subject_tv.setText(filtetrCourseSubject);
		hq_filtetr_order_tv.setText(filtetrCourseOrder);
		// Fetches page pageNum only if no course list has loaded yet; otherwise it rebuilds the
		// display from the rows already held.
		if(!isCourseLoaded){
			course_list_get(null, 0, 0, keywords, dataType, cFilterType, cFilterData, cOrderType, pageNum, true);
		}else{
			// A copy is passed because setCourseLvAdapter clears listCourseDate when pageNum is 1
			// before appending its argument; passing listCourseDate itself would empty it.
			List<SS_HomeWKCourseBean> course_json = new ArrayList<SS_HomeWKCourseBean>();
			course_json.addAll(listCourseDate);
			setCourseLvAdapter(course_json);
		}
	}

	private void initData() {
		// Sort labels become items with ids "0" to "3", so a popup position maps directly to
		// cOrderType.
		String[] scoreArray = { "智能排序", "人气最高", "离我最近", "评价最多" };

		listOrder = new ArrayList<SS_AreasBean>();

		for (int i = 0; i < scoreArray.length; i++) {
			SS_AreasBean item = new SS_AreasBean();
			item.setId(i+"");
			item.setAlias(scoreArray[i]);
			listOrder.add(item);
		}
		// When offline, only a toast is shown and neither the area nor the subject request is
		// sent.
		if (!NetworkUtils.isConnect(mContext)) {
			UIHelper.showToast("请检查您的网络连接状态");
		}else {
			if (lngCityName == null  || lngCityName.equals(""))
				UIHelper.showToast("定位失败");
			else {
				// The city suffix character is removed before the name is used in the area lookup
				// filter.
				lngCityName = lngCityName.replace("市","");
				// The filter selects areas whose parent is the city with this name; single quotes
				// in the name are doubled before it is embedded in the quoted literal.
				provice_city_get("pid in (SELECT id FROM ss_areas WHERE name = '"+lngCityName.replace("'", "''")+"')",null,false);
			}
			listSubject.clear();
			// Subjects are requested only when no cached JSON exists; otherwise the cached JSON is
			// parsed directly.
			if(StringUtils.isEmpty(kemuInfo)){
				course_cate_get(true);
			}else{
				listSubject = JsonTools.jsonObject(kemuInfo,new TypeToken<List<SS_AreasBean>>(){});	
			}
		}
	}

	private void provice_city_get(String sfilter,String sorderby,boolean isProgress) {
		// The three request methods post to the same endpoint and differ only in the request code
		// (4097, 4098, 4099) and the payload that ApiInterface builds.
		mHttpModeBase.doPost(4097, "http://api.example/api/api.mingfa.php?version=v2&vars=",ApiInterface.provice_city_get(sfilter,sorderby),isProgress);
	}
	
	private void course_cate_get(boolean isProgress) {
		mHttpModeBase.doPost(4098, "http://api.example/api/api.mingfa.php?version=v2&vars=",ApiInterface.course_cate_get(),isProgress);
	}
	
	private void course_list_get(String city,double lat,double lng,String keywords,
			int dataType,String filterType,String filterData,int orderType,int page,boolean isProgress){
		mHttpModeBase.doPost(4099, "http://api.example/api/api.mingfa.php?version=v2&vars=",ApiInterface.course_list_get(city, lat, lng, keywords, dataType, 
				filterType, filterData, orderType, page),isProgress);
	}
	

	@Override
	public boolean handleMessage(Message msg) {
		// The routing value is the request code given to doPost, or 8193, which this class handles
		// as a failed request.
		switch (msg.what) {
		case 4097:
			String container = (String)msg.obj;
			// A leading byte order mark is removed so the JSON parse begins at the first real
			// character; the same is done for every reply.
			if(container.startsWith("\ufeff")){
				container = container.substring(1); 
			}
			try {
				JSONObject json = new JSONObject(container);
				int result = json.optInt("status");
				String resultInfo = json.optString("result");
				String resultMsg = json.optString("message");
				// Areas are replaced only when status is 1 and a non-empty result is present;
				// otherwise listAdd keeps its previous contents.
				if (result == 1 && json.has("result")) {
					if(!StringUtils.isEmpty(resultInfo)){
						areasBeansList = JsonTools.jsonObject(resultInfo, new TypeToken<List<SS_AreasBean>>() {});
						listAdd.clear();
						SS_AreasBean areas_T = new SS_AreasBean();
						areas_T.setId("0");
						areas_T.setAlias("全部区域");
						listAdd.add(areas_T);
						listAdd.addAll(areasBeansList);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				UIHelper.showToast("网络有误");
			}
			break;
		case 4098:
			String container2 = (String)msg.obj;
			if(container2.startsWith("\ufeff")){
				container2 = container2.substring(1); 
			}
			LogUtils.e("科目分类返回",container2);
			try {
				JSONObject json = new JSONObject(container2);
				int result = json.optInt("status");
				String resultInfo = json.optString("result");
				String resultMsg = json.optString("message");
				if (result == 1 && json.has("result")) {
					if(!StringUtils.isEmpty(resultInfo)){
						// A successful subject reply is cached under kemuInfo, so later starts of
						// this screen skip the subject request.
						SharePreferenceUtil.writeAllInfo(mContext, "kemuInfo", resultInfo);
						listSubject = JsonTools.jsonObject(resultInfo, new TypeToken<List<SS_AreasBean>>() {});
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				UIHelper.showToast("网络有误");
			}
			break;
		case 4099:
			// 记录本次请求是否来自下拉/上拉刷新，失败时据此回退页码
			boolean wasRefresh = isRefresh;
			if(isRefresh){
				highquality_ptrLV.onRefreshComplete();
				isRefresh = false;
			}
			String container3 = (String)msg.obj;
			if(container3.startsWith("\ufeff")){
				container3 = container3.substring(1); 
			}
			try {
				JSONObject json = new JSONObject(container3);
				int result = json.optInt("status");
				String resultInfo = json.optString("result");
				String resultMsg = json.optString("message");
				// Any reply with a status other than 1 or an empty result takes the else branch,
				// which shows the server message.
				if (result == 1 && json.has("result") && !StringUtils.isEmpty(resultInfo)) {
					List<SS_HomeWKCourseBean> course_json = new ArrayList<SS_HomeWKCourseBean>();
					course_json = JsonTools.jsonObject(resultInfo, new TypeToken<List<SS_HomeWKCourseBean>>() {});
					// setCourseLvAdapter decides from pageNum whether these rows replace the list
					// or are appended.
					setCourseLvAdapter(course_json);
					isCourseLoaded = true;
				}else{
					// Undoes a pull-up's page increment after a rejected reply, e.g. page 3 falls
					// back to 2; the pageNum > 1 check keeps a page-1 reload at 1.
					if(pageNum > 1 && wasRefresh){pageNum -- ;}
					UIHelper.showToast(resultMsg);
				}
			} catch (JSONException e) {
				if(pageNum > 1 && wasRefresh){pageNum -- ;}
				e.printStackTrace();
				UIHelper.showToast("网络有误");
			}
			break;
		case 8193:
			// Handled like a rejected reply: the refresh ends and a pull-up's page increment is
			// undone, but only if a pull gesture started the request.
			if(isRefresh){
				highquality_ptrLV.onRefreshComplete();
				isRefresh = false;
				if(pageNum > 1){pageNum -- ;}
			}
			UIHelper.showToast("网络异常");
			break;
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_ly:
			finish();
			break;
			
		// Switches the list type and clears the keyword; because initViewData only fetches when
		// nothing has loaded, this reloads only before the first course reply.
		case R.id.title_course:
			dataType = 1;
			keywords = null;
			hq_search_et.setText(keywords);
			initViewData();
			break;
			
		case R.id.title_teacher:
			dataType = 2;
			keywords = null;
			hq_search_et.setText(keywords);
			initViewData();
			break;
			
		case R.id.title_right_ly:
			// Toggles between the filter and search bars and sets the button label to the other
			// mode.
			if(layoutType == 0){
				layoutType = 1 ;
				title_content_right.setText("筛选");
			}else{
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
			
		case R.id.hq_search_iv: 
			// The search keeps the current filters and sort, and restarts from page 1 with the
			// typed keyword.
			keywords = hq_search_et.getText().toString();
			pageNum = 1;
			course_list_get(null, 0, 0, keywords, dataType, cFilterType, cFilterData, cOrderType, pageNum, true);
			break;
		}
	}

	/**
	 * 弹出所有区域选择列表
	 * @param v
	 */
	@SuppressWarnings("deprecation")
	private void showPopupWindow(View v) {
		// A new popup and adapter are built on each open, so the list always shows the current
		// listAdd.
		allLY = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.popup_kecheng_a, null);
		allLV = (ListView) allLY.findViewById(R.id.popu_kecheng_a_listview);
		PopuKechengAdapter_A adapter_A  = new PopuKechengAdapter_A(mContext, listAdd);
		allLV.setAdapter(adapter_A);
		allPW = new PopupWindow(allLY, screenWidth/3, screenHeigh/2);
		allPW.setFocusable(true);
		// A background drawable is set so the focusable popup can be dismissed by touching outside
		// it or pressing back.
		allPW.setBackgroundDrawable(new BitmapDrawable(null, ""));
		WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		allPW.showAsDropDown(v, 0, 0);
		allLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long arg3) {
				allPW.dismiss();
				allPW = null;
				hq_filtetr_all_tv.setText(listAdd.get(position).getAlias());
				filtetrCourseAll = listAdd.get(position).getAlias();
				// Position 0 is the all-areas entry, so the area slot is left empty; the subject
				// slot is kept if a subject is already chosen. Example: area X with all subjects
				// gives type "2,,4" and data "X,,4".
				if(position == 0){
					if(filtetrCourseSubject.equals("全部科目")){
						cFilterType = ",,4";
						cFilterData = ",,4";
					}else{
						cFilterType = ",3,4";
						cFilterData = ","+cCourseClassID+",4";
					}
				}else{
					if(filtetrCourseSubject.equals("全部科目")){
						cFilterType = "2,,4";
						cFilterData = filtetrCourseAll+","+","+4;
					}else{
						cFilterType = "2,3,4";
						cFilterData = filtetrCourseAll+","+cCourseClassID+","+4;
					}
				}
				pageNum = 1;
				course_list_get(null, 0, 0, keywords, dataType, cFilterType, cFilterData, cOrderType, pageNum, true);
			}
		});
	}

	/**
	 * 弹出科目选择列表
	 * @param v
	 */
	@SuppressWarnings({ "deprecation", "unchecked" })
	private void showPopupWindow_b(View v) {

		subjectLY = (LinearLayout) LayoutInflater.from(mContext).inflate(
				R.layout.popup_kecheng_b, null);

		subjectLV = (ListView) subjectLY.findViewById(R.id.rootcategory_a);

		// Each menu level starts with an all-subjects row made of "0" ids, so the initial
		// selection at position 0 yields an all-subjects child whose id is "0".
		final List<String[]> menuFirst = new ArrayList<String[]>();
		String menuItem_F[] = {"0", "全部科目"};
		menuFirst.add(menuItem_F);

		final List<String[]> menuSecond = new ArrayList<String[]>();
		String menuItem_S[] = {"0", "0", "全部科目"};
		menuSecond.add(menuItem_S);

		final List<String[]> menuThree = new ArrayList<String[]>();
		String menuItem_T[] = { "0", "0", "0", "全部科目" };
		menuThree.add(menuItem_T);

		if(listSubject != null && !listSubject.isEmpty()){
			int allLen = listSubject.size();

			for (int i = 0; i < allLen; i++) {
				// Top-level rows are {id, name}, second-level rows are {parent id, id, name}, and
				// third-level rows are {top id, parent id, id, name}.
				if (listSubject.get(i).getLevel().equals("0")) {
					String firstID = listSubject.get(i).getId();
					String firstName = listSubject.get(i).getName();
					String firstItem[] = { firstID, firstName };
					menuFirst.add(firstItem);
				}
				if (listSubject.get(i).getLevel().equals("1")) {
					String firstID = listSubject.get(i).getPid();
					String secondID = listSubject.get(i).getId();
					String secondName = listSubject.get(i).getName();
					String secondItem[] = {firstID,secondID,secondName};
					menuSecond.add(secondItem);
				}
				if (listSubject.get(i).getLevel().equals("2")) {
					String threeName = listSubject.get(i).getName();
					String idStr = listSubject.get(i).getSpid().trim();
					// The top-level id is the first "|"-separated field of spid; e.g. "5|9" gives
					// "5".
					String firstID = idStr.split("\\|")[0];
					String secondID = listSubject.get(i).getPid();
					String threeID = listSubject.get(i).getId();
					String threeItem[] = {firstID,secondID,threeID,threeName};
					menuThree.add(threeItem);
				}
			}
		}

		// The adapter is created with no selection and then set to position 0, which highlights
		// the all-subjects entry when the popup opens.
		final CategoryListAdapter cla = new CategoryListAdapter(mContext,menuFirst, -1);

		subjectLV.setAdapter(cla);

		flChild = (FrameLayout) subjectLY.findViewById(R.id.child_lay_a);

		childList = (ExpandableListView) subjectLY.findViewById(R.id.childcategory_a);

		flChild.setVisibility(View.VISIBLE);
		cla.setSeclection(0);
		cla.notifyDataSetChanged();

		String idid = (String)menuFirst.get(0)[0];
		
		List<String[]> listAllBa = new ArrayList<String[]>();
		ArrayList<List<String[]>> arrayList = new ArrayList<List<String[]>>();
		
		int secendLen = menuSecond.size();
		
		// Groups are the second-level rows whose parent id equals the selected top id, and each
		// group's children are the third-level rows matching both the top id and that group's id.
		for(int j = 0;j < secendLen;j++){
			if(menuSecond.get(j)[0].equals(idid)){
				String strings[] = menuSecond.get(j);
				listAllBa.add(strings);
				List<String[]> listAllBaWo = new ArrayList<String[]>();
				int threeLen = menuThree.size();
				for(int k = 0;k < threeLen;k++){
					if(menuThree.get(k)[0].equals(idid) && menuThree.get(k)[1].equals(menuSecond.get(j)[1])){
						String stringsss[] = menuThree.get(k);
						listAllBaWo.add(stringsss);
					}
				}
				arrayList.add(listAllBaWo);
			}
		}	
		
		// Stored so the child-click handler reads the same rows the expandable adapter shows.
		arrayListAll = arrayList;
		listAllBaall = listAllBa;
		CategoryExpandbleListAdapter adapter = new CategoryExpandbleListAdapter(mContext, listAllBa, arrayList);
		childList.setAdapter(adapter);

		// The constructor's final true makes the popup focusable so its list receives touches.
		subjectPW = new PopupWindow(subjectLY, screenWidth, screenHeigh / 2,true);
		subjectPW.setBackgroundDrawable(new BitmapDrawable());
		subjectPW.showAsDropDown(v, 0, 0);
		subjectPW.update();

		subjectLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				flChild.setVisibility(View.VISIBLE);
				cla.setSeclection(position);
				cla.notifyDataSetChanged();

				String idid = (String)menuFirst.get(position)[0];
				List<String[]> listAllBa = new ArrayList<String[]>();
				ArrayList<List<String[]>> arrayList = new ArrayList<List<String[]>>();

				int secendLen = menuSecond.size();

				for (int j = 0; j < secendLen; j++) {

					if (menuSecond.get(j)[0].equals(idid)) {
						String strings[] = menuSecond.get(j);
						listAllBa.add(strings);
						List<String[]> listAllBaWo = new ArrayList<String[]>();
						int threeLen = menuThree.size();
						boolean hasChild = false;
						for (int k = 0; k < threeLen; k++) {
							if (menuThree.get(k)[0].equals(idid)&& menuThree.get(k)[1].equals(menuSecond.get(j)[1])) {
								hasChild = true;
								String stringsss[] = menuThree.get(k);
								listAllBaWo.add(stringsss);
							}
						}

						// When a second-level row has no third-level rows, a child is built from
						// it, with its own id in the id slot, so it can still be chosen as a
						// filter.
						if (!hasChild) {
							String stringsss[] = { menuSecond.get(j)[0],
									menuSecond.get(j)[1], menuSecond.get(j)[1]
											, menuSecond.get(j)[2]
							};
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

		childList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,int groupPosition, int childPosition, long id) {
				// The chosen child's name becomes the subject label, and its id slot becomes
				// cCourseClassID and the subject filter value.
				subjectLY.setVisibility(View.GONE);
				subjectPW.dismiss();
				subjectPW = null;
				hq_filtetr_subject_tv.setText(arrayListAll.get(groupPosition).get(childPosition)[3]);
				filtetrCourseSubject = arrayListAll.get(groupPosition).get(childPosition)[3];
				cCourseClassID = StringUtils.toInt(arrayListAll.get(groupPosition).get(childPosition)[2]);
				// An id of "0" is the all-subjects sentinel, so the subject slot is left empty;
				// the area slot is kept if an area is chosen.
				if(arrayListAll.get(groupPosition).get(childPosition)[2].equals("0")){
					if(filtetrCourseAll.equals("全部区域")){
						cFilterType = ",,4";
						cFilterData = ",,4";
					}else{
						cFilterType = "2,,4";
						cFilterData = filtetrCourseAll+","+","+4;
					}
				}else{
					if(filtetrCourseAll.equals("全部区域")){
						cFilterType = ",3,4";
						cFilterData = ","+arrayListAll.get(groupPosition).get(childPosition)[2]+",4";
					}else{
						cFilterType = "2,3,4";
						cFilterData = filtetrCourseAll+","+arrayListAll.get(groupPosition).get(childPosition)[2]+","+4;
					}
				}
				pageNum = 1;
				course_list_get(null, 0, 0, keywords, dataType, cFilterType, cFilterData, cOrderType, pageNum, true);
				return true;
			}
		});

		childList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			@Override
			public void onGroupExpand(int groupPosition) {
				// Collapses every other group, so at most one group stays expanded.
				int count = childList.getExpandableListAdapter().getGroupCount();
				for (int i = 0; i < count; i++) {
					if (groupPosition != i) {// 关闭其他分组
						childList.collapseGroup(i);
					}
				}
			}
		});
	}

	/**
	 * 弹出排序列表
	 * @param v
	 */
	@SuppressWarnings("deprecation")
	private void showPopupWindow_c(View v) {
		orderLY = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.popup_kecheng_c, null);
		// The sort popup is as tall as its content, unlike the half-screen area and subject
		// popups.
		orderPW = new PopupWindow(orderLY, screenWidth/3, ViewGroup.LayoutParams.WRAP_CONTENT);
		orderLV = (ListView) orderLY.findViewById(R.id.popu_kecheng_c_listview);
		PopuKechengAdapter_A adapter_A  = new PopuKechengAdapter_A(mContext, listOrder);
		orderLV.setAdapter(adapter_A);
		orderPW.setFocusable(true);
		orderPW.setBackgroundDrawable(new BitmapDrawable(null, ""));
		WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		orderPW.showAsDropDown(v, 0, 0);
		orderLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long arg3) {
				orderPW.dismiss();
				orderPW = null;
				hq_filtetr_order_tv.setText(listOrder.get(position).getAlias());
				filtetrCourseOrder = listOrder.get(position).getAlias();
				// Sort entries have ids 0 to 3 in list order, so the position is used directly as
				// the sort type.
				cOrderType = position;
				pageNum = 1;
				course_list_get(null, 0, 0, keywords, dataType, cFilterType, cFilterData, cOrderType, pageNum, true);
			}
		});
	}

	/** 
	 * 设置 课程列表
	 *  */
	private void setCourseLvAdapter(List<SS_HomeWKCourseBean> listJson){
		// The first call builds the adapter around the received list; later calls reuse it,
		// clearing the rows for page 1 and appending them for other pages.
		if(listCourseAdt == null){
			listCourseDate = listJson;
			listCourseAdt = new QuickAdapter<SS_HomeWKCourseBean>(mContext, R.layout.activity_high_quality_course_item ,listCourseDate ) {
				@Override
				protected void convert(BaseAdapterHelper helper,final SS_HomeWKCourseBean item) {
					String imageUrl = item.getImg();
					if(!StringUtils.isEmpty(imageUrl)){
						helper.setImageUrl(R.id.hq_course_icon_iv, imageUrl);
					}else{
						helper.setImageResource(R.id.hq_course_icon_iv, R.drawable.default_image);
					}
					helper.setText(R.id.hq_course_name_tv, item.getTitle());
					helper.setText(R.id.hq_course_teacher_tv, "主讲老师："+item.getRealname());
					// Counts of 10000 or more are shown in units of ten thousand; e.g. 25300 votes
					// is passed on as 2.53 with a scale argument of 1.
					if(StringUtils.toInt(item.getLoves()) >= 10000){
						String L = StringUtils.getStringtoBigDecimal(StringUtils.toInt(item.getLoves())/10000.0+"",1);
						helper.setColerText(R.id.hq_course_vote_tv, StringUtils.setSringColor("投票数：", L+"", "#ffb83c", "万票"));
					}else{
						helper.setColerText(R.id.hq_course_vote_tv, StringUtils.setSringColor("投票数：", item.getLoves()+"", "#ffb83c", "票"));
					}
					if(StringUtils.toInt(item.getComments()) >= 10000){
						String C = StringUtils.getStringtoBigDecimal(StringUtils.toInt(item.getComments())/10000.0+"",1);
						helper.setColerText(R.id.hq_course_comment_tv, StringUtils.setSringColor("评论数：", C+"", "#ffb83c", "万次"));
					}else{
						helper.setColerText(R.id.hq_course_comment_tv, StringUtils.setSringColor("评论数：", item.getComments()+"", "#ffb83c", "次"));
					}
					// The learner count follows the same ten-thousand rule, but is shown as plain
					// text without the colored number.
					int readCount = item.getReg_count();
					if(readCount >= 10000){
						String rc = StringUtils.getStringtoBigDecimal(readCount/10000.0+"",1);
						helper.setText(R.id.weike_students_tv, "学习人数"+rc+"万人");
					}else{
						helper.setText(R.id.weike_students_tv, "学习人数"+readCount+"人");
					}
					
					// Tapping a row opens the course screen with the course id and image URL as
					// extras.
					helper.setOnClickListener(R.id.hq_course_tiem_ly, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent weike = new Intent(HighQualityVideoActivity.this.mContext,MyTeacherCourseActivity.class);
							weike.putExtra("id", item.getId());
							weike.putExtra("imageUrl", item.getImg());
							startActivity(weike);
						}
					});			
				}
			};
			highquality_ptrLV.setAdapter(listCourseAdt);
			highquality_ptrLV.getRefreshableView().setDivider(new ColorDrawable(0xffedefef));
			// The divider color is set, but a height of 0 leaves no visible divider.
			highquality_ptrLV.getRefreshableView().setDividerHeight(0);
		}else{
			if(pageNum == 1){listCourseDate.clear();}
			listCourseDate.addAll(listJson);
			listCourseAdt.replaceAll(listCourseDate);
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// Pull-down restarts at page 1, so the reply replaces the whole list.
		isRefresh = true;
		pageNum = 1;
		course_list_get(null, 0, 0, keywords, dataType, cFilterType, cFilterData, cOrderType, pageNum, true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		isRefresh = true;
		// Pull-up requests the next page; if the reply fails, handleMessage lowers pageNum again.
		pageNum ++;
		course_list_get(null, 0, 0, keywords, dataType, cFilterType, cFilterData, cOrderType, pageNum, true);
	}

}
