/*
 * Course screen whose tab state lives in current and the fragments array. onCreate parses the id
 * extra into the static id, then initView loads the header image and prepares the tabs before
 * showTab(0) adds the first fragment.
 */
package com.ixdevan.myteachercourse.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdevan.activity.R;
import com.ixdevan.utils.StringUtils;
import com.ixdevan.utils.UIHelper;
import com.squareup.picasso.Picasso;

/***************
 * 
 * 我师微课：课程图片在上，简介、详情、评论、评分四个页签在下
 * The lists open it with the course's id under "id" and its picture under "imageUrl"; the four
 * fragments read the id from the static field id.
 ***************/
public class MyTeacherCourseActivity extends FragmentActivity implements View.OnClickListener {

	/**
	 * Parsed with StringUtils.toInt and rewritten on each onCreate, so opening another course
	 * changes what the fragments read.
	 */
	public static int id = 0;

	private ImageView mtc_course_iv;
	private ImageView mtc_back_iv;
	private TextView[] tabs;
	private Fragment[] fragments;
	/**
	 * -1 means no tab is shown yet, so the first showTab(0) is not skipped.
	 */
	private int current = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myteachercourse);
		UIHelper.init(this);
		id = StringUtils.toInt(getIntent().getStringExtra("id"));
		initView();
		showTab(0);
	}

	private void initView() {
		mtc_back_iv = (ImageView) findViewById(R.id.mtc_back_iv);
		mtc_back_iv.setOnClickListener(this);

		mtc_course_iv = (ImageView) findViewById(R.id.mtc_course_iv);
		String imageUrl = getIntent().getStringExtra("imageUrl");
		// An empty or null address shows the default image without a request; otherwise the
		// default also stands in while loading and on error.
		if (!StringUtils.isEmpty(imageUrl)) {
			Picasso.with(this).load(imageUrl).placeholder(R.drawable.default_image)
					.error(R.drawable.default_image).into(mtc_course_iv);
		} else {
			mtc_course_iv.setImageResource(R.drawable.default_image);
		}

		tabs = new TextView[] { (TextView) findViewById(R.id.mtc_tab_intro_tv),
				(TextView) findViewById(R.id.mtc_tab_detail_tv),
				(TextView) findViewById(R.id.mtc_tab_comment_tv),
				(TextView) findViewById(R.id.mtc_tab_grade_tv) };
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setOnClickListener(this);
		}
		// Instances come from each fragment's getInstance. After recreation, any fragment the
		// manager restored under "tab" + i replaces its instance, so it is not added twice.
		fragments = new Fragment[] { IntroFragment.getInstance(), DetailFragment.getInstance(),
				CommentFragment.getInstance(), GradeFragment.getInstance() };
		for (int i = 0; i < fragments.length; i++) {
			Fragment restored = getSupportFragmentManager().findFragmentByTag("tab" + i);
			if (restored != null) {
				fragments[i] = restored;
			}
		}
	}

	/**
	 * Hides the shown tab and shows tab index, adding its fragment the first time.
	 */
	private void showTab(int index) {
		// Selecting the tab already shown does nothing, not even recoloring.
		if (index == current) {
			return;
		}
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		for (int i = 0; i < fragments.length; i++) {
			// Only added fragments can be hidden, so tabs never opened are skipped.
			if (i != index && fragments[i].isAdded()) {
				ft.hide(fragments[i]);
			}
		}
		if (fragments[index].isAdded()) {
			ft.show(fragments[index]);
		} else {
			// The tag matches the lookup in initView.
			ft.add(R.id.mtc_content_fl, fragments[index], "tab" + index);
		}
		ft.commit();
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setTextColor(Color.parseColor(i == index ? "#1A9AF1" : "#333333"));
		}
		current = index;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mtc_back_iv:
			finish();
			break;
		case R.id.mtc_tab_intro_tv:
			showTab(0);
			break;
		case R.id.mtc_tab_detail_tv:
			showTab(1);
			break;
		case R.id.mtc_tab_comment_tv:
			showTab(2);
			break;
		case R.id.mtc_tab_grade_tv:
			showTab(3);
			break;
		default:
			break;
		}
	}
}
