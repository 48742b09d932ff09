/*
 * Checks search, recommended courses, the course lists by type and the 3D course list against the
 * stub server. Each test opens a screen, reads its list rows through the CourseScreens helpers,
 * clicks a row and checks which screen it starts with which extras. For lists that page,
 * addCourses first adds twenty copies of a seed course. The test then moves to the end of the list
 * and drags upward, and the second page must join the first. A CourseScreens settle step runs
 * after each test.
 */
package com.ixdevan.activity;

import static com.ixdevan.course.fragment.activity.CourseScreens.pick;
import static com.ixdevan.course.fragment.activity.CourseScreens.pull;
import static com.ixdevan.course.fragment.activity.CourseScreens.rowText;
import static com.ixdevan.course.fragment.activity.CourseScreens.rows;
import static com.ixdevan.course.fragment.activity.CourseScreens.started;
import static com.ixdevan.course.fragment.activity.CourseScreens.text;
import static com.ixdevan.course.fragment.activity.CourseScreens.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.ixdevan.course.fragment.activity.CourseScreens;
import com.ixdevan.fragment.TeacherInfoFragmentActivity;
import com.ixdevan.stubserver.StubServer;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Search, recommended courses, the course lists by type and the 3D courses. */
@RunWith(RobolectricTestRunner.class)
public class CourseListsTest {
	/**
	 * The title view inside each course row.
	 */
	private static final int TITLE = R.id.course_kecheng_item_tv_a;

	@After
	public void settle() {
		CourseScreens.settle();
	}

	@Before
	public void setUp() {
		CourseScreens.setUp(null);
	}

	private static void type(Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	/** Twenty copies of the course with this id, titled title0 to title19: a second page. */
	private static void addCourses(String id, String title) {
		for (int i = 0; i < 20; i++) {
			// Each copy is a deep copy of the seed row, so its new title leaves the seed
			// unchanged; the copy's id is dropped before insert.
			JsonObject c = StubServer.store().first("courses", "id", id).deepCopy();
			c.remove("id");
			c.addProperty("title", title + i);
			StubServer.store().insert("courses", "id", c);
		}
	}

	@Test
	public void searchRefusesAnEmptyKeywordAndFindsCoursesByATypedOne() {
		Activity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		search.findViewById(R.id.search_sp_img).performClick();
		// An empty keyword is refused with a toast and no search is made.
		waitForToast("请输入搜索内容");
		addCourses("103", "英语加课"); // 英语 on two pages
		type(search, R.id.search_sp_ed, "英语");
		search.findViewById(R.id.search_sp_img).performClick();
		View root = search.findViewById(android.R.id.content);
		ListView l = rows(root, R.id.search_listview, 20);
		assertEquals("英语口语视频课", rowText(l, 1, TITLE));
		// Position 1 is the first course row.
		l.performItemClick(null, 1, 1);
		started(search, CourseDetailsActivity_3.class, "course_id", "103", "biaoshi", "点播");
		// The list is moved to row 20 before the upward drag of -400 that loads the next page.
		l.setSelection(20);
		pull(root, R.id.search_listview, -400); // the next page of courses joins the first
		// After the second page arrives, row 22 holds the last copy, 英语加课19.
		assertEquals("英语加课19", rowText(rows(root, R.id.search_listview, 22), 22, TITLE));
		type(search, R.id.search_sp_ed, "一对一"); // a new search starts at page 1 again
		search.findViewById(R.id.search_sp_img).performClick();
		assertEquals("初中数学一对一", rowText(rows(root, R.id.search_listview, 1), 1, TITLE));
		type(search, R.id.search_sp_ed, "物理");
		search.findViewById(R.id.search_sp_img).performClick();
		// No course matches 物理, so a "no data" toast is expected.
		waitForToast("暂无数据");
	}

	/** The first view of that class under the view. */
	private static <T extends View> T find(View v, Class<T> c) {
		if (c.isInstance(v))
			return c.cast(v);
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			T t = find(((ViewGroup) v).getChildAt(i), c);
			if (t != null)
				return t;
		}
		return null;
	}

	@Test
	public void searchFindsTeachersByASpokenKeyword() {
		Activity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		View root = search.findViewById(android.R.id.content);
		pick(root, R.id.search_leixin, R.id.popu_kecheng_c_listview, 2, 0); // 老师
		search.findViewById(R.id.search_yuyin_img).performClick();
		// The voice button opens a dialog; typing into its first EditText and pressing its first
		// Button must put the text into the search field.
		Dialog voice = ShadowDialog.getLatestDialog();
		find(voice.getWindow().getDecorView(), EditText.class).setText("王");
		find(voice.getWindow().getDecorView(), android.widget.Button.class).performClick();
		assertEquals("王", text(root, R.id.search_sp_ed));
		search.findViewById(R.id.search_sp_img).performClick();
		ListView l = rows(root, R.id.search_listview, 1);
		assertEquals("王老师", rowText(l, 1, R.id.aroundteacher_b_item_tv));
		l.performItemClick(null, 1, 1);
		started(search, TeacherInfoFragmentActivity.class, "teacher_uid", "2001", "teacher_name", "王老师");
	}

	@Test
	public void teacherRowsStillOpenTeachersAfterTheTypeTurnsToCoursesWithoutASearch() {
		Activity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		View root = search.findViewById(android.R.id.content);
		pick(root, R.id.search_leixin, R.id.popu_kecheng_c_listview, 2, 0); // 老师
		type(search, R.id.search_sp_ed, "王");
		search.findViewById(R.id.search_sp_img).performClick();
		ListView l = rows(root, R.id.search_listview, 1);
		pick(root, R.id.search_leixin, R.id.popu_kecheng_c_listview, 2, 1); // 课程, not searched yet
		l.performItemClick(null, 1, 1);
		started(search, TeacherInfoFragmentActivity.class, "teacher_uid", "2001", "teacher_name", "王老师");
	}

	@Test
	public void recommendedCoursesOpenTheirPages() {
		Activity tj = Robolectric.buildActivity(CourseRecommendActivity.class).setup().get();
		ListView l = rows(tj.findViewById(android.R.id.content), R.id.courserecommend_listview, 2);
		assertEquals("小学数学思维班", rowText(l, 1, TITLE));
		assertEquals("南山区", rowText(l, 1, R.id.course_kecheng_item_tv_b));
		assertEquals("已有30人报名", rowText(l, 1, R.id.course_kecheng_item_tv_h));
		l.performItemClick(null, 1, 1);
		// Row 1 is a class course (typeid 1) and opens CourseDetailsActivity; row 2 has typeid 3
		// and opens CourseDetailsActivity_3.
		started(tj, CourseDetailsActivity.class, "course_id", "101", "course_typeid", "1");
		l.performItemClick(null, 2, 2);
		started(tj, CourseDetailsActivity_3.class, "course_id", "103", "course_typeid", "3");

		addCourses("101", "推荐加课"); // two pages
		// A fresh screen is built so that its first load includes the added courses.
		View root = Robolectric.buildActivity(CourseRecommendActivity.class).setup().get().findViewById(android.R.id.content);
		rows(root, R.id.courserecommend_listview, 20).setSelection(20);
		pull(root, R.id.courserecommend_listview, -400); // page 2 joins page 1
		assertEquals("推荐加课19", rowText(rows(root, R.id.courserecommend_listview, 22), 22, TITLE));
	}

	@Test
	public void aListByTypeShowsItsCoursesOrNoneWhenTheTypeHasNone() {
		// c_type and online choose the list, and leixin is shown as its title.
		Intent offline = new Intent().putExtra("c_type", "1").putExtra("online", "0").putExtra("leixin", "线下班课");
		Activity list = Robolectric.buildActivity(XianXiaCourseActivity.class, offline).setup().get();
		assertEquals("线下班课", text(list.findViewById(android.R.id.content), R.id.xianxia_title));
		ListView l = rows(list.findViewById(android.R.id.content), R.id.xianxia_listview, 2);
		assertEquals("钢琴入门班", rowText(l, 2, TITLE));
		l.performItemClick(null, 2, 2);
		started(list, CourseDetailsActivity.class, "course_id", "105", "course_typeid", "1");

		Intent online = new Intent().putExtra("c_type", "2").putExtra("online", "1").putExtra("leixin", "线上一对一");
		Activity none = Robolectric.buildActivity(XianXiaCourseActivity.class, online).setup().get();
		waitForToast("暂无数据");
		// With no courses the list gets no adapter at all.
		assertNull(((ListView) CourseScreens.list(none.findViewById(android.R.id.content), R.id.xianxia_listview)).getAdapter());
	}

	@Test
	public void threeDCoursesByCategoryAndACategoryWithoutCourses() {
		Activity e3d = Robolectric.buildActivity(E3DExperimentActivity.class).setup().get();
		View root = e3d.findViewById(android.R.id.content);
		rows(root, R.id.e3d_listview, 2);
		pick(root, R.id.e3d_layout_a, R.id.popu_kecheng_f_listview, 9, 2); // 初中化学
		ListView l = rows(root, R.id.e3d_listview, 1);
		assertEquals("酸碱中和", rowText(l, 1, TITLE));
		l.performItemClick(null, 1, 1);
		started(e3d, CourseDetailsActivity_3.class, "course_id", "107", "course_typeid", "3");
		pick(root, R.id.e3d_layout_a, R.id.popu_kecheng_f_listview, 9, 8); // 高中生物
		waitForToast("暂无数据");
		// Picking a category without courses leaves the list with no rows.
		rows(root, R.id.e3d_listview, 0);
	}

	@Test
	public void aPullUpAddsTheNextPageOfThreeDCourses() {
		addCourses("107", "3D加课");
		Activity e3d = Robolectric.buildActivity(E3DExperimentActivity.class).setup().get();
		View root = e3d.findViewById(android.R.id.content);
		rows(root, R.id.e3d_listview, 20).setSelection(20);
		pull(root, R.id.e3d_listview, -400); // page 2 joins page 1
		ListView l = rows(root, R.id.e3d_listview, 22);
		// The page of copies is appended: the seed course stays first and 3D加课19 is last.
		assertEquals("酸碱中和", rowText(l, 1, TITLE));
		assertEquals("3D加课19", rowText(l, 22, TITLE));
	}
}
