/*
 * Fetches a course's detail from the server and lists the comments found in the reply.
 * onCreateView reuses one inflated view, takes the course id from MyTeacherCourseActivity.id and
 * calls initData. initData posts course_detail only while the id is positive and isLoaded is
 * false, and onHiddenChanged retries the same way when the fragment is shown again. The reply
 * comes back through handleMessage, which parses the comments array, passes it to
 * setCommentLvAdapter and sets isLoaded, so later shows skip the request until onDestroyView
 * clears the flag.
 */
package com.ixdevan.myteachercourse.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixdevan.activity.R;
import com.ixdevan.adapter.help.BaseAdapterHelper;
import com.ixdevan.adapter.help.QuickAdapter;
import com.ixdevan.app.ApiInterface;
import com.ixdevan.entity.SS_Comment_WeikeBean;
import com.ixdevan.entity.SS_CourseWeiKeDetailBean;
import com.ixdevan.fragment.BaseFragment;
import com.ixdevan.utils.JsonTools;
import com.ixdevan.utils.LogUtils;
import com.ixdevan.utils.StringUtils;
import com.ixdevan.utils.UIHelper;
import com.ixdevan.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/***************
 * 
 * 评论
 ***************/

public class CommentFragment extends BaseFragment{

	private TextView mtc_comment_scores_tv;
	private MyListView mtc_comment_lv;

	/**
	 * Created on the first successful reply and kept after that; later replies refill it through
	 * replaceAll instead of building a new adapter.
	 */
	private QuickAdapter<SS_Comment_WeikeBean> listCommentAdt = null;
	/**
	 * Backing list of the adapter. The first reply replaces it with the parsed list itself, and
	 * later replies clear and refill that same list.
	 */
	private List<SS_Comment_WeikeBean> listCommentDate = new ArrayList<SS_Comment_WeikeBean>();

	private boolean isRefresh = false;
	private int dataType = 0;
	private int pageNum = 1;
	private String userID = null;
	private String httpUrl = null;
	private String apiUrl = null;
	/**
	 * Guards initData against repeat requests. It is set after a successful reply and cleared in
	 * onDestroyView.
	 */
	private boolean isLoaded = false;
	private int editPost = -1;
	private boolean isLogin = false;

	private int id = 0;
	/**
	 * Sent as the user id with every request; nothing in this class assigns it, so it stays 0.
	 */
	private int uid = 0;

	private SS_CourseWeiKeDetailBean wkDetailBean = new SS_CourseWeiKeDetailBean();
	private List<SS_Comment_WeikeBean> commentList = new ArrayList<SS_Comment_WeikeBean>();

	/**
	 * Inflated once and returned again on every later onCreateView, so the list view and its
	 * adapter outlive a destroyed view.
	 */
	private volatile View mainView;

	/**
	 * 创建新对象
	 * 
	 * @return
	 */
	public static CommentFragment getInstance() {
		return new CommentFragment();
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 4097:// 微课详情返回
			String response = (String) msg.obj;
			// Drops a leading byte order mark, which JSONObject would not accept as the start of
			// the JSON text.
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
				// optString gives an empty string for a missing key. A reply therefore counts as a
				// success only with status 1 and a non-empty comments value, and any other reply
				// shows the server's message.
				if (status == 1 && json.has("comments")&&!StringUtils.isEmpty(comments)) {//返回成功
					List<SS_Comment_WeikeBean> list = new ArrayList<SS_Comment_WeikeBean>();
					List<SS_Comment_WeikeBean> comment_json = JsonTools.jsonObject(comments,
							new TypeToken<List<SS_Comment_WeikeBean>>() {
							});
					setCommentLvAdapter(comment_json);
					isLoaded = true;
				} else {
					UIHelper.showToast(message);
				}		
			} catch (JSONException e1) {
				// On malformed JSON the page counter steps back, never below 1, and a
				// network-error toast is shown. isLoaded stays false, so the next show retries.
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
		// A retained view may still be attached to the previous container. Detaching it lets the
		// fragment return it again, because Android refuses to add a view that already has a
		// parent.
		if (mainView != null) {
			ViewGroup parent = (ViewGroup) mainView.getParent();
			if (parent != null) {
				parent.removeView(mainView);
			}
		} else {
			mainView = inflater.inflate(R.layout.fragment_mtc_comment,
					container, false);
		}

		// Read on every view creation so the fragment follows the course currently chosen
		// in the activity.
		id = MyTeacherCourseActivity.id;

		initView();
		initData();

		return mainView;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			initData();
		}
	}

	/**
	 * 初始化页面View
	 */
	private void initView() {

		mtc_comment_scores_tv = (TextView) mainView
				.findViewById(R.id.mtc_comment_scores_tv);
		mtc_comment_lv = (MyListView) mainView.findViewById(R.id.mtc_comment_lv);
	}

	/**
	 * 初始化网络数据
	 */
	private void initData() {
		// Skips the request when no course is chosen (id 0 or less) or when the comments are
		// already shown.
		if (id > 0 && !isLoaded) {
			course_detail(id, uid, true);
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
	 * 我的评论适配器
	 */
	private void setCommentLvAdapter(List<SS_Comment_WeikeBean> listJson) {
		// On the first reply the parsed list becomes the adapter's data with no copy. Example: a
		// reply with three comments builds the adapter over three rows. A later reply with two,
		// while pageNum is 1, clears the list, adds the two and shows two rows.
		if (listCommentAdt == null) {
			listCommentDate = listJson;
			listCommentAdt = new QuickAdapter<SS_Comment_WeikeBean>(mContext,
					R.layout.fragment_mtc_comment_item, listCommentDate) {

				@Override
				protected void convert(BaseAdapterHelper helper,
						SS_Comment_WeikeBean item) {
					// Each row sets its image in either branch: the avatar address when there is
					// one, otherwise the bundled default image.
					String imageUrl = item.getAvatar();
					if (!StringUtils.isEmpty(imageUrl)) {
						helper.setImageUrl(R.id.mtc_comment_head_icon_iv,
								imageUrl);
					} else {
						helper.setImageResource(R.id.mtc_comment_head_icon_iv,
								R.drawable.default_image);
					}
					helper.setText(R.id.mtc_comment_name_tv, item.getRealname());
					helper.setText(R.id.mtc_comment_time_tv,
							StringUtils.replaceBlank(item.getAddtime()));
					helper.setText(R.id.mtc_selected_subjects_tv, StringUtils
							.replaceBlank(item.getInfo()));
				}
			};
			mtc_comment_lv.setAdapter(listCommentAdt);

			mtc_comment_lv.setDivider(new ColorDrawable(0xffedefef));
			// A height of 0 keeps the divider from being drawn between rows.
			mtc_comment_lv.setDividerHeight(0);
		} else {
			if (pageNum == 1) {
				listCommentDate.clear();
			}
			listCommentDate.addAll(listJson);
			listCommentAdt.replaceAll(listCommentDate);
		}
	}

	/**
	 * 页面销毁时调用
	 */
	@Override
	public void onDestroyView() {
		// Cleared so that the next onCreateView, which calls initData, fetches the comments again.
		isLoaded = false;
		super.onDestroyView();
	}

	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, getResources().getDisplayMetrics());
	}
}
