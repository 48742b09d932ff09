/*
 * Checks that a signed-in user with a bound phone can set a new password with an SMS code sent to
 * that phone, proven by logging in with it afterwards, and that with nobody signed in no code is
 * sent.
 */
package com.ixdevan.activity;

import static com.ixdevan.activity.AccountScreens.*;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UpdatePwdActivityTest {

	@Before
	public void setUp() {
		serverUp();
	}

	@Test
	public void newPasswordByACodeSentToTheBoundPhone() throws Exception {
		signIn();
		UpdatePwdActivity screen = Robolectric.buildActivity(UpdatePwdActivity.class).setup().get();
		assertText("已绑定手机号：" + TEL, screen, R.id.updatepwd_phone_tv);
		screen.findViewById(R.id.updatepwd_getyzm_but).performClick();
		waitForToast("验证码发送成功");
		type(screen, R.id.updatepwd_yzm_ed, smsCode(TEL));
		type(screen, R.id.updatepwd_pwd_ed, "xyz321");
		type(screen, R.id.updatepwd_pwd_ed2, "xyz321");
		screen.findViewById(R.id.updatepwd_but).performClick();
		waitForToast("修改密码成功");
		// logIn asks the server directly; a non-null answer means the new password was accepted.
		assertNotNull(logIn(TEL, "xyz321"));
	}

	@Test
	public void withoutABoundPhoneNoCodeIsSent() throws Exception {
		UpdatePwdActivity screen = Robolectric.buildActivity(UpdatePwdActivity.class).setup().get();
		screen.findViewById(R.id.updatepwd_getyzm_but).performClick();
		waitForToast("请先绑定手机号码");
		// smsCode for an empty number staying null shows no code request reached the server.
		assertNull(smsCode(""));
	}
}
