/*
 * Drives the home tab. onCreateView initializes the shared ImageLoader, binds views and click
 * targets, shows the saved city or a placeholder and starts a one-shot location. When connected,
 * it also shows a progress dialog and calls home_request. The request runs home_ad_withObj on a
 * new thread into homeBeansList and posts a code to handler. On the main thread, the handler
 * dismisses the dialog and, on success, keeps the first result as homeBean and hands its lists to
 * showHome. Item and entry clicks read homeBean and cityStr to build intents, and the scan entry
 * comes back through onActivityResult with request code 100.
 */
package com.ixdevan.ixdevan.fragment.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.ixdevan.activity.A_Home_WeiKeActivity;
import com.ixdevan.activity.AroundTeacherActivity;
import com.ixdevan.activity.AroundjigouActivity;
import com.ixdevan.activity.CourseDetailsActivity;
import com.ixdevan.activity.CourseDetailsActivity_3;
import com.ixdevan.activity.HighQualityActivity;
import com.ixdevan.activity.HighQualityVideoActivity;
import com.ixdevan.activity.MoreLeiMuActivity;
import com.ixdevan.activity.R;
import com.ixdevan.activity.SearchActivity;
import com.ixdevan.activity.TeacherClassActivity;
import com.ixdevan.activity.XianXiaCourseActivity;
import com.ixdevan.adapter.HomeLiveKechengListViewAdapter;
import com.ixdevan.adapter.HomeTJKechengListViewAdapter;
import com.ixdevan.adapter.HomeTJLaoshiListViewAdapter;
import com.ixdevan.adapter.HomeVideoKechengListViewAdapter;
import com.ixdevan.entity.SS_allBean;
import com.ixdevan.entity.SS_rootBean;
import com.ixdevan.fragment.TeacherInfoFragmentActivity;
import com.ixdevan.service.ShowService;
import com.ixdevan.service.impl.ShowServiceImpl;
import com.ixdevan.utils.NetworkUtils;
import com.ixdevan.utils.SharePreferenceUtil;
import com.ixdevan.utils.UIHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zxing.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页: the located city, search and scan, the ad slides, the entries and the recommended,
 * live and video courses and teachers of home_page_get.
 */
public class HomeFragment extends Fragment implements View.OnClickListener {

	/**
	 * Static, because IxdeVanFragmentActivity.onDestroy stops it even when this tab was never
	 * opened; the client only takes the context on the real SDK's first start.
	 */
	public static LocationClient locationClient = new LocationClient(null);

	private TextView city_tv;
	private EditText search_ed;
	private ViewPager adv_pager;
	private LinearLayout dots_layout;
	private ListView tj_kecheng_listview, live_listview, video_listview;
	private GridView tj_laoshi_gridview;
	/**
	 * The ms_setting preferences, read for the saved city and written by the location listener.
	 */
	private SharedPreferences preferences;
	/**
	 * Starts empty, then holds the saved or located city with 市 removed; the d, e and f entries
	 * pass it on as cityStr.
	 */
	private String cityStr = "";
	/**
	 * Null until message 1 arrives. The item listeners read it, and items exist to click only once
	 * showHome has set adapters from it.
	 */
	private SS_allBean homeBean;
	/**
	 * Filled by the worker thread; element 0 is read on the main thread after message 1.
	 */
	private List<SS_rootBean> homeBeansList = new ArrayList<SS_rootBean>();

	/** 0 network error, 1 loaded, 2 failed. */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Dismissed for every outcome, since onCreateView showed the dialog before starting
			// the request.
			UIHelper.dismissProDialog();
			switch (msg.what) {
			case 0:
				UIHelper.showToast("网络异常");
				break;
			case 1:
				// The reply can arrive after the fragment is detached; with no activity the
				// adapters could not be built, so the result is dropped.
				if (getActivity() == null) {
					break;
				}
				homeBean = homeBeansList.get(0).getResult();
				showHome();
				break;
			case 2:
				UIHelper.showToast("数据加载失败");
				break;
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_home, container, false);
		UIHelper.init(getActivity());
		// The home adapters display their pictures through the one ImageLoader.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getActivity()));
		init(view);
		preferences = getActivity().getSharedPreferences("ms_setting", Context.MODE_PRIVATE);
		cityStr = SharePreferenceUtil.getStringValue(preferences, "lngCityName");
		// An empty saved value shows the locating placeholder until the listener replaces it.
		city_tv.setText(cityStr.equals("") ? "定位中" : cityStr);
		// Location starts whether or not the network check below passes.
		location();
		if (!NetworkUtils.isConnect(getActivity())) {
			UIHelper.showToast("请检查您的网络连接状态");
		} else {
			UIHelper.showProDialog(getActivity(), "数据加载中");
			home_request();
		}
		return view;
	}

	private void init(View view) {
		city_tv = (TextView) view.findViewById(R.id.home_city);
		search_ed = (EditText) view.findViewById(R.id.home_sp_ed);
		adv_pager = (ViewPager) view.findViewById(R.id.adv_pager);
		dots_layout = (LinearLayout) view.findViewById(R.id.home_init_layout);
		tj_kecheng_listview = (ListView) view.findViewById(R.id.home_kecheng_listview);
		tj_laoshi_gridview = (GridView) view.findViewById(R.id.home_kecheng_gridview1111);
		live_listview = (ListView) view.findViewById(R.id.home_kecheng_listview11);
		video_listview = (ListView) view.findViewById(R.id.home_kecheng_listview11111);
		// These header, entry and section views all share this fragment as listener, and onClick
		// tells them apart by id.
		int[] ids = { R.id.home_sp_img, R.id.home_yuyin_img, R.id.home_saomiao_img,
				R.id.home_a_layout, R.id.home_b_layout, R.id.home_c_layout, R.id.home_d_layout,
				R.id.home_e_layout, R.id.home_f_layout, R.id.home_relative_a,
				R.id.home_relative_b, R.id.home_relative_c, R.id.home_relative_d };
		for (int id : ids) {
			view.findViewById(id).setOnClickListener(this);
		}
		tj_kecheng_listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// A c_type of "3" opens CourseDetailsActivity_3, and any other value, null
				// included, opens CourseDetailsActivity. position indexes tj_course, the same list
				// the adapter was built from.
				String c_type = homeBean.getTj_course().get(position).getC_type();
				Intent intent = new Intent(getActivity(), "3".equals(c_type)
						? CourseDetailsActivity_3.class : CourseDetailsActivity.class);
				intent.putExtra("course_id", homeBean.getTj_course().get(position).getId());
				intent.putExtra("course_typeid", c_type);
				startActivity(intent);
			}
		});
		tj_laoshi_gridview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				Intent intent = new Intent(getActivity(), TeacherInfoFragmentActivity.class);
				// The name goes along so the detail screen can show it before its own request
				// returns.
				intent.putExtra("teacher_uid", homeBean.getTj_teacher().get(position).getUid());
				intent.putExtra("teacher_name", homeBean.getTj_teacher().get(position).getRealname());
				startActivity(intent);
			}
		});
		live_listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				Intent intent = new Intent(getActivity(), CourseDetailsActivity_3.class);
				intent.putExtra("course_id", homeBean.getLive_data().get(position).getId());
				intent.putExtra("course_typeid", homeBean.getLive_data().get(position).getC_type());
				// Live items pass their own c_type, while video items below always send "3"; both
				// open CourseDetailsActivity_3 with a different biaoshi label.
				intent.putExtra("biaoshi", "直播");
				startActivity(intent);
			}
		});
		video_listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				Intent intent = new Intent(getActivity(), CourseDetailsActivity_3.class);
				intent.putExtra("course_id", homeBean.getVideo_data().get(position).getId());
				intent.putExtra("course_typeid", "3");
				intent.putExtra("biaoshi", "点播");
				startActivity(intent);
			}
		});
	}

	/** Locates the device once and keeps the city and position where the lists read them. */
	private void location() {
		// Coordinates are requested as bd09ll, so the saved latitude and longitude are in that
		// system. A scan span of 0, together with the stop calls in the listener, keeps this to
		// one fix.
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setAddrType("all");
		option.setCoorType("bd09ll");
		option.setScanSpan(0);
		// The previous static client, possibly still running from an earlier view, is stopped
		// before being replaced with one bound to the application context.
		locationClient.stop();
		locationClient = new LocationClient(getActivity().getApplicationContext());
		locationClient.setLocOption(option);
		locationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				// With no fix or no city, a city already shown from preferences is kept; otherwise
				// the failure text replaces the placeholder.
				if (location == null || location.getCity() == null) {
					if (cityStr.equals("")) {
						city_tv.setText("定位失败");
					}
					locationClient.stop();
					return;
				}
				// For example 深圳市 becomes 深圳. replace removes every occurrence of 市, not only a
				// trailing one.
				cityStr = location.getCity().replace("市", "");
				city_tv.setText(cityStr);
				// City, latitude and longitude are saved together in ms_setting, and onCreateView
				// reads lngCityName back on the next start.
				Map<String, String> map = new HashMap<String, String>();
				map.put("lngCityName", cityStr);
				map.put("latitude", String.valueOf(location.getLatitude()));
				map.put("longitude", String.valueOf(location.getLongitude()));
				SharePreferenceUtil.saveProperties(preferences, map);
				locationClient.stop();
			}

			@Override
			public void onReceivePoi(BDLocation location) {
			}
		});
		locationClient.start();
	}

	private void home_request() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Cleared first so element 0 read after message 1 comes from this call.
				homeBeansList.clear();
				ShowService.Result rst = ShowServiceImpl.getThis().home_ad_withObj(homeBeansList);
				// An unavailable result sends 2; an available one with result code 2 sends 0;
				// anything else sends 1.
				if (!ShowService.checkAvailable(rst)) {
					handler.sendMessage(handler.obtainMessage(2));
				} else if (rst.resultCode == 2) {
					handler.sendMessage(handler.obtainMessage(0));
				} else {
					handler.sendMessage(handler.obtainMessage(1));
				}
			}
		}).start();
	}

	private void showHome() {
		// Each section is filled only when its list is present; a missing list leaves that section
		// as it was.
		if (homeBean.getAd_imgs() != null) {
			showAds();
		}
		if (homeBean.getTj_course() != null) {
			tj_kecheng_listview.setAdapter(new HomeTJKechengListViewAdapter(getActivity(), homeBean.getTj_course()));
		}
		if (homeBean.getTj_teacher() != null) {
			tj_laoshi_gridview.setAdapter(new HomeTJLaoshiListViewAdapter(getActivity(), homeBean.getTj_teacher()));
		}
		if (homeBean.getLive_data() != null) {
			live_listview.setAdapter(new HomeLiveKechengListViewAdapter(getActivity(), homeBean.getLive_data()));
		}
		if (homeBean.getVideo_data() != null) {
			video_listview.setAdapter(new HomeVideoKechengListViewAdapter(getActivity(), homeBean.getVideo_data()));
		}
	}

	/** One slide a picture, with a dot each that follows the page shown. */
	private void showAds() {
		// Slides and dots are final locals captured by the adapter and the listener, so a second
		// call builds fresh lists and replaces both.
		final List<ImageView> slides = new ArrayList<ImageView>();
		final List<ImageView> dots = new ArrayList<ImageView>();
		// Dots from any earlier call are removed so their count matches the new slides.
		dots_layout.removeAllViews();
		for (int i = 0; i < homeBean.getAd_imgs().size(); i++) {
			ImageView slide = new ImageView(getActivity());
			slide.setScaleType(ImageView.ScaleType.CENTER_CROP);
			slide.setBackgroundResource(R.drawable.default_image);
			ImageLoader.getInstance().displayImage(homeBean.getAd_imgs().get(i).getImg(), slide);
			slides.add(slide);
			ImageView dot = new ImageView(getActivity());
			// The first dot starts focused because the pager opens on page 0.
			dot.setImageResource(i == 0 ? R.drawable.banner_dian_focus : R.drawable.banner_dian_blur);
			dot.setPadding(4, 0, 4, 0);
			dots_layout.addView(dot);
			dots.add(dot);
		}
		adv_pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return slides.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			// Each slide is added to the pager when needed and removed in destroyItem; the view
			// itself is the key that isViewFromObject compares.
			@Override
			public Object instantiateItem(View container, int position) {
				((ViewPager) container).addView(slides.get(position));
				return slides.get(position);
			}

			@Override
			public void destroyItem(View container, int position, Object object) {
				((ViewPager) container).removeView((View) object);
			}
		});
		adv_pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Exactly one dot, the one at the selected position, gets the focus drawable.
				for (int i = 0; i < dots.size(); i++) {
					dots.get(i).setImageResource(i == position ? R.drawable.banner_dian_focus : R.drawable.banner_dian_blur);
				}
			}
		});
	}

	/** A scanned teacher-page link opens that teacher. */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request 100, a success result and text starting with the prefix are accepted. The
		// uid is what remains after removing the prefix and ".html", so the prefix followed by
		// 1234.html gives 1234.
		String prefix = "http://www.school.example/space/";
		if (requestCode == 100 && resultCode == Activity.RESULT_OK
				&& data.getStringExtra("result").startsWith(prefix)) {
			Intent intent = new Intent(getActivity(), TeacherInfoFragmentActivity.class);
			intent.putExtra("teacher_uid", data.getStringExtra("result").replace(prefix, "").replace(".html", ""));
			startActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.home_sp_img:
		case R.id.home_yuyin_img:
			// SearchActivity takes the typed words, and listens for spoken ones itself.
			intent.setClass(getActivity(), SearchActivity.class);
			intent.putExtra("str", search_ed.getText().toString().trim());
			startActivity(intent);
			break;
		case R.id.home_saomiao_img:
			intent.setClass(getActivity(), CaptureActivity.class);
			// Request code 100 is the value onActivityResult checks for.
			startActivityForResult(intent, 100);
			break;
		case R.id.home_a_layout:
			intent.setClass(getActivity(), HighQualityActivity.class);
			startActivity(intent);
			break;
		case R.id.home_b_layout:
			intent.setClass(getActivity(), HighQualityVideoActivity.class);
			startActivity(intent);
			break;
		case R.id.home_c_layout:
			intent.setClass(getActivity(), A_Home_WeiKeActivity.class);
			startActivity(intent);
			break;
		case R.id.home_d_layout:
			intent.setClass(getActivity(), AroundTeacherActivity.class);
			// The d, e and f entries pass the current city, which is still empty if nothing was
			// saved or located.
			intent.putExtra("cityStr", cityStr);
			startActivity(intent);
			break;
		case R.id.home_e_layout:
			intent.setClass(getActivity(), AroundjigouActivity.class);
			intent.putExtra("cityStr", cityStr);
			startActivity(intent);
			break;
		case R.id.home_f_layout:
			intent.setClass(getActivity(), TeacherClassActivity.class);
			intent.putExtra("cityStr", cityStr);
			startActivity(intent);
			break;
		case R.id.home_relative_a:
		case R.id.home_relative_b:
			intent.setClass(getActivity(), XianXiaCourseActivity.class);
			intent.putExtra("c_type", "1");
			// Entry a sends online "0" with the 线下课程 label and entry b sends online "1" with 在线课程;
			// both use c_type "1".
			intent.putExtra("online", v.getId() == R.id.home_relative_a ? "0" : "1");
			intent.putExtra("leixin", v.getId() == R.id.home_relative_a ? "线下课程" : "在线课程");
			startActivity(intent);
			break;
		case R.id.home_relative_c:
		case R.id.home_relative_d:
			intent.setClass(getActivity(), MoreLeiMuActivity.class);
			intent.putExtra("flag", v.getId() == R.id.home_relative_c ? "更多类目" : "全部分类");
			startActivity(intent);
			break;
		}
	}
}
