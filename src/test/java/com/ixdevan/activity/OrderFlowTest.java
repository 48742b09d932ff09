/*
 * Drives the course order screens end to end in Robolectric, with requests answered by StubServer;
 * setUp resets its store, and each test reads the store back to check what the screens wrote. A
 * test builds a screen from an intent and clicks its views. waitFor idles the main looper until
 * the asynchronous response has landed, and waitForNext takes the next screen's intent so that
 * screen can be built from it. In this way one order passes from the course page to the confirm
 * screen, the pay screen and My orders. signIn and confirmedOrder set up the shared starting
 * state, and PointsTest and QuestionsTest reuse the public waitFor and waitForToast.
 */
package com.ixdevan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.VideoView;
import android.widget.WrapperListAdapter;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixdevan.stubserver.StubServer;
import com.ixdevan.utils.SharePreferenceUtil;
import com.ixdevan.utils.UIHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

/** The order flow against the server stand-in: confirm, pay, my orders, refund, completion, evaluation, the bought course. */
@RunWith(RobolectricTestRunner.class)
public class OrderFlowTest {
	/**
	 * The Robolectric application; signIn writes the user into its shared preferences file.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	/**
	 * ensureStarted comes before reset so the server exists when its store is reset; the reset
	 * makes fixed counts, such as the 2 orders in confirmOrderRefusedWithoutLogin, hold in every
	 * test.
	 */
	@Before
	public void setUp() {
		StubServer.ensureStarted();
		StubServer.reset();
		UIHelper.init(app);
	}

	/** The screens close their progress dialog in onPause, which a test does not reach. */
	@After
	public void tearDown() {
		UIHelper.dismissProDialog();
	}

	/**
	 * Polls done, idling the main looper between polls so posted callbacks and response handlers
	 * run, and fails with "timed out" after about 10 seconds.
	 */
	public static void waitFor(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			// The deadline is checked only after a false result, so a condition that is already
			// true returns at once without idling the looper.
			assertTrue("timed out", System.currentTimeMillis() < end);
			ShadowLooper.idleMainLooper();
			try {
				// The short sleep lets work on other threads move forward between polls; an
				// interrupt is ignored and the loop goes on.
				Thread.sleep(10);
			} catch (InterruptedException e) {
			}
		}
	}

	/** Signs in as user 1001 (balance 500.00) the way the login screen saves the user. */
	private void signIn() {
		// Writes the keys the login screen saves; id 1001 is the users row whose amount the
		// payment tests check, starting at 500.00.
		Map<String, String> user = new HashMap<String, String>();
		user.put("id", "1001");
		user.put("tel", "13800000001");
		user.put("password", "123456");
		user.put("username", "13800000001");
		SharePreferenceUtil.saveProperties(app.getSharedPreferences("ms_setting", Context.MODE_PRIVATE), user);
	}

	/**
	 * Tests also change these rows directly to set up a case, as balanceTooLowIsRefusedByTheServer
	 * does with the balance.
	 */
	private static JsonObject row(String table, String id) {
		return StubServer.store().first(table, "id", id);
	}

	/**
	 * Every stored value is compared as a string, so numbers appear as text such as "401.00" or
	 * "4.0".
	 */
	private static String s(JsonObject o, String key) {
		return o.get(key).getAsString();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * peek waits without consuming; get then removes the intent, so a later call sees only a later
	 * start.
	 */
	private static Intent waitForNext(Activity a) {
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		return shadowOf(a).getNextStartedActivity();
	}

	/**
	 * Only the latest toast counts, so if an earlier step already left this same text, the wait
	 * returns at once.
	 */
	public static void waitForToast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The video course 103 (99.00) as the course lists open it. */
	private static Activity coursePage() {
		Intent in = new Intent().putExtra("course_id", "103").putExtra("course_typeid", "3")
				.putExtra("videourl", "http://media.example/video/103.mp4").putExtra("biaoshi", "点播");
		Activity page = Robolectric.buildActivity(CourseDetailsActivity_3.class, in).setup().get();
		// The title view is filled only when the course details response arrives; here it carries
		// a bracketed prefix, while the page opened from My orders shows the bare title.
		waitFor(() -> text(page, R.id.course_details_c_tv_a).equals("[点播]英语口语视频课"));
		return page;
	}

	/** Buys the video course from its page: the confirm screen's order, unpaid; the intent of the pay screen. */
	private Intent confirmedOrder() {
		// Signs in first because the confirm screen refuses to order without a user, as
		// confirmOrderRefusedWithoutLogin shows.
		signIn();
		Activity page = coursePage();
		assertEquals("￥99", text(page, R.id.course_details_c_tv_c));
		page.findViewById(R.id.course_details_c_relative_b).performClick();
		// Robolectric does not start the next activity itself, so the confirm screen is built from
		// the intent the buy layout started.
		Activity confirm = Robolectric.buildActivity(ConfirmQrderActivity_2.class, waitForNext(page)).setup().get();
		assertEquals("英语口语视频课", text(confirm, R.id.confirmqrder_2_tv_d));
		assertEquals("李老师", text(confirm, R.id.confirmqrder_2_tv_f));
		confirm.findViewById(R.id.confirmqrder_2_layout_b).performClick();
		// Submitting creates the order on the server; the pay intent carries its row id as oid,
		// which keys the orders table.
		Intent pay = waitForNext(confirm);
		// c_type 3 matches the course_typeid extra of the video course.
		assertEquals("3", s(row("orders", pay.getStringExtra("oid")), "c_type"));
		assertEquals("0", s(row("orders", pay.getStringExtra("oid")), "baozhang")); // the guarantee shown off
		return pay;
	}

	@Test
	public void confirmOrderWithGuaranteeGoesOnToPayment() {
		signIn();
		// Here the price arrives as a double, unlike the string price ConfirmQrderActivity_2
		// takes.
		Intent in = new Intent().putExtra("price", 200.0).putExtra("title", "小学数学思维班").putExtra("realname", "王老师")
				.putExtra("img", "").putExtra("course_id", "101").putExtra("typeid", "1").putExtra("flag", "2");
		Activity a = Robolectric.buildActivity(ConfirmQrderActivity.class, in).setup().get();
		// That view fills only after the signed-in user's data returns, so it marks the screen as
		// loaded.
		waitFor(() -> text(a, R.id.confirmqrder_tv_b).equals("小明"));
		assertEquals("老师上门", text(a, R.id.confirmqrder_tv_h));
		// The double price is shown with two decimals: 200.0 becomes ￥200.00.
		assertEquals("￥200.00", text(a, R.id.confirmqrder_tv_l));
		// Clicking the guarantee layout turns the guarantee on, which changes the notice text and
		// makes the stored baozhang 1 instead of the 0 that confirmedOrder checks.
		a.findViewById(R.id.confirmqrder_layout_c).performClick();
		assertEquals("平台支付保障已开启，支持随时退", text(a, R.id.confirmqrder_tv_j));
		a.findViewById(R.id.confirmqrder_layout_b).performClick();

		Intent pay = waitForNext(a);
		assertEquals(PayModeActivity.class.getName(), pay.getComponent().getClassName());
		JsonObject order = row("orders", pay.getStringExtra("oid"));
		// The pay screen gets the order number as dingdanhao and the row id as oid, and both must
		// match the stored row.
		assertEquals(s(order, "order_no"), pay.getStringExtra("dingdanhao"));
		assertEquals("1", s(order, "baozhang"));
		assertEquals("168", s(order, "sid"));
		assertEquals("200.00", s(order, "order_amount"));
		assertEquals("待支付", s(order, "order_status"));
		// The price extra is passed on as the string form of the double, "200.0", while the stored
		// amount reads "200.00".
		assertEquals("200.0", pay.getStringExtra("price"));
	}

	@Test
	public void freeSingleLessonShowsZeroTotalAndGoesToMyOrders() {
		signIn();
		Intent in = new Intent().putExtra("price", 0.0).putExtra("title", "小学数学思维班").putExtra("realname", "王老师")
				.putExtra("img", "").putExtra("course_id", "101").putExtra("typeid", "1").putExtra("flag", "2");
		Activity a = Robolectric.buildActivity(ConfirmQrderActivity.class, in).setup().get();
		waitFor(() -> text(a, R.id.confirmqrder_tv_b).equals("小明"));
		// With a zero total, submit skips PayModeActivity and opens My orders directly.
		assertEquals("￥0.00", text(a, R.id.confirmqrder_tv_l));
		a.findViewById(R.id.confirmqrder_layout_b).performClick();
		assertEquals(IndentActivity.class.getName(), waitForNext(a).getComponent().getClassName());
	}

	@Test
	public void confirmOrderRefusedWithoutLogin() {
		// There is no signIn and no realname extra; the click is refused with a toast.
		Intent in = new Intent().putExtra("price", 200.0).putExtra("title", "小学数学思维班").putExtra("img", "")
				.putExtra("course_id", "101").putExtra("typeid", "1").putExtra("flag", "2");
		Activity a = Robolectric.buildActivity(ConfirmQrderActivity.class, in).setup().get();
		a.findViewById(R.id.confirmqrder_layout_b).performClick();
		waitForToast("请先登录");
		// The store still holds only its 2 seeded orders, so no order was created.
		assertEquals(2, StubServer.store().all("orders").size());
	}

	@Test
	public void freeOrderGoesStraightToMyOrders() {
		signIn();
		// Here the price arrives as the string "0.00".
		Intent in = new Intent().putExtra("id", "106").putExtra("title", "分数的认识").putExtra("price", "0.00")
				.putExtra("realname", "王老师").putExtra("c_type", "4");
		Activity a = Robolectric.buildActivity(ConfirmQrderActivity_2.class, in).setup().get();
		a.findViewById(R.id.confirmqrder_2_layout_b).performClick();
		assertEquals(IndentActivity.class.getName(), waitForNext(a).getComponent().getClassName());
		JsonObject order = StubServer.store().first("orders", "course_id", "106");
		// A free order is stored as already in progress rather than awaiting payment.
		assertEquals("进行中", s(order, "order_status"));
	}

	@Test
	public void payFromBalance() {
		Intent pay = confirmedOrder();
		Activity a = Robolectric.buildActivity(PayModeActivity.class, pay).setup().get();
		assertEquals("￥99", text(a, R.id.paymode_price_tv));
		a.findViewById(R.id.paymode_but).performClick();
		Intent next = waitForNext(a);
		assertEquals(IndentActivity.class.getName(), next.getComponent().getClassName());
		Activity orders = Robolectric.buildActivity(IndentActivity.class, next).setup().get();
		// The new order is row 0, listed ahead of the 2 seeded orders, and its status has turned
		// to paid.
		View row = orderRow(orders(orders, 3), 0);
		assertEquals(pay.getStringExtra("dingdanhao"), text(row, R.id.indent_item_dingdan_tv));
		assertEquals("已支付", text(row, R.id.indent_item_zhuangtai_tv));
		// The balance falls by the price: 500.00 − 99.00 = 401.00.
		assertEquals("401.00", s(row("users", "1001"), "amount"));
	}

	@Test
	public void balanceTooLowIsRefusedByTheServer() {
		Intent pay = confirmedOrder();
		// The balance is lowered in the store after the order exists, so it is the server that
		// refuses the payment.
		row("users", "1001").addProperty("amount", "50.00");
		Activity a = Robolectric.buildActivity(PayModeActivity.class, pay).setup().get();
		a.findViewById(R.id.paymode_but).performClick();
		waitForToast("余额不足");
		// Nothing is started, the order stays unpaid and the balance stays 50.00.
		assertNull(shadowOf(a).getNextStartedActivity());
		assertEquals("待支付", s(row("orders", pay.getStringExtra("oid")), "order_status"));
		assertEquals("50.00", s(row("users", "1001"), "amount"));
	}

	@Test
	public void wechatPayLeavesTheOrderUnpaid() {
		Intent pay = confirmedOrder();
		Activity a = Robolectric.buildActivity(PayModeActivity.class, pay).setup().get();
		// Picking the wx layout changes the pay mode; the payment then ends with a toast, and the
		// order and the 500.00 balance stay unchanged.
		a.findViewById(R.id.paymode_wx_layout).performClick();
		a.findViewById(R.id.paymode_but).performClick();
		waitForToast("微信支付未完成，订单未支付");
		assertEquals("待支付", s(row("orders", pay.getStringExtra("oid")), "order_status"));
		assertEquals("500.00", s(row("users", "1001"), "amount"));
	}

	/** The rows of My orders once the list shows count of them. */
	private static ListAdapter orders(Activity a, int count) {
		// The pull-to-refresh view wraps the real ListView, whose adapter is itself a wrapper, so
		// rows are counted on the wrapped adapter.
		ListView list = ((PullToRefreshListView) a.findViewById(R.id.indent_listview)).getRefreshableView();
		// The count must equal count exactly, so this also waits for a list to shrink, as to 0 in
		// confirmCompletion.
		waitFor(() -> list.getAdapter() != null && ((WrapperListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == count);
		return ((WrapperListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	/**
	 * Builds a fresh row view with no convertView and no parent, so the adapter binds that
	 * position from scratch.
	 */
	private static View orderRow(ListAdapter list, int position) {
		return list.getView(position, null, null);
	}

	@Test
	public void myOrdersByStatus() {
		Intent pay = confirmedOrder();
		// Built without an intent, the screen lists all 3 orders, the new unpaid one first.
		Activity a = Robolectric.buildActivity(IndentActivity.class).setup().get();
		ListAdapter all = orders(a, 3);
		assertEquals("待支付", text(orderRow(all, 0), R.id.indent_item_zhuangtai_tv));
		// The layout_c tab narrows the list to the unpaid order alone.
		a.findViewById(R.id.indent_layout_c).performClick();
		View row = orderRow(orders(a, 1), 0);
		assertEquals(pay.getStringExtra("dingdanhao"), text(row, R.id.indent_item_dingdan_tv));
		// The row's first action reopens payment for this order; the intent is read without
		// waiting because the click starts the screen directly.
		row.findViewById(R.id.indent_item_zhuangtai_rel_a).performClick();
		Intent again = shadowOf(a).getNextStartedActivity();
		assertEquals(PayModeActivity.class.getName(), again.getComponent().getClassName());
		assertEquals(pay.getStringExtra("oid"), again.getStringExtra("oid"));
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void refundWithReason() {
		signIn();
		Activity a = Robolectric.buildActivity(IndentActivity.class).setup().get();
		// Waiting for the first load of 2 rows means the count of 1 awaited next can only come
		// from the layout_b tab.
		orders(a, 2);
		a.findViewById(R.id.indent_layout_b).performClick();
		View row = orderRow(orders(a, 1), 0);
		assertEquals("申请退款", text(row, R.id.indent_item_zhuangtai_tv_a));
		row.findViewById(R.id.indent_item_zhuangtai_rel_a).performClick();
		// Waits for the dialog that holds the refund text view, because another dialog, such as a
		// progress dialog, may be the latest one first.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tuikuan_tv) != null);
		assertEquals("退款申请提交成功，将在3个工作日内退还金额",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tuikuan_tv)).getText().toString());
		// Seeded order 301 is the one in that tab, and its stored status moves to refunding.
		assertEquals("退款中", s(row("orders", "301"), "order_status"));
	}

	@Test
	public void confirmCompletion() {
		signIn();
		Activity a = Robolectric.buildActivity(IndentActivity.class).setup().get();
		orders(a, 2);
		a.findViewById(R.id.indent_layout_b).performClick();
		View row = orderRow(orders(a, 1), 0);
		// The row's second action confirms completion; the order then leaves this tab, so the list
		// drops to 0 rows.
		row.findViewById(R.id.indent_item_zhuangtai_rel_b).performClick();
		orders(a, 0);
		assertEquals("待评价", s(row("orders", "301"), "order_status"));
	}

	@Test
	public void evaluateNeedsAllRatingsAndAText() {
		signIn();
		row("orders", "301").addProperty("status", "4");
		Activity a = Robolectric.buildActivity(EvaluateEditActivity.class, new Intent().putExtra("oid", "301")).setup().get();
		((RatingBar) a.findViewById(R.id.evaluate_b_rating_a)).setRating(5);
		((RatingBar) a.findViewById(R.id.evaluate_b_rating_b)).setRating(4);
		// With only two of the three ratings set, submit is refused by a toast; with all three set
		// but no text, a second toast asks for text; only the third click sends the comment.
		a.findViewById(R.id.evaluate_b_but).performClick();
		waitForToast("请先打分");
		((RatingBar) a.findViewById(R.id.evaluate_b_rating_c)).setRating(4);
		a.findViewById(R.id.evaluate_b_but).performClick();
		waitForToast("请说点什么吧");
		((EditText) a.findViewById(R.id.evaluate_b_pingjia_ed)).setText("讲得清楚");
		a.findViewById(R.id.evaluate_b_but).performClick();
		// The screen finishes once the comment is accepted; the comment row keeps the second
		// rating as "4.0", and the order becomes complete.
		waitFor(a::isFinishing);
		JsonObject c = StubServer.store().first("comments", "oid", "301");
		assertEquals("讲得清楚", s(c, "info"));
		assertEquals("4.0", s(c, "score2"));
		assertEquals("已完成", s(row("orders", "301"), "order_status"));
	}

	@Test
	public void openBoughtCourseFromTheOrderAndPlayItsVideo() {
		signIn();
		Activity orders = Robolectric.buildActivity(IndentActivity.class).setup().get();
		// Row 0 of the 2 seeded orders is the bought video course, whose second action offers to
		// watch it.
		View row = orderRow(orders(orders, 2), 0);
		assertEquals("立即观看", text(row, R.id.indent_item_zhuangtai_tv_b));
		row.findViewById(R.id.indent_item_zhuangtai_rel_b).performClick();
		Intent open = shadowOf(orders).getNextStartedActivity();
		assertEquals(CourseDetailsActivity_3.class.getName(), open.getComponent().getClassName());

		Activity page = Robolectric.buildActivity(CourseDetailsActivity_3.class, open).setup().get();
		waitFor(() -> text(page, R.id.course_details_c_tv_a).equals("英语口语视频课"));
		assertEquals("李老师", text(page, R.id.course_details_c_tv_b));
		// The course's lesson list holds one entry.
		assertEquals(1, ((ListView) page.findViewById(R.id.course_details_c_mylist)).getAdapter().getCount());
		// Clicking the big layout loads the course's video URL into the inline VideoView.
		page.findViewById(R.id.course_details_c_big_layout).performClick();
		VideoView video = (VideoView) page.findViewById(R.id.course_details_c_surfaceview);
		assertEquals("http://media.example/video/103.mp4", shadowOf(video).getVideoURIString());
		// relative_a opens the landscape player, VideoHengActivity, with the same video.
		page.findViewById(R.id.course_details_c_relative_a).performClick();
		Intent full = shadowOf(page).getNextStartedActivity();
		assertEquals(VideoHengActivity.class.getName(), full.getComponent().getClassName());

		Activity heng = Robolectric.buildActivity(VideoHengActivity.class, full).setup().get();
		VideoView hv = (VideoView) heng.findViewById(R.id.course_details_heng_video);
		assertEquals("http://media.example/video/103.mp4", shadowOf(hv).getVideoURIString());
		// The landscape screen starts playback by itself once set up.
		assertEquals(ShadowVideoView.START, shadowOf(hv).getCurrentVideoState());
	}
}
