/*
 * Builds the teacher detail screen. onCreate reads the uid extra, publishes it through
 * TeacherHomeFragment.uid and selects the first tab; when the uid is non-empty and the network is
 * up, it also starts teacher_request. That request runs teacher_detail_withObj on a new thread,
 * filling teacherBeansAllList2, and reports the outcome as a message code to the handler. The
 * handler, created on the main thread, fills the header with name, intro, course and comment
 * counts and the avatar. Tab switching goes through setChioceItem, which recolors the labels and
 * hides every added fragment before showing or adding one in a single transaction.
 */
package com.ixdevan.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevan.activity.R;
import com.ixdevan.entity.SS_TeacherBean;
import com.ixdevan.entity.SS_Teacher_AllBean;
import com.ixdevan.service.ShowService;
import com.ixdevan.service.impl.ShowServiceImpl;
import com.ixdevan.teacher.fragment.activity.TeacherCourseFragment;
import com.ixdevan.teacher.fragment.activity.TeacherHomeFragment;
import com.ixdevan.teacher.fragment.activity.TeacherPhotoFragment;
import com.ixdevan.utils.ImageLoadUtils;
import com.ixdevan.utils.NetworkUtils;
import com.ixdevan.utils.UIHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * 教师详情: the teacher of the "teacher_uid" extra (some callers add "teacher_name" and
 * "teacher_intro", shown until the teacher is loaded) above three tabs, home, courses and photos.
 * Each tab's fragment is added once, then hidden or shown in teacher_content.
 */
public class TeacherInfoFragmentActivity extends FragmentActivity implements View.OnClickListener {
	private RelativeLayout home_layout, coures_layout, photo_layout;
	private TextView home_tv, coures_tv, photo_tv;
	private View back_img;
	private ImageView head_img;
	/**
	 * kecheng_tv and pingjia_tv show list sizes as text, with 0 when the list is null.
	 */
	private TextView name_tv, intro_tv, kecheng_tv, pingjia_tv;
	/**
	 * Each stays null until its tab is first chosen, or is restored from the fragment manager by
	 * tag after recreation. setChioceItem uses null to decide between add and show.
	 */
	private TeacherHomeFragment home_fragment;
	private TeacherCourseFragment coures_fragment;
	private TeacherPhotoFragment photo_fragment;
	private FragmentManager fManager;
	/**
	 * Never null after onCreate: a missing extra becomes the empty string, which also skips the
	 * request.
	 */
	private String uid;

	/**
	 * Request input and output. The worker thread sets the uid and clears and refills the list,
	 * and the handler reads element 0 after message 1.
	 */
	private SS_TeacherBean teacherBean = new SS_TeacherBean();
	private List<SS_Teacher_AllBean> teacherBeansAllList2 = new ArrayList<SS_Teacher_AllBean>();
	/**
	 * Process-wide singleton, initialized in onCreate before any avatar is displayed.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fragment_teacherinfo_main);
		UIHelper.init(this);
		// Must run before displayImage in the handler; the default configuration is built from
		// this activity.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		initViews();

		uid = getIntent().getStringExtra("teacher_uid");
		if (uid == null) {
			uid = "";
		}
		// The tabs read the uid when they are created, so it is set before the first one is.
		TeacherHomeFragment.uid = uid;
		if (getIntent().getStringExtra("teacher_name") != null) {
			name_tv.setText(getIntent().getStringExtra("teacher_name"));
		}
		if (getIntent().getStringExtra("teacher_intro") != null) {
			intro_tv.setText(getIntent().getStringExtra("teacher_intro"));
		}

		fManager = getSupportFragmentManager();
		// After recreation the manager has already restored the added fragments. Looking them up
		// by the tags used in setChioceItem keeps the fields pointing at them, so they are hidden
		// and shown rather than added a second time.
		if (savedInstanceState != null) {
			home_fragment = (TeacherHomeFragment) fManager.findFragmentByTag("home");
			coures_fragment = (TeacherCourseFragment) fManager.findFragmentByTag("coures");
			photo_fragment = (TeacherPhotoFragment) fManager.findFragmentByTag("photo");
		}
		// Home tab first; with restored fragments this shows the existing one instead of adding
		// another.
		setChioceItem(0);

		// An empty uid leaves the header with whatever the extras set, and no request is made.
		if (!uid.equals("")) {
			if (!NetworkUtils.isConnect(this)) {
				UIHelper.showToast("请检查您的网络连接状态");
			} else {
				teacher_request();
			}
		}
	}

	private void initViews() {
		back_img = findViewById(R.id.back_img2);
		back_img.setOnClickListener(this);
		head_img = (ImageView) findViewById(R.id.main_head_img);
		name_tv = (TextView) findViewById(R.id.main_phone_tv);
		intro_tv = (TextView) findViewById(R.id.main_jianjie_tv);
		kecheng_tv = (TextView) findViewById(R.id.main_kecheng_tv_a);
		pingjia_tv = (TextView) findViewById(R.id.main_pingjia_tv_a);

		home_layout = (RelativeLayout) findViewById(R.id.teacher_home_layout);
		coures_layout = (RelativeLayout) findViewById(R.id.teacher_coures_layout);
		photo_layout = (RelativeLayout) findViewById(R.id.teacher_photo_layout);
		home_layout.setOnClickListener(this);
		coures_layout.setOnClickListener(this);
		photo_layout.setOnClickListener(this);
		home_tv = (TextView) findViewById(R.id.teacher_home_text);
		coures_tv = (TextView) findViewById(R.id.teacher_coures_text);
		photo_tv = (TextView) findViewById(R.id.teacher_photo_text);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_img2:
			finish();
			break;
		case R.id.teacher_home_layout:
			setChioceItem(0);
			break;
		case R.id.teacher_coures_layout:
			setChioceItem(1);
			break;
		case R.id.teacher_photo_layout:
			setChioceItem(2);
			break;
		}
	}

	/** Marks the chosen tab and adds its fragment the first time, shows it later; the others are hidden. */
	public void setChioceItem(int index) {
		// One transaction carries the hides and the add or show, so the switch is committed
		// together.
		FragmentTransaction fTransaction = fManager.beginTransaction();
		clearChioce();
		// Every added fragment is hidden first, including the chosen one, which the show call
		// below makes visible again.
		hideFragments(fTransaction);
		// An index outside 0 to 2 only greys all labels and hides every fragment.
		switch (index) {
		case 0:
			home_tv.setTextColor(Color.parseColor("#1a9af0"));
			// Created lazily with the tag that onCreate later uses for lookup after recreation.
			if (home_fragment == null) {
				home_fragment = new TeacherHomeFragment();
				fTransaction.add(R.id.teacher_content, home_fragment, "home");
			} else {
				fTransaction.show(home_fragment);
			}
			break;
		case 1:
			coures_tv.setTextColor(Color.parseColor("#1a9af0"));
			if (coures_fragment == null) {
				coures_fragment = new TeacherCourseFragment();
				fTransaction.add(R.id.teacher_content, coures_fragment, "coures");
			} else {
				fTransaction.show(coures_fragment);
			}
			break;
		case 2:
			photo_tv.setTextColor(Color.parseColor("#1a9af0"));
			if (photo_fragment == null) {
				photo_fragment = new TeacherPhotoFragment();
				fTransaction.add(R.id.teacher_content, photo_fragment, "photo");
			} else {
				fTransaction.show(photo_fragment);
			}
			break;
		}
		fTransaction.commit();
	}

	private void hideFragments(FragmentTransaction fragmentTransaction) {
		if (home_fragment != null) {
			fragmentTransaction.hide(home_fragment);
		}
		if (coures_fragment != null) {
			fragmentTransaction.hide(coures_fragment);
		}
		if (photo_fragment != null) {
			fragmentTransaction.hide(photo_fragment);
		}
	}

	private void clearChioce() {
		home_tv.setTextColor(Color.parseColor("#333333"));
		coures_tv.setTextColor(Color.parseColor("#333333"));
		photo_tv.setTextColor(Color.parseColor("#333333"));
	}

	//请求教师信息
	private void teacher_request() {
		// The service call runs on a new thread and reports back only through handler messages, so
		// the views are touched only in handleMessage.
		new Thread(new Runnable() {
			@Override
			public void run() {
				teacherBean.setUid(uid);
				// Cleared before each call so element 0 read after message 1 comes from this call.
				teacherBeansAllList2.clear();
				ShowService.Result rst = ShowServiceImpl.getThis().teacher_detail_withObj(teacherBean, teacherBeansAllList2);
				// Availability is checked first and sends 2. Only an available result with result
				// code 2 is routed to message 0; anything else is message 1.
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

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				UIHelper.showToast("网络异常");
				break;
			case 1:
				// Reached only after a result that passed checkAvailable and did not carry result
				// code 2.
				SS_Teacher_AllBean teacher = teacherBeansAllList2.get(0);
				name_tv.setText(teacher.getResult().getRealname());
				intro_tv.setText(teacher.getResult().getIntro());
				// Counts are the sizes of the course and comment lists, with a null list shown as
				// 0.
				kecheng_tv.setText(String.valueOf(teacher.getCourse() == null ? 0 : teacher.getCourse().size()));
				pingjia_tv.setText(String.valueOf(teacher.getComments() == null ? 0 : teacher.getComments().size()));
				// An empty or null avatar sets the default drawable directly without going through
				// the loader.
				if (TextUtils.isEmpty(teacher.getResult().getAvatar())) {
					head_img.setImageResource(R.drawable.default_touxiang_image);
				} else {
					// The same default drawable stands in while loading, for an empty address and
					// on failure; the image is cached in memory and on disk.
					DisplayImageOptions options = new DisplayImageOptions.Builder()
							.showStubImage(R.drawable.default_touxiang_image)
							.showImageForEmptyUri(R.drawable.default_touxiang_image)
							.showImageOnFail(R.drawable.default_touxiang_image)
							.cacheInMemory(true).cacheOnDisc(true).build();
					imageLoader.displayImage(teacher.getResult().getAvatar(), head_img, options, new ImageLoadUtils());
				}
				break;
			case 2:
				UIHelper.showToast("数据加载失败");
				break;
			}
		}
	};
}
