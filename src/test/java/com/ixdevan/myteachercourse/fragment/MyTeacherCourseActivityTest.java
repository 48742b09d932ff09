/*
 * Opens micro-course 106 with its id and an empty image URL and walks its four tabs. Each tab is a
 * support fragment the page adds under the tag "tab" plus its index. Grading starts from the
 * details tab. With no stored user it only shows a toast. With user 1001 saved and the gradings
 * table cleared, it starts CourseGradeActivity, which refuses to submit until all five score
 * pickers are set and then saves one grading row.
 */
package com.ixdevan.myteachercourse.fragment;

import static com.ixdevan.activity.OrderFlowTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixdevan.activity.CourseGradeActivity;
import com.ixdevan.activity.R;
import com.ixdevan.stubserver.StubServer;
import com.ixdevan.utils.SharePreferenceUtil;
import com.ixdevan.utils.UIHelper;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The micro-course page: its intro, details, comments and grades tabs, and grading it. */
@RunWith(RobolectricTestRunner.class)
public class MyTeacherCourseActivityTest {
	/**
	 * The Robolectric application, used to initialise the UI helper and to open the settings file
	 * that sign-in writes to.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		StubServer.ensureStarted();
		StubServer.reset();
		UIHelper.init(app);
		// isLoaded is static and so outlives a single test; it is reset so each test's page starts
		// with it false.
		DetailFragment.isLoaded = false;
	}

	@After
	public void tearDown() {
		// Closes any progress dialog a page left open.
		UIHelper.dismissProDialog();
	}


	private static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** Micro-course 106 as the lists open it. */
	private static ActivityController<MyTeacherCourseActivity> open() {
		return Robolectric.buildActivity(MyTeacherCourseActivity.class, new Intent().putExtra("id", "106").putExtra("imageUrl", "")).setup();
	}

	@Test
	public void tabsShowTheIntroDetailsCommentsAndGrades() {
		// A comment for course 106 is stored before the page opens, so the comment tab's list is
		// expected to hold exactly this one.
		JsonObject comment = new JsonObject();
		comment.addProperty("course_id", "106");
		comment.addProperty("realname", "小红");
		comment.addProperty("info", "讲得真好");
		comment.addProperty("addtime", "2026-11-22 09:00:00");
		StubServer.store().insert("comments", "id", comment);

		Activity page = open().get();
		// The intro tab shows first; its title appearing means the course request has been
		// answered.
		waitFor(() -> text(page, R.id.mtc_intro_title_tv).equals("分数的认识"));
		assertEquals("十分钟讲清分数。", text(page, R.id.mtc_intro_content_tv));

		page.findViewById(R.id.mtc_tab_detail_tv).performClick();
		View detail = waitForView(page, 1);
		waitFor(() -> text(detail, R.id.mtc_detail_name_tv).equals("小红"));
		assertEquals("分数的认识", text(detail, R.id.mtc_detail_title_tv));
		assertEquals("名师微课。", text(detail, R.id.mtc_detail_course_intro_tv));
		assertEquals("5", text(detail, R.id.mtc_detail_dianzan_tv));
		// Switching tabs hides the previous fragment rather than removing it, so tab 0 is still
		// found and its view is GONE.
		assertEquals(View.GONE, tab(page, 0).getView().getVisibility());

		page.findViewById(R.id.mtc_tab_comment_tv).performClick();
		View comments = waitForView(page, 2);
		ListView commentList = (ListView) comments.findViewById(R.id.mtc_comment_lv);
		waitFor(() -> commentList.getAdapter() != null && commentList.getAdapter().getCount() == 1);
		View row = commentList.getAdapter().getView(0, null, commentList);
		assertEquals("小红", text(row, R.id.mtc_comment_name_tv));
		assertEquals("讲得真好", text(row, R.id.mtc_selected_subjects_tv));

		page.findViewById(R.id.mtc_tab_grade_tv).performClick();
		View grades = waitForView(page, 3);
		ListView gradeList = (ListView) grades.findViewById(R.id.mtc_grade_lv);
		waitFor(() -> gradeList.getAdapter() != null && gradeList.getAdapter().getCount() == 1);
		assertEquals("总评分  13分", text(grades, R.id.mtc_comment_scores_tv));
		row = gradeList.getAdapter().getView(0, null, gradeList);
		assertEquals("小明", text(row, R.id.mtc_grade_name_tv));
		assertEquals("课程构思------2分", text(row, R.id.mtc_selected_thinking_tv));
	}

	/** The page's own fragment of a tab, as the page adds it. */
	private static android.support.v4.app.Fragment tab(Activity page, int index) {
		// Returns null until the page has added that tab, which waitForView allows for.
		return ((android.support.v4.app.FragmentActivity) page).getSupportFragmentManager().findFragmentByTag("tab" + index);
	}

	private static View waitForView(Activity page, int index) {
		// Waits until the tab exists, has a view and is the one shown.
		waitFor(() -> tab(page, index) != null && tab(page, index).getView() != null && tab(page, index).getView().getVisibility() == View.VISIBLE);
		return tab(page, index).getView();
	}

	@Test
	public void gradingFromTheDetailsNeedsSignInAndAllFiveScores() {
		// First pass, with no user stored yet.
		ActivityController<MyTeacherCourseActivity> first = open();
		first.get().findViewById(R.id.mtc_tab_detail_tv).performClick();
		View detail = waitForView(first.get(), 1);
		detail.findViewById(R.id.mtc_detail_grade_ly).performClick();
		waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
		// Without a signed-in user the click starts nothing.
		assertEquals(null, shadowOf(first.get()).getNextStartedActivity());
		// The first page is torn down before the user is saved, so the second page is built with
		// the stored user from the start.
		first.pause().stop().destroy();

		// signed in as the login screen saves the user; 1001's grading of the seed is taken off
		Map<String, String> user = new HashMap<String, String>();
		user.put("id", "1001");
		user.put("tel", "13800000001");
		user.put("password", "123456");
		SharePreferenceUtil.saveProperties(app.getSharedPreferences("ms_setting", Context.MODE_PRIVATE), user);
		StubServer.store().all("gradings").clear();
		Activity page = open().get();
		page.findViewById(R.id.mtc_tab_detail_tv).performClick();
		waitForView(page, 1).findViewById(R.id.mtc_detail_grade_ly).performClick();
		// The intent carries kid and uid as int extras, 106 and 1001, read back below with
		// getIntExtra.
		Intent in = shadowOf(page).getNextStartedActivity();
		assertEquals(CourseGradeActivity.class.getName(), in.getComponent().getClassName());
		assertEquals(106, in.getIntExtra("kid", 0));
		assertEquals(1001, in.getIntExtra("uid", 0));

		CourseGradeActivity grade = Robolectric.buildActivity(CourseGradeActivity.class, in).setup().get();
		// The submit button is a text view in the action bar's custom view, not part of the
		// screen's layout.
		View submit = grade.getActionBar().getCustomView().findViewById(R.id.right_text);
		// Only one of the five scores is set, so the submit below must be refused and the screen
		// must stay open.
		pick(grade, R.id.course_grade_selected_subjects_rl, 3);
		assertEquals("3分", text(grade, R.id.course_grade_selected_subjects_score_tv));
		submit.performClick();
		waitFor(() -> "请完成所有评分".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(grade.isFinishing());

		pick(grade, R.id.course_grade_teaching_rl, 2);
		pick(grade, R.id.course_grade_thinking_rl, 1);
		pick(grade, R.id.course_grade_works_rl, 0);
		pick(grade, R.id.course_grade_results_rl, 3);
		submit.performClick();
		waitFor(grade::isFinishing);
		// Each picker row fills its own column, as the values 3, 2, 1, 0, 3 show: selected
		// subjects into xtsj, teaching into jxnr, thinking into kcgs, works into zpgf and results
		// into jxcg.
		JsonObject saved = StubServer.store().first("gradings", "kid", "106", "uid", "1001");
		assertEquals("3", saved.get("xtsj").getAsString());
		assertEquals("2", saved.get("jxnr").getAsString());
		assertEquals("1", saved.get("kcgs").getAsString());
		assertEquals("0", saved.get("zpgf").getAsString());
		assertEquals("3", saved.get("jxcg").getAsString());
	}

	/** Opens the score picker of a row, turns it to the score and confirms. */
	private static void pick(Activity grade, int rowId, int score) {
		// The row click opens an AlertDialog whose NumberPicker holds the score.
		grade.findViewById(rowId).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((NumberPicker) dialog.findViewById(R.id.itempicker)).setValue(score);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the work the positive button posted, so the row's score label is updated before the
		// next step.
		ShadowLooper.idleMainLooper();
	}
}
