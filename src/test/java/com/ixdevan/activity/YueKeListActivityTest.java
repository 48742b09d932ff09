/*
 * Covers booking lessons from bought courses against the stub server. Every test starts the server
 * if needed, resets its data and writes user 1001's sign-in into "ms_setting". The first test
 * reads the bookable course from the list, opens its details, books two lessons a week ahead,
 * finds the lesson in the server store and sees the remaining count drop after the list resumes.
 * The second test opens the details screen directly with two lessons left and checks each refusal
 * toast. Shared helpers pump the main looper so posted callbacks and dialog listeners run before
 * the checks.
 */
package com.ixdevan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixdevan.stubserver.StubServer;

import java.time.Duration;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The bought courses that can still be booked, and booking a date and a number of lessons. */
@RunWith(RobolectricTestRunner.class)
public class YueKeListActivityTest {

	@Before
	public void setUp() {
		// Starting is done only once per run, but the reset clears lessons booked by the previous
		// test, so store counts hold per test.
		StubServer.ensureStarted();
		StubServer.reset();
		signIn(RuntimeEnvironment.getApplication());
	}

	static void signIn(Context c) {
		// commit() writes synchronously, so the screens built right after see user 1001 as signed
		// in.
		c.getSharedPreferences("ms_setting", Context.MODE_PRIVATE).edit().putString("id", "1001")
				.putString("tel", "13800000001").putString("password", "123456").putString("username", "13800000001").commit();
	}

	/**
	 * Polls the condition for up to ten seconds of real time, each round advancing the main looper
	 * by 20 ms so queued network callbacks get delivered; it fails with "timed out" if the
	 * deadline passes first.
	 */
	static void waitUntil(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Picks the day that lies the given number of days from today in the screen's date picker. */
	private static void pickDay(Activity details, int days) {
		details.findViewById(R.id.yuekedetails_time_layout).performClick();
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, days);
		// The click on the time row has just shown this date picker, so it is the latest dialog.
		DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
		d.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling lets the positive button's listener write the date into the screen before the
		// caller reads it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Returns the latest toast after the click; if the click shows none, an older toast is
	 * returned, so callers order their checks to tell them apart.
	 */
	private static String toast(Activity a, int id) {
		a.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void listsTheBookableCourseAndBooksLessonsSeenAgainInTheList() {
		ActivityController<YueKeListActivity> list = Robolectric.buildActivity(YueKeListActivity.class,
				new Intent().putExtra("uid", "1001")).setup();
		Activity screen = list.get();
		// The list loads from the server asynchronously; the row view only exists once the data
		// has arrived.
		waitUntil(() -> screen.findViewById(R.id.yueke_item_num_tv) != null);
		assertEquals("小学数学思维班", text(screen, R.id.yueke_item_title_tv));
		// The seed course starts with 8 lessons left.
		assertEquals("剩余8课时", text(screen, R.id.yueke_item_num_tv));

		screen.findViewById(R.id.yueke_item_yueke_layout).performClick();
		// The booking screen is given the order id of the bought course.
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals("301", next.getStringExtra("oid"));
		Activity details = Robolectric.buildActivity(YueKeDetailsActivity.class, next).setup().get();
		pickDay(details, 7);
		// One tap on the right arrow raises the lesson count to 2, which the stored lesson's "num"
		// confirms.
		details.findViewById(R.id.yuekedetails_img_right).performClick();
		details.findViewById(R.id.yuekedetails_but).performClick();
		waitUntil(details::isFinishing);
		assertEquals("约课成功", ShadowToast.getTextOfLatestToast());
		// The lesson is found by the date the screen displays, which ties the stored row to the
		// date just picked.
		JsonObject lesson = StubServer.store().first("lessons", "dttime", text(details, R.id.yuekedetails_time_tv));
		assertEquals("301", lesson.get("oid").getAsString());
		assertEquals("2", lesson.get("num").getAsString());

		// Pausing and resuming makes the list fetch again: 8 left minus the 2 booked gives 6.
		list.pause().resume();
		waitUntil(() -> text(screen, R.id.yueke_item_num_tv).equals("剩余6课时"));
	}

	@Test
	public void bookingRefusesNoDateAPastDateAndMoreLessonsThanLeft() {
		// "total_num" of 2 caps how many lessons can be booked at once.
		Intent intent = new Intent().putExtra("oid", "301").putExtra("total_num", "2");
		Activity details = Robolectric.buildActivity(YueKeDetailsActivity.class, intent).setup().get();
		// Submitting with no date chosen is refused before any request is made.
		assertEquals("请选择上课时间", toast(details, R.id.yuekedetails_but));
		pickDay(details, -1);
		// Yesterday fails the screen's date check.
		assertEquals("选择上课时间不符合要求", toast(details, R.id.yuekedetails_but));
		details.findViewById(R.id.yuekedetails_img_right).performClick();
		// The first tap already reached the cap of 2, so the second is refused and the count stays
		// at 2.
		assertEquals("该课程的课时已满", toast(details, R.id.yuekedetails_img_right));
		assertEquals("2", text(details, R.id.yuekedetails_tv_mid));
		// Only the seed's lesson is in the store: none of the refused attempts booked anything.
		assertEquals(1, StubServer.store().all("lessons").size());
	}
}
