/*
 * Loads a course's detail and shows its title, like count and introduction, along with the author
 * and text of the first comment. Tapping the grade layout opens the grading screen. onCreateView
 * reuses one inflated view, reads the course id from MyTeacherCourseActivity.id and the user id
 * from the ms_setting preferences, binds the views and calls initData. initData posts
 * course_detail only while the id is positive and the static isLoaded flag is false. handleMessage
 * parses the reply into wkDetailBean and commentList and fills the views through initViewData, and
 * the click handler checks login before starting CourseGradeActivity with both ids.
 */
package com.ixdevan.myteachercourse.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixdevan.activity.CourseGradeActivity;
import com.ixdevan.activity.R;
import com.ixdevan.app.ApiInterface;
import com.ixdevan.entity.SS_Comment_WeikeBean;
import com.ixdevan.entity.SS_CourseWeiKeDetailBean;
import com.ixdevan.fragment.BaseFragment;
import com.ixdevan.utils.IsLoginUtils;
import com.ixdevan.utils.JsonTools;
import com.ixdevan.utils.LogUtils;
import com.ixdevan.utils.SharePreferenceUtil;
import com.ixdevan.utils.StringUtils;
import com.ixdevan.utils.UIHelper;
import com.ixdevan.view.CircularImage;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/***************
 * 
 * 课程详细
 ***************/
public class DetailFragment extends BaseFragment implements View.OnClickListener {

	private TextView mtc_detail_title_tv;
	private TextView mtc_detail_free_tv;
	private TextView mtc_detail_dianzan_tv;
	private ImageView mtc_detail_dianzan_iv;

	private CircularImage mtc_detail_head_icon_iv;
	private TextView mtc_detail_name_tv;
	private TextView mtc_detail_goodgrade_tv;
	private TextView mtc_detail_signature_tv;
	private LinearLayout mtc_detail_grade_ly;
	private TextView mtc_detail_course_intro_tv;
	private TextView mtc_detail_course_main_tv;

	private boolean isRefresh = false;
	private int dataType = 0;
	private int pageNum = 1;
	private String userID = null;
	private String httpUrl = null;
	private String apiUrl = null;
	/**
	 * Static, so every DetailFragment instance shares this flag and other classes can read it.
	 * Once any instance has loaded, initData in all of them skips the request until some
	 * onDestroyView clears it.
	 */
	public static boolean isLoaded = false;
	private int editPost = -1;
	private boolean isLogin = false;

	/**
	 * User id read from the ms_setting preferences in onCreateView. It is sent with the detail
	 * request and passed on to the grading screen.
	 */
	private int uid = 0;
	private int id = 0;

	private SS_CourseWeiKeDetailBean wkDetailBean = new SS_CourseWeiKeDetailBean();
	/**
	 * Comments from the latest successful reply; initViewData shows only the first entry.
	 */
	private List<SS_Comment_WeikeBean> commentList = new ArrayList<SS_Comment_WeikeBean>();

	private volatile View mainView;
	/**
	 * Assigned in onCreateView before initView registers the click listener, so onClick always
	 * finds it set.
	 */
	private SharedPreferences preferences;

	/**
	 * 创建新对象
	 * 
	 * @return
	 */
	public static DetailFragment getInstance() {
		return new DetailFragment();
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 4097:// 微课详情返回
			String response = (String) msg.obj;
			// Drops a leading byte order mark so JSONObject can parse the reply.
			if (response.startsWith("\ufeff")) {
				response = response.substring(1);
			}
			LogUtils.e("微课详情返回", response);
			try {
				JSONObject json = new JSONObject(response);
				int status = json.optInt("status");
				String result = json.optString("result");
				String message = json.optString("message");
				String comments = json.optString("comments");
				// A success needs status 1 and a non-empty result; the comments value is optional.
				// On failure the server message is shown and the views keep what they had.
				if (status == 1 && json.has("result")
						&& !StringUtils.isEmpty(result)) {
					wkDetailBean = (SS_CourseWeiKeDetailBean) JsonTools
							.fromJson(result, SS_CourseWeiKeDetailBean.class);
					// When comments is empty, commentList is emptied so that no earlier
					// reply's comments remain.
					if (!StringUtils.isEmpty(comments)) {
						commentList = JsonTools.jsonObject(comments,
								new TypeToken<List<SS_Comment_WeikeBean>>() {
								});
					} else {
						commentList = new ArrayList<SS_Comment_WeikeBean>();
					}
					initViewData(wkDetailBean);
					// Set only after the views are filled, so after a failed or malformed reply
					// the next show of the fragment requests again.
					isLoaded = true;
				} else {
					UIHelper.showToast(message);
				}
			} catch (JSONException e1) {
				// On malformed JSON the page counter steps back, never below 1, and a
				// network-error toast is shown.
				if (pageNum > 1) {
					pageNum--;
				}
				e1.printStackTrace();
				UIHelper.showToast("网络有误");
			}
			break;
		case 8193:// 网络错误
			UIHelper.showToast("网络有误");
			break;
		}

		return false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Detaches the retained view from its old container so it can be returned again; Android
		// refuses to add a view that already has a parent.
		if (mainView != null) {
			ViewGroup parent = (ViewGroup) mainView.getParent();
			if (parent != null) {
				parent.removeView(mainView);
			}
		} else {
			mainView = inflater.inflate(R.layout.fragment_mtc_detail,
					container, false);
		}

		// Reads the course id from the activity's static field on each view creation, which picks
		// up whichever course the activity holds now.
		id = MyTeacherCourseActivity.id;

		// Mode 0 opens the ms_setting file as private to the app. The stored id string is then
		// turned into the user id sent with the request.
		preferences = mContext.getSharedPreferences("ms_setting", 0);
		uid = StringUtils.toInt(SharePreferenceUtil.getStringValue(preferences,
				"id"));
		// initView must run before initData, because a reply reaches initViewData, which writes
		// into the views that initView looks up.
		initView();
		initData();

		return mainView;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		LogUtils.e("onHidden", "==onHiddenChanged" + hidden);
		// Showing the fragment again retries the load, but only while the shared isLoaded flag is
		// false.
		if (!hidden) {
			initData();
		}
	}

	/**
	 * 初始化页面View
	 */
	private void initView() {
		mtc_detail_title_tv = (TextView) mainView
				.findViewById(R.id.mtc_detail_title_tv);
		mtc_detail_free_tv = (TextView) mainView
				.findViewById(R.id.mtc_detail_free_tv);
		mtc_detail_dianzan_tv = (TextView) mainView
				.findViewById(R.id.mtc_detail_dianzan_tv);
		mtc_detail_head_icon_iv = (CircularImage) mainView
				.findViewById(R.id.mtc_detail_head_icon_iv);
		mtc_detail_dianzan_iv = (ImageView) mainView
				.findViewById(R.id.mtc_detail_dianzan_iv);
		mtc_detail_name_tv = (TextView) mainView
				.findViewById(R.id.mtc_detail_name_tv);
		mtc_detail_goodgrade_tv = (TextView) mainView
				.findViewById(R.id.mtc_detail_goodgrade_tv);
		mtc_detail_signature_tv = (TextView) mainView
				.findViewById(R.id.mtc_detail_signature_tv);
		mtc_detail_grade_ly = (LinearLayout) mainView
				.findViewById(R.id.mtc_detail_grade_ly);
		mtc_detail_grade_ly.setOnClickListener(this);
		mtc_detail_course_intro_tv = (TextView) mainView
				.findViewById(R.id.mtc_detail_course_intro_tv);
		mtc_detail_course_main_tv = (TextView) mainView
				.findViewById(R.id.mtc_detail_course_main_tv);
	}

	/**
	 * 初始化网络数据
	 */
	private void initData() {
		// Skips the request when no course is chosen (id 0 or less) or when any instance has
		// already loaded.
		if (id > 0 && !isLoaded) {
			course_detail(id, uid, true);
		}

	}

	/**
	 * 处理业务数据
	 */
	private void initViewData(SS_CourseWeiKeDetailBean bean) {
		if (bean != null) {
			// The avatar, name and text come from the first comment. With no comments, the card
			// falls back to the default image and fixed placeholder labels.
			if (commentList != null && !commentList.isEmpty()) {
				String headIcon = commentList.get(0).getAvatar();
				if (!StringUtils.isEmpty(headIcon)) {
					// Picasso shows the default image while loading and again if the load fails.
					Picasso.with(mContext).load(headIcon)
							.placeholder(R.drawable.default_image)
							.error(R.drawable.default_image)
							.into(mtc_detail_head_icon_iv);
				} else {
					mtc_detail_head_icon_iv
							.setImageResource(R.drawable.default_image);
				}
				mtc_detail_name_tv.setText(commentList.get(0).getRealname());
				mtc_detail_signature_tv.setText(commentList.get(0).getInfo());
			} else {
				mtc_detail_head_icon_iv
						.setImageResource(R.drawable.default_image);
				mtc_detail_name_tv.setText("姓名");
				mtc_detail_signature_tv.setText("评论");
			}
			// Concatenating with an empty string produces a String, so setText shows the count as
			// text.
			mtc_detail_dianzan_tv.setText(bean.getLoves()+"");
			mtc_detail_title_tv.setText(bean.getTitle());
			
			mtc_detail_course_intro_tv.setText(bean.getInfo());
		}
	}

	/**
	 * 微课详情
	 * 
	 * @param uid
	 * @param isProgress
	 */
	private void course_detail(int id, int uid, boolean isProgress) {
		// The first argument is the code that handleMessage matches for the detail reply.
		mHttpModeBase.doPost(4097, "http://school.example/api/api.mingfa.php?version=v2&vars=",
				ApiInterface.course_detail(id, uid), isProgress);
	}

	/**
	 * 页面销毁时调用
	 */
	@Override
	public void onDestroyView() {
		// Resets the shared flag so the next onCreateView reloads. Because the flag is static,
		// this also re-enables loading for every other instance.
		isLoaded = false;
		super.onDestroyView();
	}

	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, getResources().getDisplayMetrics());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mtc_detail_grade_ly:
			// Grading needs a signed-in user; otherwise only a prompt toast is shown. The course
			// id is passed as kid and the user id as uid.
			if (!IsLoginUtils.isLogin(preferences)) {
				UIHelper.showToast("请先登录");
			} else {
				Intent intent = new Intent(mContext, CourseGradeActivity.class);
				intent.putExtra("kid", id);
				intent.putExtra("uid", uid);
				startActivity(intent);
			}
			break;

		default:
			break;
		}

	}
}
