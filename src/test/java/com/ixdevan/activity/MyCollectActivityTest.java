/*
 * Tests the collections list as user 1001 against StubServer. setUp collects a teacher and a class
 * course through ShowServiceImpl, then builds the screen and waits until both rows are laid out.
 * The tests open a teacher from its row and remove a collection through the swipe menu, both on a
 * laid-out row and on a row view the adapter has reused. Each removal is checked in StubServer's
 * store as well as on screen.
 */
package com.ixdevan.activity;

import static com.ixdevan.activity.OrderFlowTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixdevan.entity.SS_CourseBean;
import com.ixdevan.fragment.TeacherInfoFragmentActivity;
import com.ixdevan.service.impl.ShowServiceImpl;
import com.ixdevan.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import swipe.SwipeLayout;

/** My collections against the server stand-in: a row opens the teacher, a slid row's menu removes it. */
@RunWith(RobolectricTestRunner.class)
public class MyCollectActivityTest {
	/**
	 * The collections screen built in setUp; it is shared by the helper and the tests.
	 */
	private Activity screen;
	/**
	 * The ListView inside the pull-to-refresh wrapper; its child 0 is the pull header.
	 */
	private ListView list;

	@Before
	public void setUp() {
		QuestionsTest.signIn("1001");
		collect("2001"); // a teacher
		collect("101"); // a class course
		screen = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
		list = ((PullToRefreshListView) screen.findViewById(R.id.mycollect_listview)).getRefreshableView();
		// More than two children means the header and both collected rows are laid out, so
		// getChildAt(1) and getChildAt(2) are safe to read.
		waitFor(() -> list.getAdapter() != null && list.getChildCount() > 2);
	}

	/**
	 * Collects by object id for user 1001; the same call with iscollect "1" takes a teacher uid or
	 * a course id.
	 */
	private static void collect(String oid) {
		SS_CourseBean b = new SS_CourseBean();
		b.setUserid("1001");
		b.setCourse_id(oid);
		b.setIscollect("1");
		ShowServiceImpl.getThis().collect__withObj(b);
	}

	/**
	 * Reads a laid-out child, not an adapter view, so row 1 is the first collection after the
	 * header.
	 */
	private String title(int row) {
		return ((TextView) list.getChildAt(row).findViewById(R.id.mycollect_item_title_tv)).getText().toString();
	}

	@Test
	public void aCollectedTeacherOpensTheTeachersPage() {
		assertEquals("王老师", title(1));
		// A teacher row's second line lists the subjects the teacher teaches.
		assertEquals("小学数学,初中数学", ((TextView) list.getChildAt(1).findViewById(R.id.mycollect_item_title_tv2)).getText().toString());
		assertEquals("小学数学思维班", title(2));

		// A tap on the row's SwipeLayout opens the teacher screen with the uid as extra
		// "teacher_uid".
		list.getChildAt(1).findViewById(R.id.swipe3).performClick();
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(TeacherInfoFragmentActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("2001", next.getStringExtra("teacher_uid"));
	}

	@Test
	public void slidingARowOpenAndTappingItsMenuRemovesTheCollection() {
		// A drag of 200 pixels to the left over 150 ms, from x 300 to x 100 at the same height,
		// slides the row open and shows its menu.
		SwipeLayout row = (SwipeLayout) list.getChildAt(2).findViewById(R.id.swipe3);
		long t = SystemClock.uptimeMillis();
		row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 20, 0));
		row.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 200, 20, 0));
		row.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 20, 0));
		row.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 20, 0));
		View menu = row.findViewById(R.id.ll_menu3);
		assertEquals(View.VISIBLE, menu.getVisibility());

		menu.performClick();
		waitFor(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
		// The course's collection record is gone from the store while the teacher's stays, so only
		// the tapped row was removed.
		assertNull(StubServer.store().first("collects", "uid", "1001", "id", "101"));
		assertNotNull(StubServer.store().first("collects", "uid", "1001", "id", "2001"));
		// Counts data rows by leaving out header and footer views, so the removed course leaves
		// one.
		waitFor(() -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);
		assertEquals("王老师", title(1));
	}

	@Test
	public void aReusedRowsMenuRemovesTheCollectionItShows() {
		// position 0 is the pull header: the teacher's row view, bound again to the course
		View row = list.getAdapter().getView(1, null, list);
		row = list.getAdapter().getView(2, row, list);
		assertEquals("小学数学思维班", ((TextView) row.findViewById(R.id.mycollect_item_title_tv)).getText().toString());
		row.findViewById(R.id.ll_menu3).performClick();
		waitFor(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(StubServer.store().first("collects", "uid", "1001", "id", "101"));
		assertNotNull(StubServer.store().first("collects", "uid", "1001", "id", "2001"));
	}
}
