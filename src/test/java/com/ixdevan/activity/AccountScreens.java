package com.ixdevan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.google.gson.JsonObject;
import com.ixdevan.entity.SS_UserBean;
import com.ixdevan.service.ShowService.Result;
import com.ixdevan.service.impl.ShowServiceImpl;
import com.ixdevan.stubserver.StubServer;
import com.ixdevan.utils.SharePreferenceUtil;
import com.ixdevan.utils.UIHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.content.Context;
import android.app.Activity;
import android.widget.TextView;

/** What the account screens' tests share: the server, signing in as the login screen does, waiting. */
final class AccountScreens {
	static final String TEL = "13800000001", PWD = "123456", UID = "1001"; // the seed's user

	static void serverUp() {
		StubServer.ensureStarted();
		StubServer.reset();
		// the screen before these (login, settings, the "me" tab) has set up the toasts
		UIHelper.init(RuntimeEnvironment.getApplication());
	}

	static SS_UserBean logIn(String tel, String pwd) {
		SS_UserBean u = new SS_UserBean();
		u.setTel(tel);
		u.setPassword(pwd);
		Result r = ShowServiceImpl.getThis().login_withObj(u);
		return r.resultCode == Result.RST_OK ? u : null;
	}

	/** Keeps the seed's user in "ms_setting" as LoginActivity does after its login (no server call). */
	static void signIn() {
		Map<String, String> m = new HashMap<String, String>();
		m.put("id", UID);
		m.put("tel", TEL);
		m.put("password", PWD);
		SharePreferenceUtil.saveProperties(RuntimeEnvironment.getApplication()
				.getSharedPreferences("ms_setting", Context.MODE_PRIVATE), m);
	}

	/** The last code that the SMS gateway stand-in sent to the phone. */
	static String smsCode(String tel) {
		List<JsonObject> sent = StubServer.store().where("sms_codes", "tel", tel);
		return sent.isEmpty() ? null : sent.get(sent.size() - 1).get("sms_code").getAsString();
	}

	static JsonObject user(String key, String value) {
		return StubServer.store().first("users", key, value);
	}

	/** Lets the main looper and the screen's threads run until the condition holds (10 s at most). */
	static void waitFor(Callable<Boolean> done) throws Exception {
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
			ShadowLooper.idleMainLooper();
			if (done.call())
				return;
		}
		fail("timed out");
	}

	static void waitForToast(final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	static void type(Activity root, int id, String text) {
		((TextView) root.findViewById(id)).setText(text);
	}

	static void assertText(String expected, Activity root, int id) {
		assertEquals(expected, ((TextView) root.findViewById(id)).getText().toString());
	}
}
