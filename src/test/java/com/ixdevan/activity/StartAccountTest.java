/*
 * Runs the start screens' account and category flows end to end against StubServer, which setUp
 * starts if needed and resets before every test. Screens are built with Robolectric and driven by
 * clicks and typed text, using static helpers imported from AccountScreens. Their asynchronous
 * work is awaited through OrderFlowTest.waitFor before the test reads toasts, started intents, the
 * server's stored users and the ms_setting preferences. The started helper checks both the target
 * class and the flag extra the launched screen receives.
 */
package com.ixdevan.activity;

import static com.ixdevan.activity.AccountScreens.*;
import static com.ixdevan.activity.OrderFlowTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdevan.adapter.ShoppingClassifyGridViewAdapter;
import com.ixdevan.assist.activity.AssistHomeActivity;
import com.ixdevan.fragment.IxdeVanFragmentActivity;
import com.ixdevan.fragment.ShoppingClassifyFragmentActivity;
import com.ixdevan.stubserver.StubServer;
import com.ixdevan.utils.IsLoginUtils;
import com.ixdevan.utils.UIHelper;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The start's account jobs and categories: register, log in, social sign-in, settings, more categories, shopping categories. */
@RunWith(RobolectricTestRunner.class)
public class StartAccountTest {
	/**
	 * The preferences file the screens save the signed-in user into; tests read it to check what a
	 * login, registration or sign-out left behind.
	 */
	private final Context app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = app.getSharedPreferences("ms_setting", Context.MODE_PRIVATE);

	@Before
	public void setUp() {
		StubServer.ensureStarted();
		// Resetting before every test keeps changes made by one test, such as the app version
		// edited in the settings test, out of the next.
		StubServer.reset();
		// UIHelper gets the application context before any screen shows its progress dialog;
		// tearDown dismisses that dialog so it does not stay the latest one.
		UIHelper.init(app);
	}

	@After
	public void tearDown() {
		UIHelper.dismissProDialog();
	}

	private static void toast(String text) {
		// Only the most recent toast is compared, so the text must match exactly and be the last
		// message shown.
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The activity that a screen started last, checked to be the given one with its "flag". */
	private static Intent started(Activity from, Class<?> to, String flag) {
		// getNextStartedActivity consumes the intent, so a second call on the same activity
		// returns the start after it, or null when there is none.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(to.getName(), next.getComponent().getClassName());
		assertEquals(flag, next.getStringExtra("flag"));
		return next;
	}

	@Test
	public void registerThenLogInAndAWrongPasswordIsRefused() {
		// A number the seed does not hold, so registration creates a fresh user.
		String tel = "13912345678";
		RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
		type(regist, R.id.regist_phone_ed, tel);
		regist.findViewById(R.id.regist_getyzm_but).performClick();
		// Waiting for the toast makes sure the server has issued the code before smsCode reads it
		// back.
		toast("验证码发送成功");
		type(regist, R.id.regist_yzm_ed, smsCode(tel));
		type(regist, R.id.regist_pwd_ed, "abc123");
		type(regist, R.id.regist_pwd_ed2, "abc123");
		type(regist, R.id.regist_yqm_ed, "1001"); // the invite code that InviteFriendActivity shows user 1001
		regist.findViewById(R.id.regist_check_rl).performClick(); // the terms
		regist.findViewById(R.id.regist_but).performClick();
		// Registration answers asynchronously; the screen finishing is the signal that the user
		// was created and saved.
		waitFor(regist::isFinishing);
		started(regist, IxdeVanFragmentActivity.class, "login");
		String id = user("tel", tel).get("id").getAsString();
		// The invite code typed becomes the new user's pid.
		assertEquals("1001", user("tel", tel).get("pid").getAsString());
		assertEquals(id, prefs.getString("id", null));
		assertEquals(tel, prefs.getString("tel", null));
		assertFalse(prefs.getAll().containsValue("abc123")); // nor after the login below: the password is kept as a digest
		// Clearing the preferences signs the new user out, so each login below starts with nobody
		// signed in.
		prefs.edit().clear().commit();

		LoginActivity wrong = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(wrong, R.id.login_phone_ed, tel);
		type(wrong, R.id.login_pwd_ed, "abc124");
		wrong.findViewById(R.id.login_but).performClick();
		toast("用户名或密码错误"); // the server's message, then the screen's own
		// A refused login keeps the screen open, starts nothing and leaves nobody signed in.
		assertFalse(wrong.isFinishing());
		assertNull(shadowOf(wrong).getNextStartedActivity());
		assertFalse(IsLoginUtils.isLogin(prefs));

		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.login_phone_ed, tel);
		type(login, R.id.login_pwd_ed, "abc123");
		login.findViewById(R.id.login_but).performClick();
		waitFor(login::isFinishing);
		started(login, IxdeVanFragmentActivity.class, "login");
		// Logging in restores the same id that registration stored.
		assertEquals(id, prefs.getString("id", null));
		assertTrue(IsLoginUtils.isLogin(prefs));
		assertFalse(prefs.getAll().containsValue("abc123"));
	}

	@Test
	public void aNewWeChatAccountBindsItsPhoneAndSignsIn() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.login_wx).performClick();
		// The WeChat sign-in answers asynchronously; peekNextStartedActivity polls without
		// consuming the intent, which started then takes.
		waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		Intent bind = started(login, BindPhoneActivity.class, "login");
		// The third-party id travels under the uid_QQ key even for this WeChat sign-in, with
		// login_type 1.
		assertEquals("wx-openid-0001", bind.getStringExtra("uid_QQ"));
		assertEquals("微信同学", bind.getStringExtra("screen_name"));
		assertEquals("http://media.example/avatar/weixin.png", bind.getStringExtra("profile_image_url"));
		assertEquals("1", bind.getStringExtra("login_type"));

		String tel = "13912340001";
		// The bind screen is built from the very intent login started, so it sees the same extras.
		BindPhoneActivity phone = Robolectric.buildActivity(BindPhoneActivity.class, bind).setup().get();
		type(phone, R.id.bindphone_phone_ed, tel);
		phone.findViewById(R.id.bindphone_getyzm_but).performClick();
		toast("验证码发送成功");
		type(phone, R.id.bindphone_yzm_ed, smsCode(tel));
		phone.findViewById(R.id.bindphone_but).performClick();
		waitFor(phone::isFinishing);
		// Robolectric does not route a finished activity's result back on its own, so the bind
		// screen's result code and intent are delivered to login by hand with the original request
		// intent.
		shadowOf(login).receiveResult(bind, shadowOf(phone).getResultCode(), shadowOf(phone).getResultIntent());
		// On that result login finishes the sign-in and opens the main screen with the login flag.
		waitFor(login::isFinishing);
		started(login, IxdeVanFragmentActivity.class, "login");
		assertEquals(tel, prefs.getString("tel", null));
		assertEquals(user("tel", tel).get("id").getAsString(), prefs.getString("id", null));
		assertTrue(IsLoginUtils.isLogin(prefs));
	}

	@Test
	public void settingsCheckTheVersionClearTheCacheAndSignOut() throws Exception {
		signIn();
		// 2048 bytes in the cache directory make the cache row read 2.00KB, so the label can be
		// checked before and after clearing.
		FileOutputStream junk = new FileOutputStream(new File(app.getCacheDir(), "junk"));
		junk.write(new byte[2048]);
		junk.close();
		MySetActivity set = Robolectric.buildActivity(MySetActivity.class).setup().get();
		assertText("2.00KB", set, R.id.myset_huancun_tv);
		// Clicking the row deletes the cache and the label drops to 0Byte.
		set.findViewById(R.id.myset_huancun_layout).performClick();
		assertText("0Byte", set, R.id.myset_huancun_tv);

		set.findViewById(R.id.myset_gengxin_layout).performClick(); // the seed's version is the app's
		toast("已是最新版本1.0");
		// Raising the stored Android version code to 2, named 1.1, makes the server report a newer
		// app than the running one.
		StubServer.store().all("settings").get(0).addProperty("app_student_android_code", 2);
		StubServer.store().all("settings").get(0).addProperty("app_student_android_ver", "1.1");
		MySetActivity again = Robolectric.buildActivity(MySetActivity.class).setup().get(); // it keeps its first answer
		again.findViewById(R.id.myset_gengxin_layout).performClick(); // a newer one asks to update
		// The check shows a ProgressDialog while it waits, so the test waits until the latest
		// dialog is something else before reading the update prompt's title.
		waitFor(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
		assertEquals("请升级APP至版本1.1", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString());

		set.findViewById(R.id.myset_about_layout).performClick();
		// The about screen receives the version name under the banben extra.
		assertEquals("1.0", shadowOf(set).getNextStartedActivity().getStringExtra("banben"));
		set.findViewById(R.id.myset_phone_layout).performClick(); // the row dials its number, not its label
		assertEquals("tel:400-000-0000", shadowOf(set).getNextStartedActivity().getDataString());

		// Sign-out asks for confirmation first; only the confirm button clears the saved user and
		// returns to the main screen with the login_out flag.
		set.findViewById(R.id.myset_exit_but).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.confirm).performClick();
		assertFalse(confirm.isShowing());
		assertFalse(IsLoginUtils.isLogin(prefs));
		// An empty default tells a removed id apart from one left behind.
		assertEquals("", prefs.getString("id", ""));
		started(set, IxdeVanFragmentActivity.class, "login_out");
		assertTrue(set.isFinishing());
	}

	/**
	 * The flag extra both titles the screen and chooses which of its two layouts is visible.
	 */
	private MoreLeiMuActivity more(String flag) {
		return Robolectric.buildActivity(MoreLeiMuActivity.class, new Intent().putExtra("flag", flag)).setup().get();
	}

	/**
	 * Clicks the view and checks the started screen; passing null to started also checks that no
	 * flag extra was attached.
	 */
	private static Intent open(Activity from, int id, Class<?> to) {
		from.findViewById(id).performClick();
		return started(from, to, null);
	}

	@Test
	public void moreCategoriesOpenTheirScreens() {
		MoreLeiMuActivity more = more("更多类目");
		assertText("更多类目", more, R.id.moreleimu_title_tv);
		assertEquals(View.VISIBLE, more.findViewById(R.id.moreleimu_all_layout).getVisibility());
		assertEquals(View.GONE, more.findViewById(R.id.moreleimu_all_layout_a).getVisibility());
		// This entry opens the shopping categories for id 523 and closes the screen, so the next
		// entry is tried on a fresh screen.
		assertEquals("523", open(more, R.id.moreleimu_a_layout, ShoppingClassifyFragmentActivity.class).getStringExtra("ID"));
		assertTrue(more.isFinishing());
		assertEquals("524", open(more("更多类目"), R.id.moreleimu_b_layout, ShoppingClassifyFragmentActivity.class).getStringExtra("ID"));

		MoreLeiMuActivity all = more("全部分类");
		assertText("全部分类", all, R.id.moreleimu_title_tv);
		assertEquals(View.VISIBLE, all.findViewById(R.id.moreleimu_all_layout_a).getVisibility());
		open(all, R.id.moreleimu_all_layout_aa, PlatformProcessActivity.class);
		open(all, R.id.moreleimu_all_bb_layout, E3DExperimentActivity.class);
		open(all, R.id.moreleimu_all_cc_layout, WorkAssistantActivity.class); // signed out
		// After signing in, the same row opens AssistHomeActivity instead of
		// WorkAssistantActivity.
		signIn();
		open(all, R.id.moreleimu_all_cc_layout, AssistHomeActivity.class);
		open(all, R.id.moreleimu_all_dd_layout, QuestionReleaseActivity.class);
		// Unlike the entries of the more-categories layout, these leave the screen open.
		assertFalse(all.isFinishing());
	}

	@Test
	public void shoppingCategoriesWithoutSubCategoriesOrLeftBeforeTheyComeStayUp() {
		// Category 521 has no sub-categories: once the loading dialog closes, the list is empty
		// and nothing is added to the right pane.
		ShoppingClassifyFragmentActivity none = Robolectric.buildActivity(ShoppingClassifyFragmentActivity.class,
				new Intent().putExtra("ID", "521")).setup().get();
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(0, ((ListView) none.findViewById(R.id.shopclassify_a_listview)).getAdapter().getCount());
		assertEquals(0, ((ViewGroup) none.findViewById(R.id.shopclassify_a_relative)).getChildCount());

		synchronized (StubServer.store()) { // the categories come after the screen is closed
			Robolectric.buildActivity(ShoppingClassifyFragmentActivity.class, new Intent().putExtra("ID", "523")).setup()
					.pause().stop().destroy();
		}
		// The late answer arrives once the lock is released; the test passes only if handling it
		// for a destroyed screen does not throw and the loading dialog still closes.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

		ActivityController<ShoppingClassifyFragmentActivity> left;
		synchronized (StubServer.store()) { // and after it is left for another app
			left = Robolectric.buildActivity(ShoppingClassifyFragmentActivity.class, new Intent().putExtra("ID", "523")).setup();
			// Saving instance state between pause and stop matches the system leaving the app for
			// another one.
			left.pause().saveInstanceState(new Bundle()).stop();
		}
		ViewGroup right = (ViewGroup) left.get().findViewById(R.id.shopclassify_a_relative);
		// Exactly one child means the first category's grid was added once, neither lost nor
		// duplicated.
		waitFor(() -> right.getChildCount() == 1);
	}

	@Test
	public void shoppingCategoriesOpenTheCourseTabOnASubCategory() {
		// visible() attaches the window so the list lays out its rows, which the getChildCount
		// checks depend on.
		ShoppingClassifyFragmentActivity shop = Robolectric.buildActivity(ShoppingClassifyFragmentActivity.class,
				new Intent().putExtra("ID", "523")).setup().visible().get();
		assertText("管理服务", shop, R.id.shopclassify_title_tv);
		ListView list = (ListView) shop.findViewById(R.id.shopclassify_a_listview);
		waitFor(() -> list.getChildCount() > 0);
		// Category 523 has a single sub-category row.
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getChildAt(0);
		assertEquals("学校管理", ((TextView) row.findViewById(R.id.buy_item_title)).getText().toString());
		ViewGroup right = (ViewGroup) shop.findViewById(R.id.shopclassify_a_relative);
		assertEquals(1, right.getChildCount()); // the first row's grid, shown without a click

		list.performItemClick(row, 0, 0);
		// Clicking the row already shown adds a second pane to the right group instead of
		// replacing the first.
		waitFor(() -> right.getChildCount() == 2);
		View b = right.getChildAt(1);
		assertEquals("5231", ((TextView) b.findViewById(R.id.shopclassify_b_content)).getText().toString());
		GridView grid = (GridView) b.findViewById(R.id.shopclassify_b_gridview);
		assertTrue(grid.getAdapter() instanceof ShoppingClassifyGridViewAdapter);
		// The grid fills its cells asynchronously, hence the wait for its only cell.
		waitFor(() -> grid.getChildCount() == 1);
		View cell = grid.getChildAt(0);
		assertEquals("校长培训", ((TextView) cell.findViewById(R.id.shopclassify_b_item_tv)).getText().toString());

		// Choosing a course opens the main screen on its laoshi tab with the course id and name,
		// and closes the categories screen.
		grid.performItemClick(cell, 0, 0);
		Intent tab = started(shop, IxdeVanFragmentActivity.class, "laoshi");
		assertEquals("52311", tab.getStringExtra("item_id"));
		assertEquals("校长培训", tab.getStringExtra("item_name"));
		assertTrue(shop.isFinishing());
	}
}
