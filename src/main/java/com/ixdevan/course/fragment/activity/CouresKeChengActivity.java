/*
 * Shows a filterable, paged list of courses inside a fragment. Four header bars open popups for
 * area, subject, sort order and course type, and each choice or pull gesture calls
 * course_list_request. Network calls run on plain threads that report back to handler by message
 * code, so list and view updates happen on the main thread in handleMessage. The request thread
 * turns the gesture flag stauts into a page number and the labels in tv_a to tv_d into filter
 * strings, and message 5 merges the returned page into courseBeansList. The subject popup builds
 * its three-level tree from the categories carried in the first kept page, so it has real content
 * only after a course list has arrived.
 */
package com.ixdevan.course.fragment.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixdevan.activity.CourseDetailsActivity;
import com.ixdevan.activity.CourseDetailsActivity_2;
import com.ixdevan.activity.CourseDetailsActivity_3;
import com.ixdevan.activity.R;
import com.ixdevan.adapter.CategoryExpandbleListAdapter;
import com.ixdevan.adapter.CategoryListAdapter;
import com.ixdevan.adapter.CourseListviewAdapter;
import com.ixdevan.adapter.PopuKechengAdapter_A;
import com.ixdevan.entity.Abean;
import com.ixdevan.entity.SS_AreasBean;
import com.ixdevan.entity.SS_CourseBean;
import com.ixdevan.entity.SS_CourseBean_big;
import com.ixdevan.entity.SS_Course_cate;
import com.ixdevan.entity.SS_UserBean;
import com.ixdevan.entity.SS_couresDatasBean;
import com.ixdevan.service.ShowService;
import com.ixdevan.service.impl.ShowServiceImpl;
import com.ixdevan.utils.NetworkUtils;
import com.ixdevan.utils.SharePreferenceUtil;
import com.ixdevan.utils.UIHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for the four header bars and the retry layout; onClick dispatches
 * by view id.
 */
public class CouresKeChengActivity extends Fragment implements View.OnClickListener{

	private RelativeLayout layout_a,layout_b,layout_c,layout_d;
	private LinearLayout init_layout,layout, layout222,init_layout2;
	private TextView tv_a, tv_b, tv_c, tv_d;
	private int screenWidth, screenHeigh;
	private PopupWindow popupWindow;
	private ListView listView, rootList;
	/**
	 * userBean carries the request parameters for topInfo_request and is refilled on each call.
	 */
	private SS_UserBean userBean=new SS_UserBean();						private List<SS_UserBean> userBeansList=new ArrayList<SS_UserBean>(); //进入主界面相关信息
	/**
	 * areasBeansList2 is filled by city_request on a worker thread; message 3 then copies it into
	 * areasBeansList behind a leading 全部区域 entry, and the area popup shows areasBeansList.
	 */
	private SS_AreasBean areasBeans=new SS_AreasBean();					private List<SS_AreasBean> areasBeansList=new ArrayList<SS_AreasBean>(); //所有城市列表信息
	private List<SS_AreasBean> areasBeansList2=new ArrayList<SS_AreasBean>();
	/**
	 * courseBeansList holds every page response kept since the last reset, each SS_CourseBean_big
	 * wrapping one page of Abean rows; courseBeansList2 is the page just delivered in message 5.
	 */
	private SS_CourseBean courseBean=new SS_CourseBean();				private List<SS_CourseBean_big> courseBeansList=new ArrayList<SS_CourseBean_big>();  //课程列表信息
	private List<SS_CourseBean_big> courseBeansList2=new ArrayList<SS_CourseBean_big>();
 
	private SharedPreferences preferences;
	private String uid, lngCityName;
	private double latitude, longitude;
	/**
	 * page is the 1-based page requested; the request thread sets it to 1 or increments it, and
	 * the handler rolls it back when a next page comes back empty or fails.
	 */
	private int page=1;
	
	private CourseListviewAdapter adapter; //课程实体列表的adapter
	private ExpandableListView childList;
	private PullToRefreshListView kecheng_listview; //课程实体列表
	/**
	 * list_adt is the flattened row list behind the adapter; the item click handler indexes it, so
	 * it has to match what the list shows.
	 */
	List<Abean> list_adt;
	/**
	 * list_d holds course types and list_c sort orders, both built once by setPopup_d; the alias
	 * chosen from them is matched as literal text in course_list_request.
	 */
	private List<SS_AreasBean> list_d=new ArrayList<SS_AreasBean>();
	private List<SS_AreasBean> list_c=new ArrayList<SS_AreasBean>();
	private SS_AreasBean ss=new SS_AreasBean();
	/**
	 * Filter values sent to the server as comma-joined strings; filterType_b and juli_v are not
	 * assigned anywhere in this class, so their slots stay empty.
	 */
	String filterType_a="", filterType_b="", filterType_c="", filterType_d="", orderType="", tv_a_v="", juli_v="", kechengID_v="", kechengLX_v=""; 
	/**
	 * stauts tells the request thread which gesture started it: 1 for a fresh load that resets
	 * page, 2 for a pull-up that asks for the next page. request_str_out is the marker set by that
	 * thread and request_str_new the one stored with the last merged page.
	 */
	private int stauts;   String request_str_out="",request_str_new="";
	private FrameLayout flChild;
	private View pop_line;
	/**
	 * Id of the subject picked in the subject popup; sent only while tv_b shows something other
	 * than 全部科目.
	 */
	private String kecheng_id;

/**
 * Receives worker results by what code: 0 for server result code 2, 1 and 2 for top info done or
 * failed, 3 and 4 for areas done or failed, 5 for a page of courses in obj, 6 for a failed course
 * request.
 */
private Handler handler=new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:  //返回结果码为2
				UIHelper.dismissProDialog();
				UIHelper.showToast("网络异常");
				kecheng_listview.onRefreshComplete();
				break;
			case 1:  //进入主界面相关信息请求完成
				UIHelper.dismissProDialog();
				break;
			case 2:  //进入主界面相关信息请求异常
				UIHelper.showToast("网络异常");
				UIHelper.dismissProDialog();
				break;
			case 3:  //添加查询到的地区到listview
				UIHelper.dismissProDialog();
				// ss is one shared entry reused on every message 3, so clearing first keeps
				// exactly one 全部区域 head, with id 0.
				areasBeansList.clear();  //先清空adapter的集合中原有相关的数据
				ss.setId("0");
				ss.setAlias("全部区域");
				areasBeansList.add(ss);
				areasBeansList.addAll(areasBeansList2);
				break;
			case 4: //请求网络异常
				UIHelper.dismissProDialog();
				UIHelper.showToast("网络异常");
				break;
			case 5:   //添加课程实体列表到上面的集合中
				UIHelper.dismissProDialog();
				courseBeansList2=(List<SS_CourseBean_big>) msg.obj;
				
				init_layout.setVisibility(View.GONE);
				init_layout2.setVisibility(View.GONE);
				kecheng_listview.setVisibility(View.VISIBLE);
				
				// Only the first wrapper's result list is checked for emptiness, so the response
				// is expected to hold at least one wrapper.
				if(courseBeansList2.get(0).getResult().size()<=0){
					UIHelper.showToast("暂无数据");
					
					// An empty pull-up page undoes the increment made by the request thread: page
					// 3 comes back empty, page returns to 2, and the next pull-up asks for 3 again
					// while existing rows stay.
					if(page>1){ 
						page--;
						kecheng_listview.onRefreshComplete(); 
					} else { 
						// On an empty first page the list gets an empty adapter so rows from
						// earlier filters disappear.
						List<Abean> list_adt = new ArrayList<Abean>();
						adapter = new CourseListviewAdapter(getActivity(), list_adt);
		    			kecheng_listview.setAdapter(adapter);
		    			adapter.notifyDataSetChanged();
						kecheng_listview.onRefreshComplete();  
					} 
					break;
				}
				
				//第一页或筛选条件变化时先清空原有数据，再添加新数据
				if(page==1 || !request_str_new.equals(request_str_out)){
					// Rows accumulate across pull-ups; a reset to page 1 or a changed marker drops
					// earlier pages before the new one is appended.
					courseBeansList.removeAll(courseBeansList); 
				}
				request_str_new = request_str_out;
				courseBeansList.addAll(courseBeansList2);
				
				// Flattens all kept pages in order, so two pages of 20 rows give 40 entries; this
				// rebuilds the list the item click handler reads.
				list_adt = new ArrayList<Abean>();
				for (int i = 0; i < courseBeansList.size(); i++) {
		    		List<Abean> list_entitity = courseBeansList.get(i).getResult();
					list_adt.addAll(list_entitity);
				}

				// A new adapter is built for every page, which resets the scroll; the selection
				// set below moves the view back near the newly added rows.
				adapter = new CourseListviewAdapter(getActivity(), list_adt);
				
				int count=adapter.getCount();
    			kecheng_listview.setAdapter(adapter);
    			adapter.notifyDataSetChanged();
    			
				// With 40 rows count-20 is 20, so the list shows the first row of the second page;
				// on a first page of exactly 20 rows it is 0.
				kecheng_listview.onRefreshComplete();
				((ListView)kecheng_listview.getRefreshableView()).setSelection(count-20);
				
				break;
			case 6:  //刷新的时候网络请求错误
				UIHelper.dismissProDialog();
				// Only a pull-up increments page, so only a failed pull-up rolls it back; a failed
				// reset leaves page at 1.
				if(stauts==2 && page>1) page--;
				UIHelper.showToast("网络异常");
				kecheng_listview.onRefreshComplete();
				break;
			default:
				break;
			}
		}
};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_coures_kecheng, container, false);
		init(view);
		
		//获取id
		preferences = getActivity().getSharedPreferences("ms_setting", Context.MODE_PRIVATE);
		// The preferences are kept in a field because onResume, which runs after this method,
		// reads latitude, longitude and city from them.
		uid=SharePreferenceUtil.getStringValue(preferences, "id");
		
		//集合list_d、list_c数据添加
		setPopup_d();
		//获取屏幕信息(宽，高)
		DisplayMetrics dm = new DisplayMetrics();
		// Screen size is cached for sizing popups: a quarter of the width for the small ones, full
		// width and half the height for the subject popup.
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeigh = dm.heightPixels;

		
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		//获取经纬度
		if(!SharePreferenceUtil.getStringValue(preferences, "latitude").equals("")){
			// Coordinates are parsed only when a latitude was stored; otherwise the earlier
			// values, 0.0 at first, are sent.
			latitude=Double.parseDouble(SharePreferenceUtil.getStringValue(preferences, "latitude"));
			longitude=Double.parseDouble(SharePreferenceUtil.getStringValue(preferences, "longitude"));
		}
		
		//获取城市信息
		lngCityName=SharePreferenceUtil.getStringValue(preferences, "lngCityName");
		System.out.println("课程页面取出来的城市--------------"+lngCityName);
		
		// Without network the retry layout init_layout2 is shown; tapping it in onClick starts the
		// same three requests.
		if(!NetworkUtils.isConnect(getActivity())){
			UIHelper.showToast("请检查您的网络连接状态");
			init_layout.setVisibility(View.GONE);
			init_layout2.setVisibility(View.VISIBLE);
			kecheng_listview.setVisibility(View.GONE);
		}else{
			// Without a city name no request is started, since every request sends the city.
			if(lngCityName==null || lngCityName.equals("")){
				UIHelper.showToast("定位失败");
			}else{
				//开启进度条请求网络取数据
				UIHelper.showProDialog(getActivity(), "数据加载中");
				// The three requests run on separate threads, so their messages can reach the
				// handler in any order, and each one dismisses the same progress dialog.
				topInfo_request();
				city_request();
				stauts=1;
				course_list_request();
				
				init_layout.setVisibility(View.GONE);
				init_layout2.setVisibility(View.GONE);
				kecheng_listview.setVisibility(View.VISIBLE);
			}
		}
		
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		
		// Reloads each time the fragment is shown again after being hidden, with page reset to 1
		// through stauts.
		if(!hidden){
			if(!NetworkUtils.isConnect(getActivity())){
				UIHelper.showToast("请检查您的网络连接状态");
			}else{
				//开启进度条请求网络取数据
				UIHelper.showProDialog(getActivity(), "数据加载中");
				topInfo_request();
				city_request();
				stauts=1;
				course_list_request();
			}
		}
	}

	//集合list_d、list_c数据添加
	private void setPopup_d() {
		// Ids are the loop index as strings, 0 to 3 for types and 0 to 5 for sort orders; only the
		// alias text is used later.
		for (int i = 0; i < 4; i++) {
			SS_AreasBean sss=new SS_AreasBean();
			sss.setId(i+"");
			if(i==0) sss.setAlias("全部类型");
			else if(i==1) sss.setAlias("班课");
			else if(i==2) sss.setAlias("视频课程");
			else if(i==3) sss.setAlias("一对一");
			list_d.add(sss);
		}
		for (int i = 0; i < 6; i++) {
			SS_AreasBean ssss=new SS_AreasBean();
			ssss.setId(i+"");
			if(i==0) ssss.setAlias("智能排序");
			else if(i==1) ssss.setAlias("人气最高");
			else if(i==2) ssss.setAlias("离我最近");
			else if(i==3) ssss.setAlias("评价最多");
			else if(i==4) ssss.setAlias("价格最低");
			else if(i==5) ssss.setAlias("价格最高");
			list_c.add(ssss);
		}
	}
	
	
	//初始化
	private void init(View view) {
		//顶部下拉
		layout_a=(RelativeLayout) view.findViewById(R.id.course_kecheng_layout_a);
		layout_b=(RelativeLayout) view.findViewById(R.id.course_kecheng_layout_b);
		layout_c=(RelativeLayout) view.findViewById(R.id.course_kecheng_layout_c);
		layout_d=(RelativeLayout) view.findViewById(R.id.course_kecheng_layout_d);
		layout_a.setOnClickListener(this);
		layout_b.setOnClickListener(this);
		layout_c.setOnClickListener(this);
		layout_d.setOnClickListener(this);
		
		tv_a=(TextView) view.findViewById(R.id.course_kecheng_tv_a);
		tv_b=(TextView) view.findViewById(R.id.course_kecheng_tv_b);
		tv_c=(TextView) view.findViewById(R.id.course_kecheng_tv_c);
		tv_d=(TextView) view.findViewById(R.id.course_kecheng_tv_d);
		
		//初始空
		init_layout=(LinearLayout) view.findViewById(R.id.course_kecheng_init_layout);
		init_layout2=(LinearLayout) view.findViewById(R.id.course_kecheng_init_layout2);
		init_layout2.setOnClickListener(this);
		
		//课程实体列表
		kecheng_listview=(PullToRefreshListView) view.findViewById(R.id.course_kecheng_listview);
		//设置实体列表的模式
		kecheng_listview.setMode(PullToRefreshBase.Mode.BOTH);
		//设置实体列表的监听
		kecheng_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				if(!NetworkUtils.isConnect(getActivity())){
					UIHelper.showToast("请检查您的网络连接状态");
				}else{
					stauts=1;
					course_list_request();
				}
			}
			
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) { 
				if(!NetworkUtils.isConnect(getActivity())){
					UIHelper.showToast("请检查您的网络连接状态");
				}else{
					stauts=2;
					course_list_request();
				}
			}
		});
		
		//课程实体列表的点击事件监听
		kecheng_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				// The refresh list counts its header as position 0, so position - 1 indexes
				// list_adt. c_type picks the detail screen: 1 is a class course, split by its
				// online flag, 2 is one-to-one, 3 is video.
				if (list_adt.get(position - 1).getC_type().equals("1")) {
					if (list_adt.get(position - 1).getOnline().equals("0")) {// 离线课程
						intent.putExtra("course_id", list_adt.get(position - 1).getId());
						intent.putExtra("course_typeid", list_adt.get(position - 1).getC_type()); // 1为班课
						intent.setClass(getActivity(), CourseDetailsActivity.class);
						startActivity(intent);
	
					} else if (list_adt.get(position - 1).getOnline().equals("1")) {// 在线课程
						intent.putExtra("course_id", list_adt.get(position - 1).getId());
						intent.putExtra("course_typeid", list_adt.get(position - 1).getC_type());
						intent.putExtra("biaoshi", "直播");
						intent.setClass(getActivity(), CourseDetailsActivity_3.class);
						startActivity(intent);
					}
	
				} else if (list_adt.get(position - 1).getC_type().equals("2")) {
					// 一对一，传过去type，id，data，price，title，realname，avatar
					Bundle bundle = new Bundle();
					// The one-to-one screen gets the row's data list as a Serializable extra plus
					// display fields, instead of loading them by id.
					bundle.putSerializable("course_data", (Serializable) list_adt.get(position - 1).getDatas());
	
					intent.putExtra("course_id", list_adt.get(position - 1).getId());
					intent.putExtra("course_typeid", list_adt.get(position - 1).getC_type());
					intent.putExtra("course_price", list_adt.get(position - 1).getPrice());
					intent.putExtra("course_title", list_adt.get(position - 1).getTitle());
					intent.putExtra("course_realname", list_adt.get(position - 1).getRealname());
					intent.putExtra("course_img", list_adt.get(position - 1).getAvatar());
					intent.putExtras(bundle);
					intent.setClass(getActivity(), CourseDetailsActivity_2.class);
					startActivity(intent);
	
				} else if (list_adt.get(position - 1).getC_type().equals("3")) {
					// 视频课程
					intent.putExtra("course_id", list_adt.get(position - 1).getId());
					intent.putExtra("course_typeid", list_adt.get(position - 1).getC_type());
					// The video URL comes from the first entry of the row's data list, which is
					// expected to be non-empty.
					intent.putExtra("videourl", ((SS_couresDatasBean) list_adt.get(position - 1).getDatas().get(0)).getVideourl());
					intent.putExtra("biaoshi", "点播");
					intent.setClass(getActivity(), CourseDetailsActivity_3.class);
					startActivity(intent);
	
				}
			}
		});
		
		pop_line=view.findViewById(R.id.pop_line);
		
	}
	
	//顶部布局下拉的监听
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.course_kecheng_layout_a:
			// Area and subject popups open only with network; type and sort popups use fixed local
			// lists and open regardless.
			if(NetworkUtils.isConnect(getActivity())){ showPopupWindow(layout_a);}
			break;
		case R.id.course_kecheng_layout_b:
			if(NetworkUtils.isConnect(getActivity())){ showPopupWindow_b(layout_b);}
			break;
		case R.id.course_kecheng_layout_c:
			showPopupWindow_c(layout_c);
			break;
		case R.id.course_kecheng_layout_d:
			showPopupWindow_d(layout_d);
			break;
			
		case R.id.course_kecheng_init_layout2:
			if(!NetworkUtils.isConnect(getActivity())){
				UIHelper.showToast("请检查您的网络连接状态");
			}else{
				// Shows the loading layout while the requests run; message 5 hides it again.
				init_layout.setVisibility(View.VISIBLE);
				init_layout2.setVisibility(View.GONE);
				kecheng_listview.setVisibility(View.GONE);
				UIHelper.showProDialog(getActivity(), "数据加载中");
				topInfo_request();
				stauts=1;
				course_list_request();
				city_request();
			}
			
			break;
	
		default:
			break;
		}
		
	}

	//课程列表的数据请求
	private void course_list_request() {
		new Thread(new Runnable() {
			// Runs on the worker thread and reads the header labels, so the filters follow
			// whatever tv_a to tv_d show when the thread starts.
			@Override
			public void run() {
				//***   根据筛选条件设置请求参数
				if(tv_a.getText().toString().trim().equals("全部区域")){
					// Area: any label other than 全部区域 sends filter type 2 with 区 removed from the
					// name, so a name ending in 区 loses that character.
					filterType_a="";
					tv_a_v="";
					request_str_out="all";
				}else{ 
					filterType_a="2";
					tv_a_v=tv_a.getText().toString().trim(); 
					tv_a_v=tv_a_v.replace("区", "");
					request_str_out="all";
				}
				// Sort: the chosen label maps to order codes 1 to 5, and 智能排序 sends an empty code;
				// a label matching none of these keeps the previous orderType.
				if(tv_c.getText().toString().trim().equals("智能排序")){
					orderType="";
					request_str_out="order";
				}else if(tv_c.getText().toString().trim().equals("人气最高")){
					orderType="1";
					request_str_out="order";
				}else if(tv_c.getText().toString().trim().equals("离我最近")){
					orderType="2";
					request_str_out="order";
				}else if(tv_c.getText().toString().trim().equals("评价最多")){
					orderType="3";
					request_str_out="order";
				}else if(tv_c.getText().toString().trim().equals("价格最低")){
					orderType="4";
					request_str_out="order";
				}else if(tv_c.getText().toString().trim().equals("价格最高")){
					orderType="5";
					request_str_out="order";
				}
					
				// Type: 班课, 视频课程 and 一对一 send filter type 4 with codes 1, 3 and 2 respectively.
				if(tv_d.getText().toString().trim().equals("全部类型")){
					filterType_d="";
					kechengLX_v="";
					request_str_out="type";
				}else if(tv_d.getText().toString().trim().equals("班课")){
					filterType_d="4";
					kechengLX_v="1";
					request_str_out="type";
				}else if(tv_d.getText().toString().trim().equals("视频课程")){
					filterType_d="4";
					kechengLX_v="3";
					request_str_out="type";
				}else if(tv_d.getText().toString().trim().equals("一对一")){
					filterType_d="4";
					kechengLX_v="2";
					request_str_out="type";
				}

				// Subject: any label other than 全部科目 sends filter type 3 with kecheng_id from the
				// subject popup. Being the last of the four blocks, this one decides
				// request_str_out.
				if(tv_b.getText().toString().trim().equals("全部科目")){
					filterType_c="";
					kechengID_v="";
					request_str_out="kemu";
				}else{
					filterType_c="3";
					kechengID_v=kecheng_id;
					request_str_out="kemu";
				}
				
				//***   判断是初始还是下拉还是上拉来显示对应的page
				if(stauts==1) page=1;
				else if(stauts==2) page++;
						
				//***   请求参数
				courseBean.setLatitude(latitude);
				courseBean.setLongitude(longitude);
				// Both strings keep four comma slots in the order distance, area, subject, type;
				// with only type 班课 chosen they are ,,,1 and ,,,4.
				courseBean.setFilterData(juli_v+","+tv_a_v+","+kechengID_v+","+kechengLX_v);
				courseBean.setFilterType(filterType_b+","+filterType_a+","+filterType_c+","+filterType_d); 
				courseBean.setDataType("1");
				courseBean.setOrderType(orderType);
				// page was set just above on this worker thread: reset to 1 for stauts 1,
				// incremented for 2, left as is otherwise.
				courseBean.setPage(page);
				// Strips 市 from the stored city name and writes it back to the field, so later
				// requests see the stripped name too.
				lngCityName=lngCityName.replace("市", "");  //去掉城市名中的“市”
				courseBean.setCity(lngCityName);
				
				boolean isHasNoNet=false;
				List<SS_CourseBean_big> resultList=new ArrayList<SS_CourseBean_big>();
				ShowService.Result rst=ShowServiceImpl.getThis().course_list_withObj(courseBean, resultList);
				// One message is sent per request: 6 when the call fails, 0 when the result code
				// is 2, otherwise 5 with the filled resultList.
				if(!ShowService.checkAvailable(rst)){ //网络访问异常，在子线程中通知处理
					handler.sendMessage(handler.obtainMessage(6)); 
					isHasNoNet=true;
				}
				if (isHasNoNet);  
				else if (rst.resultCode == 2) {
					handler.sendMessage(handler.obtainMessage(0));
				} 
				else { 
					handler.sendMessage(handler.obtainMessage(5, resultList)); 
				}
				
			}
		}).start();
		
	}

	//进入主界面相关city信息的请求
	private void city_request() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				lngCityName=lngCityName.replace("市", "");
				// The city name, with single quotes doubled, is embedded in a filter expression
				// that selects areas whose pid is the id of the area with that name.
				areasBeans.setSfilter("pid in (SELECT id FROM ss_areas WHERE name = '"+lngCityName.replace("'", "''")+"')");
				boolean isHasNoNet=false;
				// The target list is cleared on this thread before the service fills it; message 3
				// later copies it on the main thread.
				areasBeansList2.clear();
				ShowService.Result rst=ShowServiceImpl.getThis().city_withObj(areasBeans, areasBeansList2);
				if(!ShowService.checkAvailable(rst)){ //网络访问异常，在子线程中通知处理
					handler.sendMessage(handler.obtainMessage(4)); 
					isHasNoNet=true;
				}
				if (isHasNoNet);  
				else if (rst.resultCode == 2) {
					handler.sendMessage(handler.obtainMessage(0));
				} 
				else { handler.sendMessage(handler.obtainMessage(3)); }
			}
		}).start();
	}

	//进入主界面相关信息的请求
	private void topInfo_request() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The user id comes from preferences read in onCreateView; the district is always
				// sent empty.
				userBean.setUserid(uid); 
				//经纬度
				userBean.setLatitude(latitude);  
				userBean.setLongitude(longitude);  
				//区
				userBean.setDistrict("");  
				//城市
				userBean.setCity(lngCityName);  
				
				boolean isHasNoNet=false;
				ShowService.Result rst=ShowServiceImpl.getThis().topInfo_withObj(userBean, userBeansList); 
				if(!ShowService.checkAvailable(rst)){ //网络访问异常，在子线程中通知处理
					handler.sendMessage(handler.obtainMessage(2)); 
					isHasNoNet=true;
				}
				if (isHasNoNet);  
				else if (rst.resultCode == 2) {
					handler.sendMessage(handler.obtainMessage(0));
				} 
				else { handler.sendMessage(handler.obtainMessage(1)); }
				
			}
		}).start();
	}
	
	
	//全部区域
	private void showPopupWindow(View parent) {
		layout=(LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.popup_kecheng_a, null);
		listView=(ListView) layout.findViewById(R.id.popu_kecheng_a_listview);
		
		// Shows areasBeansList as last rebuilt by message 3; before any area response arrives it
		// is empty.
		PopuKechengAdapter_A adapter_A=new PopuKechengAdapter_A(getActivity(), areasBeansList);
		listView.setAdapter(adapter_A);
		
		popupWindow = new PopupWindow(layout, screenWidth/4, screenHeigh/3);
		popupWindow.setFocusable(true);
		// A background is set so the focusable popup can be dismissed by touches outside it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
		final WindowManager manger = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);  
		popupWindow.showAsDropDown(parent, 0, 0);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				popupWindow.dismiss();
				popupWindow=null;
				// The header label changes first because course_list_request reads the filter from
				// that label; stauts 1 then makes the request reset page to 1.
				tv_a.setText(areasBeansList.get(position).getAlias());
				
				stauts=1;
				course_list_request();
				UIHelper.showProDialog(getActivity(), "数据加载中");
			}
		});
		
	}
	//全部类型
	private void showPopupWindow_d(View parent) {
		layout=(LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.popup_kecheng_d, null);
		listView=(ListView) layout.findViewById(R.id.popu_kecheng_d_listview);
		PopuKechengAdapter_A adapter_A=new PopuKechengAdapter_A(getActivity(), list_d);
		listView.setAdapter(adapter_A);
		
		popupWindow = new PopupWindow(layout, screenWidth/4, ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
		final WindowManager manger = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);  
		popupWindow.showAsDropDown(parent, 0, 0);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				popupWindow.dismiss();
				popupWindow=null;
				
				tv_d.setText(list_d.get(position).getAlias());
				
				stauts=1;
				course_list_request();
				UIHelper.showProDialog(getActivity(), "数据加载中");
			}
		});
		
	}
	//智能排序
	private void showPopupWindow_c(View parent) {
		layout=(LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.popup_kecheng_c, null);
		listView=(ListView) layout.findViewById(R.id.popu_kecheng_c_listview);
	
		PopuKechengAdapter_A adapter_A=new PopuKechengAdapter_A(getActivity(), list_c);
		listView.setAdapter(adapter_A);
		
		popupWindow = new PopupWindow(layout, screenWidth / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
		final WindowManager manger = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);  
		popupWindow.showAsDropDown(parent, 0, 0);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				popupWindow.dismiss();
				popupWindow=null;
				
				tv_c.setText(list_c.get(position).getAlias());
				
				stauts=1;
				course_list_request();
				UIHelper.showProDialog(getActivity(), "数据加载中");
			}
		});
	
	}

	//全部科目
	private ArrayList<List<String[]>> arrayListAll=new ArrayList<List<String[]>>();
	/**
	 * Current second-level groups and their third-level children, kept so the child click handler
	 * can read the picked entry by group and child position.
	 */
	private List<String[]> listAllBaall=new ArrayList<String[]>();
	@SuppressLint("InflateParams")
	private void showPopupWindow_b(View parent) {
		layout222 = (LinearLayout)LayoutInflater.from(getActivity()).inflate(R.layout.popup_kecheng_b, null);
		rootList = (ListView)layout222.findViewById(R.id.rootcategory_a);

		//默认添加一个全部科目
		final List<String[]> list_yeye=new ArrayList<String[]>();
		// Three flat levels as string arrays: level one [id, name], level two [parent id, id,
		// name], level three [grandparent id, parent id, id, name]. Each level starts with a 全部科目
		// entry whose ids are all 0, so these link to each other.
		String[] menuItem_F = new String[2];
		menuItem_F[0] = "0";
		menuItem_F[1] = "全部科目";
		list_yeye.add(menuItem_F);
		final List<String[]> list_baba=new ArrayList<String[]>();
		String[] menuItem_S = new String[3];
		menuItem_S[0] = "0";
		menuItem_S[1] = "0";
		menuItem_S[2] = "全部科目";
		list_baba.add(menuItem_S);
		final List<String[]> list_wo=new ArrayList<String[]>();
		String[] menuItem_T = new String[4];
		menuItem_T[0] = "0";
		menuItem_T[1] = "0";
		menuItem_T[2] = "0";
		menuItem_T[3] = "全部科目";
		list_wo.add(menuItem_T);
		
		// Categories come from the first kept page only; with no page loaded the tree holds just
		// the 全部科目 entries.
		if(!courseBeansList.isEmpty() && courseBeansList.get(0).getCourse_cate()!=null && courseBeansList.get(0).getCourse_cate().size()>0){ //课程科目的展示使用到
			for (int i = 0; i < courseBeansList.get(0).getCourse_cate().size();i++) {
				if(((SS_Course_cate) courseBeansList.get(0).getCourse_cate().get(i)).getLevel().equals("0")){
					//第一级
					String yeye_id=((SS_Course_cate) courseBeansList.get(0).getCourse_cate().get(i)).getId();
					String yeye_name=((SS_Course_cate) courseBeansList.get(0).getCourse_cate().get(i)).getName();
					String[] yeye_s = new String[2];
					yeye_s[0] = yeye_id;
					yeye_s[1] = yeye_name;
					list_yeye.add(yeye_s);
				}
				if(((SS_Course_cate) courseBeansList.get(0).getCourse_cate().get(i)).getLevel().equals("1")){
					//第二级
					String yeye_id=((SS_Course_cate) courseBeansList.get(0).getCourse_cate().get(i)).getPid();
					String baba_id=((SS_Course_cate) courseBeansList.get(0).getCourse_cate().get(i)).getId();
					String baba_name=((SS_Course_cate) courseBeansList.get(0).getCourse_cate().get(i)).getName();
					String[] baba_s = { yeye_id, baba_id, baba_name};
					list_baba.add(baba_s);
				}
				if(((SS_Course_cate) courseBeansList.get(0).getCourse_cate().get(i)).getLevel().equals("2")){
					//第三级
					String wo_name=((SS_Course_cate) courseBeansList.get(0).getCourse_cate().get(i)).getName();
					String idStr=((SS_Course_cate) courseBeansList.get(0).getCourse_cate().get(i)).getSpid().trim();
					// The grandparent id is the first |-separated part of spid, so 5|12 gives 5.
					String yeye_id=idStr.split("\\|")[0];
					String baba_id=((SS_Course_cate) courseBeansList.get(0).getCourse_cate().get(i)).getPid();
					String wo_id=((SS_Course_cate) courseBeansList.get(0).getCourse_cate().get(i)).getId();
					String[] wo_s = new String[4];
					wo_s[0] = yeye_id;
					wo_s[1] = baba_id;
					wo_s[2] = wo_id;
					wo_s[3] = wo_name;
					list_wo.add(wo_s);
				}
			}
		}
		
		final CategoryListAdapter cla=new CategoryListAdapter(getActivity(), list_yeye, -1);
		rootList.setAdapter(cla);
		
		flChild = (FrameLayout)layout222.findViewById(R.id.child_lay_a);
		childList = (ExpandableListView)layout222.findViewById(R.id.childcategory_a);
		flChild.setVisibility(View.VISIBLE);
		cla.setSeclection(0);
		cla.notifyDataSetChanged();
		// The popup opens on the first root, id 0, so its groups start as the single 全部科目 group
		// with its own 全部科目 child.
		String idid=list_yeye.get(0)[0];
		List<String[]> listAllBa=new ArrayList<String[]>();
		ArrayList<List<String[]>> arrayList = new ArrayList<List<String[]>>();
		// Groups are the level-two entries under the root; each group's children are the
		// level-three entries whose grandparent and parent ids both match.
		for (int j = 0; j < list_baba.size(); j++) {
			if (list_baba.get(j)[0].equals(idid)) {
				//拼装group文字
				String[] strings = list_baba.get(j);
				listAllBa.add(strings);
				List<String[]> listAllBaWo=new ArrayList<String[]>();
				for (int k = 0; k < list_wo.size(); k++) {
					if (list_wo.get(k)[0].equals(idid) && list_wo.get(k)[1].equals(list_baba.get(j)[1])) {
						// 拼装child文字
						String[] stringsss = list_wo.get(k);
						listAllBaWo.add(stringsss);
					}
				}
				arrayList.add(listAllBaWo);
			}
		}
		arrayListAll = arrayList;
		listAllBaall = listAllBa;
		CategoryExpandbleListAdapter adapter = new CategoryExpandbleListAdapter(getActivity(), listAllBa, arrayList);
		childList.setAdapter(adapter);
		// Full width, half the screen height, focusable through the fourth argument; anchored
		// under layout_b whatever view was passed in.
		popupWindow = new PopupWindow(layout222, screenWidth,screenHeigh / 2, true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAsDropDown(layout_b, 0, 0);
		popupWindow.update();
		
		//点击一级分类，刷新对应的二级、三级分类
		rootList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				
				flChild.setVisibility(View.VISIBLE);
				cla.setSeclection(position);
				cla.notifyDataSetChanged();
				//拿到父组每个的Id
				String idid=list_yeye.get(position)[0];
				//根据一级分类的id筛选出二级分类及其下的三级分类
				List<String[]> listAllBa=new ArrayList<String[]>();
				ArrayList<List<String[]>> arrayList = new ArrayList<List<String[]>>();
				for (int j = 0; j < list_baba.size(); j++) {
					if (list_baba.get(j)[0].equals(idid)) {
						//拼装group文字
						String[] strings = list_baba.get(j);
						listAllBa.add(strings);
						List<String[]> listAllBaWo=new ArrayList<String[]>();
						boolean hasChild=false;
						for (int k = 0; k < list_wo.size(); k++) {
							if (list_wo.get(k)[0].equals(idid) && list_wo.get(k)[1].equals(list_baba.get(j)[1])) {
								hasChild=true;
								String[] stringsss = list_wo.get(k);
								listAllBaWo.add(stringsss);
							}
						}
						// A level-two entry without level-three children gets one synthetic child
						// that reuses its own id at index 2 and its name at index 3, so it can
						// still be picked.
						if(!hasChild){
							String[] stringsss = {list_baba.get(j)[0],list_baba.get(j)[1],list_baba.get(j)[1],list_baba.get(j)[2]};
							listAllBaWo.add(stringsss);
						}
						arrayList.add(listAllBaWo);
					}
				}
				arrayListAll=arrayList;
				listAllBaall=listAllBa;
				CategoryExpandbleListAdapter adapter = new CategoryExpandbleListAdapter(getActivity(), listAllBa, arrayList);
				childList.setAdapter(adapter);
           	
			}
		});
		
		//给二级list设置点击监听
		childList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				//关闭弹窗
				layout222.setVisibility(View.GONE);
				popupWindow.dismiss();
				popupWindow=null;
				
				// Child entries store the label at index 3 and the id at index 2, which become the
				// tv_b text and kecheng_id.
				tv_b.setText((arrayListAll.get(groupPosition).get(childPosition))[3]);
				kecheng_id=(arrayListAll.get(groupPosition).get(childPosition))[2];
				
				stauts=1;
				course_list_request();
				UIHelper.showProDialog(getActivity(), "数据加载中");
				return true;
			}
		});
		
		childList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			@Override
			public void onGroupExpand(int groupPosition) {
				// Collapses every group except the one just expanded, so only one stays open.
				int count = childList.getExpandableListAdapter().getGroupCount();
				// 只保留当前展开的分组
				for (int i = 0; i < count; i++) {
					if (groupPosition != i) {
						childList.collapseGroup(i);
					}

				}
			}
		});
		
	}

}
