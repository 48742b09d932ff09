/*
 * Shows a paged, pull-to-refresh list of teachers near the user's stored location, filtered by
 * four header selectors: area, subject, sort order and course type. Each selector opens a popup.
 * Picking an entry writes its label into a header TextView and calls course_list_request, which
 * reads those labels back on a worker thread, encodes them into teacherBean and posts the outcome
 * to handler. city_request loads the area choices the same way. The handler runs on the main
 * thread and rebuilds the adapter from every page gathered in courseBeansList; on a first page it
 * also prepends fixed subject categories, which showPopupWindow_b arranges into a three-level
 * tree. The fields stauts and page are shared by the request thread and the handler and decide
 * whether a load replaces or appends.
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
import android.text.TextUtils;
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
import com.ixdevan.activity.R;
import com.ixdevan.adapter.AroundTeacherListAdapter_B;
import com.ixdevan.adapter.CategoryExpandbleListAdapter;
import com.ixdevan.adapter.CategoryListAdapter;
import com.ixdevan.adapter.PopuKechengAdapter_A;
import com.ixdevan.entity.Abean;
import com.ixdevan.entity.SS_AreasBean;
import com.ixdevan.entity.SS_CourseBean;
import com.ixdevan.entity.SS_CourseBean_big;
import com.ixdevan.entity.SS_Course_cate;
import com.ixdevan.entity.SS_TeacherBean;
import com.ixdevan.fragment.TeacherInfoFragmentActivity;
import com.ixdevan.service.ShowService;
import com.ixdevan.service.impl.ShowServiceImpl;
import com.ixdevan.utils.NetworkUtils;
import com.ixdevan.utils.SharePreferenceUtil;
import com.ixdevan.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class CouresLaoshiActivity extends Fragment implements View.OnClickListener {
	private RelativeLayout layout_a, layout_b, layout_c, layout_d;
	private TextView tv_a, tv_b, tv_c, tv_d;
	/**
	 * Request object whose sfilter city_request rewrites on every call; areasBeansList receives
	 * the areas it returns, and handler case 3 copies them into list behind the "all areas" entry.
	 */
	private SS_AreasBean areasBeans = new SS_AreasBean();
	private List<SS_AreasBean> areasBeansList = new ArrayList<SS_AreasBean>();
	/**
	 * Reused for every teacher request; course_list_request overwrites all the fields it sends, so
	 * no value carries over from a previous filter unless it is rewritten with the same value.
	 */
	private SS_TeacherBean teacherBean = new SS_TeacherBean();
	private SS_CourseBean courseBean = new SS_CourseBean();
	/**
	 * courseBeansList holds every page gathered since the last reset; courseBeansList2 is only the
	 * latest response. Element 0 of courseBeansList also carries the course_cate entries the
	 * subject popup is built from.
	 */
	private List<SS_CourseBean_big> courseBeansList = new ArrayList<SS_CourseBean_big>();
	private List<SS_CourseBean_big> courseBeansList2 = new ArrayList<SS_CourseBean_big>();
	private SharedPreferences preferences, preferences_feilei;
	private int screenWidth, screenHeigh;
	private PopupWindow popupWindow;
	private LinearLayout layout, layout222;
	private FrameLayout flChild;
	private ListView listView, rootList;
	private ExpandableListView childList;
	/**
	 * 1-based page number sent to the service: reset to 1 when stauts is 1, advanced when stauts
	 * is 2, and stepped back when a load-more returns nothing or fails.
	 */
	private int page = 1;
	/**
	 * list feeds the area popup, list_d the course-type popup and list_c the sort popup; the
	 * latter two are filled by setPopup_d.
	 */
	private List<SS_AreasBean> list = new ArrayList<SS_AreasBean>();
	private List<SS_AreasBean> list_d = new ArrayList<SS_AreasBean>();
	private List<SS_AreasBean> list_c = new ArrayList<SS_AreasBean>();
	/**
	 * Single "all areas" entry, reset and put at the head of list each time the areas arrive.
	 */
	private SS_AreasBean ss = new SS_AreasBean();
	private double latitude, longitude;
	/**
	 * Filter parts written by course_list_request from the header labels and joined with commas in
	 * the order b, a, c, d (types) and distance, area, course id, course type (data).
	 */
	private String lngCityName, filterType_a = "", filterType_b = "",
			filterType_c = "", filterType_d = "", orderType = "",
			tv_a_v = "", juli_v = "", kechengID_v = "", kechengLX_v = "";
	private AroundTeacherListAdapter_B adapter;
	private LinearLayout init_layout, init_layout2;
	/**
	 * 1 means reload from the first page (first load, pull down, filter change, retry); 2 means
	 * fetch the next page (pull up). It must be set before course_list_request runs, because the
	 * worker thread reads it.
	 */
	private int stauts;
	/**
	 * request_str_out tags the request being sent; request_str_new keeps the tag of the last shown
	 * result. On a load-more, differing tags make case 5 drop the pages already gathered.
	 */
	String request_str_out = "", request_str_new = "";
	/**
	 * Message codes: 0 network failure (result code 2), 3 areas loaded, 4 area request failed, 5
	 * teacher page loaded with the result list in obj, 6 teacher request failed.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				UIHelper.dismissProDialog();
				UIHelper.showToast("网络异常");
				laoshi_listview.onRefreshComplete();
				break;
			case 3:
				// list is rebuilt from scratch so repeated area loads never duplicate entries; the
				// sentinel id "0" always comes first.
				list.clear();
				ss.setId("0");
				ss.setAlias("全部区域");
				list.add(ss);
				list.addAll(areasBeansList);

				break;

			case 4:
				UIHelper.showToast("网络异常");
				break;

			case 5:
				courseBeansList2 = (List<SS_CourseBean_big>) msg.obj;
				UIHelper.dismissProDialog();
				init_layout.setVisibility(View.GONE);
				init_layout2.setVisibility(View.GONE);
				laoshi_listview.setVisibility(View.VISIBLE);
				// Empty page: a load-more is undone, e.g. pulling up from page 2 advances to 3,
				// gets nothing and returns to 2. The list view is handed an empty adapter, so
				// nothing stays on screen.
				if (courseBeansList2.get(0).getResult().size() <= 0) {
					UIHelper.showToast("暂无数据");
					if (page > 1) {
						page--;
					}
					List<Abean> list_adt = new ArrayList<Abean>();
					adapter = new AroundTeacherListAdapter_B(getActivity(),
							list_adt, "1");
					laoshi_listview.setAdapter(adapter);
					adapter.notifyDataSetChanged();
					laoshi_listview.onRefreshComplete();
				} else {
					// A fresh first page always discards what was gathered; a later page appends
					// unless the request tag changed since the last shown result.
					if (page != 1) {
						if (!request_str_new.equals(request_str_out)) {
							courseBeansList.removeAll(courseBeansList);
						}
					} else {
						courseBeansList.removeAll(courseBeansList);
					}
					request_str_new = request_str_out;
					// Ten fixed subject categories: one level-0 root, one level-1 entry under it,
					// and eight level-2 entries, each carrying its ancestry in spid as ids joined
					// by "|".
					for (int i = 0; i < 10; i++) {
						SS_Course_cate sss = new SS_Course_cate();

						if (i == 0) {
							sss.setName("全部科目");
							sss.setLevel("0");
							sss.setId("0");
							sss.setPid("0");
							sss.setSpid("0");
						} else if (i == 1) {
							sss.setName("全部科目");
							sss.setLevel("1");
							sss.setPid("0");
							sss.setId("1");
							sss.setSpid("0|");
						} else if (i == 2) {
							sss.setName("全部科目");
							sss.setLevel("2");
							sss.setPid("1");
							sss.setId("");
							sss.setSpid("0|1|");
						} else if (i == 3) {
							sss.setName("家长课堂");
							sss.setPid("551");
							sss.setLevel("2");
							sss.setId("3");
							sss.setSpid("524|551|");

						} else if (i == 4) {
							sss.setName("亲子课堂");
							sss.setPid("552");
							sss.setLevel("2");
							sss.setId("4");
							sss.setSpid("524|552|");

						} else if (i == 5) {
							sss.setName("心理健康");
							sss.setPid("553");
							sss.setLevel("2");
							sss.setId("5");
							sss.setSpid("524|553|");

						} else if (i == 6) {
							sss.setName("尝试教育");
							sss.setPid("555");
							sss.setLevel("2");
							sss.setId("6");
							sss.setSpid("524|555|");

						} else if (i == 7) {
							sss.setName("素质教育");
							sss.setPid("556");
							sss.setLevel("2");
							sss.setId("7");
							sss.setSpid("524|556|");

						} else if (i == 8) {
							sss.setName("励志教育");
							sss.setPid("778");
							sss.setLevel("2");
							sss.setId("8");
							sss.setSpid("524|778|");

						} else if (i == 9) {
							sss.setName("咨询服务");
							sss.setPid("554");
							sss.setLevel("2");
							sss.setId("9");
							sss.setSpid("524|554|");
						}

						// Only a first page gets the fixed entries, so they appear once per fresh
						// load. Each pass puts its entry in front of what is already there, so the
						// final order runs from the i=9 entry down to i=0, then the server's
						// categories.
						if (page == 1) {

							List<SS_Course_cate> course = new ArrayList<SS_Course_cate>();

							course.add(sss);
							course.addAll(courseBeansList2.get(0)
									.getCourse_cate());
							courseBeansList2.get(0).setCourse_cate(course);
						}

					}
					courseBeansList.addAll(courseBeansList2);
					// 将获得的老师所以值存储到一个集合
					list_adt = new ArrayList<Abean>();
					for (int i = 0; i < courseBeansList.size(); i++) {
						List<Abean> list_entitity = courseBeansList.get(i).getResult();
						list_adt.addAll(list_entitity);
					}

					adapter = new AroundTeacherListAdapter_B(getActivity(),
							list_adt, "3");
					// Item count read before scrolling; with 30 teachers gathered the list jumps
					// to position 10.
					int index_page = adapter.getCount();
					laoshi_listview.setAdapter(adapter);
					adapter.notifyDataSetChanged();
					laoshi_listview.onRefreshComplete();
					((ListView) laoshi_listview.getRefreshableView())
							.setSelection(index_page - 20);
				}
				break;

			case 6:
				UIHelper.dismissProDialog();
				// Only a load-more moved page forward before the request, so only that case is
				// stepped back; a refresh already sits on page 1.
				if (stauts == 2 && page > 1) {
					page--;
				}
				UIHelper.showToast("网络异常");
				laoshi_listview.onRefreshComplete();

				break;
			}
		}
	};
	/**
	 * Groups and children currently shown in the subject popup; the child click listener resolves
	 * the tapped position through arrayListAll.
	 */
	private ArrayList<List<String[]>> arrayListAll = new ArrayList<List<String[]>>();
	private List<String[]> listAllBaall = new ArrayList<String[]>();
	private PullToRefreshListView laoshi_listview;
	private View pop_line;
	/**
	 * Every teacher currently in the adapter, in adapter order.
	 */
	List<Abean> list_adt;
	private String kecheng_id,kecheng_name;

	public CouresLaoshiActivity() {
		super();
	}
	/**
	 * Presets the subject filter: kecheng_id is sent as the course id and kecheng_name is shown in
	 * the subject header. The no-argument constructor leaves both null, which shows "全部科目" and
	 * sends no course filter.
	 */
	public CouresLaoshiActivity(String kecheng_id, String kecheng_name) {
		super();
		this.kecheng_id = kecheng_id;
		this.kecheng_name = kecheng_name;
	}
	private String uid;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		View view = inflater.inflate(R.layout.fragment_coures_laoshi,
				container, false);
		init(view);
		// preferences must be set here, before onResume reads the stored location from it.
		preferences = getActivity().getSharedPreferences("ms_setting",
				Context.MODE_PRIVATE);

		uid = SharePreferenceUtil.getStringValue(preferences, "id");

		if (TextUtils.isEmpty(kecheng_name)) {
			tv_b.setText("全部科目");
		} else {
			tv_b.setText(kecheng_name);
		}
		
		// Fills the course-type and sort choices once the view exists, so those popups have
		// entries before any click.
		setPopup_d();
		

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();

		// Coordinates are parsed only when a latitude is stored; otherwise the previous values
		// stay, 0 on a first run.
		if (!SharePreferenceUtil.getStringValue(preferences, "latitude").equals("")) {
			latitude = Double.parseDouble(SharePreferenceUtil.getStringValue(preferences,
					 "latitude"));
			longitude = Double.parseDouble(SharePreferenceUtil.getStringValue(preferences,
					 "longitude"));
		}
		lngCityName = SharePreferenceUtil.getStringValue(preferences, "lngCityName");
		System.out.println("老师页面取出来的城市--------------" + lngCityName);
		/**
		 * 判断是否有网络连接
		 */
		if (NetworkUtils.isConnect(getActivity())) {
			// Both requests depend on the city name, so nothing loads until a location has been
			// stored.
			if (lngCityName != null && !lngCityName.equals("")) {
				UIHelper.showProDialog(getActivity(), "数据加载中");
				city_request();
				// stauts 1 before the request makes the worker reset page to 1.
				stauts = 1;
				course_list_request();
				init_layout.setVisibility(View.GONE);
				init_layout2.setVisibility(View.GONE);
				laoshi_listview.setVisibility(View.VISIBLE);
			} else {
				UIHelper.showToast("定位失败");

			}
		} else {
			UIHelper.showToast("请检查您的网络连接状态");
			init_layout.setVisibility(View.GONE);
			init_layout2.setVisibility(View.VISIBLE);
			laoshi_listview.setVisibility(View.GONE);
		}

	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Reloads areas and the first page each time the fragment becomes visible again, provided
		// a network is present.
		if (!hidden) {
			if (!NetworkUtils.isConnect(getActivity())) {
				UIHelper.showToast("请检查您的网络连接状态");
			} else {
				UIHelper.showProDialog(getActivity(), "数据加载中");
				city_request();
				stauts = 1;
				course_list_request();
			}
		}

	}

	/**
	 * Ids are the positions as strings. course_list_request matches these exact labels to pick its
	 * codes, so a label changed here must also change there.
	 */
	private void setPopup_d() {
		for (int i = 0; i < 4; i++) {
			SS_AreasBean sss = new SS_AreasBean();
			sss.setId(i + "");
			if (i == 0) {
				sss.setAlias("全部类型");
			} else if (i == 1) {
				sss.setAlias("班课");
			} else if (i == 2) {
				sss.setAlias("视频课程");
			} else if (i == 3) {
				sss.setAlias("一对一");
			}
			list_d.add(sss);
		}
		for (int i = 0; i < 6; i++) {
			SS_AreasBean ssss = new SS_AreasBean();
			ssss.setId(i + "");
			if (i == 0) {
				ssss.setAlias("智能排序");
			} else if (i == 1) {
				ssss.setAlias("人气最高");
			} else if (i == 2) {
				ssss.setAlias("离我最近");
			} else if (i == 3) {
				ssss.setAlias("评价最多");
			} else if (i == 4) {
				ssss.setAlias("价格最低");
			} else if (i == 5) {
				ssss.setAlias("价格最高");
			}
			list_c.add(ssss);
		}

	}

	private void init(View view) {
		layout_a = (RelativeLayout) view
				.findViewById(R.id.course_laoshi_layout_a);
		layout_b = (RelativeLayout) view
				.findViewById(R.id.course_laoshi_layout_b);
		layout_c = (RelativeLayout) view
				.findViewById(R.id.course_laoshi_layout_c);
		layout_d = (RelativeLayout) view
				.findViewById(R.id.course_laoshi_layout_d);
		layout_a.setOnClickListener(this);
		layout_b.setOnClickListener(this);
		layout_c.setOnClickListener(this);
		layout_d.setOnClickListener(this);
		tv_a = (TextView) view.findViewById(R.id.course_laoshi_tv_a);
		tv_b = (TextView) view.findViewById(R.id.course_laoshi_tv_b);
		tv_c = (TextView) view.findViewById(R.id.course_laoshi_tv_c);
		tv_d = (TextView) view.findViewById(R.id.course_laoshi_tv_d);

		init_layout = (LinearLayout) view
				.findViewById(R.id.course_laoshi_init_layout);
		init_layout2 = (LinearLayout) view
				.findViewById(R.id.course_laoshi_init_layout2);
		// The "no network" layout works as a retry button; see the init_layout2 case in onClick.
		init_layout2.setOnClickListener(this);

		laoshi_listview = (PullToRefreshListView) view
				.findViewById(R.id.course_laoshi_listview);
		laoshi_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {

				Intent intent = new Intent(getActivity(),
						TeacherInfoFragmentActivity.class);
				// PullToRefreshListView puts its header at position 0, so list position 1 is
				// teacher index 0.
				intent.putExtra("teacher_uid", list_adt.get(position-1).getUid());// 老师ID
				intent.putExtra("teacher_name", list_adt.get(position-1).getRealname());
				intent.putExtra("teacher_intro", list_adt.get(position-1).getIntro());

				startActivity(intent);

			}

		});
		// BOTH enables pull down (stauts 1, reload page 1) and pull up (stauts 2, next page).
		laoshi_listview.setMode(PullToRefreshBase.Mode.BOTH);
		laoshi_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				/**
				 * 判断是否有网络连接
				 */
				if (!NetworkUtils.isConnect(getActivity())) {
					UIHelper.showToast("请检查您的网络连接状态");
				} else {
					stauts = 1;
					course_list_request();
				}
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				/**
				 * 判断是否有网络连接
				 */
				if (!NetworkUtils.isConnect(getActivity())) {
					UIHelper.showToast("请检查您的网络连接状态");
				} else {
					stauts = 2;
					course_list_request();
				}

			}

		});

		pop_line = view.findViewById(R.id.pop_line_laoshi);

	}

	@Override
	public void onClick(View v) {
		// The area and subject popups open only with a network; the sort and type popups use local
		// lists and always open.
		switch (v.getId()) {
			case R.id.course_laoshi_layout_a:
				if (NetworkUtils.isConnect(getActivity())) {
					showPopupWindow(layout_a);
				}
				break;
			case R.id.course_laoshi_layout_b:

				if (NetworkUtils.isConnect(getActivity())) {
					// The subject popup is as wide as pop_line; its height comes from screenHeigh,
					// which only the other three popup methods record.
					showPopupWindow_b(pop_line.getWidth(), screenHeigh);
				}
				break;
			case R.id.course_laoshi_layout_c:

				showPopupWindow_c(layout_c);
				break;
			case R.id.course_laoshi_layout_d:

				showPopupWindow_d(layout_d);
				break;
			case R.id.course_laoshi_init_layout2:
				/**
				 * 判断是否有网络连接
				 */
				if (!NetworkUtils.isConnect(getActivity())) {
					UIHelper.showToast("请检查您的网络连接状态");
				} else {
					// Shows the loading layout and reloads both lists; after this block control
					// falls through to default, which only breaks.
					init_layout.setVisibility(View.VISIBLE);
					init_layout2.setVisibility(View.GONE);
					laoshi_listview.setVisibility(View.GONE);
					UIHelper.showProDialog(getActivity(), "数据加载中");
					stauts = 1;
					course_list_request();
					city_request();
				}
			default:
				break;
		}
	}

	/**
	 * Builds one teacher request from the current header labels on a new thread. Each label maps
	 * to a filter code and value, the page is set from stauts, and the result reaches the handler
	 * as message 0, 5 or 6.
	 */
	private void course_list_request() {

		new Thread(new Runnable() {

			@Override
			public void run() {

				/**
				 * 地区
				 */
				if (tv_a.getText().toString().trim().equals("全部区域")) {
					filterType_a = null;
					tv_a_v = "";
					request_str_out = "all";
				} else {
					filterType_a = "2";
					tv_a_v = tv_a.getText().toString().trim();
					request_str_out = "all";
				}
				/**
				 * 排序
				 */
				if (tv_c.getText().toString().trim().equals("智能排序")) {
					orderType = "";
					request_str_out = "order";
				} else if (tv_c.getText().toString().trim().equals("人气最高")) {
					orderType = "1";
					request_str_out = "order";
				} else if (tv_c.getText().toString().trim().equals("离我最近")) {
					orderType = "2";
					request_str_out = "order";
				} else if (tv_c.getText().toString().trim().equals("评价最多")) {
					orderType = "3";
					request_str_out = "order";
				} else if (tv_c.getText().toString().trim().equals("价格最低")) {
					orderType = "4";
					request_str_out = "order";
				} else if (tv_c.getText().toString().trim().equals("价格最高")) {
					orderType = "5";
					request_str_out = "order";
				}
				/**
				 * 类型
				 */
				if (tv_d.getText().toString().trim().equals("全部类型")) {
					filterType_d = "";
					kechengLX_v = "";
					request_str_out = "type";
				} else if (tv_d.getText().toString().trim().equals("班课")) {
					filterType_d = "4";
					kechengLX_v = "1";
					request_str_out = "type";
				} else if (tv_d.getText().toString().trim().equals("视频课程")) {
					filterType_d = "4";
					kechengLX_v = "3";
					request_str_out = "type";
				} else if (tv_d.getText().toString().trim().equals("一对一")) {
					filterType_d = "4";
					kechengLX_v = "2";
					request_str_out = "type";
				}
				/**
				 * 课程
				 */
				if (tv_b.getText().toString().trim().equals("全部科目")) {
					filterType_c = "";
					kechengID_v = "";
					request_str_out = "kemu";
				} else {
					filterType_c = "3";
					kechengID_v = kecheng_id;
					request_str_out = "kemu";
				}

				// Runs after the tv_b check, so kecheng_id alone decides the course filter; a
				// subject picked in the popup sets kecheng_id before this runs.
				if (TextUtils.isEmpty(kecheng_id)) {
					filterType_c = "";
					kechengID_v = "";
					request_str_out = "kemu";
				} else {
					filterType_c = "3";
					kechengID_v = kecheng_id;
					request_str_out = "kemu";
				}

				// Page moves on the worker thread before the request; a stauts other than 1 or 2
				// leaves it unchanged.
				if (stauts == 1) {
					page = 1;
				} else if (stauts == 2) {
					page += 1;
				}

				teacherBean.setLatitude(latitude);
				teacherBean.setLongitude(longitude);
				// Example: area "X", type 班课 and course id "7" give filterData ",X,7,1" and
				// filterType ",2,3,4".
				teacherBean.setFilterData(juli_v + "," + tv_a_v + ","
						+ kechengID_v + "," + kechengLX_v);
				teacherBean.setDataType("2");
				teacherBean.setFilterType(filterType_b + "," + filterType_a
						+ "," + filterType_c + "," + filterType_d);
				teacherBean.setOrderType(orderType);
				teacherBean.setPage(page);

				// Every "市" in the stored city name is removed before it is sent; the field keeps
				// the stripped value.
				lngCityName = lngCityName.replace("市", "");

				teacherBean.setCity(lngCityName);

				List<SS_CourseBean_big> resultList = new ArrayList<SS_CourseBean_big>();

				// The service fills resultList, which is then posted as msg.obj for case 5.
				ShowService.Result rst = ShowServiceImpl.getThis().teacher_list_withObj(
						teacherBean, resultList);

				// An unusable result becomes message 6 so the handler can undo a load-more; result
				// code 2 becomes 0, anything else 5.
				if (!ShowService.checkAvailable(rst)) {
					handler.sendMessage(handler
							.obtainMessage(6));
				} else {
					if (rst.resultCode == 2) {// 网络连接异常
						handler.sendMessage(handler
								.obtainMessage(0));
					} else {
						handler.sendMessage(handler.obtainMessage(5, resultList));
					}
				}
			}

		}).start();
	}

	private void city_request() {

		new Thread(new Runnable() {

			@Override
			public void run() {

				// Same stripping as in course_list_request, so the name matches regardless of
				// which request runs first.
				lngCityName = lngCityName.replace("市", "");

				// 城市名中的单引号需转义，避免破坏筛选语句
				areasBeans.setSfilter("pid in (SELECT id FROM ss_areas WHERE name = '"
						+ lngCityName.replace("'", "''") + "')");

				// Cleared before the call so the list holds only this city's areas when message 3
				// arrives.
				areasBeansList.clear();

				ShowService.Result rst = ShowServiceImpl.getThis().city_withObj(
						areasBeans, areasBeansList);

				// Failures go to message 4, which only shows a toast; the area list keeps its
				// previous entries.
				if (!ShowService.checkAvailable(rst)) {
					handler.sendMessage(handler
							.obtainMessage(4));
				} else {
					if (rst.resultCode == 2) {// 网络连接异常
						handler.sendMessage(handler
								.obtainMessage(0));
					} else {
						handler.sendMessage(handler.obtainMessage(3));
					}
				}

			}

		}).start();

	}

	/**
	 * Area popup: a list over list, anchored below the area header.
	 */
	private void showPopupWindow(View parent) {
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager()
				.getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeigh = dm.heightPixels;

		layout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(
				R.layout.popup_kecheng_a, null);
		listView = (ListView) layout.findViewById(R.id.popu_kecheng_a_listview);
		PopuKechengAdapter_A adapter_A = new PopuKechengAdapter_A(getActivity(),
				list);
		listView.setAdapter(adapter_A);
		// A quarter of the screen wide and a third of it tall, e.g. 270 by 640 pixels on a 1080 by
		// 1920 screen.
		popupWindow = new PopupWindow(layout, screenWidth / 4, screenHeigh / 3);

		popupWindow.setFocusable(true);
		// A non-null background together with focusable lets the popup close on an outside touch
		// or back.
		popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
		WindowManager manager = (WindowManager) getActivity().getSystemService(
				Context.WINDOW_SERVICE);

		popupWindow.showAsDropDown(parent, 0, 0);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
									long arg3) {
				popupWindow.dismiss();
				popupWindow = null;
				// The label is set before the request because course_list_request reads the
				// filters from the header text.
				tv_a.setText(list.get(position).getAlias());
				stauts = 1;
				course_list_request();
				// The dialog stays up until the handler dismisses it on a success or failure
				// message.
				UIHelper.showProDialog(getActivity(), "数据加载中");
			}

		});

	}

	/**
	 * Course-type popup over list_d; same flow as the area popup but its height wraps the four
	 * entries.
	 */
	private void showPopupWindow_d(View parent) {
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager()
				.getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeigh = dm.heightPixels;

		layout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(
				R.layout.popup_kecheng_d, null);
		listView = (ListView) layout.findViewById(R.id.popu_kecheng_d_listview);
		PopuKechengAdapter_A adapter_A = new PopuKechengAdapter_A(getActivity(),
				list_d);
		listView.setAdapter(adapter_A);
		popupWindow = new PopupWindow(layout, screenWidth / 4,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
		WindowManager manager = (WindowManager) getActivity().getSystemService(
				Context.WINDOW_SERVICE);

		popupWindow.showAsDropDown(parent, 0, 0);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
									long arg3) {
				popupWindow.dismiss();
				popupWindow = null;
				tv_d.setText(list_d.get(position).getAlias());
				stauts = 1;
				course_list_request();
				UIHelper.showProDialog(getActivity(), "数据加载中");
			}

		});

	}

	/**
	 * Sort popup over list_c; a choice changes only orderType in the next request.
	 */
	private void showPopupWindow_c(View parent) {
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager()
				.getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeigh = dm.heightPixels;

		layout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(
				R.layout.popup_kecheng_c, null);
		listView = (ListView) layout.findViewById(R.id.popu_kecheng_c_listview);
		PopuKechengAdapter_A adapter_A = new PopuKechengAdapter_A(getActivity(),
				list_c);
		listView.setAdapter(adapter_A);
		popupWindow = new PopupWindow(layout, screenWidth / 4,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
		WindowManager manager = (WindowManager) getActivity().getSystemService(
				Context.WINDOW_SERVICE);

		popupWindow.showAsDropDown(parent, 0, 0);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
									long arg3) {
				popupWindow.dismiss();
				popupWindow = null;
				tv_c.setText(list_c.get(position).getAlias());
				stauts = 1;
				course_list_request();
				UIHelper.showProDialog(getActivity(), "数据加载中");
			}
		});

	}

	/**
	 * Subject popup: sorts the categories of the first gathered page into roots (level 0), groups
	 * (level 1) and children (level 2), shows the roots on the left and an expandable list for the
	 * selected root, and reloads the teachers when a child is picked.
	 */
	@SuppressLint("InflateParams")
	private void showPopupWindow_b(int width, int height) {
		layout222 = (LinearLayout) LayoutInflater.from(getActivity()).inflate(
				R.layout.popup_kecheng_b, null);
		rootList = (ListView) layout222.findViewById(R.id.rootcategory_a);

		final List<String[]> list_yeye = new ArrayList<String[]>();
		final List<String[]> list_baba = new ArrayList<String[]>();
		final List<String[]> list_wo = new ArrayList<String[]>();

		// 以下填充
		if (!courseBeansList.isEmpty() && courseBeansList.get(0).getCourse_cate() != null
				&& courseBeansList.get(0).getCourse_cate().size() > 0) {
			for (int i = 0; i < courseBeansList.get(0).getCourse_cate().size(); i++) {
				// Roots keep {id, name}; groups keep {parent id, id, name}; children keep {root
				// id, parent id, id, name}.
				if (courseBeansList.get(0).getCourse_cate().get(i).getLevel().equals("0")) {
					String yeye_id = courseBeansList.get(0).getCourse_cate().get(i).getId();
					String yeye_name = courseBeansList.get(0).getCourse_cate().get(i).getName();
					String[] yeye_s = { yeye_id, yeye_name };
					list_yeye.add(yeye_s);
				}

				if (courseBeansList.get(0).getCourse_cate().get(i).getLevel().equals("1")) {
					String yeye_id = courseBeansList.get(0).getCourse_cate().get(i).getPid();
					String baba_id = courseBeansList.get(0).getCourse_cate().get(i).getId();
					String baba_name = courseBeansList.get(0).getCourse_cate().get(i).getName();
					String[] baba_s = { yeye_id, baba_id, baba_name };
					list_baba.add(baba_s);
				}

				if (courseBeansList.get(0).getCourse_cate().get(i).getLevel().equals("2")) {
					String wo_name = courseBeansList.get(0).getCourse_cate().get(i).getName();
					String idStr = courseBeansList.get(0).getCourse_cate().get(i).getSpid().trim();

					// The root id is the first segment of spid: "524|551|" gives "524" and "0|1|"
					// gives "0".
					String yeye_id = idStr.split("\\|")[0];
					String baba_id = courseBeansList.get(0).getCourse_cate().get(i).getPid();
					String wo_id = courseBeansList.get(0).getCourse_cate().get(i).getId();

					String[] wo_s = { yeye_id, baba_id, wo_id, wo_name };
					list_wo.add(wo_s);
				}
			}
		}

		final CategoryListAdapter cla = new CategoryListAdapter(getActivity(),
				list_yeye, -1);

		rootList.setAdapter(cla);

		flChild = (FrameLayout) layout222.findViewById(R.id.child_lay_a);
		childList = (ExpandableListView) layout222
				.findViewById(R.id.childcategory_a);

		flChild.setVisibility(View.VISIBLE);

		// The first root starts selected and its groups are built with the same matching the root
		// click listener uses.
		cla.setSeclection(0);
		cla.notifyDataSetChanged();

		// With no roots idid is empty, so no group matches and the expandable list is empty.
		String idid = list_yeye.isEmpty() ? "" : list_yeye.get(0)[0];
		List<String[]> listAllBa = new ArrayList<String[]>();
		ArrayList<List<String[]>> arrayList = new ArrayList<List<String[]>>();

		for (int j = 0; j < list_baba.size(); j++) {

			// A group belongs to the selected root when its parent id matches. Its children are
			// level-2 entries with the same root and whose parent id is the group's id. Example:
			// root "0" gets group "1", whose only fixed child is the level-2 "全部科目".
			if (list_baba.get(j)[0].equals(idid)) {
				String[] strings = list_baba.get(j);
				listAllBa.add(strings);

				List<String[]> listAllBaWo = new ArrayList<String[]>();
				for (int k = 0; k < list_wo.size(); k++) {
					if (list_wo.get(k)[0].equals(idid)
							&& list_wo.get(k)[1].equals(list_baba.get(j)[1])) {

						String[] stringsss = list_wo.get(k);
						listAllBaWo.add(stringsss);
					}
				}
				arrayList.add(listAllBaWo);
			}
		}

		// Kept in fields so the child click listener resolves positions against the lists actually
		// shown.
		arrayListAll = arrayList;
		listAllBaall = listAllBa;

		final CategoryExpandbleListAdapter adapter = new CategoryExpandbleListAdapter(
				getActivity(), listAllBa, arrayList);
		childList.setAdapter(adapter);

		// The last argument makes the popup focusable; it is half of height tall and drops below
		// pop_line.
		popupWindow = new PopupWindow(layout222, width, height / 2, true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAsDropDown(pop_line,0,0);
		popupWindow.update();

		// 一级侧边栏点击展开收缩
		rootList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				flChild.setVisibility(View.VISIBLE);

				// Highlights the tapped root and rebuilds its groups and children the same way as
				// the initial selection.
				cla.setSeclection(position);
				cla.notifyDataSetChanged();

				String idid = list_yeye.get(position)[0];
				List<String[]> listAllBa = new ArrayList<String[]>();
				ArrayList<List<String[]>> arrayList = new ArrayList<List<String[]>>();
				for (int j = 0; j < list_baba.size(); j++) {
					if (list_baba.get(j)[0].equals(idid)) {
						String[] strings = list_baba.get(j);
						listAllBa.add(strings);

						List<String[]> listAllBaWo = new ArrayList<String[]>();
						for (int k = 0; k < list_wo.size(); k++) {
							if (list_wo.get(k)[0].equals(idid) && list_wo.get(k)[1].equals(list_baba.get(j)[1])) {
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

			}
		});

		childList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
										int groupPosition, int childPosition, long id) {

				layout222.setVisibility(View.GONE);
				popupWindow.dismiss();
				popupWindow = null;
				// Index 3 is the child's name and index 2 its id; picking 家长课堂 shows that label
				// and sets kecheng_id to "3" for the reload.
				tv_b.setText(arrayListAll.get(groupPosition).get(childPosition)[3]);
				kecheng_id = arrayListAll.get(groupPosition).get(childPosition)[2];
				stauts = 1;
				course_list_request();
				UIHelper.showProDialog(getActivity(), "数据加载中");
				return true;
			}
		});

		childList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			@Override
			public void onGroupExpand(int groupPosition) {
				// Collapsing every other group keeps at most one group open at a time.
				int count = childList.getExpandableListAdapter().getGroupCount();
				for (int i = 0; i < count; i++) {
					if (groupPosition != i) {
						childList.collapseGroup(i);
					}
				}
			}
		});

	}

}
