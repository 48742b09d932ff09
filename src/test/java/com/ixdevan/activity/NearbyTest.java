/*
 * Tests the nearby screens against StubServer: the subject list of the located city, a teacher
 * list for one subject, the institution list and its detail page, and picking another position on
 * the map. Screens start their next screen asynchronously, so started() waits for the recorded
 * Intent before taking it. The map test returns the picker's result to the subject screen by hand
 * through receiveResult.
 */
package com.ixdevan.activity;

import static com.ixdevan.activity.OrderFlowTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixdevan.fragment.TeacherInfoFragmentActivity;
import com.ixdevan.stubserver.StubServer;
import com.ixdevan.utils.SharePreferenceUtil;
import com.ixdevan.utils.UIHelper;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Nearby: subjects around the located city, a position picked on the map, teachers by subject, institutions. */
@RunWith(RobolectricTestRunner.class)
public class NearbyTest {
	/**
	 * Robolectric's application, used to initialise UIHelper and to write the stored position.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		StubServer.ensureStarted();
		// Each test starts from the original seed, so edits from another test do not carry over.
		StubServer.reset();
		UIHelper.init(app);
	}

	@After
	public void tearDown() {
		// Closes any progress dialog a screen left open, so it does not carry into the next test.
		UIHelper.dismissProDialog();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Overload for a row view or decor view instead of an activity.
	 */
	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** The subjects screen as it opens with the city the app passes; it locates the device (stubs/location.properties). */
	private static Activity subjects(ListView[] list) {
		// The screen is opened with the city name as extra "cityStr", and it locates the device
		// itself.
		Activity around = Robolectric.buildActivity(AroundTeacherActivity.class,
				new Intent().putExtra("cityStr", "深圳")).setup().get();
		// The array slot lets the helper return the list as well as the activity; it also keeps
		// the lambda's captured variable final.
		list[0] = (ListView) around.findViewById(R.id.aroundteacher_listview);
		// The subject list has no pull header, so five adapter entries are five subjects.
		waitFor(() -> list[0].getAdapter() != null && list[0].getAdapter().getCount() == 5);
		return around;
	}

	private static void assertSubject(ListView list, int pos, String name, String count) {
		// Inflates the row fresh from the adapter, so it works before layout.
		View row = list.getAdapter().getView(pos, null, list);
		assertEquals(name, text(row, R.id.around_item_title_tv));
		assertEquals(count, text(row, R.id.around_item_count_tv));
	}

	private static Intent started(Activity a) {
		// peek leaves the Intent queued, so the poll does not consume it; getNextStartedActivity
		// then takes it.
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void institutionsListAndOneOpensItsPage() {
		Activity around = Robolectric.buildActivity(AroundjigouActivity.class,
				new Intent().putExtra("cityStr", "深圳")).setup().get();
		ListView list = ((PullToRefreshListView) around.findViewById(R.id.jigou_listview)).getRefreshableView();
		// Two entries are the pull header plus the single seeded institution, so position 1 is
		// that institution.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("南山学习中心", ((TextView) row.findViewById(R.id.jigou_item_name_tv)).getText().toString());
		list.performItemClick(row, 1, 1);
		Activity page = Robolectric.buildActivity(JigouXQActivity.class, started(around)).setup().get();
		assertEquals("南山学习中心", text(page, R.id.jigou_xq_item_name_tv));
		assertEquals("深圳南山教育有限公司小学数学与英语。", text(page, R.id.jigou_xq_item_jianjie_tv));
		assertEquals("南山区", text(page, R.id.jigou_xq_item_weizhi_tv));
	}

	@Test
	public void locatesTheDeviceAndListsTheSubjectsOfItsCity() {
		ListView[] list = new ListView[1];
		Activity around = subjects(list);
		// The address comes from the location lookup the screen runs on start.
		assertEquals("深圳南山区科技园路1号", text(around, R.id.aroundteacher_tv));
		// Counts are per subject in the located city: 2 for maths and 0 for art in the seed.
		assertSubject(list[0], 0, "数学", "2");
		assertSubject(list[0], 2, "艺术", "0");
	}

	@Test
	public void aSubjectWithTeachersOpensThemAndARowOpensTheTeachersPage() {
		// the position the home screen keeps for the signed-in device
		Map<String, String> position = new HashMap<String, String>();
		// Stored in ms_setting as strings through SharePreferenceUtil before the screen is built,
		// so the subject screen can read it.
		position.put("latitude", "22.5405");
		position.put("longitude", "113.9345");
		SharePreferenceUtil.saveProperties(app.getSharedPreferences("ms_setting", Context.MODE_PRIVATE), position);
		ListView[] list = new ListView[1];
		Activity around = subjects(list);
		list[0].performItemClick(null, 2, 2); // 艺术 has none here
		// Running the main looper's pending work and then finding no started screen shows that the
		// empty subject opens nothing, not merely that it has not opened yet.
		ShadowLooper.idleMainLooper();
		assertNull(shadowOf(around).peekNextStartedActivity());
		list[0].performItemClick(null, 0, 0);
		Intent next = started(around);
		// The teacher list is opened with the subject's id as extra "id".
		assertEquals("1", next.getStringExtra("id"));

		Activity teachers = Robolectric.buildActivity(AroundTeacherActivity_B.class, next).setup().get();
		assertEquals("数学", text(teachers, R.id.aroundteacher_b_tv2));
		ListView rows = ((PullToRefreshListView) teachers.findViewById(R.id.aroundteacher_b_listview)).getRefreshableView();
		// Two entries are the pull header plus one teacher.
		waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
		View row = rows.getAdapter().getView(1, null, rows);
		assertEquals("王老师", text(row, R.id.aroundteacher_b_item_tv));
		rows.performItemClick(row, 1, 1);
		next = started(teachers);
		assertEquals(TeacherInfoFragmentActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("2001", next.getStringExtra("teacher_uid"));
	}

	@Test
	public void aPositionPickedOnTheMapBringsTheSubjectsOfItsCity() {
		ListView[] list = new ListView[1];
		Activity around = subjects(list);
		around.findViewById(R.id.aroundteacher_dingwei_layout).performClick();
		Intent pick = started(around);
		Activity map = Robolectric.buildActivity(LocationActivity.class, pick).setup().get();
		assertEquals("深圳南山区科技园路1号", text(map, R.id.location_tv));
		((MapView) map.findViewById(R.id.location_bmapView)).moveTo(23.13, 113.36);
		waitFor(() -> text(map, R.id.location_tv).equals("广州天河区天河路3号"));
		// Confirming sets the picker's result code and Intent, which the next line passes back to
		// the subject screen as if the system had delivered them.
		map.findViewById(R.id.location_right_layout).performClick();

		shadowOf(around).receiveResult(pick, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
		// The subject counts reload for the picked city: art goes to 1 and maths to 0, the reverse
		// of the first city.
		waitFor(() -> text(list[0].getAdapter().getView(2, null, list[0]), R.id.around_item_count_tv).equals("1"));
		assertSubject(list[0], 0, "数学", "0");
		assertEquals("广州天河区天河路3号", text(around, R.id.aroundteacher_tv));
		list[0].performItemClick(null, 2, 2); // 艺术: its teachers in the picked city
		// The art teacher list is opened with the picked city, not the one the screen was opened
		// with.
		assertEquals("广州", started(around).getStringExtra("cityStr"));
	}
}
