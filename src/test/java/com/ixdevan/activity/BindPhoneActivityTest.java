/*
 * Binds a new phone number through BindPhoneActivity against the stub server: the test enters the
 * number, requests a code, types the code the server stored and submits. It covers entry from
 * settings for a signed-in user and entry from a QQ login that has no phone yet, where a new
 * account is made. It also checks that a code sent to one number is refused for another.
 */
package com.ixdevan.activity;

import static com.ixdevan.activity.AccountScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.gson.JsonObject;
import com.ixdevan.entity.SS_UserBean;
import com.ixdevan.service.ShowService.Result;
import com.ixdevan.service.impl.ShowServiceImpl;
import com.ixdevan.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;

@RunWith(RobolectricTestRunner.class)
public class BindPhoneActivityTest {
	private static final String NEW_TEL = "13912340000";

	@Before
	public void setUp() {
		serverUp();
	}

	/**
	 * Runs the whole flow and returns the finished screen; type is the kind the server must have
	 * stored with the sent code, and the screen must end with result code 200.
	 */
	private static BindPhoneActivity bind(Intent intent, String type) throws Exception {
		BindPhoneActivity screen = Robolectric.buildActivity(BindPhoneActivity.class, intent).setup().get();
		type(screen, R.id.bindphone_phone_ed, NEW_TEL);
		screen.findViewById(R.id.bindphone_getyzm_but).performClick();
		waitForToast("验证码发送成功");
		// the code's kind: 5 binds a signed-in user's phone, 6 a social account's
		assertEquals(type, StubServer.store().first("sms_codes", "tel", NEW_TEL).get("type").getAsString());
		type(screen, R.id.bindphone_yzm_ed, smsCode(NEW_TEL));
		screen.findViewById(R.id.bindphone_but).performClick();
		waitForToast("绑定成功");
		assertTrue(screen.isFinishing());
		assertEquals(200, shadowOf(screen).getResultCode());
		return screen;
	}

	@Test
	public void fromSettingsTheSignedInUserGetsTheNewPhone() throws Exception {
		signIn();
		bind(new Intent().putExtra("flag", "myset"), "5");
		// The seed user, found by id, now carries the new number.
		assertEquals(NEW_TEL, user("id", UID).get("tel").getAsString());
		// kept with the signed-in user, where UpdatePwdActivity reads the phone
		assertEquals(NEW_TEL, RuntimeEnvironment.getApplication().getSharedPreferences("ms_setting", 0).getString("tel", null));
	}

	@Test
	public void fromASocialSignInTheAccountIsBoundAndSignsInNextTime() throws Exception {
		// what LoginActivity hands on when a QQ account has no phone yet
		Intent intent = new Intent().putExtra("flag", "login").putExtra("uid_QQ", "qq-778")
				.putExtra("screen_name", "小红").putExtra("profile_image_url", "http://media.example/qq.png")
				.putExtra("login_type", "1");
		bind(intent, "6");
		// The new account is found by its phone, and its nickname is the screen_name from the QQ
		// login.
		JsonObject u = user("tel", NEW_TEL);
		assertEquals("小红", u.get("nickname").getAsString());
		SS_UserBean again = new SS_UserBean();
		again.setSnsAccount_usid("qq-778");
		again.setLogin_type("1");
		// Logging in again with the same QQ uid and login type succeeds, and the service fills the
		// bean with status_a 1 and the bound phone.
		assertEquals(Result.RST_OK, ShowServiceImpl.getThis().third_user_login_get_withObj(again).resultCode);
		assertEquals(1, again.getStatus_a());
		assertEquals(NEW_TEL, again.getTel());
	}

	@Test
	public void aCodeForOnePhoneDoesNotBindAnother() throws Exception {
		signIn();
		BindPhoneActivity screen = Robolectric.buildActivity(BindPhoneActivity.class,
				new Intent().putExtra("flag", "myset")).setup().get();
		type(screen, R.id.bindphone_phone_ed, NEW_TEL);
		screen.findViewById(R.id.bindphone_getyzm_but).performClick();
		waitForToast("验证码发送成功");
		// The number is changed after the code was sent, so the code for NEW_TEL is submitted with
		// 13955556666.
		type(screen, R.id.bindphone_phone_ed, "13955556666");
		type(screen, R.id.bindphone_yzm_ed, smsCode(NEW_TEL));
		screen.findViewById(R.id.bindphone_but).performClick();
		waitForToast("验证码不正确");
		// The refused bind leaves the seed user's phone as TEL.
		assertEquals(TEL, user("id", UID).get("tel").getAsString());
	}
}
