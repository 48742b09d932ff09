/*
 * Sets up a course review screen with three rating bars, a text field and a title bar with a back
 * icon and a "提交" label. The activity itself is passed as the click listener for the title items
 * and the rating bars, so those clicks go to the handler it inherits from BaseActivity.
 */
package com.ixdevan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.ixdevan.utils.UIHelper;

public class CourseCommentActivity extends BaseActivity{

	private RatingBar course_comment_content_rating;
	private RatingBar course_comment_help_rating;
	private RatingBar course_comment_index_rating;
	
	private EditText course_comment_et;
	/**
	 * setContentView must come before initTitleView and initView, because both look up views from
	 * this layout.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course_comment);
		UIHelper.init(this);
		initTitleView();
		initView();
	}
	
	private void initTitleView(){
		ImgLeft.setOnClickListener(this);
		ImgLeft.setVisibility(View.VISIBLE);
		
		TiTCenter.setText("评价");
		TiTRight.setText("提交");
		TiTRight.setOnClickListener(this);
		TiTRight.setVisibility(View.VISIBLE);
	}
	
	/**
	 * The rating bars are also registered with the inherited click handler; the text field only
	 * has its reference stored.
	 */
	private void initView(){
		course_comment_content_rating=(RatingBar)findViewById(R.id.course_comment_content_rating);
		course_comment_content_rating.setOnClickListener(this);
		course_comment_help_rating=(RatingBar)findViewById(R.id.course_comment_help_rating);
		course_comment_help_rating.setOnClickListener(this);
		course_comment_index_rating=(RatingBar)findViewById(R.id.course_comment_index_rating);
		course_comment_index_rating.setOnClickListener(this);
		course_comment_et=(EditText)findViewById(R.id.course_comment_et);
	}
}
