/*
 * Tests the micro-course home, the high-quality video list, the high-quality course and teacher
 * list, and two simple screens against StubServer. The server is started and reset before each
 * test, and some tests edit its seed store before building a screen. The helpers read these
 * pull-to-refresh lists, whose adapter has the pull indicator at position 0, so row i is adapter
 * position i + 1. popular() gives course 106 large counts so that assertPopular can check the
 * ten-thousands format.
 */
package com.ixdevan.activity;

import static com.ixdevan.activity.OrderFlowTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixdevan.myteachercourse.fragment.MyTeacherCourseActivity;
import com.ixdevan.stubserver.StubServer;
import com.ixdevan.utils.UIHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The micro-course lists: the micro-course home, the high-quality video list; the comment and demo screens. */
@RunWith(RobolectricTestRunner.class)
public class MicroCourseListsTest {
	/**
	 * Robolectric's application, used to initialise UIHelper and to write the city preference.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		// Resetting after ensureStarted gives each test the original seed, so edits to the store
		// in one test do not leak into the next.
		StubServer.ensureStarted();
		StubServer.reset();
		UIHelper.init(app);
	}

	@After
	public void tearDown() {
		// A progress dialog left open by a screen is closed so that it does not carry into the
		// next test.
		UIHelper.dismissProDialog();
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** The rows of the list (its first row is the pull indicator). */
	static int rows(ListView list) {
		// Returns -1 while no adapter is set, so a wait for 0 rows does not pass before the reply
		// arrives; for example, 21 adapter entries give 20 rows.
		return list.getAdapter() == null ? -1 : list.getAdapter().getCount() - 1;
	}

	static View row(ListView list, int i) {
		// Adds 1 to skip the pull indicator and inflates the row fresh, without a convertView.
		return list.getAdapter().getView(i + 1, null, list);
	}

	/** Micro-course 106 with counts that are shown in units of 10000, to one decimal. */
	static void popular() {
		// Edits the stored course in place, so every list built afterwards serves these counts:
		// 25000 is shown as 2.5万 and 15000 as 1.5万.
		JsonObject c = StubServer.store().first("courses", "id", "106");
		c.addProperty("loves", "25000");
		c.addProperty("comments", "15000");
		c.addProperty("reg_count", "15000");
	}

	static void assertPopular(View row) {
		assertEquals("投票数：2.5万票", text(row, R.id.hq_course_vote_tv));
		assertEquals("评论数：1.5万次", text(row, R.id.hq_course_comment_tv));
		assertEquals("学习人数1.5万人", text(row, R.id.weike_students_tv));
	}

	@Test
	public void microCourseHomePagesTheMicroCoursesAndOpensOne() {
		// 21 micro-courses: 20 on page 1
		for (int i = 0; i < 20; i++) {
			// deepCopy keeps the change of id from altering course 106 itself; the copies get ids
			// 900 to 919.
			JsonObject copy = StubServer.store().first("courses", "id", "106").deepCopy();
			copy.addProperty("id", String.valueOf(900 + i));
			StubServer.store().all("courses").add(copy);
		}
		popular();
		A_Home_WeiKeActivity home = Robolectric.buildActivity(A_Home_WeiKeActivity.class).setup().get();
		PullToRefreshListView ptr = (PullToRefreshListView) home.findViewById(R.id.weike_ptrLV);
		ListView list = ptr.getRefreshableView();
		// Twenty-one courses with a page size of 20 leave exactly 20 on the first page.
		waitFor(() -> rows(list) == 20);
		View first = row(list, 0);
		assertEquals("分数的认识", text(first, R.id.hq_course_name_tv));
		assertEquals("主讲老师：王老师", text(first, R.id.hq_course_teacher_tv));
		assertPopular(first);
		// A count below ten thousand is shown as a plain number.
		assertEquals("学习人数55人", text(row(list, 1), R.id.weike_students_tv));

		// Pulling up fetches page 2, which appends its one course (20 + 1 = 21); pulling down
		// reloads page 1 and drops back to 20.
		home.onPullUpToRefresh(ptr);
		waitFor(() -> rows(list) == 21);
		home.onPullDownToRefresh(ptr);
		waitFor(() -> rows(list) == 20);

		// The click is on the row's item layout, not on the list item, and it starts the course
		// screen with the course id as extra "id".
		row(list, 0).findViewById(R.id.hq_course_tiem_ly).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(MyTeacherCourseActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("106", next.getStringExtra("id"));
	}

	@Test
	public void videoListSearchesByKeywordAndFiltersBySubject() {
		popular();
		HighQualityVideoActivity videos = Robolectric.buildActivity(HighQualityVideoActivity.class).setup().get();
		ListView list = ((PullToRefreshListView) videos.findViewById(R.id.highquality_ptrLV)).getRefreshableView();
		// The video list starts with the seed's one course.
		waitFor(() -> rows(list) == 1);
		assertEquals("分数的认识", text(row(list, 0), R.id.hq_course_name_tv));
		assertPopular(row(list, 0));

		// The title's right button shows the search bar; the second tap further down toggles it
		// away before the subject filter is used.
		videos.findViewById(R.id.title_right_ly).performClick();
		assertEquals(View.VISIBLE, videos.findViewById(R.id.hq_search_ly).getVisibility());
		((TextView) videos.findViewById(R.id.hq_search_et)).setText("钢琴");
		videos.findViewById(R.id.hq_search_iv).performClick();
		// A keyword that matches no course empties the list, and the matching keyword brings the
		// one course back.
		waitFor(() -> rows(list) == 0);
		((TextView) videos.findViewById(R.id.hq_search_et)).setText("分数");
		videos.findViewById(R.id.hq_search_iv).performClick();
		waitFor(() -> rows(list) == 1);

		videos.findViewById(R.id.title_right_ly).performClick();
		videos.findViewById(R.id.hq_filtetr_subject_ly).performClick();
		// The subject filter is a PopupWindow, read through the application shadow's latest popup.
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((ListView) popup.findViewById(R.id.rootcategory_a)).performItemClick(null, 1, 1); // 中小学
		ExpandableListView subjects = (ExpandableListView) popup.findViewById(R.id.childcategory_a);
		subjects.expandGroup(1); // 英语
		subjects.performItemClick(null, 2, 0); // 英语口语
		assertEquals("英语口语", text(videos.getWindow().getDecorView(), R.id.hq_filtetr_subject_tv));
		// The chosen sub-subject has no video in the seed, so the filtered list is empty.
		waitFor(() -> rows(list) == 0);
	}

	@Test
	public void highQualityListsCoursesAndTeachersByDistrictAndOrderAndOpensATeacher() {
		// Stores the located city in ms_setting before the screen is built; the district filter
		// further down lists that city's districts.
		app.getSharedPreferences("ms_setting", Context.MODE_PRIVATE).edit().putString("lngCityName", "深圳市").commit();
		popular();
		// Gives the teacher the same large vote count so that the teacher row shows 2.5万 as well.
		StubServer.store().first("teachers", "uid", "2001").addProperty("loves", "25000");
		HighQualityActivity hq = Robolectric.buildActivity(HighQualityActivity.class).setup().get();
		ListView list = ((PullToRefreshListView) hq.findViewById(R.id.highquality_ptrLV)).getRefreshableView();
		waitFor(() -> rows(list) == 1);
		assertEquals("分数的认识", text(row(list, 0), R.id.hq_course_name_tv));
		assertPopular(row(list, 0));
		// The row object before sorting is kept so the wait can tell the sorted reply, which
		// brings new item objects, from the old rows.
		Object before = list.getAdapter().getItem(1);
		hq.findViewById(R.id.hq_filtetr_order_ly).performClick();
		View orders = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((ListView) orders.findViewById(R.id.popu_kecheng_c_listview)).performItemClick(null, 1, 1);
		assertEquals("人气最高", text(hq.getWindow().getDecorView(), R.id.hq_filtetr_order_tv));
		// the sorted list's reply has come (new rows), so it cannot land on the teacher tab
		waitFor(() -> rows(list) == 1 && list.getAdapter().getItem(1) != before);

		hq.findViewById(R.id.title_teacher).performClick();
		// Waits until row 1 inflates with the teacher layout, which proves the teacher tab's reply
		// has replaced the course rows.
		waitFor(() -> rows(list) == 1 && list.getAdapter().getView(1, null, list).findViewById(R.id.hq_teacher_rl) != null);
		View teacher = row(list, 0);
		assertEquals("王老师", text(teacher, R.id.hq_teacher_name_tv));
		assertEquals("数学", text(teacher, R.id.hq_teacher_kemu_tv));
		assertEquals("投票数：2.5万票", text(teacher, R.id.hq_teacher_vote_tv));
		// Switching to the teacher tab leaves the district filter at all districts.
		assertEquals("全部区域", text(hq.getWindow().getDecorView(), R.id.hq_filtetr_all_tv));

		hq.findViewById(R.id.hq_filtetr_all_ly).performClick();
		View districts = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((ListView) districts.findViewById(R.id.popu_kecheng_a_listview)).performItemClick(null, 2, 2); // 福田区
		assertEquals("福田区", text(hq.getWindow().getDecorView(), R.id.hq_filtetr_all_tv));
		// The chosen district has no teacher in the seed, while the other one has the seed's
		// single teacher.
		waitFor(() -> rows(list) == 0);
		hq.findViewById(R.id.hq_filtetr_all_ly).performClick();
		districts = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((ListView) districts.findViewById(R.id.popu_kecheng_a_listview)).performItemClick(null, 1, 1); // 南山区
		waitFor(() -> rows(list) == 1);

		// Tapping the teacher layout starts the teacher screen with the uid as extra
		// "teacher_uid".
		row(list, 0).findViewById(R.id.hq_teacher_rl).performClick();
		Intent next = shadowOf(hq).getNextStartedActivity();
		assertEquals(com.ixdevan.fragment.TeacherInfoFragmentActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("2001", next.getStringExtra("teacher_uid"));
	}

	@Test
	public void commentAndDemoScreensOpen() {
		// The comment screen puts its title in the action bar's custom view and rates on five
		// stars.
		CourseCommentActivity comment = Robolectric.buildActivity(CourseCommentActivity.class).setup().get();
		assertEquals("评价", text(comment.getActionBar().getCustomView(), R.id.center_text));
		assertEquals(5, ((RatingBar) comment.findViewById(R.id.course_comment_index_rating)).getNumStars());
		Activity demo = Robolectric.buildActivity(DomeActivity.class).setup().get();
		// The demo screen hides its action bar.
		assertEquals(false, demo.getActionBar().isShowing());
	}
}
