/*
 * Lets a user give a course five scores from 0 to 3 and submit them. Tapping a row opens an
 * ItemDataPickerDialog over scoreList, starting at that row's current label. The chosen label is
 * shown, and its index is stored as a string in the row's field (xtsj, jxnr, kcgs, zpgf or jxcg).
 * The title bar's right text posts kid, uid and those five fields through mHttpModeBase with
 * request code 4097. handleMessage parses the JSON reply for that code, closing the screen on
 * status 1 and showing a toast otherwise.
 */
package com.ixdevan.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevan.app.ApiInterface;
import com.ixdevan.utils.LogUtils;
import com.ixdevan.utils.UIHelper;
import com.ixdevan.view.ItemDataPickerDialog;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微课评分
 */
public class CourseGradeActivity extends BaseActivity {

	private RelativeLayout course_grade_selected_subjects_rl;
	private RelativeLayout course_grade_teaching_rl;
	private RelativeLayout course_grade_thinking_rl;
	private RelativeLayout course_grade_works_rl;
	private RelativeLayout course_grade_results_rl;

	private TextView course_grade_selected_subjects_score_tv;
	private TextView course_grade_teaching_score_tv;
	private TextView course_grade_thinking_score_tv;
	private TextView course_grade_selected_works_tv;
	private TextView course_grade_results_score_tv;

	private ArrayList<String> scoreList = new ArrayList<String>();

	/**
	 * kid and uid come from the launching intent and default to 0 when the extra is absent.
	 */
	private int uid = 0;
	private int kid = 0;
	/**
	 * Picked score indexes as strings; each stays null until its row is picked and is submitted as
	 * it stands.
	 */
	private String xtsj = null;
	private String jxnr = null;
	private String kcgs = null;
	private String zpgf = null;
	private String jxcg = null;

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {

		case 4097:
			String strWeikePingfen = (String) msg.obj;
			// Drops a leading byte order mark so the text starts with the JSON object that
			// JSONObject expects.
			if (strWeikePingfen.startsWith("\uFEFF"))
				strWeikePingfen = strWeikePingfen.substring(1);
			LogUtils.e("提交评分返回", strWeikePingfen);
			try {
				JSONObject jsonObject = new JSONObject(strWeikePingfen);
				int status = jsonObject.optInt("status");
				jsonObject.optString("result");
				String message = jsonObject.optString("message");
				// Only status 1 closes the screen; any other status shows the server's message
				// field as a toast.
				if (status == 1) {
					finish();
				} else {
					UIHelper.showToast(message);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				UIHelper.showToast("网络有误");
			}

			break;
		// This code only shows the same network-error toast that a JSON parse failure shows.
		case 8193:
			UIHelper.showToast("网络有误");
			break;
		default:
			break;
		}
		// Returns false for every message, handled or not.
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course_grade);
		UIHelper.init(this);
		this.kid = getIntent().getIntExtra("kid", 0);
		this.uid = getIntent().getIntExtra("uid", 0);
		initTitleView();
		initView();
		initData();
	}

	private void initTitleView() {
		ImgLeft.setOnClickListener(this);
		ImgLeft.setVisibility(View.VISIBLE);
		TiTCenter.setText("评分");
		TiTRight.setText("提交");
		TiTRight.setOnClickListener(this);
		TiTRight.setVisibility(View.VISIBLE);
	}

	private void initView() {
		course_grade_selected_subjects_rl = (RelativeLayout) findViewById(R.id.course_grade_selected_subjects_rl);
		course_grade_selected_subjects_rl.setOnClickListener(this);
		course_grade_teaching_rl = (RelativeLayout) findViewById(R.id.course_grade_teaching_rl);
		course_grade_teaching_rl.setOnClickListener(this);
		course_grade_thinking_rl = (RelativeLayout) findViewById(R.id.course_grade_thinking_rl);
		course_grade_thinking_rl.setOnClickListener(this);
		course_grade_works_rl = (RelativeLayout) findViewById(R.id.course_grade_works_rl);
		course_grade_works_rl.setOnClickListener(this);
		course_grade_results_rl = (RelativeLayout) findViewById(R.id.course_grade_results_rl);
		course_grade_results_rl.setOnClickListener(this);

		course_grade_selected_subjects_score_tv = (TextView) findViewById(R.id.course_grade_selected_subjects_score_tv);
		course_grade_teaching_score_tv = (TextView) findViewById(R.id.course_grade_teaching_score_tv);
		course_grade_thinking_score_tv = (TextView) findViewById(R.id.course_grade_thinking_score_tv);
		course_grade_selected_works_tv = (TextView) findViewById(R.id.course_grade_selected_works_tv);
		course_grade_results_score_tv = (TextView) findViewById(R.id.course_grade_results_score_tv);

	}

	private void initData() {
		// Each label's index equals its score, e.g. position 2 is "2分", so the index stored on a
		// pick is also the point value.
		String scoreStrings[] = new String[] { "0分", "1分", "2分", "3分" };
		scoreList = new ArrayList<String>();

		String s;

		for (int i = 0; i < scoreStrings.length; i++) {
			s = scoreStrings[i];
			scoreList.add(s);
		}

	}

	private void weike_pingfen(int kid, int uid, String xtsj, String jxnr,
			String kcgs, String zpgf, String jxcg, boolean isProgress) {
		// Request code 4097 is the msg.what value that handleMessage parses as the submit reply.
		mHttpModeBase
				.doPost(4097,
						"http://edu.example/api/api.mingfa.php?version=v2&vars=",
						ApiInterface
								.weike_pingfen(kid, uid, xtsj, jxnr, kcgs, zpgf,
										jxcg), isProgress);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.course_grade_selected_subjects_rl:
			// The current label's index in scoreList sets the picker's starting position, falling back to 0.
			int pos = Math.max(0, scoreList.indexOf(
					course_grade_selected_subjects_score_tv.getText()
							.toString()));
			showItemDataPickerDialog(course_grade_selected_subjects_score_tv,
					"请选择评分分数", scoreList, pos);
			break;
		case R.id.course_grade_teaching_rl:
			int pos2 = Math.max(0, scoreList.indexOf(course_grade_teaching_score_tv
					.getText().toString()));
			showItemDataPickerDialog(course_grade_teaching_score_tv, "请选择评分分数",
					scoreList, pos2);
			break;
		case R.id.course_grade_thinking_rl:
			int pos3 = Math.max(0, scoreList.indexOf(course_grade_thinking_score_tv
					.getText().toString()));
			showItemDataPickerDialog(course_grade_thinking_score_tv, "请选择评分分数",
					scoreList, pos3);
			break;
		case R.id.course_grade_works_rl:
			int pos4 = Math.max(0, scoreList.indexOf(course_grade_selected_works_tv
					.getText().toString()));
			showItemDataPickerDialog(course_grade_selected_works_tv, "请选择评分分数",
					scoreList, pos4);
			break;
		case R.id.course_grade_results_rl:
			int pos5 = Math.max(0, scoreList.indexOf(course_grade_results_score_tv
					.getText().toString()));
			showItemDataPickerDialog(course_grade_results_score_tv, "请选择评分分数",
					scoreList, pos5);
			break;
		case R.id.left_img:
			finish();
			break;
		case R.id.right_text:
			weike_pingfen(kid, uid, xtsj, jxnr, kcgs, zpgf, jxcg, true);
			break;
		default:
			break;
		}
	}

	public void showItemDataPickerDialog(final TextView tv, String titleStr,
			ArrayList<String> pickItems, final int position) {
		// position only sets where the picker starts; the position the listener receives is the
		// index the user picked.
		ItemDataPickerDialog itemdialog = new ItemDataPickerDialog(
				CourseGradeActivity.this, titleStr, pickItems, position);
		itemdialog
				.setOnItemDataSetListener(new ItemDataPickerDialog.OnItemDataSetListener() {

					@Override
					public void OnItemDataSet(AlertDialog dialog, String str,
							int position) {
						tv.setText(str);
						// The TextView's id decides which field receives the index, e.g. picking
						// "3分" on the teaching row sets jxnr to "3".
						if (tv.getId() == R.id.course_grade_selected_subjects_score_tv) {
							xtsj = String.valueOf(position);
						}
						if (tv.getId() == R.id.course_grade_teaching_score_tv) {
							jxnr = String.valueOf(position);
						}
						if (tv.getId() == R.id.course_grade_thinking_score_tv) {
							kcgs = String.valueOf(position);
						}
						if (tv.getId() == R.id.course_grade_selected_works_tv) {
							zpgf = String.valueOf(position);
						}
						if (tv.getId() == R.id.course_grade_results_score_tv) {
							jxcg = String.valueOf(position);
						}
					}
				});
		itemdialog.show();
	}
}
