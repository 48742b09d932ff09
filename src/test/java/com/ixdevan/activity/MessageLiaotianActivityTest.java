/*
 * Tests the one-to-one chat screen against StubServer as user 1001. openChat builds the screen
 * with the extras a contact row passes and waits for the expected number of messages. shown
 * inflates a row and checks which bubble is visible. The test sends a message, then opens a second
 * screen to prove that the message was stored on the server.
 */
package com.ixdevan.activity;

import static com.ixdevan.activity.OrderFlowTest.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The chat with one contact, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MessageLiaotianActivityTest {

	@Before
	public void setUp() {
		// Every test runs as user 1001, so the seed's conversation with teacher 2001 is the one
		// that loads.
		QuestionsTest.signIn("1001");
	}

	/** Opens the chat with the seed's teacher as ContactsActivity does, once the conversation shows. */
	private static ListView openChat(final int rows) {
		Intent intent = new Intent().putExtra("contact_id", "2001").putExtra("avatar", "").putExtra("duifang_avatar", "")
				.putExtra("UserName", "王老师").putExtra("CreateDate", "2026-12-10 20:00:00");
		Activity screen = Robolectric.buildActivity(MessageLiaotianActivity.class, intent).setup().get();
		assertEquals("王老师", ((TextView) screen.findViewById(R.id.title)).getText().toString());
		final ListView list = (ListView) screen.findViewById(R.id.message_chat_listview);
		// Messages arrive asynchronously, so the helper polls until the adapter holds exactly the
		// expected count rather than reading it at once.
		waitFor(() -> list.getAdapter().getCount() == rows);
		return list;
	}

	/**
	 * Each row layout holds both an incoming and an outgoing container; asserting that the given
	 * container is VISIBLE checks the direction as well as the text.
	 */
	private static String shown(ListView list, int position, int container, int content) {
		View row = list.getAdapter().getView(position, null, list);
		assertEquals(View.VISIBLE, row.findViewById(container).getVisibility());
		return ((TextView) row.findViewById(content)).getText().toString();
	}

	@Test
	public void aSentMessageShowsAtOnceAndIsThereWhenTheChatOpensAgain() {
		// The seed holds one incoming message, so the chat opens with one row.
		final ListView list = openChat(1);
		assertEquals("下周六的课记得带练习册。", shown(list, 0, R.id.chart_from_container, R.id.chatfrom_content));
		Activity screen = (Activity) list.getContext();
		EditText input = (EditText) screen.findViewById(R.id.input_sms);
		input.setText("好的，谢谢老师");
		screen.findViewById(R.id.send_sms).performClick();
		waitFor(() -> list.getAdapter().getCount() == 2);
		assertEquals("好的，谢谢老师", shown(list, 1, R.id.chart_to_container, R.id.chatto_content));
		// A successful send clears the input box.
		assertEquals("", input.getText().toString());

		// A fresh activity reloads the conversation from the server, so two rows here mean the
		// reply was stored, not only added to the first screen's adapter.
		ListView again = openChat(2);
		assertEquals("下周六的课记得带练习册。", shown(again, 0, R.id.chart_from_container, R.id.chatfrom_content));
		assertEquals("好的，谢谢老师", shown(again, 1, R.id.chart_to_container, R.id.chatto_content));
	}
}
