/*
 * Opens TeacherClassActivity for a city against a reset StubServer and waits on the main looper,
 * through TeacherListsTest.waitUntil, for both the teacher list and the subject categories to
 * load. It then drives the filter pop-up: picking a root category and then a subject reloads the
 * list with only the matching teachers, and clicking a row starts the teacher's detail screen. The
 * second test empties the categories to check that the filter bar then opens no pop-up.
 */
package com.ixdevan.activity;

import static com.ixdevan.activity.TeacherListsTest.text;
import static com.ixdevan.activity.TeacherListsTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixdevan.fragment.TeacherInfoFragmentActivity;
import com.ixdevan.stubserver.StubServer;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Teachers of a city, narrowed to the subject picked in the filter pop-up; a row opens the teacher. */
@RunWith(RobolectricTestRunner.class)
public class TeacherClassActivityTest {

	@Before
	public void setUp() {
		StubServer.ensureStarted();
		StubServer.reset();
	}

	@Test
	public void listsTheCitysTeachersOfThePickedSubject() {
		Activity a = Robolectric.buildActivity(TeacherClassActivity.class, new Intent().putExtra("cityStr", "深圳")).setup().get();
		ListView list = ((PullToRefreshListView) a.findViewById(R.id.teacherclass_listview)).getRefreshableView();
		// the list's first row is the pull indicator
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		// the filter pop-up is built from the categories, which load beside the list
		waitUntil(() -> !((List<?>) ReflectionHelpers.getField(a, "ss_Course_cateslist")).isEmpty());
		// Position 1 is the first teacher, past the pull indicator.
		assertEquals("王老师", text(list.getAdapter().getView(1, null, list), R.id.aroundteacher_b_item_tv));

		a.findViewById(R.id.teacherclass_layout_a).performClick();
		// The pop-up is not reachable from the activity's views, so it is taken from the
		// application's shadow as the latest one shown.
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView roots = (ListView) pop.getContentView().findViewById(R.id.rootcategory_a);
		roots.performItemClick(null, 1, 1); // 中小学, after the app's own 全部科目
		ExpandableListView subjects = (ExpandableListView) pop.getContentView().findViewById(R.id.childcategory_a);
		subjects.expandGroup(1); // 英语
		// The child's flat position counts the group rows above it, so it is computed from the
		// packed position rather than assumed.
		int flat = subjects.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0));
		// performItemClick only needs a view and a position, so a view built straight from the
		// adapter is enough.
		subjects.performItemClick(subjects.getExpandableListAdapter().getChildView(1, 0, false, null, subjects), flat, 0);

		// After filtering, two rows remain: the indicator and one teacher.
		waitUntil(() -> list.getAdapter().getCount() == 2);
		assertEquals("英语口语", text(a.getWindow().getDecorView(), R.id.teacherclass_tv_a));
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("李老师", text(row, R.id.aroundteacher_b_item_tv));
		list.performItemClick(row, 1, 1);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(TeacherInfoFragmentActivity.class.getName(), next.getComponent().getClassName());
		// The row opens the teacher by uid, here 2002 for the filtered teacher.
		assertEquals("2002", next.getStringExtra("teacher_uid"));
	}

	@Test
	public void theFilterBarOpensNothingWhenThereAreNoSubjects() {
		// Emptying cates before the screen is built makes the category load return nothing.
		StubServer.store().all("cates").clear();
		Activity a = Robolectric.buildActivity(TeacherClassActivity.class, new Intent().putExtra("cityStr", "深圳")).setup().get();
		ListView list = ((PullToRefreshListView) a.findViewById(R.id.teacherclass_listview)).getRefreshableView();
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		a.findViewById(R.id.teacherclass_layout_a).performClick();
		// With no categories the click shows no pop-up at all.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
	}
}
