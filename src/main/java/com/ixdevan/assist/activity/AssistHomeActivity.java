/*
 * Lets the user browse schools in a city, filtered by district, as a paged grid. onCreate reads
 * the saved city name from the "ms_setting" preferences, shows it, and calls city_request. That
 * method fetches the city's districts on a worker thread. Handler case 1 lays out a clickable row
 * of district labels, led by an "all districts" entry, then calls school_list_request for the
 * whole city. Tapping a district reloads page 1 for that district, a pull-up loads the next page,
 * and tapping a school opens AssistClassListActivity with its ID. Picking a city in
 * CitySelectActivity repeats the district fetch and saves the new name.
 */
package com.ixdevan.assist.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridLayout;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.ixdevan.activity.CitySelectActivity;
import com.ixdevan.activity.R;
import com.ixdevan.adapter.AssistSchoolGridAdapter;
import com.ixdevan.entity.SS_AreasBean;
import com.ixdevan.entity.SS_ast_bean;
import com.ixdevan.entity.SS_ast_schoolAllBean;
import com.ixdevan.entity.SS_ast_schoolBean;
import com.ixdevan.service.ShowService;
import com.ixdevan.service.impl.ShowServiceImpl;
import com.ixdevan.utils.NetworkUtils;
import com.ixdevan.utils.SharePreferenceUtil;
import com.ixdevan.utils.UIHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 助学主界面
 */
public class AssistHomeActivity extends Activity {

	private PullToRefreshGridView gridView;

	private RelativeLayout city_rel;// 城市点击
	private GridLayout quyu_rel;// 区域

	private String lngCity_str;// 去掉“市”后的城市名字

	private String lngCityName;// 城市名字
	
	private TextView city_tv;// 当前城市

	private SharedPreferences preferences;// 本地设置

	/**
	 * Set to 1 when a district is tapped and to 2 on a pull-up; school_list_request turns it into
	 * a page number.
	 */
	private int stauts;// 1为下拉刷新，2为上拉刷新

	private int page = 1;// 当前显示页

	private AssistSchoolGridAdapter adapter;// 适配
	
	private SS_AreasBean areasBeans = new SS_AreasBean();// 城市列表bean实体类
	private SS_AreasBean ss = new SS_AreasBean();

	private List<SS_AreasBean> areasBeansList_city = new ArrayList<SS_AreasBean>();// 城市区域实体类
	/**
	 * Raw districts written by the worker thread in city_request; the handler copies them after
	 * the placeholder entry.
	 */
	private List<SS_AreasBean> areasBeansList_city2 = new ArrayList<SS_AreasBean>();// 城市区域实体类

	private SS_ast_bean ast_bean = new SS_ast_bean();// 请求参数实体类
	
	private List<SS_ast_schoolBean> list_adt;// 学校信息实体类

	private List<SS_ast_schoolAllBean> allBeanslist = new ArrayList<SS_ast_schoolAllBean>();// 学校信息列表

	private List<SS_ast_schoolAllBean> allBeanslist2 = new ArrayList<SS_ast_schoolAllBean>();// 学校信息列表

	/**
	 * Sent with each school request; it is empty when the whole city is shown.
	 */
	private String districtID;// 城市区域id

	/**
	 * Taken from the pid of a fetched district, which is the city's id because of the filter built
	 * in city_request.
	 */
	private String cityID;// 城市id

	String lngCityName_xuanze;// 选择的城市

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题栏
		setContentView(R.layout.activity_ast_home);
		UIHelper.init(AssistHomeActivity.this);
		init();

		// 拿到本地保存的城市名字
		preferences = getSharedPreferences("ms_setting",MODE_PRIVATE);
		lngCityName = SharePreferenceUtil.getStringValue(preferences,
				"lngCityName");
		city_tv.setText(lngCityName);
		
		if(!NetworkUtils.isConnect(AssistHomeActivity.this)){
			UIHelper.showToast("请检查网络是否连接");
		}else{
			UIHelper.showProDialog(AssistHomeActivity.this,
					"城市加载中");
			city_request(lngCityName);
		}
		
	}

	private Handler handler = new Handler() {
		@SuppressLint("NewApi")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:// 网络异常
				UIHelper.showToast("网络异常");
				UIHelper.dismissProDialog();
				gridView.onRefreshComplete();// 刷新完毕
				break;
			case 1:// 城市加载成功
				/**
				 * 计算控件宽度
				 */
				UIHelper.dismissProDialog();
				
				// The district labels are laid out in a grid. The column count is the usable
				// screen width, less 20 px, divided by the measured width of a sample string of
				// four characters and a space at 15sp. For example, a width of 1080 px gives 1060,
				// and a sample width of 200 px gives 5 columns. Each label is also given that
				// sample width.
				DisplayMetrics dm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm);
				int screenWidth = dm.widthPixels - 20;// 屏幕宽度

				TextView tv = new TextView(AssistHomeActivity.this);
				tv.setTextColor(Color.parseColor("#666666"));
				tv.setTextSize(15);
				String width = "哈哈哈哈 ";
				float len = tv.getPaint().measureText(width);
				int column = (int) (screenWidth / len);

				areasBeansList_city.clear();
				quyu_rel.removeAllViews();
				// This runs once and adds one placeholder with an empty id and the "all districts"
				// alias. Tapping it sets the same empty districtID that the default load below
				// uses.
				for (int i = 0; i <1; i++) {
					SS_AreasBean sss = new SS_AreasBean();
					sss.setId("");
					if (i == 0) {
						sss.setAlias("全部区域");
					} 
					areasBeansList_city.add(sss);
				}
				
				areasBeansList_city.addAll(areasBeansList_city2);
				
				// Each label captures its own index in pos, so a tap reads the entry it was built
				// from.
				for (int i = 0; i < areasBeansList_city.size(); i++) {
					final int pos = i;
					final TextView quyu_tv = new TextView(AssistHomeActivity.this);
					quyu_tv.setLayoutParams(new ViewGroup.LayoutParams((int) len,
							ViewGroup.LayoutParams.WRAP_CONTENT));
					quyu_rel.addView(quyu_tv);
					quyu_tv.setTextColor(Color.parseColor("#666666"));
					quyu_tv.setTextSize(15);
					quyu_tv.setPadding(5, 5, 0, 5);
					quyu_rel.setColumnCount(column);
					quyu_tv.setText(areasBeansList_city.get(i).getAlias());

					quyu_tv.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							stauts = 1;
							districtID = areasBeansList_city.get(pos).getId();
							// A size under 2 means only the placeholder exists and there are no
							// real districts, so nothing is requested.
							if (areasBeansList_city.size() < 2) {
								UIHelper.showToast("暂无数据");
								return;
							}
							// Index 1 is the first real district; its pid gives the city id.
							cityID = areasBeansList_city.get(1).getPid();
							String str = areasBeansList_city.get(pos).getAlias();

							UIHelper.showToast(str);

							if(!NetworkUtils.isConnect(AssistHomeActivity.this)){
								UIHelper.showToast("请检查您的网络连接状态");
							}else{
								UIHelper.showProDialog(AssistHomeActivity.this, "数据加载中");
								school_list_request();
							}
						}
					});
				}
				
				if(!NetworkUtils.isConnect(AssistHomeActivity.this)){
					UIHelper.showToast("请检查您的网络连接状态");
				}else if (areasBeansList_city.size() < 2) {
					UIHelper.showToast("暂无数据");
					allBeanslist.clear();
					list_adt = new ArrayList<SS_ast_schoolBean>();
					adapter = new AssistSchoolGridAdapter(AssistHomeActivity.this, list_adt);
					gridView.setAdapter(adapter);
				}else{
					UIHelper.showProDialog(AssistHomeActivity.this, "数据加载中");
					cityID = areasBeansList_city.get(1).getPid();
					districtID = "";// 新城市从全部区域开始
					school_list_request();
				}
				break;
			case 2:// 城市加载失败
				UIHelper.showToast("城市加载失败");
				UIHelper.dismissProDialog();
				break;
			case 3:// 学校列表信息加载成功
				// Each request sends its own result list in msg.obj, so the handler reads the page
				// this message belongs to.
				allBeanslist2 = (List<SS_ast_schoolAllBean>) msg.obj;
				UIHelper.dismissProDialog();
				if(allBeanslist2.get(0).getResult().size() > 0){
					// Page 1 replaces the accumulated pages, and later pages are appended, before
					// the flat list is rebuilt.
					if (page == 1) {
						allBeanslist.removeAll(allBeanslist);
					}
					allBeanslist.addAll(allBeanslist2);
					
					list_adt = new ArrayList<SS_ast_schoolBean>();
					for (int i = 0; i < allBeanslist.size(); i++) {
						List<SS_ast_schoolBean> list_entitity = allBeanslist.get(i)
								.getResult();
						list_adt.addAll(list_entitity);
					}
					adapter = new AssistSchoolGridAdapter(
							AssistHomeActivity.this, list_adt);
					gridView.setAdapter(adapter);
					adapter.notifyDataSetChanged();
					gridView.onRefreshComplete();// 刷新完毕
				}else{
					UIHelper.showToast("暂无数据");
					// With no results, page 1 shows an empty grid. A later page steps the counter
					// back, so the next pull-up asks for the same page again.
					if(page == 1){
						List<SS_ast_schoolBean> list_adt = new ArrayList<SS_ast_schoolBean>();
						adapter = new AssistSchoolGridAdapter(
								AssistHomeActivity.this, list_adt);
						gridView.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						gridView.onRefreshComplete();// 刷新完毕
					}else{
						page = page - 1;
						gridView.onRefreshComplete();// 刷新完毕
					}
				}
				break;
			case 4://学校列表加载失败
				UIHelper.showToast("数据加载失败");
				UIHelper.dismissProDialog();
				gridView.onRefreshComplete();//刷新完毕
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 城市请求
	 */
	private void city_request(String cityName){
		final String temp = cityName;
		Thread get_Thread = new Thread(new Runnable() {
			@Override
			public void run() {
				// The trailing "市" is removed before matching, so "X市" is looked up as "X".
				lngCity_str = temp;
				if (lngCity_str.contains("市")) {
					lngCity_str = lngCity_str.replace("市", "");
				}
				
				// 单引号转义，防止拼接到查询条件中出错
				areasBeans.setSfilter("pid in " + "(SELECT id FROM ss_areas WHERE name = '"
						+ lngCity_str.replace("'", "''") + "')");
				
				areasBeansList_city2.clear();
				ShowService.Result rst = ShowServiceImpl.getThis().city_withObj(areasBeans,
						areasBeansList_city2);
				if (!ShowService.checkAvailable(rst)) {
					handler.sendMessage(handler.obtainMessage(2));
				} else {
					if (rst.resultCode == 2) {
						handler.sendMessage(handler.obtainMessage(0));
					} else {
						handler.sendMessage(handler.obtainMessage(1));
					}
				}
			}
		});
		get_Thread.start();
	}
	
	
	/**
	 * 学校列表数据
	 */
	private void school_list_request() {
		Thread get_Thread = new Thread(new Runnable() {
			@Override
			public void run() {
				// Captured before page changes, so the rollback paths below know whether this was
				// a pull-up.
				final boolean loadMore = stauts == 2;
				if (stauts == 1) {
					page = 1;
				} else if (stauts == 2) {
					page = page + 1;
				}
				
				ast_bean.setPage(page);
				
				ast_bean.setCityID(cityID);
				ast_bean.setDistrictID(districtID);
				
				// A fresh list per request, handed to the handler through the message instead of a
				// shared field.
				List<SS_ast_schoolAllBean> result = new ArrayList<SS_ast_schoolAllBean>();
				ShowService.Result rst = ShowServiceImpl.getThis().school_list_withObj(ast_bean, result);
				if (!ShowService.checkAvailable(rst)) {
					if (loadMore) {
						page = page - 1;
					}
					handler.sendMessage(handler.obtainMessage(4));
				} else {
					if (rst.resultCode == 2) {
						// A pull-up that ends in network error also steps the page back.
						if (loadMore) {
							page = page - 1;
						}
						handler.sendMessage(handler.obtainMessage(0));
					} else {
						handler.sendMessage(handler.obtainMessage(3, result));
					}
				}
			}
		});
		get_Thread.start();
	}
	
	/**
	 * 初始化控件
	 */
	private void init() {
		quyu_rel = (GridLayout) findViewById(R.id.ast_home_quyu_rel);
		gridView = (PullToRefreshGridView) findViewById(R.id.ast_home_gridview);
		gridView.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);// 配置应用程序能够将事件（如下拉和上拉）应用到应用程序的模式。
		gridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {
			@Override
			public void onRefresh(PullToRefreshBase<GridView> refreshView) {
				if(!NetworkUtils.isConnect(AssistHomeActivity.this)){
					UIHelper.showToast("请检查网络是否连接");
					gridView.onRefreshComplete();
				}else{
					stauts = 2;
					school_list_request();
				}
			}
		});
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent();
				// position indexes list_adt, the same flat list the current adapter shows.
				intent.putExtra("schoolID", list_adt.get(position).getId());
				intent.setClass(AssistHomeActivity.this, AssistClassListActivity.class);
				startActivity(intent);
			} 
		});

		city_tv = (TextView) findViewById(R.id.ast_home_city_tv);
		city_rel = (RelativeLayout) findViewById(R.id.ast_home_city_rel);
		city_rel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!NetworkUtils.isConnect(AssistHomeActivity.this)){
					UIHelper.showToast("请检查网络是否连接");
				}else{
					Intent intent = new Intent();
					intent.setClass(AssistHomeActivity.this,
							CitySelectActivity.class);
					startActivityForResult(intent, 1);
				}
			}
		});
	}

	/**
	 * 回传城市
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 99 is handled. A null data intent throws inside the try and is caught.
		switch (resultCode) {
		case 99:
			try {
				lngCityName_xuanze = data
						.getStringExtra("lngCityName");
				city_tv.setText(lngCityName_xuanze);
				// An empty name still updates the label and is saved, but triggers no district
				// fetch.
				if (!TextUtils.isEmpty(lngCityName_xuanze)) {
					city_request(lngCityName_xuanze);
				}
				// 保存城市到本地
				saveUserInfoProperties(city_tv.getText().toString().trim());
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 保存城市数据
	 */
	private void saveUserInfoProperties(String lngCityName) {
		// The same preferences file and key that onCreate reads the city name from.
		SharedPreferences preferences = getSharedPreferences("ms_setting",
				MODE_PRIVATE);
		Map<String, String> userInfoMap = new HashMap<String, String>();
		userInfoMap.put("lngCityName", lngCityName);
		SharePreferenceUtil.saveProperties(preferences, userInfoMap);
	}

}
