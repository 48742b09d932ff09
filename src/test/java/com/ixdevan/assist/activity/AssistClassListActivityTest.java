/*
 * Drives a school's class list, the join request dialog and the teacher's approval in the class
 * home, all against the stub server. Setup signs in the seed student and removes any membership of
 * uid 1001, so each test starts with the student outside the class. The first test asks to join
 * class 951 and then sees the waiting toast on a second tap. The second files the request straight
 * through the server, lets the teacher approve it from the member grid, then reopens the list as
 * the student and checks which classes the class home is opened with, for one school and for all
 * schools.
 */
package com.ixdevan.assist.activity;

import static com.ixdevan.activity.OrderFlowTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixdevan.activity.R;
import com.ixdevan.entity.SS_ast_classBean;
import com.ixdevan.fragment.ClassHomeFragmentActivity;
import com.ixdevan.stubserver.Area;
import com.ixdevan.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** A school's classes: asking to join one, waiting, and once let in, the class home. */
@RunWith(RobolectricTestRunner.class)
public class AssistClassListActivityTest {

	/**
	 * Kept from the last openClasses call so tests can read the activities that screen started.
	 */
	private Activity screen;

	/** The seed's student, not yet in the class of the seed's school. */
	@Before
	public void setUp() {
		AssistSteps.signIn();
		// Removing the rows from the live list the store returns edits the server data itself.
		StubServer.store().all("class_members").removeIf(m -> m.get("uid").getAsString().equals("1001"));
	}

	private View openClasses() {
		// School 901 with its single class, whose row is at position 1.
		return openClasses(new Intent().putExtra("schoolID", "901"), 1, 1);
	}

	/** The row (from 1) of the class list that the intent opens, once it shows that many classes. */
	private View openClasses(Intent intent, int classes, int row) {
		screen = Robolectric.buildActivity(AssistClassListActivity.class, intent).setup().get();
		final ListView list = ((PullToRefreshListView) screen.findViewById(R.id.ast_class_listview)).getRefreshableView();
		// The adapter count includes one extra entry ahead of the classes, so for example 2
		// classes means waiting for a count of 3, and data rows start at position 1.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == classes + 1);
		return list.getAdapter().getView(row, null, list);
	}

	private static JsonObject request() {
		// Read fresh on each call, so every check sees the status the server holds at that moment.
		return StubServer.store().first("class_members", "class_id", "951", "uid", "1001");
	}

	@Test
	public void aStudentAsksToJoinAClassAndIsThenToldToWait() {
		View row = openClasses();
		assertEquals("三年级一班", ((TextView) row.findViewById(R.id.ast_class_item_name_tv)).getText().toString());
		assertEquals("班级人数:2", ((TextView) row.findViewById(R.id.ast_class_item_count_tv)).getText().toString());
		row.findViewById(R.id.ast_class_item_rel_a).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yzinfo_ed) != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.dialog_yzinfo_ed)).setText("我是王小明");
		dialog.findViewById(R.id.dialog_yzinfo_rel_b).performClick();
		waitFor(() -> "申请提交成功".equals(ShadowToast.getTextOfLatestToast()));
		// Status "0" is a request still waiting for approval.
		assertEquals("0", request().get("status").getAsString());
		// The stored name is "小明", not the text typed into the dialog.
		assertEquals("小明", request().get("uname").getAsString());

		// A pending request makes the same tap show the waiting toast instead of opening anything.
		row.findViewById(R.id.ast_class_item_rel_a).performClick();
		waitFor(() -> "已申请班级,请等待助教审核".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(shadowOf(screen).getNextStartedActivity() == null);
	}

	/** The teacher lets the request in from the class's member list; the student's row then opens the class home. */
	@SuppressWarnings("unchecked")
	@Test
	public void aTeacherLetsTheStudentInAndHisRowOpensTheClassHome() {
		JsonObject join = new JsonObject();
		join.addProperty("action", "class_join_set");
		join.addProperty("uid", "1001");
		join.addProperty("uname", "小明");
		join.addProperty("classID", "951");
		// Files the join request directly with the server, skipping the dialog covered by the
		// first test.
		StubServer.call(join);
		// Switches the signed-in role to the teacher before the class home is built.
		AssistSteps.teacher();
		Activity home = Robolectric.buildActivity(ClassHomeFragmentActivity.class, AssistSteps.classHome("901")).setup().get();
		AssistSteps.tab(home, R.id.classhome_Chatroom_layout);
		waitFor(() -> home.findViewById(R.id.class_chatroom_gridview) != null
				&& ((GridView) home.findViewById(R.id.class_chatroom_gridview)).getAdapter() != null);
		GridView grid = (GridView) home.findViewById(R.id.class_chatroom_gridview);
		// Three entries in the member grid, the new applicant at position 2.
		assertEquals(3, grid.getAdapter().getCount());
		assertEquals("小明", ((TextView) grid.getAdapter().getView(2, null, grid).findViewById(R.id.chatroom_item_tv2)).getText().toString());
		grid.performItemClick(null, 2, 2);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("是否同意学生小明加入本班级", ((TextView) dialog.findViewById(R.id.dialog_qun_tv_aaaa)).getText().toString());
		// Confirming the dialog approves the request, which the stored status "1" then shows.
		dialog.findViewById(R.id.dialog_qun_rel_b).performClick();
		waitFor(() -> "已同意该学生加入本班级".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("1", request().get("status").getAsString());

		// Clearing the teacher preferences makes the class list act for the student again.
		home.getSharedPreferences("teacher_ms_setting", 0).edit().clear().commit();
		openClasses().findViewById(R.id.ast_class_item_rel_a).performClick();
		waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(ClassHomeFragmentActivity.class.getName(), next.getComponent().getClassName());
		// The class home receives the entered classes as a serialized list under "zhujiao".
		assertEquals("951", ((List<SS_ast_classBean>) next.getSerializableExtra("zhujiao")).get(0).getId());

		// a second class, opened from the work assistant with no school (all schools' classes): its own page
		StubServer.store().insert("classes", "id", Area.row("id", "952", "school_id", "902", "classname", "三年级二班", "img", ""));
		StubServer.store().insert("class_members", "id", Area.row("class_id", "952", "uid", "1001", "status", "1"));
		// With no school in the intent both classes are listed, and row 2 is the new one.
		openClasses(new Intent(), 2, 2).findViewById(R.id.ast_class_item_rel_a).performClick();
		waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
		List<SS_ast_classBean> entered = (List<SS_ast_classBean>) shadowOf(screen).getNextStartedActivity().getSerializableExtra("zhujiao");
		// Only the tapped class is handed over, not every class the student belongs to.
		assertEquals(1, entered.size());
		assertEquals("952", entered.get(0).getId());
	}
}
