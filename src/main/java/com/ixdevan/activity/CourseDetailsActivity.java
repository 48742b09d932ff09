/*
 * Shows one course's detail page and starts enrolment from it. onCreate reads the course id and
 * type from the intent and the user id from the ms_setting preferences. course_detail_request then
 * runs the detail call on a worker thread and posts a code to handler. For code 1, handler keeps
 * the first returned entry's result in course, and showCourse fills the views and the lesson list
 * from it. The enrol button checks login, the network and whether the course has loaded. It then
 * forwards price, title, teacher, image and ids to the order screen with flag "1".
 */
package com.ixdevan.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevan.adapter.KechengXQlistAdapter;
import com.ixdevan.entity.SS_CourseBean;
import com.ixdevan.entity.SS_CourseXQ_AllBean;
import com.ixdevan.entity.SS_Course_XQBean;
import com.ixdevan.entity.SS_datasBean;
import com.ixdevan.service.ShowService;
import com.ixdevan.service.impl.ShowServiceImpl;
import com.ixdevan.utils.ImageLoadUtils;
import com.ixdevan.utils.IsLoginUtils;
import com.ixdevan.utils.NetworkUtils;
import com.ixdevan.utils.SharePreferenceUtil;
import com.ixdevan.utils.UIHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 班课详情: the course (course_id, course_typeid from the lists) with its teacher, price, places
 * and lessons; 立即报名 goes on to ConfirmQrderActivity.
 */
public class CourseDetailsActivity extends Activity implements View.OnClickListener {

	private RelativeLayout back_rel, baoming_rel;
	private ImageView course_img, teacher_img;
	private TextView title_tv, price_tv, reg_count_tv, students_tv, intro_tv, info_tv, realname_tv;
	private ListView listView;
	private String course_id, typeid, uid;
	private SharedPreferences preferences;
	private SS_CourseBean courseBean = new SS_CourseBean();
	private List<SS_CourseXQ_AllBean> allBeanslist = new ArrayList<SS_CourseXQ_AllBean>();
	private SS_Course_XQBean course;
	/**
	 * Groups thousands and keeps two decimals: 1234.5 shows as 1,234.50 and 0 as 0.00.
	 */
	private DecimalFormat dff = new DecimalFormat("#,##0.00");
	public ImageLoadUtils imageLoadUtils = new ImageLoadUtils();
	public ImageLoader imageLoader = ImageLoader.getInstance();
	public DisplayImageOptions options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_course_details);
		UIHelper.init(this);
		// The shared loader gets the default configuration here, before showImage ever displays
		// through it.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		initView();
		Intent intent = getIntent();
		course_id = intent.getStringExtra("course_id");
		typeid = intent.getStringExtra("course_typeid");
		preferences = getSharedPreferences("ms_setting", Context.MODE_PRIVATE);
		// Read once here and sent with the detail request as the user id.
		uid = SharePreferenceUtil.getStringValue(preferences, "id");
		if (!NetworkUtils.isConnect(this)) {
			UIHelper.showToast("请检查您的网络连接状态");
		} else {
			UIHelper.showProDialog(this, "数据加载中");
			// The request bean is filled on the main thread before the worker starts, so the
			// thread only reads it.
			courseBean.setCourse_id(course_id);
			courseBean.setC_typeid(typeid);
			courseBean.setUserid(uid);
			course_detail_request();
		}
	}

	private void initView() {
		back_rel = (RelativeLayout) findViewById(R.id.course_details_back_layout);
		back_rel.setOnClickListener(this);
		course_img = (ImageView) findViewById(R.id.course_details_img);
		title_tv = (TextView) findViewById(R.id.course_details_tv_a);
		price_tv = (TextView) findViewById(R.id.course_details_tv_b);
		reg_count_tv = (TextView) findViewById(R.id.course_details_tv_c);
		students_tv = (TextView) findViewById(R.id.course_details_tv_d);
		teacher_img = (ImageView) findViewById(R.id.course_details_img_1);
		realname_tv = (TextView) findViewById(R.id.course_details_tv_1);
		intro_tv = (TextView) findViewById(R.id.course_details_tv_h);
		info_tv = (TextView) findViewById(R.id.course_details_tv_i);
		listView = (ListView) findViewById(R.id.course_details_listview);
		baoming_rel = (RelativeLayout) findViewById(R.id.course_details_relative_b);
		baoming_rel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.course_details_back_layout:
			finish();
			break;
		case R.id.course_details_relative_b://报名
			// The checks run in order: login, network, then loaded data; the first that fails
			// shows its toast and the tap does nothing more.
			preferences = getSharedPreferences("ms_setting", Context.MODE_PRIVATE);
			if (!IsLoginUtils.isLogin(preferences)) {
				UIHelper.showToast("你还未登录，请先登录");
				break;
			}
			if (!NetworkUtils.isConnect(this)) {
				UIHelper.showToast("请检查您的网络连接状态");
				break;
			}
			// course is set only by handler case 1, so a tap before the details arrive, or after a
			// failed load, stops here.
			if (course == null) {
				UIHelper.showToast("数据加载中");
				break;
			}
			Intent intent = new Intent();
			// An empty price is sent as 0.0; any other text must parse as a number, or
			// Double.parseDouble throws NumberFormatException.
			intent.putExtra("price", TextUtils.isEmpty(course.getPrice()) ? 0.0 : Double.parseDouble(course.getPrice()));
			intent.putExtra("title", course.getTitle());
			intent.putExtra("realname", course.getRealname());
			intent.putExtra("img", course.getImg());
			intent.putExtra("course_id", course_id);
			intent.putExtra("typeid", typeid);
			intent.putExtra("flag", "1");
			intent.setClass(CourseDetailsActivity.this, ConfirmQrderActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				UIHelper.dismissProDialog();
				UIHelper.showToast("网络异常");
				break;
			case 1:
				UIHelper.dismissProDialog();
				// Only entry 0 of the reply list is read, and only its result is shown.
				course = allBeanslist.get(0).getResult();
				showCourse();
				break;
			case 2:
				UIHelper.dismissProDialog();
				UIHelper.showToast("数据加载出错");
				break;
			default:
				break;
			}
		}
	};

	private void showCourse() {
		title_tv.setText(course.getTitle());
		// An empty price shows ￥0.00; otherwise a price such as "2500" is shown through dff as
		// ￥2,500.00.
		if (TextUtils.isEmpty(course.getPrice())) {
			price_tv.setText("￥0.00");
		} else {
			price_tv.setText("￥" + dff.format(Double.parseDouble(course.getPrice())));
		}
		reg_count_tv.setText("已有" + course.getReg_count() + "人报名");
		students_tv.setText("限" + course.getStudents() + "人");
		realname_tv.setText(course.getRealname());
		intro_tv.setText(course.getIntro());
		info_tv.setText(course.getInfo());
		showImage(course.getImg(), course_img);
		showImage(course.getAvatar(), teacher_img);
		List<SS_datasBean> datas = course.getDatas();
		// A course without lessons gets an empty list, so the adapter is always given a non-null
		// list.
		if (datas == null) {
			datas = new ArrayList<SS_datasBean>();
		}
		listView.setAdapter(new KechengXQlistAdapter(this, datas));
	}

	private void showImage(String url, ImageView img) {
		if (url != null && !url.equals("")) {
			// The options are rebuilt for every image shown; the default image stands in while
			// loading, for an empty address and on failure.
			options = new DisplayImageOptions.Builder()
					.showStubImage(R.drawable.default_image)
					.showImageForEmptyUri(R.drawable.default_image)
					.showImageOnFail(R.drawable.default_image)
					.cacheInMemory(true)
					.cacheOnDisc(true).build();
			imageLoader.displayImage(url, img, options, imageLoadUtils);
		} else {
			// With no address the default image is set as the background instead of being loaded.
			img.setBackgroundResource(R.drawable.default_image);
		}
	}

	//课程详情
	private void course_detail_request() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Cleared so the handler never reads entries left from an earlier call.
				allBeanslist.clear();
				ShowService.Result rst = ShowServiceImpl.getThis().course_detail_withObj(courseBean, allBeanslist);
				// Three outcomes: a result checkAvailable rejects posts 2 (load error), an
				// accepted one with resultCode 2 posts 0 (network error), and any other posts 1
				// (show the course).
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
}
