/*
 * Hosts CourseFragment in an activity through CourseScreens and drives its tab bar. Built with
 * "laoshi", a category id and a name, the fragment opens on the teacher tab showing that name;
 * built with nulls, it has no such start. The timetable tab is only created after
 * CourseScreens.signIn(). Before that, the click shows a toast and kebiao_fragment stays null.
 */
package com.ixdevan.ixdevan.fragment.activity;

import static com.ixdevan.course.fragment.activity.CourseScreens.host;
import static com.ixdevan.course.fragment.activity.CourseScreens.rowText;
import static com.ixdevan.course.fragment.activity.CourseScreens.rows;
import static com.ixdevan.course.fragment.activity.CourseScreens.text;
import static com.ixdevan.course.fragment.activity.CourseScreens.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.ixdevan.activity.R;
import com.ixdevan.course.fragment.activity.CourseScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The course tab as the main screen adds it: its three tabs. */
@RunWith(RobolectricTestRunner.class)
public class CourseFragmentTest {

	@After
	public void settle() {
		// Runs after each test, whether it passed or failed.
		CourseScreens.settle();
	}

	@Test
	public void handedLaoshiItOpensTheTeacherTabOfThatCategoryAndSwitchesToTheCourses() {
		CourseScreens.setUp("深圳市");
		// The last argument is the label the teacher tab is expected to show, as the first
		// assertion checks.
		CourseFragment f = new CourseFragment("laoshi", "21", "英语口语");
		View root = host(f).findViewById(android.R.id.content);
		assertEquals("英语口语", text(root, R.id.course_laoshi_tv_b));
		assertEquals("李老师", rowText(rows(root, R.id.course_laoshi_listview, 1), 1, R.id.aroundteacher_b_item_tv));

		root.findViewById(R.id.fragment_coures_kecheng_layout).performClick();
		// Runs the fragment work the click posted before the teacher tab's visibility is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, f.laoshi_fragment.getView().getVisibility());
		rows(root, R.id.course_kecheng_listview, 4);
	}

	@Test
	public void theTimetableTabIsRefusedUntilSignedIn() {
		CourseScreens.setUp("深圳市");
		CourseFragment f = new CourseFragment(null, null, null);
		View root = host(f).findViewById(android.R.id.content);
		root.findViewById(R.id.fragment_coures_kebiao_layout).performClick();
		// Before sign-in the refusal is only a toast, and no fragment is created.
		waitForToast("你还未登陆，请先登录");
		assertNull(f.kebiao_fragment);

		CourseScreens.signIn();
		root.findViewById(R.id.fragment_coures_kebiao_layout).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// After signIn() the same click creates the fragment, and its view holds the schedule
		// grid.
		assertNotNull(f.kebiao_fragment.getView().findViewById(R.id.b_course_schedule_gridview));
	}
}
