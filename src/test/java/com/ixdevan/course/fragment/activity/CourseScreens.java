package com.ixdevan.course.fragment.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixdevan.stubserver.StubServer;
import com.ixdevan.utils.UIHelper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What the course browsing tests share: the server, the stored city and user, a fragment host, lists, pop-ups, pulls. */
public final class CourseScreens {

	/** A fresh server; the city that the main screen's location stores (none when null); the toasts set up as the main screen does. */
	public static void setUp(String city) {
		StubServer.ensureStarted();
		StubServer.reset();
		UIHelper.init(RuntimeEnvironment.getApplication());
		if (city != null)
			prefs().edit().putString("lngCityName", city).commit();
	}

	/** Keeps the seed's user in "ms_setting" as the login screen does. */
	public static void signIn() {
		prefs().edit().putString("id", "1001").putString("tel", "13800000001").putString("password", "123456")
				.putString("username", "13800000001").commit();
	}

	/** Keeps the device's position as the main screen's location does. */
	public static void position(String latitude, String longitude) {
		prefs().edit().putString("latitude", latitude).putString("longitude", longitude).commit();
	}

	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("ms_setting", Context.MODE_PRIVATE);
	}

	/** A plain support FragmentActivity showing the fragment, as the main screen adds its tabs. */
	public static FragmentActivity host(Fragment f) {
		FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commit();
		a.getSupportFragmentManager().executePendingTransactions();
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	/** Lets the screen's last request come back: the progress dialog that UIHelper keeps must not outlive the test. */
	public static void settle() {
		waitUntil(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
	}

	public static void waitUntil(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
	}

	public static void waitForToast(String text) {
		waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The list held by the pull-to-refresh view of that id. */
	public static ListView list(View root, int id) {
		return ((PullToRefreshListView) root.findViewById(id)).getRefreshableView();
	}

	/** Waits for the list to show n rows (the pull indicator's row not counted). */
	public static ListView rows(View root, int id, int n) {
		ListView l = list(root, id);
		waitUntil(() -> l.getAdapter() != null && l.getAdapter().getCount() == n + 1);
		return l;
	}

	/** A text of the list's row (from 1, as the screens count). */
	public static String rowText(ListView l, int row, int id) {
		return text(l.getAdapter().getView(row, null, l), id);
	}

	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The list of the pop-up that the last click opened, once it holds n entries. */
	public static ListView popupList(int id, int n) {
		PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView l = (ListView) p.getContentView().findViewById(id);
		waitUntil(() -> l.getAdapter().getCount() == n);
		return l;
	}

	/** Clicks the filter bar's cell, then the pop-up's entry at that position. */
	public static void pick(View root, int cell, int popupList, int entries, int position) {
		root.findViewById(cell).performClick();
		popupList(popupList, entries).performItemClick(null, position, position);
	}

	/** Drags the pull-to-refresh view by dy pixels (down when positive) and lets go. */
	public static void pull(View root, int id, float dy) {
		View v = root.findViewById(id);
		shadowOf(Looper.getMainLooper()).idle();
		long t = SystemClock.uptimeMillis();
		float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y + dy / 2, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y + dy, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y + dy, 0));
	}

	/** Checks the screen that the click started: its class and the course extras it carries (key, value, ...). */
	public static Intent started(Activity from, Class<?> screen, String... extras) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		for (int i = 0; i < extras.length; i += 2)
			assertEquals(extras[i], extras[i + 1], next.getStringExtra(extras[i]));
		return next;
	}
}
