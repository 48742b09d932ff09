/*
 * Lets the user drag a map to pick a point and returns that point with its address. Each move
 * stores the new coordinates and starts a reverse geocode on a worker thread. handler applies only
 * the newest reply. From it, handler takes the city and, only after a move, the address text. The
 * confirm button returns the shown address, the drag flag, the coordinates and the city with
 * RESULT_OK.
 */
package com.ixdevan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.search.GeoCoder;
import com.ixdevan.utils.UIHelper;

/**
 * 地图选点：显示传来的位置（latitude、longitude、dingwei），拖动地图换点，确定时把地址、拖动标记、
 * 经纬度和城市交回周边老师页；返回时不交回。
 */
public class LocationActivity extends Activity implements View.OnClickListener {
	private RelativeLayout back_layout;// 返回
	private RelativeLayout right_layout;// 确定
	private TextView location_tv;// 地址
	private MapView mapView;

	private double latitude;// 纬度
	private double longitude;// 经度
	private String cityStr;// 所在城市
	private String location_flag;// 拖动后
	/**
	 * Each request takes the next number, and a reply carries its number in arg2. A reply is
	 * dropped unless it is the latest, so a slow answer for an older point cannot overwrite a
	 * newer one.
	 */
	private int geocode_seq;// 最新一次取地址的序号

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_location);
		initView();
		Intent intent = getIntent();
		latitude = intent.getDoubleExtra("latitude", 0);
		longitude = intent.getDoubleExtra("longitude", 0);
		location_tv.setText(intent.getStringExtra("dingwei"));
		mapView.setCenter(latitude, longitude);
		// The first lookup is flagged as not moved, so it fills cityStr but keeps the address text
		// from the intent.
		geocode_request(false);
	}

	private void initView() {
		back_layout = (RelativeLayout) findViewById(R.id.location_back_layout);
		back_layout.setOnClickListener(this);
		right_layout = (RelativeLayout) findViewById(R.id.location_right_layout);
		right_layout.setOnClickListener(this);
		location_tv = (TextView) findViewById(R.id.location_tv);
		mapView = (MapView) findViewById(R.id.location_bmapView);
		mapView.setOnMoveListener(new MapView.OnMoveListener() {

			@Override
			public void onMove(double lat, double lng) {
				latitude = lat;
				longitude = lng;
				// Stays null until the first move, so confirming without dragging returns a null
				// location_flag.
				location_flag = "拖动后";
				geocode_request(true);
			}
		});
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Failures carry no sequence number, so an older request's failure still shows
				// this toast.
				UIHelper.showToast("获取地址失败");
				break;
			case 1:
				if (msg.arg2 != geocode_seq) {
					break;
				}
				GeoCoder.Address address = (GeoCoder.Address) msg.obj;
				cityStr = address.getCity();
				// 拖动后才换地址，进来时只取城市
				if (msg.arg1 == 1) {
					location_tv.setText(address.getAddress());
				}
				break;
			}
		}
	};

	/**
	 * 取当前点的地址
	 */
	private void geocode_request(final boolean moved) {
		// The coordinates are copied before the thread starts so a later move cannot change the
		// point this request asks about. For example, the third request gets seq 3, and its reply
		// is used only if geocode_seq is still 3.
		final double lat = latitude;
		final double lng = longitude;
		final int seq = ++geocode_seq;
		new Thread(new Runnable() {
			@Override
			public void run() {
				GeoCoder.Address address = GeoCoder.reverseGeoCode(lat, lng);
				if (address == null) {
					handler.sendMessage(handler.obtainMessage(0));
				} else {
					handler.sendMessage(handler.obtainMessage(1, moved ? 1 : 0, seq, address));
				}
			}
		}).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.location_back_layout:
			finish();
			break;
		case R.id.location_right_layout:
			Intent intent = new Intent();
			intent.putExtra("location", location_tv.getText().toString().trim());
			intent.putExtra("location_flag", location_flag);
			intent.putExtra("latitude", latitude);
			intent.putExtra("longitude", longitude);
			intent.putExtra("cityStr", cityStr);
			setResult(RESULT_OK, intent);
			finish();
			break;
		}
	}
}
