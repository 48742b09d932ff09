/*
 * Loads a course's detail and shows its total score above a list of per-reviewer scores in five
 * categories. onCreateView reuses one inflated view, takes the course id from
 * MyTeacherCourseActivity.id and calls initData. initData posts course_detail only while the id is
 * positive and isLoaded is false, and onHiddenChanged retries when the fragment is shown again.
 * handleMessage requires a non-empty pingfen array. It parses result into wkDetailBean, which
 * initViewData uses for the total, and hands the pingfen entries to setgradeLvAdapter.
 * onDestroyView clears isLoaded so a recreated view fetches again.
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
import com.ixdevan.entity.SS_CourseWeiKeDetailBean;
import com.ixdevan.entity.SS_Grade_WeikeBean;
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
 * 七边评分
 ***************/

public class GradeFragment extends BaseFragment{

	private MyListView mtc_grade_lv;
	private TextView mtc_comment_scores_tv;
	private View mtc_comment_line_v;

	/**
	 * Created on the first successful reply and kept after that; later replies refill it through
	 * replaceAll.
	 */
	private QuickAdapter<SS_Grade_WeikeBean> listgradeAdt = null;
	/**
	 * Backing list of the adapter. The first reply replaces it with the parsed list, and later
	 * replies clear and refill that list.
	 */
	private List<SS_Grade_WeikeBean> listgradeDate = new ArrayList<SS_Grade_WeikeBean>();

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
	private List<SS_Grade_WeikeBean> commentList = new ArrayList<SS_Grade_WeikeBean>();

	/**
	 * Inflated once and returned on every later onCreateView, so the list view and its adapter
	 * outlive a destroyed view.
	 */
	private volatile View mainView;

	/**
	 * 创建新对象
	 * 
	 * @return
	 */
	public static GradeFragment getInstance() {
		return new GradeFragment();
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
				String pingfen = json.optString("pingfen");
				// A reply counts only with status 1 and a non-empty pingfen value. result gets no
				// separate check before it is parsed into the detail bean.
				if (status == 1 && json.has("pingfen")&&!StringUtils.isEmpty(pingfen)) {//返回成功
					wkDetailBean = (SS_CourseWeiKeDetailBean) JsonTools.fromJson(result, SS_CourseWeiKeDetailBean.class);
					initViewData(wkDetailBean);
					List<SS_Grade_WeikeBean> list = new ArrayList<SS_Grade_WeikeBean>();
					List<SS_Grade_WeikeBean> comment_json = JsonTools.jsonObject(pingfen,
							new TypeToken<List<SS_Grade_WeikeBean>>() {
							});
					setgradeLvAdapter(comment_json);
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
		// Detaches the retained view from its old container so it can be returned again; Android
		// refuses to add a view that already has a parent.
		if (mainView != null) {
			ViewGroup parent = (ViewGroup) mainView.getParent();
			if (parent != null) {
				parent.removeView(mainView);
			}
		} else {
			mainView = inflater.inflate(R.layout.fragment_mtc_grade,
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
		// Showing the fragment again retries the load; initData's guard stops a refetch once the
		// scores are shown.
		if (!hidden) {
			initData();
		}
	}

	/**
	 * 初始化页面View
	 */
	private void initView() {
		
		mtc_grade_lv = (MyListView) mainView.findViewById(R.id.mtc_grade_lv);
		mtc_comment_scores_tv = (TextView) mainView
				.findViewById(R.id.mtc_comment_scores_tv);
		mtc_comment_line_v = mainView.findViewById(R.id.mtc_comment_line_v);
	}
	
	/**
	 * Shows the total-score row and its separator line only when countpf converts to a positive
	 * int. Example: countpf "86" gives a count of 86, so both views become visible and the text
	 * holds the total-score label followed by 86分. A count of 0 or less hides both views, so the
	 * text set in that branch is not seen.
	 */
	private void initViewData(SS_CourseWeiKeDetailBean wkBean) {
		if (wkBean != null) {
			int count = StringUtils.toInt(wkBean.getCountpf());
			if (count>0) {
				mtc_comment_scores_tv.setVisibility(View.VISIBLE);
				mtc_comment_line_v.setVisibility(View.VISIBLE);
				mtc_comment_scores_tv.setText(StringUtils
						.setSringColor("总评分  ", wkBean.getCountpf()
								+ "分", "#ffb83c", ""));
			}else {
				mtc_comment_scores_tv.setVisibility(View.GONE);
				mtc_comment_line_v.setVisibility(View.GONE);
				mtc_comment_scores_tv.setText(StringUtils
						.setSringColor("总评分  ", "100"
								+ "分", "#ffb83c", ""));
			}
		}
	}
	private void initData() {
		// Skips the request when no course is chosen (id 0 or less) or when the scores are already
		// shown.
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
	 * 我的七边评分适配器
	 */
	private void setgradeLvAdapter(List<SS_Grade_WeikeBean> listJson) {
		// On the first reply the parsed list becomes the adapter's data with no copy. Example:
		// four reviewers build four rows. A later reply with two, while pageNum is 1, clears the
		// list, adds the two and shows two rows.
		if (listgradeAdt == null) {
			listgradeDate = listJson;
			listgradeAdt = new QuickAdapter<SS_Grade_WeikeBean>(mContext,
					R.layout.fragment_mtc_grade_item, listgradeDate) {

				@Override
				protected void convert(BaseAdapterHelper helper,
						SS_Grade_WeikeBean item) {
					// Each row sets its image in either branch: the avatar address when there is
					// one, otherwise the bundled default image.
					String imageUrl = item.getAvatar();
					if (!StringUtils.isEmpty(imageUrl)) {
						helper.setImageUrl(R.id.mtc_grade_head_icon_iv,
								imageUrl);
					} else {
						helper.setImageResource(R.id.mtc_grade_head_icon_iv,
								R.drawable.default_image);
					}
					helper.setText(R.id.mtc_grade_name_tv,
							item.getRealname());
					helper.setText(R.id.mtc_grade_time_tv,
							StringUtils.replaceBlank(item.getAddtime()));
					// Each of the five category rows shows a label, the item's score and 分, passed
					// through StringUtils.replaceBlank.
					helper.setText(R.id.mtc_selected_subjects_tv, StringUtils
							.replaceBlank("选题设计------"+item.getXtsj()+"分"));
					helper.setText(R.id.mtc_teaching_tv, StringUtils
							.replaceBlank("教学内容------"+item.getJxnr()+"分"));
					helper.setText(R.id.mtc_selected_thinking_tv, StringUtils
							.replaceBlank("课程构思------"+item.getKcgs()+"分"));
					helper.setText(R.id.mtc_works_tv, StringUtils
							.replaceBlank("作品规范------"+item.getZpgf()+"分"));
					helper.setText(R.id.mtc_selected_results_tv, StringUtils
							.replaceBlank( "教学成果------"+item.getJxcg()+"分"));
				}
			};
			mtc_grade_lv.setAdapter(listgradeAdt);

			mtc_grade_lv.setDivider(new ColorDrawable(0xffedefef));
			// A height of 0 keeps the divider from being drawn between rows.
			mtc_grade_lv.setDividerHeight(0);
		} else {
			if (pageNum == 1) {
				listgradeDate.clear();
			}
			listgradeDate.addAll(listJson);
			listgradeAdt.replaceAll(listgradeDate);
		}
	}

	/**
	 * 页面销毁时调用
	 */
	@Override
	public void onDestroyView() {
		// Cleared so that the next onCreateView, which calls initData, fetches the scores again.
		isLoaded = false;
		super.onDestroyView();
	}

	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, getResources().getDisplayMetrics());
	}
}
