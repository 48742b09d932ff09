/*
 * Checks JsonTools on replies shaped like the server's. parseUserInfo copies the status and the
 * result object's fields into the given SS_UserBean. fromJson maps a course-list reply onto
 * SS_CourseBean_big with its nested course, data and category lists.
 */
package com.ixdevan.utils;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.ixdevan.entity.Abean;
import com.ixdevan.entity.SS_CourseBean_big;
import com.ixdevan.entity.SS_UserBean;

@RunWith(RobolectricTestRunner.class)
public class JsonToolsTest {

	@Test
	public void parseUserInfoFillsTheUserFromTheLoginReply() throws Exception {
		JSONObject reply = new JSONObject("{\"status\":1,\"result\":{\"id\":\"42\",\"tel\":\"13800000000\","
				+ "\"nickname\":\"小明\",\"groupid\":\"1\",\"avatar\":\"http://service.example/a.png\"}}");
		SS_UserBean user = JsonTools.parseUserInfo(reply, new SS_UserBean());
		// The reply's status lands in status_a, and the result's id becomes the user id.
		assertEquals(1, user.getStatus_a());
		assertEquals("42", user.getUserid());
		assertEquals("13800000000", user.getTel());
		assertEquals("小明", user.getNickname());
		assertEquals("http://service.example/a.png", user.getAvatar());
	}

	@Test
	public void fromJsonFillsTheCourseListWithItsNestedBeans() throws Exception {
		String reply = new JSONObject("{\"status\":1,\"result\":[{\"id\":\"7\",\"title\":\"初二数学\",\"c_type\":\"3\","
				+ "\"price\":\"99\",\"datas\":[{\"type\":\"168\",\"price\":\"99\",\"videourl\":\"http://media.example/7.mp4\"}]},"
				+ "{\"id\":\"8\",\"title\":\"英语\",\"c_type\":\"1\",\"online\":\"0\"}],"
				+ "\"course_cate\":[{\"id\":\"3\",\"pid\":\"0\",\"name\":\"数学\",\"level\":\"0\"}]}").toString();
		// fromJson is given the whole reply as a string, not as a JSONObject.
		SS_CourseBean_big big = JsonTools.fromJson(reply, SS_CourseBean_big.class);
		assertEquals(2, big.getResult().size());
		Abean first = big.getResult().get(0);
		assertEquals("初二数学", first.getTitle());
		assertEquals("3", first.getC_type());
		assertEquals("http://media.example/7.mp4", first.getDatas().get(0).getVideourl());
		// The second course has no datas list, yet its online field is still mapped.
		assertEquals("0", big.getResult().get(1).getOnline());
		assertEquals("数学", big.getCourse_cate().get(0).getName());
	}
}
