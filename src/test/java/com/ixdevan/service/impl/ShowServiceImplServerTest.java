/*
 * Runs ShowServiceImpl's calls against StubServer, which each test starts if needed and then
 * resets, so every test begins with the same seeded data. Registration and login fill the
 * SS_UserBean passed in and report through Result codes. Course listing fills a list supplied by
 * the caller. Pictures go up with uploadImg and come back with getImage. Stopping the server shows
 * how a failed connection surfaces as RST_NETWORK_ERR.
 */
package com.ixdevan.service.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixdevan.entity.Abean;
import com.ixdevan.entity.SS_CourseBean;
import com.ixdevan.entity.SS_CourseBean_big;
import com.ixdevan.entity.SS_UserBean;
import com.ixdevan.service.ShowService;
import com.ixdevan.service.ShowService.Result;
import com.ixdevan.stubserver.StubServer;
import com.ixdevan.utils.JsonTools;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** ShowServiceImpl against the server stand-in, as the app calls it. */
@RunWith(RobolectricTestRunner.class)
public class ShowServiceImplServerTest {
	/**
	 * The shared instance from getThis(), used here as the app uses it.
	 */
	private final ShowService api = ShowServiceImpl.getThis();

	@Before
	public void setUp() {
		StubServer.ensureStarted();
		// reset() follows ensureStarted() so each test sees the seeded store, whatever earlier
		// tests changed in it.
		StubServer.reset();
	}

	private static SS_UserBean user(String tel, String pwd) {
		SS_UserBean u = new SS_UserBean();
		u.setTel(tel);
		u.setPassword(pwd);
		u.setGroupid("1");
		return u;
	}

	@Test
	public void registerThenLogInAndWrongPasswordRefused() {
		SS_UserBean reg = user("13912345678", "pw1234");
		assertEquals(Result.RST_OK, api.regist_withObj(reg).resultCode);
		// A successful registration writes the new user id back into the bean that was passed in.
		assertFalse(reg.getUserid().isEmpty());

		SS_UserBean login = user("13912345678", "pw1234");
		assertEquals(Result.RST_OK, api.login_withObj(login).resultCode);
		// Login fills its bean too, with the same id the registration produced.
		assertEquals(reg.getUserid(), login.getUserid());
		assertEquals("13912345678", login.getTel());

		// Registering the same phone number again is refused with RST_FAIL and a message, not a
		// network error.
		Result again = api.regist_withObj(user("13912345678", "other"));
		assertEquals(Result.RST_FAIL, again.resultCode);
		assertEquals("该手机号已注册", again.msg);

		Result wrong = api.login_withObj(user("13912345678", "bad"));
		assertEquals(Result.RST_FAIL, wrong.resultCode);
		assertEquals("用户名或密码错误", wrong.msg);
	}

	@Test
	public void courseListFilteredByCategoryHoldsOnlyThatCategory() {
		SS_CourseBean q = new SS_CourseBean();
		q.setDataType("1");
		// The type and data strings are read slot by slot; only the third slot is filled, pairing
		// type 3 with value 2.
		q.setFilterType(",,3,");
		q.setFilterData(",,2,");
		q.setOrderType("");
		q.setPage(1);
		q.setCity("深圳");
		List<SS_CourseBean_big> out = new ArrayList<SS_CourseBean_big>();
		// The service appends the parsed page to out, and its first element holds the course rows.
		assertEquals(Result.RST_OK, api.course_list_withObj(q, out).resultCode);
		// category 2 (English): its child category's two courses in the city, no other
		List<String> ids = new ArrayList<String>();
		for (Abean a : out.get(0).getResult())
			ids.add(a.getId() + " " + a.getTitle());
		assertEquals(Arrays.asList("103 英语口语视频课", "104 英语口语直播班"), ids);
	}

	@Test
	public void uploadedPictureIsServedBack() throws Exception {
		File img = File.createTempFile("avatar", ".png");
		// The whole byte array is compared after the round trip, so any change on the way up or
		// down fails the check.
		byte[] data = { (byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 1, 2, (byte) 0xff };
		Files.write(img.toPath(), data);
		// uploadImg returns the server's JSON reply, and parseImgJson pulls the stored picture's
		// path out of it.
		String src = JsonTools.parseImgJson(((ShowServiceImpl) api).uploadImg(img.getPath(), ""));
		assertTrue(src.startsWith("/"));
		// The returned path starts with a slash, so it joins directly onto the host prefix to form
		// the URL getImage fetches.
		assertArrayEquals(data, ((ShowServiceImpl) api).getImage("http://media.example" + src));
	}

	@Test
	public void requestWhileServerIsDownIsNetworkError() {
		StubServer.stop();
		try {
			assertEquals(Result.RST_NETWORK_ERR, api.login_withObj(user("13800000001", "123456")).resultCode);
		} finally {
			// The server is restarted in finally so that a failed assertion does not leave it down
			// for later tests.
			StubServer.ensureStarted();
		}
		// Once the server is back, the same seeded user logs in again, which shows that the
		// earlier failure came from the connection alone.
		assertEquals(Result.RST_OK, api.login_withObj(user("13800000001", "123456")).resultCode);
	}
}
