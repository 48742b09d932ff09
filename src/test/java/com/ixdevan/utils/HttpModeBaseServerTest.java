/*
 * Sends HttpModeBase form posts to StubServer and reads the replies as the screens do, through a
 * Handler on the main looper. post() clears the captured messages and calls doPost with request id
 * 4097. It then sleeps and drains the main looper until a message arrives or about ten seconds
 * pass, and parses the message's obj as JSON. The grading test registers a fresh user, grades
 * micro course 106 twice and reads the course detail back.
 */
package com.ixdevan.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.reflect.TypeToken;
import com.ixdevan.app.ApiInterface;
import com.ixdevan.entity.SS_CourseWeiKeDetailBean;
import com.ixdevan.entity.SS_Grade_WeikeBean;
import com.ixdevan.entity.SS_UserBean;
import com.ixdevan.service.impl.ShowServiceImpl;
import com.ixdevan.stubserver.StubServer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** HttpModeBase's form posts against the server stand-in, with the URLs and bodies the screens send. */
@RunWith(RobolectricTestRunner.class)
public class HttpModeBaseServerTest {
	/**
	 * Messages are copied with Message.obtain because the looper recycles each original once the
	 * handler returns.
	 */
	private final List<Message> received = new ArrayList<Message>();
	private HttpModeBase http;

	@Before
	public void setUp() {
		StubServer.ensureStarted();
		StubServer.reset();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		UIHelper.init(activity);
		http = new HttpModeBase(new Handler(msg -> received.add(Message.obtain(msg))), activity);
	}

	private JSONObject post(String url, JSONObject vars) throws Exception {
		received.clear();
		http.doPost(4097, url, vars, false);
		// The wait is bounded at 1000 rounds of 10 ms; each round drains the main looper so the
		// handler can run.
		for (int i = 0; i < 1000 && received.isEmpty(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// If nothing arrived, get(0) throws; otherwise the reply must carry the request id that
		// was passed to doPost.
		assertEquals(4097, received.get(0).what);
		return new JSONObject((String) received.get(0).obj);
	}

	@Test
	public void gradingOfAMicroCourseShowsInItsDetailAndIsTakenOnce() throws Exception {
		SS_UserBean u = new SS_UserBean();
		u.setTel("13911112222");
		u.setPassword("pw1234");
		ShowServiceImpl.getThis().regist_withObj(u);
		// The id that registration wrote back is the numeric uid the grading request needs.
		int uid = Integer.parseInt(u.getUserid());
		String grade = "http://edu.example/api/api.mingfa.php?version=v2&vars=";
		JSONObject ok = post(grade, ApiInterface.weike_pingfen(106, uid, "3", "2", "3", "3", "1"));
		assertEquals(ok.toString(), 1, ok.getInt("status"));
		// A second grading by the same user on the same course is refused with status 0.
		JSONObject again = post(grade, ApiInterface.weike_pingfen(106, uid, "1", "1", "1", "1", "1"));
		assertEquals(0, again.getInt("status"));
		assertEquals("您已评过分", again.getString("message"));

		// read as GradeFragment reads it: the course in result, the gradings in pingfen
		JSONObject detail = post("http://school.example/api/api.mingfa.php?version=v2&vars=", ApiInterface.course_detail(106, uid));
		SS_CourseWeiKeDetailBean course = JsonTools.fromJson(detail.getString("result"), SS_CourseWeiKeDetailBean.class);
		assertEquals("分数的认识", course.getTitle());
		assertEquals("13", course.getCountpf()); // seed's 13 and the new 12, averaged and rounded
		List<SS_Grade_WeikeBean> grades = JsonTools.jsonObject(detail.getString("pingfen"),
				new TypeToken<List<SS_Grade_WeikeBean>>() {
				});
		// The list holds the seeded grading plus the new one, and the new one comes second.
		assertEquals(2, grades.size());
		assertEquals("3", grades.get(1).getXtsj());
		assertEquals("1", grades.get(1).getJxcg());
		// The grader's realname comes back as the phone number registered above.
		assertEquals("13911112222", grades.get(1).getRealname());
	}
}
