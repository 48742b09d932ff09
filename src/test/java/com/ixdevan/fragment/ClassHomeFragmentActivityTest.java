/*
 * Opens the class home for school "901" as the class list does, and checks three tabs against
 * StubServer's seed: the page HTML loaded into the WebView, the announcement text and the second
 * coach row. A second test sends the student's join request for class 951 to the server and
 * switches to the teacher. The teacher then refuses the request from the chat tab's member grid;
 * the test checks it leaves both the grid and the server's class_members.
 */
package com.ixdevan.fragment;

import static com.ixdevan.activity.OrderFlowTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixdevan.activity.R;
import com.ixdevan.assist.activity.AssistSteps;
import com.ixdevan.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The class home as the class list opens it: its page, announcement and coaches. */
@RunWith(RobolectricTestRunner.class)
public class ClassHomeFragmentActivityTest {

	private static String text(android.view.View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void theClassPageItsAnnouncementAndItsCoaches() {
		AssistSteps.signIn();
		final Activity home = Robolectric.buildActivity(ClassHomeFragmentActivity.class, AssistSteps.classHome("901")).setup().get();
		waitFor(() -> home.findViewById(R.id.class_home_text) != null);
		// The page text is read from Robolectric's WebView shadow, which records the data of the
		// last loadDataWithBaseURL call.
		assertEquals("三年级一班的班级主页。", shadowOf((WebView) home.findViewById(R.id.class_home_text)).getLastLoadDataWithBaseURL().data);

		AssistSteps.tab(home, R.id.classhome_Announcement_layout);
		waitFor(() -> home.findViewById(R.id.announcement_gg_tv) != null);
		assertEquals("周五下午家长会。", text(home.getWindow().getDecorView(), R.id.announcement_gg_tv));

		AssistSteps.tab(home, R.id.classhome_AssistantCoach_layout);
		// The list view may exist before its rows load, so the wait requires both the view and its
		// two rows.
		waitFor(() -> home.findViewById(R.id.class_zhujiao_listview) != null
				&& ((ListView) home.findViewById(R.id.class_zhujiao_listview)).getAdapter().getCount() == 2);
		ListView coaches = (ListView) home.findViewById(R.id.class_zhujiao_listview);
		android.view.View row = coaches.getAdapter().getView(1, null, coaches);
		assertEquals("赵助教", text(row, R.id.zhujiao_item_name_tv));
		assertEquals("助教", text(row, R.id.zhujiao_item_type_tv));
	}

	/** Refusing a request takes it off the member list and off the server. */
	@Test
	public void aTeacherRefusesARequest() {
		AssistSteps.signIn();
		JsonObject join = new JsonObject();
		join.addProperty("action", "class_join_set");
		join.addProperty("uid", "1001");
		join.addProperty("classID", "951");
		// Removing user 1001's class_members rows first means the join call starts with that user
		// in no class.
		StubServer.store().all("class_members").removeIf(m -> m.get("uid").getAsString().equals("1001"));
		StubServer.call(join);
		AssistSteps.teacher();
		final Activity home = Robolectric.buildActivity(ClassHomeFragmentActivity.class, AssistSteps.classHome("901")).setup().get();
		AssistSteps.tab(home, R.id.classhome_Chatroom_layout);
		waitFor(() -> home.findViewById(R.id.class_chatroom_gridview) != null
				&& ((GridView) home.findViewById(R.id.class_chatroom_gridview)).getAdapter() != null);
		final GridView grid = (GridView) home.findViewById(R.id.class_chatroom_gridview);
		// Grid position 2 is taken to be the pending request. Its dialog's first action must read
		// 拒绝, and clicking it must shrink the grid to two entries.
		grid.performItemClick(null, 2, 2);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("拒绝", text(dialog.getWindow().getDecorView(), R.id.dialog_qun_tv_a));
		dialog.findViewById(R.id.dialog_qun_rel_a).performClick();
		waitFor(() -> grid.getAdapter().getCount() == 2);
		// Null means no member row for user 1001 in class 951 remains on the server.
		assertNull(StubServer.store().first("class_members", "class_id", "951", "uid", "1001"));
	}
}
