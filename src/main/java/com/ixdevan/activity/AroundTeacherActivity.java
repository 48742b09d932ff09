/*
 * Lists teacher categories for a city and keeps that city in step with the device location. A
 * Baidu LocationClient, rebuilt on each onResume, reports a fix every 5 seconds. The listener
 * records the city and coordinates, shows the street address while state is 1, and calls
 * feilei_request when the city changes. feilei_request picks the city in priority order
 * (map-picked, located, passed in), loads categories on a worker thread and posts the list to the
 * handler, which creates or refreshes the adapter. Tapping the location bar opens
 * LocationActivity, and a picked position becomes lngCityMove, replaces the shown address and
 * triggers a reload.
 */
package com.ixdevan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.ixdevan.adapter.AroundTeacherListAdapter;
import com.ixdevan.entity.SS_fu_fenleiAllbean;
import com.ixdevan.service.ShowService;
import com.ixdevan.service.impl.ShowServiceImpl;
import com.ixdevan.utils.NetworkUtils;
import com.ixdevan.utils.StringUtils;
import com.ixdevan.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 周边老师
 * 
 */
public class AroundTeacherActivity extends Activity implements
		View.OnClickListener {
	private RelativeLayout back_layout;// 返回
	private ListView listview;
	private AroundTeacherListAdapter adapter;
	private TextView dingwei_tv;// 定位结果
	private RelativeLayout dingwei_layout;

	/**
	 * dingwei_tv is updated from location callbacks only while state is 1. onCreate sets 1,
	 * onResume sets 1 unless a position was picked on the map, and onStop sets 2.
	 */
	private int state = 0;// 0表示初始状态，1表示已启动，2表示已停止
	private LocationClient locationClient = null;
	/**
	 * Last city reported by the location callback, or cityStr when the callback had none.
	 */
	private String lngCity = null;// 定位城市
	/**
	 * City from the previous callback; starts as the passed-in cityStr and is compared against
	 * lngCity to decide whether to reload.
	 */
	private String lngCityOut = null;// 外部传来的城市
	/**
	 * City of a position picked on the map; once set it takes priority in feilei_request and stops
	 * onResume from setting state back to 1.
	 */
	private String lngCityMove = null;
	private List<SS_fu_fenleiAllbean> courseBeansList = new ArrayList<SS_fu_fenleiAllbean>();
	/**
	 * Request bean whose city is overwritten on each load; item clicks read that city back.
	 */
	private SS_fu_fenleiAllbean courseBean = new SS_fu_fenleiAllbean();
	private String cityStr = null;
	/**
	 * Stays true until a callback reports a non-empty city.
	 */
	private boolean isFirst = true;
	private String lngCityName;// 定位结果字符串
	private double latitude;// 纬度
	private double longitude;// 经度


	/**
	 * Coordinates of the position picked on the map, sent back to LocationActivity when
	 * location_flag is "拖动后".
	 */
	double latitude_a;// 纬度
	double longitude_a;// 经度
	private String location_flag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_aroundteacher);

		cityStr = getIntent().getStringExtra("cityStr");
		// Initial comparison value for the listener; a first located city equal to cityStr still
		// reloads because isFirst is true.
		lngCityOut = cityStr;
		init();
		state=1;
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 0:
				UIHelper.showToast("网络异常");
				UIHelper.dismissProDialog();
				break;
			case 1:
				UIHelper.dismissProDialog();
				// msg.obj is the list built by the worker thread; only the result of its first
				// element feeds the adapter.
				courseBeansList = (List<SS_fu_fenleiAllbean>) msg.obj;
				// The adapter is created once, and later loads swap its items in place.
				if (adapter == null) {
					adapter = new AroundTeacherListAdapter(
							getApplicationContext(), courseBeansList.get(0)
									.getResult());
					listview.setAdapter(adapter);
				} else {
					adapter.setItemList(courseBeansList.get(0).getResult());
					adapter.notifyDataSetChanged();
				}
				break;
			case 2:
				UIHelper.showToast("数据加载失败");
				UIHelper.dismissProDialog();
				break;
			}
		}

	};

	/**
	 * 请求老师大类
	 */
	private void feilei_request() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String cityLngStr = null;
				if (!StringUtils.isEmpty(lngCityMove)) {
					cityLngStr = lngCityMove;
				} else if (!StringUtils.isEmpty(lngCity)) {
					cityLngStr = lngCity;
				} else {
					cityLngStr = cityStr;
				}
				// Drops the last character whenever "市" appears anywhere, e.g. "杭州市" becomes "杭州".
				if (!StringUtils.isEmpty(cityLngStr)
						&& cityLngStr.contains("市")) {
					cityLngStr = cityLngStr.substring(0,
							cityLngStr.length() - 1);
				}
				courseBean.setCity(cityLngStr);

				// Filled on the worker thread into a new list. Case 1 takes it over once message 1
				// arrives.
				List<SS_fu_fenleiAllbean> loaded = new ArrayList<SS_fu_fenleiAllbean>();
				ShowService.Result rst = ShowServiceImpl.getThis()
						.feilei_withObj(courseBean, loaded);

				// Same code mapping as the other screens: 2 when unavailable, 0 for resultCode 2,
				// else 1 carrying the loaded list.
				if (!ShowService.checkAvailable(rst)) {
					handler.sendMessage(handler.obtainMessage(2));
				} else if (rst.resultCode == 2) {
					handler.sendMessage(handler.obtainMessage(0));
				} else {
					handler.sendMessage(handler.obtainMessage(1, loaded));
				}
			}
		}).start();

	}

	private void init() {
		back_layout = (RelativeLayout) this
				.findViewById(R.id.aroundteacher_back_layout);
		back_layout.setOnClickListener(this);

		listview = (ListView) this.findViewById(R.id.aroundteacher_listview);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				if (NetworkUtils.isConnect(AroundTeacherActivity.this)) {
					// Positions index the first group's result directly; a row whose count is
					// empty or not above zero opens nothing.
					String count = courseBeansList.get(0).getResult().get(pos).getCnt();
					if (!StringUtils.isEmpty(count)
							&& Integer.parseInt(count) > 0) {
						Intent intent = new Intent(AroundTeacherActivity.this,AroundTeacherActivity_B.class);
						intent.putExtra("id", courseBeansList.get(0).getResult().get(pos).getId());
						intent.putExtra("name",courseBeansList.get(0).getResult().get(pos).getName());
						// Passes the city that the counts were loaded for (see feilei_request).
						intent.putExtra("cityStr", courseBean.getCity());
						startActivity(intent);
					}
				}else {
					UIHelper.showToast("请检查您的网络连接状态");
				}
			}
		});

		dingwei_tv = (TextView) this.findViewById(R.id.aroundteacher_tv);
		dingwei_layout = (RelativeLayout) this
				.findViewById(R.id.aroundteacher_dingwei_layout);
		dingwei_layout.setOnClickListener(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		locationClient.stop();
	}

	@Override
	public void onResume() {
		super.onResume();
		// A position picked on the map (lngCityMove) keeps its address in dingwei_tv.
		if (StringUtils.isEmpty(lngCityMove)) {
			state=1;
		}
		// Each resume builds a new client after stopping any previous one.
		initGps();
		System.out.println("onResume===");
	}

	@Override
	public void onStop() {
		super.onStop();
		state=2;
		System.out.println("onStop===");
	}

	private void initGps() {
		try {
			// 百度定位
			MyLocationListenner myListener = new MyLocationListenner();
			if (locationClient != null) {
				locationClient.stop();
			}
			locationClient = new LocationClient(AroundTeacherActivity.this);
			locationClient.registerLocationListener(myListener);
			LocationClientOption option = new LocationClientOption();
			option.setOpenGps(true);
			option.setAddrType("all");
			option.setCoorType("bd09ll");
			// Asks for a fix every 5000 ms in bd09ll coordinates, with full address data.
			option.setScanSpan(5000);
			locationClient.setLocOption(option);
			locationClient.start();
		} catch (Exception e) {
			// If the client cannot be set up, the passed-in city is used and the categories load
			// once without location.
			e.printStackTrace();
			if(StringUtils.isEmpty(lngCity)){
				lngCity = cityStr;
			}
			UIHelper.showProDialog(this, "数据加载中");
			feilei_request();
		}
	}
	
	/**
	 * 定位
	 *
	 */
	private class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {

			if (location == null) {
				return;
			}
			StringBuffer sb = new StringBuffer(256);
			// Only GPS and network fixes build an address; other fix types leave sb empty, so the
			// text and coordinates below are not updated.
			if (location.getLocType() == BDLocation.TypeGpsLocation) {
				sb.append(location.getCity() + location.getDistrict()
						+ location.getStreet() + location.getStreetNumber());
			} else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
				sb.append(location.getCity() + location.getDistrict()
						+ location.getStreet() + location.getStreetNumber());
			}
			lngCity = location.getCity();// 定位城市
			// Captured before isFirst is cleared, so the callback that first sees a city still
			// counts as first.
			boolean first = isFirst;
			if (!StringUtils.isEmpty(lngCity)) {
				isFirst = false;
			} else {
				lngCity = cityStr;
			}
			// Reloads on the first located city, and later only when the city differs from the
			// previous callback's or none has been located.
			if (lngCityOut.equals(lngCity) && !first) {

			} else {
				UIHelper.showProDialog(AroundTeacherActivity.this, "数据加载中");
				feilei_request();
			}
			// Stored after the check, so the next callback compares against this one's city; with
			// callbacks reporting A, A, B, loads run on the first and third.
			lngCityOut = lngCity;

			if (sb.toString() != null && sb.toString().length() > 0) {
				lngCityName = sb.toString();
				latitude = location.getLatitude();
				longitude = location.getLongitude();
				// onStop sets state to 2, so fixes arriving while another screen is in front do
				// not change the text.
				if(state==1){
					dingwei_tv.setText(lngCityName);
				}
			}

		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.aroundteacher_back_layout:
			this.finish();
			break;
		case R.id.aroundteacher_dingwei_layout:
			if (NetworkUtils.isConnect(AroundTeacherActivity.this)) {
				Intent intent = new Intent();
				// A position dragged on the map reopens the map at that point; otherwise the last
				// fix is used.
				if (location_flag != null
						&& location_flag.equals("拖动后")) {
					intent.putExtra("latitude", latitude_a);
					intent.putExtra("longitude", longitude_a);
					intent.putExtra("dingwei", dingwei_tv.getText().toString()
							.trim());
				} else {
					intent.putExtra("latitude", latitude);
					intent.putExtra("longitude", longitude);
					intent.putExtra("dingwei", dingwei_tv.getText().toString()
							.trim());
				}
				intent.setClass(AroundTeacherActivity.this,
						LocationActivity.class);
				// Request code 0 routes the result to onActivityResult below.
				startActivityForResult(intent, 0);
			} else {
				UIHelper.showToast("请检查您的网络连接状态");
			}
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 0) {// 地图定位返回
			if (data != null && data.getStringExtra("location") != null
					&& !data.getStringExtra("location").equals("")) {
				// When the returned cityStr is non-empty, it becomes lngCityMove, and the onResume
				// that follows then leaves state unchanged, so later fixes do not overwrite this
				// address.
				dingwei_tv.setText(data.getStringExtra("location"));
				location_flag = data.getStringExtra("location_flag");
				latitude_a = data.getExtras().getDouble("latitude");
				longitude_a = data.getExtras().getDouble("longitude");
				lngCityMove = data.getStringExtra("cityStr");
				// Reloads for the picked city, since lngCityMove now leads the priority order in
				// feilei_request.
				feilei_request();
			} else {
				// No location was returned, so the last located address is shown again.
				dingwei_tv.setText(lngCityName);
			}
		}
	}
}
