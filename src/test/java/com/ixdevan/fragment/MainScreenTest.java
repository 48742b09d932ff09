/*
 * Drives the main activity IxdeVanFragmentActivity under Robolectric against StubServer, covering
 * each tab in turn. That means the "flag" extra choosing the first tab and switching between tabs,
 * and the home tab's located city, shortcuts and rows. It also covers the "me" tab with profile
 * and rows, the daily sign-in that adds to the score once, and a user whose details fail to load.
 * Last come discover's rows and the QR scan hand-off, and the messages tab's notifications and
 * contacts. The server is restarted fresh in setUp and UIHelper's progress dialog closed in
 * tearDown.
 */
package com.ixdevan.fragment;

import static com.ixdevan.activity.OrderFlowTest.waitForToast;
import static com.ixdevan.activity.OrderFlowTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixdevan.activity.*;
import com.ixdevan.stubserver.StubServer;
import com.ixdevan.utils.SharePreferenceUtil;
import com.ixdevan.utils.UIHelper;
import com.zxing.activity.CaptureActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The main screen: its tabs, the home entries, "me" with the daily sign-in, discover and messages. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	/**
	 * Fetched once per test instance; its "ms_setting" preferences are where sign-in data is
	 * written and where the home tab's location is read back.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		StubServer.ensureStarted();
		// Runs before every test, which the fixed score expectations further down rely on.
		StubServer.reset();
		UIHelper.init(app);
	}

	@After
	public void tearDown() {
		// Closes UIHelper's progress dialog so it cannot carry into the next test.
		UIHelper.dismissProDialog();
	}

	/** User 1001 signed in, as LoginActivity saves the user. */
	private void signIn() {
		signIn("1001", "13800000001");
	}

	/**
	 * Only id, tel and password are written. The id chooses the seed user, 1001, or 9999, which
	 * the profile request fails for.
	 */
	private void signIn(String id, String tel) {
		Map<String, String> user = new HashMap<String, String>();
		user.put("id", id);
		user.put("tel", tel);
		user.put("password", "123456");
		SharePreferenceUtil.saveProperties(app.getSharedPreferences("ms_setting", Context.MODE_PRIVATE), user);
	}

	private static IxdeVanFragmentActivity main(String flag) {
		// visible() attaches the window, so isShown() can be true for tab content. The flag picks
		// the first tab: "login_out" starts on me and "kecheng" on courses, while null is used for
		// home.
		return Robolectric.buildActivity(IxdeVanFragmentActivity.class, new Intent().putExtra("flag", flag)).setup().visible().get();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static boolean shown(Activity a, int id) {
		View v = a.findViewById(id);
		// A null view counts as not shown, since a tab's fragment may not be inflated yet; isShown
		// also needs every ancestor to be visible.
		return v != null && v.isShown();
	}

	/** Clicks the view and returns the screen it opened. */
	private static Intent opens(Activity a, View v) {
		// Clearing earlier started intents ensures the intent peeked after the click comes from
		// this click.
		shadowOf(a).clearNextStartedActivities();
		v.performClick();
		// Polls instead of reading at once, so a screen started only after the looper has run is
		// still caught.
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		return shadowOf(a).getNextStartedActivity();
	}

	private static void assertOpens(Activity a, int id, Class<?> screen) {
		assertEquals(screen.getName(), opens(a, a.findViewById(id)).getComponent().getClassName());
	}


	@Test
	public void theFlagPicksTheFirstTabAndEachTabOpens() {
		IxdeVanFragmentActivity a = main("login_out");
		assertTrue(shown(a, R.id.my_login_tv));
		assertOpens(a, R.id.my_login_tv, LoginActivity.class);
		// The me label's color is compared with 0xff1a9af0, the same value the course label must
		// carry after its tab is chosen.
		assertEquals(0xff1a9af0, ((TextView) a.findViewById(R.id.my_text)).getCurrentTextColor());
		a.findViewById(R.id.discover_layout).performClick();
		// Each wait also requires the previous tab's view to be hidden where that can be checked,
		// so the switch itself is proven, not just the new tab's presence.
		waitFor(() -> shown(a, R.id.faxian_saomiao_layout) && !shown(a, R.id.my_login_tv));
		a.findViewById(R.id.message_layout).performClick();
		waitFor(() -> shown(a, R.id.fragment_message_lxr_layout));
		a.findViewById(R.id.home_layout).performClick();
		waitFor(() -> shown(a, R.id.adv_pager));
		a.findViewById(R.id.coures_layout).performClick();
		waitFor(() -> shown(a, R.id.fragment_coures_kecheng_layout) && !shown(a, R.id.adv_pager));
		assertEquals(0xff1a9af0, ((TextView) a.findViewById(R.id.coures_text)).getCurrentTextColor());

		// A second activity started with "kecheng" must open straight on the courses tab.
		IxdeVanFragmentActivity courses = main("kecheng");
		assertTrue(shown(courses, R.id.fragment_coures_kecheng_layout));
	}

	@Test
	public void homeLocatesTheCityAndItsEntriesAndRowsOpenTheirScreens() {
		IxdeVanFragmentActivity a = main(null);
		ListView courses = (ListView) a.findViewById(R.id.home_kecheng_listview);
		waitFor(() -> courses.getAdapter() != null && "深圳".equals(text(a, R.id.home_city)));
		// Loading leaves the progress dialog open; closing it keeps it out of the later clicks.
		UIHelper.dismissProDialog();
		// the position that the course lists and nearby teachers read
		assertEquals("深圳", SharePreferenceUtil.getStringValue(app.getSharedPreferences("ms_setting", 0), "lngCityName"));
		assertEquals("22.5405", SharePreferenceUtil.getStringValue(app.getSharedPreferences("ms_setting", 0), "latitude"));

		assertOpens(a, R.id.home_a_layout, HighQualityActivity.class);
		assertOpens(a, R.id.home_b_layout, HighQualityVideoActivity.class);
		assertOpens(a, R.id.home_c_layout, A_Home_WeiKeActivity.class);
		// This entry's screen is checked only through its extra: the located city passed as
		// cityStr.
		assertEquals("深圳", opens(a, a.findViewById(R.id.home_d_layout)).getStringExtra("cityStr"));
		assertOpens(a, R.id.home_e_layout, AroundjigouActivity.class);
		assertOpens(a, R.id.home_f_layout, TeacherClassActivity.class);
		assertEquals("0", opens(a, a.findViewById(R.id.home_relative_a)).getStringExtra("online"));
		assertEquals("全部分类", opens(a, a.findViewById(R.id.home_relative_d)).getStringExtra("flag"));
		((TextView) a.findViewById(R.id.home_sp_ed)).setText("数学");
		assertEquals("数学", opens(a, a.findViewById(R.id.home_sp_img)).getStringExtra("str"));
		assertOpens(a, R.id.home_saomiao_img, CaptureActivity.class);

		// The first course row opens CourseDetailsActivity for course 101, and the first teacher
		// cell carries teacher_uid 2001.
		courses.performItemClick(null, 0, 0);
		Intent course = shadowOf(a).getNextStartedActivity();
		assertEquals(CourseDetailsActivity.class.getName(), course.getComponent().getClassName());
		assertEquals("101", course.getStringExtra("course_id"));
		GridView teachers = (GridView) a.findViewById(R.id.home_kecheng_gridview1111);
		teachers.performItemClick(null, 0, 0);
		assertEquals("2001", shadowOf(a).getNextStartedActivity().getStringExtra("teacher_uid"));
	}

	@Test
	public void meShowsTheUserOpensItsScreensAndSignsInOnceADay() {
		signIn();
		IxdeVanFragmentActivity a = main("login_out");
		waitFor(() -> "小明".equals(text(a, R.id.my_name_tv)));
		UIHelper.dismissProDialog();
		assertEquals("13800000001", text(a, R.id.my_phone_tv));
		assertEquals("100学分", text(a, R.id.my_xuefen_tv));

		// rows and screens are parallel arrays: the row at index i must open the screen at index
		// i, so both need the same order and length.
		int[] rows = { R.id.my_dingdan_layout, R.id.my_qianbao_layout, R.id.my_kecheng_layout, R.id.my_yueke_layout,
				R.id.my_zhibo_layout, R.id.my_shoucang_layout, R.id.my_tiwen_layout, R.id.my_xuefen_layout,
				R.id.my_xinyong_layout, R.id.my_shezhi_layout, R.id.my_info_relative };
		Class<?>[] screens = { IndentActivity.class, WalletActivity.class, MyCourseFragmentActivity.class,
				YueKeListActivity.class, ZhiboActivity.class, MyCollectActivity.class, MyQuestionActivity.class,
				MyCreditActivity.class, MyEvaluateActivity.class, MySetActivity.class, UpdateMyInfoActivity.class };
		for (int i = 0; i < rows.length; i++)
			assertOpens(a, rows[i], screens[i]);

		// The first tap opens SignInActivity and shows 签到成功, taking user 1001's score from 100
		// (shown as 100学分) to 105. The second tap only shows the already-signed toast and leaves
		// the score at 105.
		assertOpens(a, R.id.my_qiandao_layout, SignInActivity.class);
		assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
		assertEquals("105", StubServer.store().first("users", "id", "1001").get("score").getAsString());
		a.findViewById(R.id.my_qiandao_layout).performClick();
		waitForToast("今天已经签到了，明天在来吧");
		assertEquals("105", StubServer.store().first("users", "id", "1001").get("score").getAsString());
	}

	@Test
	public void meOfAnUnknownUserOpensNoProfileWhenItsDetailsFailToLoad() {
		// For id 9999 the details request fails with 数据加载出错; after that, tapping the profile row
		// must start no screen.
		signIn("9999", "13800009999");
		IxdeVanFragmentActivity a = main("login_out");
		waitForToast("数据加载出错");
		UIHelper.dismissProDialog();
		shadowOf(a).clearNextStartedActivities();
		a.findViewById(R.id.my_info_relative).performClick();
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // the scanner stand-in decodes stubs/qr.png under the start's native graphics
	public void discoverRowsNoticesAndScanOpenTheirScreens() {
		IxdeVanFragmentActivity a = main(null);
		a.findViewById(R.id.discover_layout).performClick();
		// The notice is found by gathering every text under faxian_gonggao_tv, so it passes
		// wherever inside that view the notice is drawn.
		waitFor(() -> shown(a, R.id.faxian_saomiao_layout) && texts(a.findViewById(R.id.faxian_gonggao_tv)).contains("寒假课程开始报名"));
		assertOpens(a, R.id.faxian_kecheng_layout, CourseRecommendActivity.class);
		assertOpens(a, R.id.faxian_jifen_layout, JifenShoppingActivity.class);
		a.findViewById(R.id.faxian_pengyou_layout).performClick();
		// No one is signed in during this test, so the friends row only toasts the sign-in
		// request.
		waitForToast("你还未登陆，请先登录");

		// the scanner's stand-in reads stubs/qr.png: teacher 2001's page link
		Intent scan = opens(a, a.findViewById(R.id.faxian_saomiao_layout));
		// The scanner is built with the intent the discover tab started and runs until it finishes
		// itself. Its result code and intent are then fed back to the main activity through
		// receiveResult, which must then start teacher 2001's page.
		Activity scanner = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
		waitFor(() -> scanner.isFinishing());
		shadowOf(a).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
		Intent teacher = shadowOf(a).getNextStartedActivity();
		assertEquals(TeacherInfoFragmentActivity.class.getName(), teacher.getComponent().getClassName());
		assertEquals("2001", teacher.getStringExtra("teacher_uid"));
	}

	@Test
	public void messagesShowNotificationsAndContacts() {
		signIn();
		IxdeVanFragmentActivity a = main(null);
		a.findViewById(R.id.message_layout).performClick();
		// Waits for the notification summary line that starts with 你有.
		waitFor(() -> shown(a, R.id.notification_ok_layout) && text(a, R.id.notification_tv_l_cc).startsWith("你有"));
		UIHelper.dismissProDialog();
		Intent list = opens(a, a.findViewById(R.id.notification_layout));
		assertEquals(NotificationListActivity.class.getName(), list.getComponent().getClassName());
		Activity notifications = Robolectric.buildActivity(NotificationListActivity.class, list).setup().get();
		// The notifications sit in a pull-to-refresh view, so its inner ListView is read; more
		// than one entry is needed because the pull view's own row is part of the count.
		ListView rows = ((PullToRefreshListView) notifications.findViewById(R.id.notifica_list_listview)).getRefreshableView();
		waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 1);
		UIHelper.dismissProDialog();

		a.findViewById(R.id.fragment_message_lxr_layout).performClick();
		// The contacts tab loads asynchronously; the first contact must open
		// MessageLiaotianActivity with a contact_id.
		waitFor(() -> a.findViewById(R.id.fragment_contacts) != null
				&& ((ListView) a.findViewById(R.id.fragment_contacts)).getCount() > 0);
		ListView contacts = (ListView) a.findViewById(R.id.fragment_contacts);
		contacts.performItemClick(null, 0, 0);
		Intent chat = shadowOf(a).getNextStartedActivity();
		assertEquals(MessageLiaotianActivity.class.getName(), chat.getComponent().getClassName());
		assertNotNull(chat.getStringExtra("contact_id"));
	}

	/**
	 * Walks the view tree depth first and appends each TextView's text followed by a newline; a
	 * lone TextView gives its text plus one newline.
	 */
	private static String texts(View v) {
		StringBuilder out = new StringBuilder();
		if (v instanceof TextView)
			out.append(((TextView) v).getText()).append('\n');
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				out.append(texts(((ViewGroup) v).getChildAt(i)));
		return out.toString();
	}
}
