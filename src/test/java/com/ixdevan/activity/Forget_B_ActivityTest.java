/*
 * Walks the forgot-password flow on the stub server. Forget_A_Activity sends a code for the phone,
 * finishes, and starts Forget_B_Activity. That screen requests another code as it opens, then
 * checks the code and both passwords before changing the password. Logins through the service then
 * show which password is in force.
 */
package com.ixdevan.activity;

import static com.ixdevan.activity.AccountScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;

/** Forgot password: Forget_A_Activity sends a code and opens Forget_B_Activity, which sets the new password. */
@RunWith(RobolectricTestRunner.class)
public class Forget_B_ActivityTest {

	@Before
	public void setUp() {
		serverUp();
	}

	@Test
	public void codeByPhoneThenNewPasswordThatTheNextLoginTakes() throws Exception {
		final Forget_A_Activity a = Robolectric.buildActivity(Forget_A_Activity.class).setup().get();
		type(a, R.id.forget_a_phone_ed, TEL);
		a.findViewById(R.id.forget_a_but).performClick();
		// A one-slot array lets the Callable hand back the intent it found, since the local itself
		// cannot be reassigned inside it.
		final Intent[] next = new Intent[1];
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return (next[0] = shadowOf(a).getNextStartedActivity()) != null;
			}
		});
		assertEquals(Forget_B_Activity.class.getName(), next[0].getComponent().getClassName());
		assertTrue(a.isFinishing());
		final String first = smsCode(TEL);

		// the second step asks for a fresh code as it opens: the first one no longer counts
		ShadowToast.reset(); // the first step's toast is the same as the one awaited below
		final Forget_B_Activity b = Robolectric.buildActivity(Forget_B_Activity.class, next[0]).setup().get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !first.equals(smsCode(TEL));
			}
		});
		waitForToast("验证码发送成功");
		// The get-code button stays disabled once the code has been sent.
		assertFalse(b.findViewById(R.id.forget_b_getyzm_but).isEnabled());
		// The first step's code is typed on purpose and must be refused, leaving the screen open.
		type(b, R.id.forget_b_yzm_ed, first);
		type(b, R.id.forget_b_pwd_ed, "abc789");
		type(b, R.id.forget_b_pwd_ed2, "abc789");
		b.findViewById(R.id.forget_b_but).performClick();
		waitForToast("验证码不正确");
		assertFalse(b.isFinishing());

		type(b, R.id.forget_b_yzm_ed, smsCode(TEL));
		b.findViewById(R.id.forget_b_but).performClick();
		waitForToast("修改密码成功");
		assertTrue(b.isFinishing());
		assertNotNull(logIn(TEL, "abc789"));
		// After the change, the seed password no longer logs in.
		assertNull(logIn(TEL, PWD));
	}

	@Test
	public void passwordsThatDoNotMatchOrAreTooPlainAreRefused() throws Exception {
		// These extras are what step A passes, so step B can open directly.
		Intent intent = new Intent().putExtra("phone", TEL).putExtra("activity_flag", "Forget_A_Activity");
		Forget_B_Activity b = Robolectric.buildActivity(Forget_B_Activity.class, intent).setup().get();
		waitForToast("验证码发送成功");
		type(b, R.id.forget_b_yzm_ed, smsCode(TEL));
		// 123456 is all digits, so it breaks the rule that at least two of digits and letters must
		// appear.
		type(b, R.id.forget_b_pwd_ed, "123456");
		b.findViewById(R.id.forget_b_but).performClick();
		waitForToast("密码长度6~16位，数字、字母至少包含两种");
		type(b, R.id.forget_b_pwd_ed, "abc789");
		type(b, R.id.forget_b_pwd_ed2, "abc788");
		b.findViewById(R.id.forget_b_but).performClick();
		waitForToast("两次输入密码不一致");
		// Neither refused attempt changed the password.
		assertNotNull(logIn(TEL, PWD));
	}
}
