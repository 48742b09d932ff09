/*
 * Checks that the message-blocking checkbox updates its explanation at once and that the choice
 * carries over to new instances of the screen. Each buildActivity is a separate visit, and the
 * later visits read back the state that the earlier click left.
 */
package com.ixdevan.activity;

import static com.ixdevan.activity.AccountScreens.assertText;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.widget.CheckBox;

@RunWith(RobolectricTestRunner.class)
public class MessageRemindActivityTest {

	@Test
	public void theBlockingChoiceIsKeptForTheNextVisit() {
		MessageRemindActivity screen = Robolectric.buildActivity(MessageRemindActivity.class).setup().get();
		CheckBox box = (CheckBox) screen.findViewById(R.id.message_remind_checkBox);
		// With no earlier choice the box starts unchecked, which means messages are received.
		assertFalse(box.isChecked());
		assertText("现在您可以收到有我们发送的全部消息", screen, R.id.message_remind_tv);
		// The click updates the text synchronously, so the check needs no wait.
		box.performClick();
		assertText("已屏蔽由我们发送的全部消息", screen, R.id.message_remind_tv);

		// A second instance starts checked only if the first click's choice was stored outside the
		// activity.
		MessageRemindActivity again = Robolectric.buildActivity(MessageRemindActivity.class).setup().get();
		CheckBox kept = (CheckBox) again.findViewById(R.id.message_remind_checkBox);
		assertTrue(kept.isChecked());
		assertText("已屏蔽由我们发送的全部消息", again, R.id.message_remind_tv);
		kept.performClick();
		// Unchecking is stored too: a third instance opens unchecked again.
		assertFalse(Robolectric.buildActivity(MessageRemindActivity.class).setup().get()
				.<CheckBox>findViewById(R.id.message_remind_checkBox).isChecked());
	}
}
