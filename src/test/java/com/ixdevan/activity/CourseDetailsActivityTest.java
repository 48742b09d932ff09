/*
 * Drives the two course pages on the stub server. CourseDetailsActivity loads a class course by
 * id, while CourseDetailsActivity_2 builds a one-to-one course from intent extras, with one price
 * for each way of teaching. Both end in confirm, which builds ConfirmQrderActivity from the intent
 * the page started, submits it, and returns the order the server stored. Sign-in comes from
 * YueKeListActivityTest, and any progress dialog is closed after each test.
 */
package com.ixdevan.activity;

import static com.ixdevan.activity.YueKeListActivityTest.signIn;
import static com.ixdevan.activity.YueKeListActivityTest.text;
import static com.ixdevan.activity.YueKeListActivityTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonObject;
import com.ixdevan.entity.SS_couresDatasBean;
import com.ixdevan.stubserver.StubServer;
import com.ixdevan.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The class-course page and the one-to-one course page, each going on to the confirm screen. */
@RunWith(RobolectricTestRunner.class)
public class CourseDetailsActivityTest {

	@Before
	public void setUp() {
		// The server is started once and reset before each test; UIHelper is set up before any
		// screen shows a toast.
		StubServer.ensureStarted();
		StubServer.reset();
		UIHelper.init(RuntimeEnvironment.getApplication());
	}

	@After
	public void tearDown() {
		// Closes any progress dialog UIHelper still shows when a test ends.
		UIHelper.dismissProDialog();
	}

	/** Submits the order on the confirm screen that the course page started; returns the new order. */
	static JsonObject confirm(Activity from) {
		// The page only records the intent it started, so the test checks that intent and builds
		// the confirm screen from it.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(ConfirmQrderActivity.class.getName(), next.getComponent().getClassName());
		Activity confirm = Robolectric.buildActivity(ConfirmQrderActivity.class, next).setup().get();
		// Non-empty text in confirmqrder_tv_b is taken as the sign that the confirm screen has
		// loaded.
		waitUntil(() -> text(confirm, R.id.confirmqrder_tv_b).length() > 0);
		// The order count before the click lets the wait detect the new order, which is then the
		// last row.
		int before = StubServer.store().all("orders").size();
		confirm.findViewById(R.id.confirmqrder_layout_b).performClick();
		waitUntil(() -> StubServer.store().all("orders").size() > before);
		List<JsonObject> orders = StubServer.store().all("orders");
		return orders.get(orders.size() - 1);
	}

	@Test
	public void classCourseShowsTheServersCourseAndSignsUpThroughTheConfirmScreen() {
		signIn(RuntimeEnvironment.getApplication());
		Intent intent = new Intent().putExtra("course_id", "101").putExtra("course_typeid", "1");
		Activity page = Robolectric.buildActivity(CourseDetailsActivity.class, intent).setup().get();
		// The course loads asynchronously, so the header text is awaited before it is read.
		waitUntil(() -> text(page, R.id.course_details_tv_a).length() > 0);
		assertEquals("小学数学思维班", text(page, R.id.course_details_tv_a));
		assertEquals("￥200.00", text(page, R.id.course_details_tv_b));
		assertEquals("已有30人报名", text(page, R.id.course_details_tv_c));
		assertEquals("王老师", text(page, R.id.course_details_tv_1));
		// The schedule row is awaited separately until its view exists.
		waitUntil(() -> page.findViewById(R.id.kechengxq_item_tv) != null);
		assertEquals("2026-12-01到2027-01-31", text(page, R.id.kechengxq_item_tv));

		page.findViewById(R.id.course_details_relative_b).performClick();
		JsonObject order = confirm(page);
		assertEquals("101", order.get("course_id").getAsString());
		assertEquals("1001", order.get("uid").getAsString());
		// Signing up from a class course orders one place.
		assertEquals("1", order.get("num").getAsString());
		assertEquals("1", order.get("typeid").getAsString());
	}

	private static Intent oneToOne() {
		ArrayList<SS_couresDatasBean> datas = new ArrayList<SS_couresDatasBean>();
		// Two modes: type 170 at 1500 a lesson and type 168 at 180. The test expects rows aa and
		// bb to be visible and row cc to be gone.
		for (String[] d : new String[][] { { "170", "1500" }, { "168", "180" } }) {
			SS_couresDatasBean b = new SS_couresDatasBean();
			b.setType(d[0]);
			b.setPrice(d[1]);
			datas.add(b);
		}
		return new Intent().putExtra("course_data", datas).putExtra("course_id", "102").putExtra("course_typeid", "2")
				.putExtra("course_price", "150").putExtra("course_title", "初中数学一对一")
				.putExtra("course_realname", "王老师").putExtra("course_img", "");
	}

	@Test
	public void oneToOneCoursePicksAModeAndLessonsAndConfirms() {
		signIn(RuntimeEnvironment.getApplication());
		Activity page = Robolectric.buildActivity(CourseDetailsActivity_2.class, oneToOne()).setup().get();
		assertEquals(View.VISIBLE, page.findViewById(R.id.course_details_b_layout_aa).getVisibility());
		assertEquals(View.VISIBLE, page.findViewById(R.id.course_details_b_layout_bb).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.course_details_b_layout_cc).getVisibility());
		// Choosing mode a and pressing right twice gives 3 lessons: 3 × 1500 = 4500, shown as
		// ￥4500.00.
		page.findViewById(R.id.course_details_b_layout_a).performClick(); // 学生上门, 1500 a lesson
		page.findViewById(R.id.course_details_b_img_right).performClick();
		page.findViewById(R.id.course_details_b_img_right).performClick();
		assertEquals("￥4500.00", text(page, R.id.course_details_b_tv_d));

		page.findViewById(R.id.course_details_b_layout_e).performClick();
		JsonObject order = confirm(page);
		assertEquals("102", order.get("course_id").getAsString());
		assertEquals("3", order.get("num").getAsString());
		// The order keeps the lesson count, 3, and the chosen mode's type, 170, as sid.
		assertEquals("170", order.get("sid").getAsString());
	}

	@Test
	public void oneToOneRefusesWithoutLoginThenWithoutAMode() {
		// Not signed in, the order button only shows a login toast. After sign-in, a press with no
		// mode chosen shows a toast asking for a mode, and the page starts nothing.
		Activity page = Robolectric.buildActivity(CourseDetailsActivity_2.class, oneToOne()).setup().get();
		page.findViewById(R.id.course_details_b_layout_e).performClick();
		// Idling the main looper lets the toast be posted before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("你还未登录，请先登录", ShadowToast.getTextOfLatestToast());
		signIn(page);
		page.findViewById(R.id.course_details_b_layout_e).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("请选择一种上课方式", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(page).getNextStartedActivity());
	}
}
