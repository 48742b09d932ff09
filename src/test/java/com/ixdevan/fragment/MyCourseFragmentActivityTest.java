/*
 * Drives the my-courses screen with Robolectric against the stub server. Before each test, setUp
 * signs user 1001 in through shared preferences, adds two paid orders and a lesson dated today,
 * and builds the activity. The helpers work on the refreshable ListView: rows() leaves out header
 * and footer views, text() binds a row through the adapter, click() clicks an item and returns the
 * next started intent, and pick() opens a filter bar's popup and chooses an entry. Because the
 * list fills from server responses on other threads, waitFor keeps running main-thread work until
 * a condition holds.
 */
package com.ixdevan.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixdevan.activity.CourseDetailsActivity;
import com.ixdevan.activity.CourseDetailsActivity_3;
import com.ixdevan.activity.R;
import com.ixdevan.activity.ZhiBoXQActivity;
import com.ixdevan.stubserver.Area;
import com.ixdevan.stubserver.StubServer;
import com.ixdevan.utils.SharePreferenceUtil;
import com.ixdevan.utils.UIHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** My courses (bought courses with their filters and paging) and my timetable, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MyCourseFragmentActivityTest {
	/**
	 * The activity under test and the ListView inside its pull-to-refresh view; both are rebuilt
	 * before every test.
	 */
	private Activity screen;
	private ListView list;

	@Before
	public void setUp() {
		StubServer.ensureStarted();
		StubServer.reset();
		Context app = RuntimeEnvironment.getApplication();
		// Both are set up before the activity is built, because setup() runs the whole start of
		// its lifecycle at once.
		UIHelper.init(app);
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(app));
		// signed in as the login screen keeps the user; besides the seed's class and video courses
		// the user has bought the live class course 104 and the one-to-one course 102
		SharePreferenceUtil.saveProperties(app.getSharedPreferences("ms_setting", Context.MODE_PRIVATE),
				Collections.singletonMap("id", "1001"));
		// c_type decides how each course shows and opens: course 104 (c_type 1) leads to the live
		// page and course 102 (c_type 2) starts no screen in boughtCoursesOpenAsTheirKindSays.
		StubServer.store().insert("orders", "id", Area.row("uid", "1001", "course_id", "104", "c_type", "1", "status", "3"));
		StubServer.store().insert("orders", "id", Area.row("uid", "1001", "course_id", "102", "c_type", "2", "status", "3"));
		// date_time uses the same yyyy-MM-dd format that theTimetableTabShowsTodaysLesson compares
		// against, so the lesson lands on today's cell.
		StubServer.store().insert("lessons", "id", Area.row("uid", "1001", "oid", "301", "course_id", "101",
				"title", "小学数学思维班", "date_time", new SimpleDateFormat("yyyy-MM-dd").format(new Date()), "num", "1"));
		// setup() runs create, start, resume and makes the window visible, so the first page
		// request is already under way when a test begins.
		screen = Robolectric.buildActivity(MyCourseFragmentActivity.class).setup().get();
		// The pull-to-refresh wrapper holds the real ListView, and every helper works on that
		// inner list.
		list = ((PullToRefreshListView) screen.findViewById(R.id.kecheng_listview)).getRefreshableView();
	}

	/**
	 * Polls for up to 10 seconds of wall time. Each pass runs pending main-looper work, then
	 * sleeps 10 ms so server threads can answer; once the deadline passes, the assert fails the
	 * test with "timed out".
	 */
	static void waitFor(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			ShadowLooper.idleMainLooper();
			SystemClock.sleep(10);
		}
	}

	private int rows() {
		// Counts course rows only; for example, getCount 6 with one header and one footer gives 4.
		// The tests address courses from position 1 because adapter positions include the header.
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	private String text(int row, int id) {
		// Asks the adapter for a fresh row view with nothing to recycle, so the bound data can be
		// read without the row being on screen.
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
	}

	private Intent click(int row) {
		// Clicks with a null view. The activity either starts a screen or starts nothing, and in
		// the second case getNextStartedActivity returns null.
		list.performItemClick(null, row, row);
		return shadowOf(screen).getNextStartedActivity();
	}

	/**
	 * menu is one of the two filter bars: bar a lists its choices in the popup's c list, and any
	 * other bar uses the d list. item is a zero-based choice index.
	 */
	private void pick(int menu, int item) {
		screen.findViewById(menu).performClick();
		// The application's latest popup window is the one the click just opened.
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((ListView) popup.findViewById(menu == R.id.kecheng_layout_a ? R.id.popu_kecheng_c_listview : R.id.popu_kecheng_d_listview))
				.performItemClick(null, item, item);
	}

	@Test
	public void boughtCoursesOpenAsTheirKindSays() {
		// Four rows: the seed's class and video courses plus the two orders added in setUp.
		waitFor(() -> rows() == 4);
		assertEquals("小学数学思维班", text(1, R.id.kecheng_item_title_tv));
		assertEquals("班课(线下班课)", text(1, R.id.kecheng_item_content_tv));
		assertEquals("视频点播", text(2, R.id.kecheng_item_content_tv));
		assertEquals("班课(热门直播)", text(3, R.id.kecheng_item_content_tv));
		assertEquals("线下授课", text(4, R.id.kecheng_item_content_tv));

		// Rows 1 to 3 open different screens by kind, passing the course id or the live URL as an
		// extra.
		Intent next = click(1);
		assertEquals(CourseDetailsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("101", next.getStringExtra("course_id"));
		next = click(2);
		assertEquals(CourseDetailsActivity_3.class.getName(), next.getComponent().getClassName());
		assertEquals("103", next.getStringExtra("course_id"));
		next = click(3);
		assertEquals(ZhiBoXQActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("http://media.example/live/104", next.getStringExtra("liveurl"));
		// The one-to-one course starts no screen and only shows a toast, which arrives after the
		// click, hence the wait.
		assertNull(click(4));
		waitFor(() -> "你已经买过该课程".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void theFiltersNarrowTheListAndAPullUpAsksForTheNextPage() {
		waitFor(() -> rows() == 4);
		// Choice 2 of the first bar leaves only the video course.
		pick(R.id.kecheng_layout_a, 2); // 视频课程
		waitFor(() -> rows() == 1);
		assertEquals("英语口语视频课", text(1, R.id.kecheng_item_title_tv));
		pick(R.id.kecheng_layout_b, 0); // 学习中: the video course has ended
		waitFor(() -> rows() == 0);
		assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
		// Page one holds 20 rows. The pull-up below expects 22: these 20 orders plus the seed's
		// course 101 and order 104.
		for (int i = 0; i < 20; i++) // 班课 学习中 on two pages
			StubServer.store().insert("orders", "id", Area.row("uid", "1001", "course_id", "101", "c_type", "1", "status", "3"));
		pick(R.id.kecheng_layout_a, 1); // 班课 学习中
		waitFor(() -> rows() == 20);

		// a pull up adds the next page of the same filters, not of others (the one-to-one course)
		list.setSelection(20);
		// Lets the new selection lay out before any touch event is sent.
		ShadowLooper.idleMainLooper();
		View ptr = screen.findViewById(R.id.kecheng_listview);
		long t = SystemClock.uptimeMillis();
		// An upward drag of 150 pixels, from y 200 to y 50 over 150 ms, released at the end: the
		// pull-up gesture.
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 200, 0));
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 150, 0));
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 50, 0));
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 50, 0));
		waitFor(() -> rows() == 22);
		// Row 22 is course 101 again and not the one-to-one course 102, which shows the next page
		// kept the chosen filters.
		assertEquals("小学数学思维班", text(22, R.id.kecheng_item_title_tv));
	}

	@Test
	public void theTimetableTabShowsTodaysLesson() {
		// The tab label's colour changes on the click itself, so it is checked before any data is
		// awaited.
		screen.findViewById(R.id.fragment_kebiao_layout).performClick();
		assertEquals(0xff1a9af0, ((TextView) screen.findViewById(R.id.fragment_kebiao_layout_tv)).getCurrentTextColor());
		// The grid only exists once the timetable fragment is in place, and its adapter is set
		// later, so both are waited for.
		waitFor(() -> screen.findViewById(R.id.b_course_schedule_gridview_kb) != null
				&& ((GridView) screen.findViewById(R.id.b_course_schedule_gridview_kb)).getAdapter() != null);
		GridView grid = (GridView) screen.findViewById(R.id.b_course_schedule_gridview_kb);
		// The cell at position 10100 is expected to hold today's date and the lesson seeded in
		// setUp.
		View today = grid.getAdapter().getView(10100, null, grid);
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), ((TextView) today.findViewById(R.id.day_tv)).getText().toString());
		assertEquals("小学数学思维班", ((TextView) today.findViewById(R.id.am_title_tv)).getText().toString());
		assertTrue(((TextView) screen.findViewById(R.id.b_course_schedule_month_tv_kb)).getText().toString().endsWith("月"));
	}

	@Test
	public void aRecreatedScreenKeepsOneCourseList() {
		// Waits for the first screen's list before a second screen is built.
		waitFor(() -> rows() == 4);
		ActivityController<MyCourseFragmentActivity> c = Robolectric.buildActivity(MyCourseFragmentActivity.class).setup();
		// recreate() destroys and rebuilds the activity; the rebuilt mycourse_content must end
		// with exactly one child.
		c.recreate();
		ViewGroup content = (ViewGroup) c.get().findViewById(R.id.mycourse_content);
		waitFor(() -> content.getChildCount() > 0);
		assertEquals(1, content.getChildCount());
	}
}
