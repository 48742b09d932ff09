/*
 * Drives the class chat room end to end: a signed-in student opens the room from school 901's
 * class home, sends a message and sees it on the outgoing side of the list. Then the teacher's
 * preferences are saved on top, and the room, opened again, shows the same message on the incoming
 * side. The helpers open the room through the home's chat tab and read one row's text after
 * checking which side of the row is visible.
 */
package com.ixdevan.classhome.fragment.activity;

import static com.ixdevan.activity.OrderFlowTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdevan.activity.R;
import com.ixdevan.assist.activity.AssistSteps;
import com.ixdevan.fragment.ClassHomeFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The class chat room, opened from the class home's chat room tab. */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomActivityTest {

	/**
	 * Builds the class home for school "901", switches to the chat tab, clicks the room entry and
	 * starts ChatRoomActivity with the very intent the home started, so the room gets whatever
	 * extras the home put in. It then waits until the list holds the expected number of messages,
	 * so callers see the loaded history.
	 */
	private static ListView openRoom(final int messages) {
		final Activity home = Robolectric.buildActivity(ClassHomeFragmentActivity.class, AssistSteps.classHome("901")).setup().get();
		AssistSteps.tab(home, R.id.classhome_Chatroom_layout);
		waitFor(() -> home.findViewById(R.id.class_chatroom_layout2) != null);
		home.findViewById(R.id.class_chatroom_layout2).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		Activity room = Robolectric.buildActivity(ChatRoomActivity.class, intent).setup().get();
		final ListView list = (ListView) room.findViewById(R.id.chatroom_assistantCoach_chat_listview);
		waitFor(() -> list.getAdapter().getCount() == messages);
		return list;
	}

	/**
	 * Inflates the row fresh (no convertView) with the list as parent and first asserts that the
	 * side's container is visible, so a message drawn on the wrong side fails here instead of
	 * returning hidden text.
	 */
	private static String shown(ListView list, int position, int container, int content) {
		View row = list.getAdapter().getView(position, null, list);
		assertEquals(View.VISIBLE, row.findViewById(container).getVisibility());
		return ((TextView) row.findViewById(content)).getText().toString();
	}

	@Test
	public void aStudentsMessageIsSeenByTheTeacher() {
		AssistSteps.signIn();
		final ListView list = openRoom(0);
		Activity room = (Activity) list.getContext();
		((EditText) room.findViewById(R.id.chatroom_assistantCoach_input_sms)).setText("老师，第二题怎么做？");
		room.findViewById(R.id.chatroom_assistantCoach_send_sms).performClick();
		waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals("老师，第二题怎么做？", shown(list, 0, R.id.chart_to_container, R.id.chatto_content));

		// The teacher's flag goes into "teacher_ms_setting" while the student's entries stay in
		// "ms_setting"; the second room expects exactly one message, the one just sent.
		AssistSteps.teacher();
		ListView teachers = openRoom(1);
		assertEquals("老师，第二题怎么做？", shown(teachers, 0, R.id.chart_from_container, R.id.chatfrom_content));
	}
}
