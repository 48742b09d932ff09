/*
 * Tests the course list tab, hosted in a plain FragmentActivity through CourseScreens, against
 * StubServer's seeded courses. It covers four things: the stored city's four courses and the
 * update of user 1001's city and position on the server, and each row's detail screen with its
 * extras. It also checks the missing-city toast and hidden list, then the district, type and sort
 * filters and the category tree. Last come pull down to reload, pull up for the next page, and the
 * subject pop-up without a city. Row positions start at 1, as CourseScreens counts them.
 */
package com.ixdevan.course.fragment.activity;

import static com.ixdevan.course.fragment.activity.CourseScreens.host;
import static com.ixdevan.course.fragment.activity.CourseScreens.pick;
import static com.ixdevan.course.fragment.activity.CourseScreens.pull;
import static com.ixdevan.course.fragment.activity.CourseScreens.rowText;
import static com.ixdevan.course.fragment.activity.CourseScreens.rows;
import static com.ixdevan.course.fragment.activity.CourseScreens.started;
import static com.ixdevan.course.fragment.activity.CourseScreens.waitForToast;
import static com.ixdevan.course.fragment.activity.CourseScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.ixdevan.activity.CourseDetailsActivity;
import com.ixdevan.activity.CourseDetailsActivity_2;
import com.ixdevan.activity.CourseDetailsActivity_3;
import com.ixdevan.activity.R;
import com.ixdevan.stubserver.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The course tab's course list: the stored city, its filters, the pulls and the rows' pages. */
@RunWith(RobolectricTestRunner.class)
public class CouresKeChengActivityTest {
	/**
	 * LIST is the pull-to-refresh container's id, not the ListView's; CourseScreens.list unwraps
	 * the inner ListView from it.
	 */
	private static final int LIST = R.id.course_kecheng_listview, TITLE = R.id.course_kecheng_item_tv_a;

	@After
	public void settle() {
		CourseScreens.settle();
	}

	private static View open() {
		// Returns the host's content view, so lookups reach the fragment's views and getContext
		// yields the hosting activity.
		return host(new CouresKeChengActivity()).findViewById(android.R.id.content);
	}

	@Test
	public void listsTheCitysCoursesReportsThePositionAndEachRowOpensItsPage() {
		CourseScreens.setUp("深圳市");
		CourseScreens.signIn();
		View tab = open();
		ListView l = rows(tab, LIST, 4);
		assertEquals("小学数学思维班", rowText(l, 1, TITLE));
		assertEquals("班课(线下班课)", rowText(l, 1, R.id.course_kecheng_item_tv_m));
		assertEquals("￥200.00", rowText(l, 1, R.id.course_kecheng_item_tv_g));
		JsonObject user = StubServer.store().first("users", "id", "1001");
		// Polls the single user object fetched just before, so it passes only once the stored user
		// has a city starting with 深圳 and a lat entry.
		waitUntil(() -> user.get("city").getAsString().startsWith("深圳") && user.has("lat"));

		Activity a = (Activity) tab.getContext();
		// With a null view, performItemClick passes position and id alike. Rows 1 to 4 hold
		// courses 101 to 104: 101 opens CourseDetailsActivity, 102 opens CourseDetailsActivity_2
		// with a serializable course_data, and 103 and 104 both open CourseDetailsActivity_3,
		// labelled 点播 with a video URL or 直播.
		l.performItemClick(null, 1, 1);
		started(a, CourseDetailsActivity.class, "course_id", "101", "course_typeid", "1");
		l.performItemClick(null, 2, 2);
		assertNotNull(started(a, CourseDetailsActivity_2.class, "course_id", "102", "course_price", "150").getSerializableExtra("course_data"));
		l.performItemClick(null, 3, 3);
		started(a, CourseDetailsActivity_3.class, "course_id", "103", "biaoshi", "点播", "videourl", "http://media.example/video/103.mp4");
		l.performItemClick(null, 4, 4);
		started(a, CourseDetailsActivity_3.class, "course_id", "104", "course_typeid", "1", "biaoshi", "直播");
	}

	@Test
	public void withoutAStoredCityTheTabSaysTheLocationFailed() {
		CourseScreens.setUp(null);
		View tab = open();
		waitForToast("定位失败");
		// With no stored city the list is GONE, so rows(...) would never see it loaded; the toast
		// is the only signal to wait on.
		assertEquals(View.GONE, tab.findViewById(LIST).getVisibility());
	}

	@Test
	public void districtSortAndTypeNarrowAndOrderTheList() {
		CourseScreens.setUp("深圳市");
		// Gives the "nearest" sort a reference point.
		CourseScreens.position("22.54", "114.05"); // in 福田区
		View tab = open();
		rows(tab, LIST, 4);
		// Each pick names the bar cell, the pop-up's list, its expected entry count and the entry
		// to click. District entry 2 leaves 2 courses, entry 0 brings back all 4, and type entry 1
		// leaves 2 again.
		pick(tab, R.id.course_kecheng_layout_a, R.id.popu_kecheng_a_listview, 3, 2); // 福田区
		ListView l = rows(tab, LIST, 2);
		assertEquals("英语口语视频课", rowText(l, 1, TITLE));
		pick(tab, R.id.course_kecheng_layout_a, R.id.popu_kecheng_a_listview, 3, 0); // 全部区域
		rows(tab, LIST, 4);
		pick(tab, R.id.course_kecheng_layout_d, R.id.popu_kecheng_d_listview, 4, 1); // 班课
		l = rows(tab, LIST, 2);
		assertEquals("小学数学思维班", rowText(l, 1, TITLE));
		pick(tab, R.id.course_kecheng_layout_c, R.id.popu_kecheng_c_listview, 6, 2); // 离我最近
		// Both sorts keep the same two courses, since the type filter still applies, so the wait
		// is on the first row's title rather than on the count.
		waitUntil(() -> rowText(rows(tab, LIST, 2), 1, TITLE).equals("英语口语直播班"));
		pick(tab, R.id.course_kecheng_layout_c, R.id.popu_kecheng_c_listview, 6, 5); // 价格最高
		waitUntil(() -> rowText(rows(tab, LIST, 2), 1, TITLE).equals("小学数学思维班"));
	}

	/** Picks the subject of the category pop-up: a root category, then a child of one of its groups. */
	private static void subject(View tab, int root, int group, int child) {
		tab.findViewById(R.id.course_kecheng_layout_b).performClick();
		View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((ListView) pop.findViewById(R.id.rootcategory_a)).performItemClick(null, root, root);
		ExpandableListView children = (ExpandableListView) pop.findViewById(R.id.childcategory_a);
		children.expandGroup(group);
		// An ExpandableListView clicks by flat position, which counts every visible group header
		// and child before it. So the group is expanded first, and the packed (group, child)
		// position is converted before the click.
		int flat = children.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
		children.performItemClick(null, flat, flat);
	}

	@Test
	public void theCategoryTreeNarrowsTheListAndASubjectWithoutCoursesShowsNone() {
		CourseScreens.setUp("深圳市");
		View tab = open();
		rows(tab, LIST, 4);
		subject(tab, 1, 1, 0); // 中小学 / 英语 / 英语口语
		// The chosen subject's name replaces the category cell's label.
		assertEquals("英语口语", CourseScreens.text(tab, R.id.course_kecheng_tv_b));
		ListView l = rows(tab, LIST, 2);
		assertEquals("英语口语视频课", rowText(l, 1, TITLE));
		// 钢琴 exists only in 广州's courses, so with 深圳市 stored the list empties and the tab toasts
		// 暂无数据.
		subject(tab, 1, 2, 0); // 中小学 / 艺术 / 钢琴: only in 广州
		waitForToast("暂无数据");
		rows(tab, LIST, 0);
	}

	@Test
	public void aPullDownLoadsTheListAgainAndAPullUpAddsTheNextPage() {
		CourseScreens.setUp("深圳市");
		View tab = open();
		rows(tab, LIST, 4);
		for (int i = 0; i < 20; i++) {
			// Adds 20 copies of course 101 that differ only in title, giving 24 courses in the
			// city.
			JsonObject c = StubServer.store().first("courses", "id", "101").deepCopy();
			c.addProperty("title", "加开班" + i);
			StubServer.store().insert("courses", "id", c);
		}
		// A 400 px drag down reloads the list, which then shows 20 rows. Selecting row 20 and
		// dragging 400 px up adds the next page, 24 rows in all, the last being 加开班19.
		pull(tab, LIST, 400);
		ListView l = rows(tab, LIST, 20);
		l.setSelection(20);
		pull(tab, LIST, -400);
		l = rows(tab, LIST, 24);
		assertEquals("加开班19", rowText(l, 24, TITLE));
	}

	@Test
	public void withoutACityTheSubjectPopupStillOffersAllSubjects() {
		CourseScreens.setUp(null);
		View tab = open();
		waitForToast("定位失败");
		tab.findViewById(R.id.course_kecheng_layout_b).performClick();
		// Even without a city, the root category list holds exactly one entry, 全部科目.
		ListView roots = CourseScreens.popupList(R.id.rootcategory_a, 1);
		assertEquals("全部科目", CourseScreens.text(roots.getAdapter().getView(0, null, roots), R.id.name));
	}
}
