/*
 * Checks that the experience and evaluation screens, given a teacher's c_uid, load that teacher's
 * entries from StubServer and bind them into list rows and the screen header. waitUntil and text
 * are public static and are also used by TeacherClassActivityTest: waitUntil advances the main
 * looper in 20 ms steps until a condition holds, and text reads a TextView's string by id.
 */
package com.ixdevan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.ListView;
import android.widget.RatingBar;

import com.ixdevan.stubserver.StubServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The teacher's full experience and evaluation lists, opened with c_uid as the teacher's home tab does. */
@RunWith(RobolectricTestRunner.class)
public class TeacherListsTest {

	@Before
	public void setUp() {
		StubServer.ensureStarted();
		StubServer.reset();
	}

	public static void waitUntil(BooleanSupplier done) {
		// The ten-second limit is wall-clock time, so a response that never arrives fails with
		// "timed out" instead of looping forever.
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			// Advancing the paused main looper lets posted callbacks, such as an adapter being set
			// after a response, run between checks.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
	}

	public static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/**
	 * Waits until the list has an adapter, then builds the first row's view directly from it,
	 * which works without any layout pass.
	 */
	private static View row(Activity a, int listId) {
		waitUntil(() -> ((ListView) a.findViewById(listId)).getAdapter() != null);
		ListView list = (ListView) a.findViewById(listId);
		return list.getAdapter().getView(0, null, list);
	}

	@Test
	public void experienceListShowsTheTeachersEntries() {
		Activity a = Robolectric.buildActivity(MoreJingLiActivity.class, new Intent().putExtra("c_uid", "2001")).setup().get();
		View row = row(a, R.id.morejingli_listview);
		assertEquals("2018-9", text(row, R.id.morejingli_item_tv_j_1));
		assertEquals("——2026-1", text(row, R.id.morejingli_item_tv_j_2));
		assertEquals("南山实验学校数学教师", text(row, R.id.morejingli_item_tv_j_3));
	}

	@Test
	public void evaluationListShowsTheScoresAndComments() {
		Activity a = Robolectric.buildActivity(EvaluateActivity.class, new Intent().putExtra("c_uid", "2002")).setup().get();
		View row = row(a, R.id.evaluate_listview);
		assertEquals("老师讲得很清楚。", text(row, R.id.myealuate_item_content_tv));
		assertEquals("13800000001", text(row, R.id.myealuate_item_name_tv));
		// The average 4.7 drives both the header text and the rating bar; the 0.01 delta allows
		// for float rounding.
		assertEquals("4.7分", text(a.getWindow().getDecorView(), R.id.evaluate_tv_a));
		assertEquals("4.0分", text(a.getWindow().getDecorView(), R.id.evaluate_rating_tv_b));
		assertEquals(4.7f, ((RatingBar) a.findViewById(R.id.evaluate_rating_a_a)).getRating(), 0.01f);
	}
}
