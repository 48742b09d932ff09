/*
 * Tests the teacher list tab hosted in a plain FragmentActivity. With 深圳市 stored it lists two
 * teachers, the first with a distance computed from the stored position, and a row opens the
 * teacher's page with uid and name extras. The type and district filters stack: the video-course
 * type leaves one teacher, and adding 南山区 leaves none, shown as 暂无数据 with an empty list.
 */
package com.ixdevan.course.fragment.activity;

import static com.ixdevan.course.fragment.activity.CourseScreens.host;
import static com.ixdevan.course.fragment.activity.CourseScreens.pick;
import static com.ixdevan.course.fragment.activity.CourseScreens.rowText;
import static com.ixdevan.course.fragment.activity.CourseScreens.rows;
import static com.ixdevan.course.fragment.activity.CourseScreens.started;
import static com.ixdevan.course.fragment.activity.CourseScreens.waitForToast;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.ixdevan.activity.R;
import com.ixdevan.fragment.TeacherInfoFragmentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The course tab's teacher list: the city's teachers, narrowed by the filters, a row opening the teacher's page. */
@RunWith(RobolectricTestRunner.class)
public class CouresLaoshiActivityTest {
	/**
	 * LIST is the pull-to-refresh container's id, which CourseScreens.rows unwraps; NAME is each
	 * row's name text.
	 */
	private static final int LIST = R.id.course_laoshi_listview, NAME = R.id.aroundteacher_b_item_tv;

	@After
	public void settle() {
		CourseScreens.settle();
	}

	@Test
	public void listsTheCitysTeachersAndARowOpensTheTeachersPage() {
		CourseScreens.setUp("深圳市");
		// The stored position is what the first row's distance is measured from.
		CourseScreens.position("22.5405", "113.9345");
		Activity a = host(new CouresLaoshiActivity());
		View tab = a.findViewById(android.R.id.content);
		ListView l = rows(tab, LIST, 2);
		assertEquals("王老师", rowText(l, 1, NAME));
		assertEquals("1.3KM", rowText(l, 1, R.id.aroundteacher_b_item_juli_tv)); // from the stored position
		assertEquals("李老师", rowText(l, 2, NAME));
		// Row 2 is 李老师, so the started page must carry teacher_uid 2002 and that name.
		l.performItemClick(null, 2, 2);
		started(a, TeacherInfoFragmentActivity.class, "teacher_uid", "2002", "teacher_name", "李老师");
	}

	@Test
	public void theFiltersNarrowTheTeachersAndOnesThatLeaveNoneShowAnEmptyList() {
		CourseScreens.setUp("深圳市");
		View tab = host(new CouresLaoshiActivity()).findViewById(android.R.id.content);
		rows(tab, LIST, 2);
		// Type entry 2 of the four leaves only 李老师.
		pick(tab, R.id.course_laoshi_layout_d, R.id.popu_kecheng_d_listview, 4, 2); // 视频课程
		assertEquals("李老师", rowText(rows(tab, LIST, 1), 1, NAME));
		// The district pick is applied on top of the type filter still in force, and together they
		// leave no teacher.
		pick(tab, R.id.course_laoshi_layout_a, R.id.popu_kecheng_a_listview, 3, 1); // 南山区
		waitForToast("暂无数据");
		rows(tab, LIST, 0);
	}
}
