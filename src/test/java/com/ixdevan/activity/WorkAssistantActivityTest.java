/*
 * Drives the school-staff sign-in screen for school 901 through three attempts and checks the
 * outcome of each. A wrong password, and then the right password with the assistant role picked,
 * each end in the same refusal toast. Switching back to the teacher role with the right password
 * closes the screen, starts the class list for the same school and saves the teacher's flag and id
 * in the teacher preferences. The login helper clears recorded toasts before each attempt, so
 * every wait can only be met by the toast that attempt produced.
 */
package com.ixdevan.activity;

import static com.ixdevan.activity.OrderFlowTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.ixdevan.assist.activity.AssistClassListActivity;
import com.ixdevan.assist.activity.AssistSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Teacher and assistant sign-in of the class screens, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WorkAssistantActivityTest {

	/**
	 * Clears the recorded toasts first, so a refusal from an earlier attempt cannot satisfy the
	 * next wait, and a later null means this attempt showed no toast at all.
	 */
	private static void login(Activity screen, String pwd) {
		ShadowToast.reset();
		((EditText) screen.findViewById(R.id.work_assistant_pwd_ed)).setText(pwd);
		screen.findViewById(R.id.work_assistant_login_but).performClick();
	}

	@Test
	public void aTeacherSignsInToTheClassesButNotWithAWrongPasswordOrAsAssistant() {
		// Puts the shared assistant sign-in state in place before the screen is built, since the
		// screen reads it on setup.
		AssistSteps.signIn();
		Activity screen = Robolectric.buildActivity(WorkAssistantActivity.class,
				new Intent().putExtra("schoolID", "901")).setup().get();
		((EditText) screen.findViewById(R.id.work_assistant_name_ed)).setText("wanglaoshi");
		login(screen, "654321");
		waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));

		// Tapping the assistant image switches the role, so the right password is now tried as an
		// assistant and must still be refused.
		screen.findViewById(R.id.work_assistant_zhujiao_img).performClick();
		login(screen, "123456");
		waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));

		// Back to the teacher role; only this role and password combination is expected to pass.
		screen.findViewById(R.id.work_assistant_laoshi_img).performClick();
		login(screen, "123456");
		waitFor(screen::isFinishing);
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(AssistClassListActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("901", next.getStringExtra("schoolID"));
		// The teacher preferences are separate from the "ms_setting" store the student screens
		// use.
		SharedPreferences saved = screen.getSharedPreferences("teacher_ms_setting", Context.MODE_PRIVATE);
		assertEquals("1", saved.getString("teacher_flag", ""));
		assertEquals("2001", saved.getString("teacher_id", ""));
		// Because login reset the toasts, null here proves the successful sign-in showed no
		// message.
		assertTrue(ShadowToast.getTextOfLatestToast() == null);
	}
}
