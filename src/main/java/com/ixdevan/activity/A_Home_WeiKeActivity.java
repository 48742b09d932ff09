/*
 * Shows a paged, pull-to-refresh list of courses fetched by POST and opens a course detail screen
 * when an item is tapped. onCreate sets up the title bar and the list, then initData sends the
 * first request for page 1. Pull-down resets pageNum to 1 and pull-up advances it before calling
 * course_list_get. Replies come back through handleMessage, which parses the JSON and passes the
 * course list to setCourseLvAdapter. That method builds the adapter on the first success and
 * afterwards replaces or appends rows depending on pageNum, while isRefresh lets the reply close
 * the refresh indicator.
 */
package com.ixdevan.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixdevan.adapter.help.BaseAdapterHelper;
import com.ixdevan.adapter.help.QuickAdapter;
import com.ixdevan.app.ApiInterface;
import com.ixdevan.entity.SS_HomeWKCourseBean;
import com.ixdevan.myteachercourse.fragment.MyTeacherCourseActivity;
import com.ixdevan.utils.JsonTools;
import com.ixdevan.utils.LogUtils;
import com.ixdevan.utils.SharePreferenceUtil;
import com.ixdevan.utils.StringUtils;
import com.ixdevan.utils.UIHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class A_Home_WeiKeActivity extends BaseActivity implements
		View.OnClickListener, PullToRefreshBase.OnRefreshListener2 {

	private SharedPreferences preferences;
	private String userID;
	/**
	 * Set only by the pull handlers, so the first load from initData never calls
	 * onRefreshComplete.
	 */
	private boolean isRefresh = false;
	private Map<Integer, Boolean> checkMap = new HashMap<Integer, Boolean>();

	private LinearLayout title_left_ly;
	private ImageButton title_left;
	private TextView title_content;

	private LinearLayout title_content_ly;
	private TextView title_content_right;

	private LinearLayout title_right_ly;
	private ImageButton title_right;

	private List<SS_HomeWKCourseBean> listCourseDate = new ArrayList<SS_HomeWKCourseBean>();
	private QuickAdapter<SS_HomeWKCourseBean> listCourseAdt;
	/**
	 * Page number starting at 1, sent with each request; a reply for page 1 replaces the list, and
	 * a reply for a higher page appends to it.
	 */
	private int pageNum = 1;
	/**
	 * Sent as strings together with pageNum; nothing in this class changes either value.
	 */
	private int filterType = 4;
	private int filterData = 4;
	private PullToRefreshListView weike_ptrLV;

	@Override
	public boolean handleMessage(Message msg) {
		// Only case 4097 expects a String response in msg.obj; case 8193 handles a network
		// error.
		switch (msg.what) {
		case 4097:
			// Closed before parsing so the indicator stops even if the JSON is rejected below.
			if (isRefresh) {
				weike_ptrLV.onRefreshComplete();
				isRefresh = false;
			}
			String response_weike = (String) msg.obj;
			// strip the UTF-8 byte order mark
			if (response_weike.startsWith("\ufeff")) {
				response_weike = response_weike.substring(1);
			}
			LogUtils.e("我师微课列表返回", response_weike);
			try {
				JSONObject course_jo = new JSONObject(response_weike);
				int status = course_jo.optInt("status");
				String result = course_jo.optString("result");
				String message = course_jo.optString("message");
				// A reply is used only when status is 1 and result is present and non-empty;
				// otherwise the server's message is shown and the list keeps its current rows.
				if (status == 1 && course_jo.has("result")
						&& !StringUtils.isEmpty(result)) {
					TypeToken<List<SS_HomeWKCourseBean>> type = new TypeToken<List<SS_HomeWKCourseBean>>() {
					};
					List<SS_HomeWKCourseBean> list = new ArrayList<SS_HomeWKCourseBean>();
					List<SS_HomeWKCourseBean> course_json = JsonTools
							.jsonObject(result, type);

					setCourseLvAdapter(course_json);
				} else {
					UIHelper.showToast(message);
				}
			} catch (JSONException e) {
				// Undoes the page advanced by pull-up: a failed page 3 leaves pageNum at 2, so the
				// next pull-up asks for page 3 again; page 1 is never decremented.
				if (pageNum > 1) {
					pageNum--;
				}
				e.printStackTrace();
				UIHelper.showToast("网络有误");
			}

			break;
		case 8193:
			if (isRefresh) {
				weike_ptrLV.onRefreshComplete();
				isRefresh = false;
			}
			if (pageNum > 1) {
				pageNum--;
			}
			UIHelper.showToast("网络有误");
			break;

		}

		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initTitleView and initView look up their views, and
		// initData runs last because its reply uses weike_ptrLV.
		setContentView(R.layout.activity_weike);
		setActionBarVib();
		UIHelper.init(this);
		initTitleView();
		initView();
		initData();
	}

	private void initTitleView() {
		title_left_ly = (LinearLayout) findViewById(R.id.title_left_ly);
		title_left_ly.setVisibility(View.VISIBLE);
		title_left = (ImageButton) findViewById(R.id.title_left);
		title_left.setVisibility(View.VISIBLE);
		title_left_ly.setOnClickListener(this);
		title_content = (TextView) findViewById(R.id.title_content);
		title_content.setVisibility(View.VISIBLE);
		title_content.setText("我师微课");
	}

	private void initView() {
		weike_ptrLV = (PullToRefreshListView) findViewById(R.id.weike_ptrLV);
		// BOTH enables pull-down, which reloads from page 1, and pull-up, which loads the next
		// page.
		weike_ptrLV.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH);
		weike_ptrLV.setOnRefreshListener(this);
	}

	private void initData() {
		preferences = getSharedPreferences("ms_setting", MODE_PRIVATE);
		userID = SharePreferenceUtil.getStringValue(preferences, "id");
		// The first request uses pageNum 1 and shows a progress indicator.
		course_list_get(filterType, filterData, pageNum, true);
	}

	/**
	 * Posts with request code 4097, the same code that handleMessage switches on to parse the
	 * reply.
	 */
	private void course_list_get(int filterType, int filterData, int page, boolean isProgress) {
		mHttpModeBase.doPost(4097, "http://api.example/api/api.mingfa.php?version=v2&vars=", ApiInterface.course_list_get(null, 0, 0,
				null, 1, filterType + "", filterData + "", 0, page), isProgress);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_ly:
			finish();
			break;

		default:
			break;
		}
	}

	private void setCourseLvAdapter(List<SS_HomeWKCourseBean> listJson) {
		// The first successful reply wraps the received list itself, so listCourseDate and the
		// adapter start on the same list; later replies change listCourseDate and pass it back
		// through replaceAll.
		if (listCourseAdt == null) {
			listCourseDate = listJson;
			listCourseAdt = new QuickAdapter<SS_HomeWKCourseBean>(mContext,
					R.layout.activity_high_quality_course_item,
					listCourseDate) {

				// Runs for each row shown and binds the image, title, teacher, vote count, comment
				// count and learner count, plus a tap handler that opens the detail screen.
				@Override
				protected void convert(BaseAdapterHelper helper,
						SS_HomeWKCourseBean item) {
					String imageUrl = item.getImg();
					// An empty image URL falls back to the bundled default image.
					if (!StringUtils.isEmpty(imageUrl)) {
						helper.setImageUrl(R.id.hq_course_icon_iv, imageUrl);
					} else {
						helper.setImageResource(R.id.hq_course_icon_iv,
								R.drawable.default_image);
					}
					helper.setText(R.id.hq_course_name_tv, item.getTitle());
					helper.setText(R.id.hq_course_teacher_tv,
							"主讲老师：" + item.getRealname());
					// Counts from 10000 up are shown in units of 10000 to one decimal, so 25000
					// votes become 2.5 and 9999 is shown as is.
					if (StringUtils.toInt(item.getLoves()) >= 10000) {
						String defaultLoves = StringUtils
								.getStringtoBigDecimal(
										(StringUtils.toInt(item.getLoves())
												/ 10000.0) + "", 1);
						helper.setColerText(R.id.hq_course_vote_tv,
								StringUtils.setSringColor("投票数：", defaultLoves
										+ "", "#ffb83c", "万票"));
					} else {
						helper.setColerText(R.id.hq_course_vote_tv,
								StringUtils.setSringColor("投票数：",
										item.getLoves() + "", "#ffb83c", "票"));
					}
					// Uses the same scaling as the votes, so 12000 comments are shown as 1.2 with
					// the larger unit suffix.
					if (StringUtils.toInt(item.getComments()) >= 10000) {
						String comments = StringUtils.getStringtoBigDecimal(
								(StringUtils.toInt((item.getComments())) / 10000.0)
										+ "", 1);
						helper.setColerText(R.id.hq_course_comment_tv,
								StringUtils.setSringColor("评论数：",
										comments + "", "#ffb83c", "万次"));
					} else {
						helper.setColerText(R.id.hq_course_comment_tv,
								StringUtils.setSringColor("评论数：",
										item.getComments() + "", "#ffb83c", "次"));
					}

					int readCount = item.getReg_count();
					// Counts from 10000 up are shown in units of 10000, e.g. 15000 → 1.5.
					if (readCount >= 10000) {
						String rc = StringUtils.getStringtoBigDecimal(
								(readCount / 10000.0) + "", 1);
						helper.setText(R.id.weike_students_tv, "学习人数" + rc
								+ "万人");
					} else {
						helper.setText(R.id.weike_students_tv, "学习人数"
								+ readCount + "人");
					}

					helper.setOnClickListener(R.id.hq_course_tiem_ly,
							new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									Intent weike = new Intent(mContext,
											MyTeacherCourseActivity.class);
									// The detail screen receives the course id under the key "id".
									weike.putExtra("id", item.getId());
									startActivity(weike);
								}
							});
				}

			};
			weike_ptrLV.setAdapter(listCourseAdt);
			weike_ptrLV.getRefreshableView().setDivider(
					new ColorDrawable(0xffedefef));
			// A height of 0 leaves no gap between rows.
			weike_ptrLV.getRefreshableView().setDividerHeight(0);
		} else {
			// pageNum 1 means a pull-down reload, so the old rows are dropped before the new ones
			// are added.
			if (pageNum == 1) {
				listCourseDate.clear();
			}
			listCourseDate.addAll(listJson);
			listCourseAdt.replaceAll(listCourseDate);
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		isRefresh = true;
		// Reset to 1 so that setCourseLvAdapter clears the list when this reply arrives.
		pageNum = 1;
		course_list_get(filterType, filterData, pageNum, true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		isRefresh = true;
		// Advances to the next page. A failed parse or a network error (8193) rolls this back.
		pageNum = pageNum + 1;
		course_list_get(filterType, filterData, pageNum, true);
	}
}
