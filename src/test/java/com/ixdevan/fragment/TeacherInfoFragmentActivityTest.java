/*
 * Opens the teacher page with teacher_uid and teacher_name extras, then checks what it shows for
 * teacher 2001 and the intents its two links start. open() is also used by other tests. It waits
 * until the teacher block is visible and the name field no longer holds the placeholder name from
 * the intent, which shows the server's answer has been bound. The second test destroys a page
 * while it holds the store's monitor, then lets the page's request threads finish, so their
 * results arrive after the page is gone.
 */
package com.ixdevan.fragment;

import static com.ixdevan.activity.TeacherListsTest.text;
import static com.ixdevan.activity.TeacherListsTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ixdevan.activity.EvaluateActivity;
import com.ixdevan.activity.MoreJingLiActivity;
import com.ixdevan.activity.R;
import com.ixdevan.stubserver.StubServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The teacher's page as the lists open it: the teacher, the home tab, and its links to the full lists. */
@RunWith(RobolectricTestRunner.class)
public class TeacherInfoFragmentActivityTest {

	@Before
	public void setUp() {
		StubServer.ensureStarted();
		StubServer.reset();
	}

	/** Opens the page of the teacher as the teacher lists do, once the home tab shows the server's data. */
	public static Activity open(String uid) {
		// The name extra is a placeholder; open() waits for the page to replace it with the name
		// from the server.
		Intent intent = new Intent().putExtra("teacher_uid", uid).putExtra("teacher_name", "老师");
		Activity page = Robolectric.buildActivity(TeacherInfoFragmentActivity.class, intent).setup().get();
		waitUntil(() -> page.findViewById(R.id.teacher_linear).getVisibility() == View.VISIBLE
				&& !text(page.getWindow().getDecorView(), R.id.main_phone_tv).equals("老师"));
		return page;
	}

	@Test
	public void showsTheTeacherAndOpensExperienceAndEvaluationsWithItsUid() {
		Activity page = open("2001");
		View d = page.getWindow().getDecorView();
		assertEquals("王老师", text(d, R.id.main_phone_tv));
		assertEquals("从教八年，擅长思维训练。", text(d, R.id.main_jianjie_tv));
		assertEquals("3", text(d, R.id.main_kecheng_tv_a));
		assertEquals("教龄8年", text(d, R.id.teacher_home_tv_a_a));
		assertEquals("小学数学,初中数学", text(d, R.id.teacher_home_tv_b));
		assertEquals("2018-9", text(d, R.id.morejingli_item_tv_j_1));
		assertEquals("南山实验学校数学教师", text(d, R.id.morejingli_item_tv_j_3));
		assertEquals("学生评价(0)", text(d, R.id.teacher_home_tv_k_a));

		// Both links pass the teacher's uid on under the key c_uid.
		d.findViewById(R.id.teacher_home_layout_h).performClick();
		Intent next = shadowOf(page).getNextStartedActivity();
		assertEquals(MoreJingLiActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("2001", next.getStringExtra("c_uid"));
		d.findViewById(R.id.teacher_home_pinjia_rel).performClick();
		next = shadowOf(page).getNextStartedActivity();
		assertEquals(EvaluateActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("2001", next.getStringExtra("c_uid"));
	}

	@Test
	public void aPageClosedBeforeTheTeacherComesStaysDown() throws InterruptedException {
		// Records the threads alive before the page exists, so the page's new ones can be told
		// apart.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		List<Thread> requests = new ArrayList<Thread>();
		// Holding the store's monitor keeps any server code that locks the store waiting while the
		// page is built, paused, stopped and destroyed.
		synchronized (StubServer.store()) {
			Robolectric.buildActivity(TeacherInfoFragmentActivity.class, new Intent().putExtra("teacher_uid", "2001")
					.putExtra("teacher_name", "老师")).setup().pause().stop().destroy();
			// New threads with the default Thread- name prefix are taken as the page's request
			// threads.
			for (Thread t : Thread.getAllStackTraces().keySet())
				if (!before.contains(t) && t.getName().startsWith("Thread-"))
					requests.add(t);
		}
		// The joins run after the lock is released, so each request can finish, with a wait of at
		// most 10 seconds for each.
		for (Thread t : requests)
			t.join(10000);
		// Runs whatever the finished requests posted to the main thread; the test fails if that
		// throws against the destroyed page.
		ShadowLooper.idleMainLooper();
	}
}
