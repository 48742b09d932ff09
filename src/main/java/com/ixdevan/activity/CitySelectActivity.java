/*
 * Loads the whole area list on a worker thread, works out the cities from it on the main thread
 * and shows them in a list; tapping one returns its alias and closes the screen. city_request
 * clears and requests areasBeansList off the main thread and reports to handler with what 1 or 2.
 * Only case 1 rebuilds cityList. Both CityAdapter and the item click read cityList by position.
 * Without a network connection no request is made and the list stays empty.
 */
package com.ixdevan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevan.entity.SS_AreasBean;
import com.ixdevan.service.ShowService;
import com.ixdevan.service.impl.ShowServiceImpl;
import com.ixdevan.utils.NetworkUtils;
import com.ixdevan.utils.UIHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 城市选择: lists the cities of the area tree (provice_city_get without a filter) and hands the
 * chosen one back as "lngCityName" with result code 99.
 */
public class CitySelectActivity extends Activity implements View.OnClickListener {

	private RelativeLayout back_layout;
	private ListView listView;
	private CityAdapter adapter;

	/**
	 * Left with its defaults; nothing in this class sets a field on it before it is sent.
	 */
	private SS_AreasBean areasBean = new SS_AreasBean();
	private List<SS_AreasBean> areasBeansList = new ArrayList<SS_AreasBean>();// 全部区域
	/**
	 * The adapter and the item click both index into this list by list-view position, so it
	 * changes only together with notifyDataSetChanged.
	 */
	private List<SS_AreasBean> cityList = new ArrayList<SS_AreasBean>();// 城市

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_selectcity);
		UIHelper.init(this);
		initView();
		// With no connection a toast is shown and no request or progress dialog starts, so the
		// list stays empty and no result is ever set.
		if (!NetworkUtils.isConnect(this)) {
			UIHelper.showToast("请检查网络是否连接");
		} else {
			UIHelper.showProDialog(this, "城市加载中");
			city_request();
		}
	}

	private void initView() {
		back_layout = (RelativeLayout) findViewById(R.id.imgback);
		back_layout.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.list_view);
		adapter = new CityAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				// The alias, not the id, goes back to the caller; position matches cityList
				// because the adapter shows that same list.
				intent.putExtra("lngCityName", cityList.get(position).getAlias());
				setResult(99, intent);
				finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgback:
			finish();
			break;
		}
	}

	/**
	 * 城市请求
	 */
	private void city_request() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Cleared first so a repeated request does not append to the areas of an earlier
				// one.
				areasBeansList.clear();
				ShowService.Result rst = ShowServiceImpl.getThis().city_withObj(areasBean, areasBeansList);
				if (!ShowService.checkAvailable(rst)) {
					handler.sendMessage(handler.obtainMessage(2));
				} else {
					handler.sendMessage(handler.obtainMessage(1));
				}
			}
		}).start();
	}

	/**
	 * 1 areas loaded: the cities are the areas whose parent is a province (pid 0); 2 failed.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				UIHelper.dismissProDialog();
				// Worked example: areas A(id 1, pid 0), B(id 5, pid 1) and C(id 9, pid 5) give
				// provinces {1}, so only B becomes a city; C, whose parent is a city, is left out.
				Set<String> provinces = new HashSet<String>();
				for (SS_AreasBean a : areasBeansList) {
					if ("0".equals(a.getPid())) {
						provinces.add(a.getId());
					}
				}
				cityList.clear();
				for (SS_AreasBean a : areasBeansList) {
					if (provinces.contains(a.getPid())) {
						cityList.add(a);
					}
				}
				adapter.notifyDataSetChanged();
				break;
			case 2:
				UIHelper.dismissProDialog();
				UIHelper.showToast("城市加载失败");
				break;
			}
		}
	};

	private class CityAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return cityList.size();
		}

		@Override
		public Object getItem(int position) {
			return cityList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are reused, and the name is set on every call so a recycled row never keeps an
			// old city.
			if (convertView == null) {
				convertView = LayoutInflater.from(CitySelectActivity.this).inflate(R.layout.city_list_item, null);
			}
			TextView name_tv = (TextView) convertView.findViewById(R.id.city_name);
			name_tv.setText(cityList.get(position).getAlias());
			return convertView;
		}
	}
}
