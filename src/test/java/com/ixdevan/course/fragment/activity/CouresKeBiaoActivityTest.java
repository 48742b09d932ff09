/*
 * Checks the timetable tab against two lessons inserted into StubServer for user 1001 on today's
 * date. Today's cell must show the date, the morning title and time, the afternoon title and an
 * empty evening slot. The test then scrolls the grid away and checks that the refresh control
 * brings the first visible position back to this week's Sunday.
 */
package com.ixdevan.course.fragment.activity;

import static com.ixdevan.course.fragment.activity.CourseScreens.host;
import static com.ixdevan.course.fragment.activity.CourseScreens.text;
import static com.ixdevan.course.fragment.activity.CourseScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.ixdevan.activity.R;
import com.ixdevan.stubserver.Area;
import com.ixdevan.stubserver.StubServer;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The timetable tab: the signed-in user's lessons by day, in their slots, and its button back to this week. */
@RunWith(RobolectricTestRunner.class)
public class CouresKeBiaoActivityTest {

	/**
	 * Runs even when an assertion fails, so a request still in flight cannot leave its dialog open
	 * for the next test.
	 */
	@After
	public void settle() {
		CourseScreens.settle();
	}

	@Test
	public void showsTheUsersLessonsOnTheirDayAndGoesBackToThisWeek() {
		CourseScreens.setUp(null);
		CourseScreens.signIn();
		Calendar now = Calendar.getInstance();
		// The date comes from the clock once, and the same string feeds both inserts and the
		// day_tv assertion.
		String today = new SimpleDateFormat("yyyy-MM-dd").format(now.getTime());
		// This lesson's dttime is the bare date, and the next one carries " 14:00". The assertions
		// expect the first in the morning slot at 09:00~11:00 and the second in the afternoon
		// slot.
		StubServer.store().insert("lessons", "id", Area.row("uid", "1001", "oid", "301", "course_id", "101",
				"title", "小学数学思维班", "date_time", today, "dttime", today, "num", "2"));
		StubServer.store().insert("lessons", "id", Area.row("uid", "1001", "oid", "301", "course_id", "101",
				"title", "英语口语班", "date_time", today, "dttime", today + " 14:00", "num", "1"));
		CouresKeBiaoActivity tab = new CouresKeBiaoActivity();
		host(tab);
		View root = tab.getView();
		GridView grid = (GridView) root.findViewById(R.id.b_course_schedule_gridview);
		waitUntil(() -> grid.getAdapter() != null);
		// The grid's cells are read by absolute position; this week's Sunday is derived from the
		// same value further down.
		View day = grid.getAdapter().getView(10100, null, grid); // today
		assertEquals(today, text(day, R.id.day_tv));
		assertEquals("小学数学思维班", text(day, R.id.am_title_tv));
		assertEquals("09:00~11:00", text(day, R.id.am_time_tv));
		assertEquals("英语口语班", text(day, R.id.pm_title_tv));
		assertEquals("", text(day, R.id.night_title_tv));
		day.findViewById(R.id.night_rl).performClick(); // an empty slot says so
		assertEquals(View.VISIBLE, day.findViewById(R.id.night_time_iv_rl).getVisibility());

		// DAY_OF_WEEK counts Sunday as 1, so subtracting (day − 1) from today's position gives the
		// week's Sunday. On a Wednesday (4) that is 10100 − 3 = 10097.
		int sunday = 10100 - (now.get(Calendar.DAY_OF_WEEK) - 1);
		// Selecting 30 cells past Sunday moves the grid off this week. Each idle of the main
		// looper lets the selection, and then the refresh click's work, finish before the first
		// visible position is read.
		grid.setSelection(sunday + 30);
		shadowOf(Looper.getMainLooper()).idle();
		root.findViewById(R.id.b_course_schedule_refresh_ly).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(sunday, grid.getFirstVisiblePosition());
	}
}
