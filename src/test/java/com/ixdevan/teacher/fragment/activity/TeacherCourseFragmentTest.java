/*
 * Drives the teacher page's course tab against StubServer. courses() switches to the tab and waits
 * until its list has an adapter. click() builds a row, clicks it and drains the main looper. Each
 * test then checks the row's texts, the latest toast and the next activity started. Which activity
 * starts depends on the course's kind and whether places remain.
 */
package com.ixdevan.teacher.fragment.activity;

import static com.ixdevan.fragment.TeacherInfoFragmentActivityTest.open;
import static com.ixdevan.activity.TeacherListsTest.text;
import static com.ixdevan.activity.TeacherListsTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.ixdevan.activity.CourseDetailsActivity;
import com.ixdevan.activity.CourseDetailsActivity_2;
import com.ixdevan.activity.R;
import com.ixdevan.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The course tab: the teacher's courses, and what a row's click does for each kind of course. */
@RunWith(RobolectricTestRunner.class)
public class TeacherCourseFragmentTest {

	@Before
	public void setUp() {
		StubServer.ensureStarted();
		// reset() matters here because the first test changes a seeded course's students field.
		StubServer.reset();
	}

	private static ListView courses(Activity page) {
		// The click loads the tab; its list appears only after the data arrive, hence the wait
		// that follows.
		page.findViewById(R.id.teacher_coures_layout).performClick();
		waitUntil(() -> page.findViewById(R.id.teacher_course_mylistview) != null
				&& ((ListView) page.findViewById(R.id.teacher_course_mylistview)).getAdapter() != null);
		return (ListView) page.findViewById(R.id.teacher_course_mylistview);
	}

	/** Clicks the row and returns it, once what the click shows is shown. */
	private static View click(ListView list, int position) {
		// With no recycled view, getView builds a fresh row, and that row is passed to
		// performItemClick as the clicked view.
		View row = list.getAdapter().getView(position, null, list);
		// The position also serves as the row id.
		list.performItemClick(row, position, position);
		// Idling runs what the click posted to the main thread, such as the toast, before the
		// caller checks it.
		shadowOf(Looper.getMainLooper()).idle();
		return row;
	}

	@Test
	public void coursesWithPlacesOpenTheirPagesAndAFullOneDoesNot() {
		// Teacher 2001's seeded list starts with course 101, a group class, followed by a
		// one-to-one course.
		Activity page = open("2001");
		ListView list = courses(page);
		View row = click(list, 0);
		assertEquals("小学数学思维班", text(row, R.id.teacher_course_item_tv_a));
		assertEquals("线下班课", text(row, R.id.teacher_course_item_tv_e));
		assertEquals("还剩29个名额", text(row, R.id.teacher_course_item_tv_d));
		Intent next = shadowOf(page).getNextStartedActivity();
		assertEquals(CourseDetailsActivity.class.getName(), next.getComponent().getClassName());
		// The course id and type id travel as string extras; with type 1 the intent goes to
		// CourseDetailsActivity.
		assertEquals("101", next.getStringExtra("course_id"));
		assertEquals("1", next.getStringExtra("course_typeid"));

		// the one-to-one course's page shows the teaching modes that the row hands it
		assertEquals("还剩12个名额", text(click(list, 1), R.id.teacher_course_item_tv_d));
		next = shadowOf(page).getNextStartedActivity();
		assertEquals(CourseDetailsActivity_2.class.getName(), next.getComponent().getClassName());
		// The intent is replayed into a real CourseDetailsActivity_2 so that its layout can be
		// checked.
		Activity oneToOne = Robolectric.buildActivity(CourseDetailsActivity_2.class, next).setup().get();
		assertEquals(View.VISIBLE, oneToOne.findViewById(R.id.course_details_b_layout_aa).getVisibility());
		assertEquals(View.VISIBLE, oneToOne.findViewById(R.id.course_details_b_layout_bb).getVisibility());

		// Changing course 101's students field in the store makes its row report no places left;
		// the page is reopened so that the list is fetched again.
		StubServer.store().first("courses", "id", "101").addProperty("students", "1");
		page = open("2001");
		row = click(courses(page), 0);
		assertEquals("名额已满", text(row, R.id.teacher_course_item_tv_d));
		assertEquals("名额已满,请选择其他课程", ShadowToast.getTextOfLatestToast());
		// A full course shows a toast and starts no activity.
		assertNull(shadowOf(page).getNextStartedActivity());
	}

	@Test
	public void videoAndLiveRowsOnlyTellTheUser() {
		// Teacher 2002's first course is a video course and its second a live one; each row only
		// shows a toast.
		Activity page = open("2002");
		ListView list = courses(page);
		assertEquals("视频课程", text(click(list, 0), R.id.teacher_course_item_tv_e));
		assertEquals("此课程是视频点播课程，暂时没直播地址Videourl返回", ShadowToast.getTextOfLatestToast());
		assertEquals("直播课程", text(click(list, 1), R.id.teacher_course_item_tv_e));
		assertEquals("此课程是直播，暂时没直播地址Videourl返回", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(page).getNextStartedActivity());
	}
}
