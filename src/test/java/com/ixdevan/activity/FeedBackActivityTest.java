/*
 * Submits feedback through FeedBackActivity twice. Signed out, the button only shows a login toast
 * and the server stores nothing. Signed in, the server stores the uid, text and contact, and the
 * screen clears the text and resets its counter.
 */
package com.ixdevan.activity;

import static com.ixdevan.activity.AccountScreens.*;
import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.ixdevan.stubserver.StubServer;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

	@Before
	public void setUp() {
		serverUp();
	}

	@Test
	public void signedInUsersFeedbackReachesTheServer() throws Exception {
		FeedBackActivity out = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		type(out, R.id.feedback_yijian_ed, "视频有时卡顿");
		type(out, R.id.feedback_yijian_ed2, "13800000001");
		out.findViewById(R.id.feedback_but).performClick();
		waitForToast("你还没有登录,请先登录");

		signIn();
		FeedBackActivity screen = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		type(screen, R.id.feedback_yijian_ed, "视频有时卡顿");
		// The counter shows the characters left: 300 minus the 6 typed gives 294.
		assertText("294字", screen, R.id.feedback_zishu_tv);
		type(screen, R.id.feedback_yijian_ed2, "13800000001");
		screen.findViewById(R.id.feedback_but).performClick();
		waitForToast("提交成功");
		assertText("", screen, R.id.feedback_yijian_ed);
		assertText("300字", screen, R.id.feedback_zishu_tv);
		List<JsonObject> sent = StubServer.store().all("feedback"); // none from the signed-out try
		assertEquals(1, sent.size());
		// The stored uid is the signed-in seed user's.
		assertEquals(UID, sent.get(0).get("uid").getAsString());
		assertEquals("视频有时卡顿", sent.get(0).get("info").getAsString());
		assertEquals("13800000001", sent.get(0).get("contact").getAsString());
	}
}
