package com.ixdevan.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stub server actions of courses and teachers: areas, categories, the course and teacher lists,
 * details, comments, gradings, collections and the home page.
 * Courses: c_type 1 class, 2 one-to-one, 3 video, 4 micro-course; online 0/1; istj 1 recommended;
 * e3d 1 a 3D experiment.
 */
public class CourseActions extends Area {
	/** course_list_get's filterType codes and the keys they filter on (1, distance, is never sent with data). */
	private static final String[] FILTER_KEYS = { "", "", "district", "cate_id", "c_type", "online", "status" };

	public CourseActions(Store db) {
		super(db);
	}

	@Override
	public void register(Map<String, StubServer.Action> map) {
		map.put("home_page_get", this::home);
		map.put("provice_city_get", this::areas);
		map.put("cate_total_list_get", this::cateTotal);
		map.put("course_cate_get", req -> ok(array(db.all("cates"))));
		map.put("course_list_get", this::courseList);
		map.put("tj_course_list_get", req -> ok(page(db.where("courses", "istj", "1"), page(req))));
		map.put("e3d_course_list_get", this::e3dList);
		map.put("mshi_list_get", this::mshiList);
		map.put("around_teacher_list_get", this::aroundTeachers);
		map.put("organizes_list_get", req -> ok(array(db.all("organizes"))));
		map.put("course_detail_get", this::courseDetail);
		map.put("teacher_detail_get", this::teacherDetail);
		map.put("comments_list_get", this::commentsList);
		map.put("mycredit_list_get", this::myComments);
		map.put("comments_user_set", this::comment);
		map.put("weike_pingfen_set", this::grade);
		map.put("user_collect_set", this::collect);
		map.put("user_collect_get", this::collects);
	}

	private JsonObject home(JsonObject req) {
		JsonObject r = new JsonObject();
		r.add("ad_imgs", array(db.all("ads")));
		r.add("tj_course", array(db.where("courses", "istj", "1")));
		r.add("video_data", array(db.where("courses", "c_type", "3")));
		r.add("live_data", array(db.where("courses", "online", "1")));
		r.add("ms_tj_course", array(db.where("courses", "c_type", "4")));
		r.add("tj_teacher", array(db.where("teachers", "istj", "1")));
		r.add("mteacher_data", array(db.all("teachers")));
		return ok(r);
	}

	/** Areas: the districts of a city named in the filter the app sends, else the whole tree of provinces (level 0), cities (1) and districts (2). */
	private JsonObject areas(JsonObject req) {
		Matcher m = Pattern.compile("name\\s*=\\s*'((?:[^']|'')*)'").matcher(s(req, "sfilter"));
		if (m.find()) {
			JsonObject city = db.first("areas", "name", m.group(1).replace("''", "'"));
			return ok(array(city == null ? new ArrayList<JsonObject>() : db.where("areas", "pid", s(city, "id"))));
		}
		return ok(array(db.all("areas")));
	}

	/** The categories, each with its children and the number of courses in the city. */
	private JsonObject cateTotal(JsonObject req) {
		String city = s(req, "city");
		JsonArray list = new JsonArray();
		for (JsonObject c : db.where("cates", "level", "1")) {
			JsonObject o = c.deepCopy();
			o.add("child", array(db.where("cates", "pid", s(c, "id"))));
			int n = 0;
			for (JsonObject course : db.all("courses"))
				if ((city.isEmpty() || city.equals(s(course, "city"))) && isIn(s(course, "cate_id"), c))
					n++;
			o.addProperty("cnt", String.valueOf(n));
			list.add(o);
		}
		JsonObject r = ok(list);
		r.addProperty("city", city);
		return r;
	}

	private boolean isIn(String cateId, JsonObject parent) {
		JsonObject c = db.first("cates", "id", cateId);
		return cateId.equals(s(parent, "id")) || c != null && s(c, "pid").equals(s(parent, "id"));
	}

	/** The courses (dataType 1) or teachers (dataType 2) that pass the filters, ordered and paged. */
	private JsonObject courseList(JsonObject req) {
		boolean teachers = "2".equals(s(req, "dataType"));
		List<JsonObject> rows = new ArrayList<JsonObject>();
		String[] types = s(req, "filterType").split(",", -1), data = s(req, "filterData").split(",", -1);
		String city = s(req, "city"), words = s(req, "keywords");
		for (JsonObject r : db.all(teachers ? "teachers" : "courses")) {
			boolean in = city.isEmpty() || city.equals(s(r, "city"));
			in &= words.isEmpty() || s(r, "title").contains(words) || s(r, "realname").contains(words);
			for (int i = 0; i < types.length && i < data.length; i++) {
				// no type ("" or the "null" that the teacher list sends for all areas) filters nothing
				int t = types[i].trim().matches("\\d+") ? Integer.parseInt(types[i].trim()) : 0;
				if (t > 1 && t < FILTER_KEYS.length && !data[i].isEmpty())
					in &= matches(r, FILTER_KEYS[t], data[i]);
			}
			if (in)
				rows.add(r);
		}
		order(rows, s(req, "orderType"), d(req, "lat"), d(req, "lng"));
		JsonObject o = ok(distance(page(rows, page(req)), d(req, "lat"), d(req, "lng")));
		o.add("course_cate", array(db.all("cates")));
		return o;
	}

	/** A row matches when its key holds the value or, for a category, a child of it; a list value ("1,2") matches any of its items. */
	private boolean matches(JsonObject r, String key, String value) {
		for (String v : s(r, key).split(","))
			if (v.equals(value) || key.equals("district") && v.startsWith(value)
					|| key.equals("cate_id") && value.equals(s(db.first("cates", "id", v), "pid")))
				return true;
		return false;
	}

	/** orderType: 1 most popular, 2 nearest, 3 most comments, 4 cheapest, 5 dearest; else as stored. */
	private void order(List<JsonObject> rows, String orderType, double lat, double lng) {
		Comparator<JsonObject> c = null;
		if (orderType.equals("1"))
			c = Comparator.comparingDouble(r -> -d(r, "reg_count"));
		else if (orderType.equals("2"))
			c = Comparator.comparingDouble(r -> Math.hypot(d(r, "lat") - lat, d(r, "lng") - lng));
		else if (orderType.equals("3"))
			c = Comparator.comparingDouble(r -> -d(r, "comment_count"));
		else if (orderType.equals("4"))
			c = Comparator.comparingDouble(r -> d(r, "price"));
		else if (orderType.equals("5"))
			c = Comparator.comparingDouble(r -> -d(r, "price"));
		if (c != null)
			rows.sort(c);
	}

	/** Each row's distance in km from the user (about 111 km a degree). */
	private static JsonArray distance(JsonArray rows, double lat, double lng) {
		for (int i = 0; i < rows.size(); i++) {
			JsonObject r = rows.get(i).getAsJsonObject();
			double km = 111 * Math.hypot(d(r, "lat") - lat, (d(r, "lng") - lng) * Math.cos(Math.toRadians(lat)));
			r.addProperty("distance", String.format(java.util.Locale.US, "%.1f", km));
		}
		return rows;
	}

	private JsonObject e3dList(JsonObject req) {
		List<JsonObject> rows = db.where("courses", "e3d", "1");
		if (!s(req, "cate_name").isEmpty())
			rows = db.where("courses", "e3d", "1", "cate_name", s(req, "cate_name"));
		return ok(page(rows, page(req)));
	}

	/** Teachers of the city, of the subject (a category id) that the app sends as orderType (any when empty). */
	private JsonObject mshiList(JsonObject req) {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject r : db.all("teachers"))
			if ((s(req, "city").isEmpty() || s(req, "city").equals(s(r, "city")))
					&& (s(req, "orderType").isEmpty() || matches(r, "cate_id", s(req, "orderType"))))
				rows.add(r);
		return ok(page(rows, page(req)));
	}

	/** Teachers of the category (any when empty), nearest first. */
	private JsonObject aroundTeachers(JsonObject req) {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject r : db.all("teachers"))
			if ((s(req, "cate_id").isEmpty() || s(req, "cate_id").equals("0") || matches(r, "cate_id", s(req, "cate_id")))
					&& (s(req, "city").isEmpty() || s(req, "city").equals(s(r, "city"))))
				rows.add(r);
		order(rows, "2", d(req, "lat"), d(req, "lng"));
		return ok(distance(page(rows, page(req)), d(req, "lat"), d(req, "lng")));
	}

	private JsonObject courseDetail(JsonObject req) {
		JsonObject c = db.first("courses", "id", s(req, "id"));
		if (c == null)
			return fail("课程不存在");
		JsonObject r = c.deepCopy();
		r.addProperty("iscollect", db.first("collects", "uid", s(req, "uid"), "id", s(c, "id")) == null ? "0" : "1");
		List<JsonObject> grades = db.where("gradings", "kid", s(c, "id"));
		double sum = 0;
		for (JsonObject g : grades)
			for (String k : new String[] { "xtsj", "jxnr", "kcgs", "zpgf", "jxcg" })
				sum += d(g, k);
		r.addProperty("countpf", grades.isEmpty() ? "0" : String.valueOf(Math.round(sum / grades.size())));
		JsonObject o = ok(r);
		List<JsonObject> comments = db.where("comments", "course_id", s(c, "id"));
		o.add("comments", array(comments));
		o.add("commentsContent", array(comments));
		o.add("pingfen", array(grades));
		return o;
	}

	private JsonObject teacherDetail(JsonObject req) {
		JsonObject t = db.first("teachers", "uid", s(req, "uid"));
		if (t == null)
			return fail("老师不存在");
		JsonObject o = ok(t.deepCopy());
		JsonArray courses = array(db.where("courses", "uid", s(t, "uid")));
		// places left: the course's students less its orders that are paid and not refunded (3 to 5)
		for (int i = 0; i < courses.size(); i++) {
			JsonObject c = courses.get(i).getAsJsonObject();
			int taken = 0;
			for (JsonObject order : db.where("orders", "course_id", s(c, "id")))
				if (d(order, "status") >= 3 && d(order, "status") <= 5)
					taken++;
			c.addProperty("valid_students", String.valueOf((int) d(c, "students") - taken));
		}
		o.add("course", courses);
		o.add("comments", array(db.where("comments", "tid", s(t, "uid"))));
		return o;
	}

	/** The averages and good/middle/bad counts of the comments, as one summary row. */
	private JsonArray summary(List<JsonObject> comments) {
		double[] sum = new double[3];
		int[] kinds = new int[3];
		for (JsonObject c : comments) {
			for (int i = 0; i < 3; i++)
				sum[i] += d(c, "score" + (i + 1));
			kinds[kind(c) - 2]++;
		}
		int n = Math.max(1, comments.size());
		JsonObject r = row("score", String.format(java.util.Locale.US, "%.1f", (sum[0] + sum[1] + sum[2]) / 3 / n),
				"score1", String.format(java.util.Locale.US, "%.1f", sum[0] / n),
				"score2", String.format(java.util.Locale.US, "%.1f", sum[1] / n),
				"score3", String.format(java.util.Locale.US, "%.1f", sum[2] / n),
				"all_comm", String.valueOf(comments.size()), "good_comm", String.valueOf(kinds[0]),
				"middle_comm", String.valueOf(kinds[1]), "bad_comm", String.valueOf(kinds[2]));
		JsonArray a = new JsonArray();
		a.add(r);
		return a;
	}

	/** 2 good (average 4 or more), 3 middle (from 2.5), 4 bad: the tabs' types, 1 being all. */
	private static int kind(JsonObject c) {
		double avg = (d(c, "score1") + d(c, "score2") + d(c, "score3")) / 3;
		return avg >= 4 ? 2 : avg >= 2.5 ? 3 : 4;
	}

	private JsonObject commentsList(JsonObject req) {
		List<JsonObject> comments = db.where("comments", "tid", s(req, "uid"));
		JsonObject o = ok(summary(comments));
		o.add("comments", array(comments));
		return o;
	}

	/** The user's own comments of the kind type (1 all, 2 good, 3 middle, 4 bad). */
	private JsonObject myComments(JsonObject req) {
		List<JsonObject> mine = db.where("comments", "uid", s(req, "uid")), shown = new ArrayList<JsonObject>();
		for (JsonObject c : mine)
			if (s(req, "type").equals("1") || s(req, "type").isEmpty() || s(req, "type").equals(String.valueOf(kind(c))))
				shown.add(c);
		JsonObject o = ok(summary(mine));
		o.add("comments", array(shown));
		return o;
	}

	/** A comment on an order's course (and its teacher); the order, finished (status 4), is then done (5). */
	private JsonObject comment(JsonObject req) {
		JsonObject u = user(req), order = db.first("orders", "id", s(req, "oid"));
		if (u == null || order == null || !s(order, "uid").equals(s(u, "id")))
			return fail("订单不存在");
		if (!s(order, "status").equals("4"))
			return fail("该订单不能评价");
		if (s(req, "info").trim().isEmpty())
			return fail("请输入评价内容");
		JsonObject course = db.first("courses", "id", s(order, "course_id"));
		JsonObject c = row("uid", s(u, "id"), "oid", s(order, "id"), "course_id", s(order, "course_id"),
				"tid", s(course, "uid"), "title", s(course, "title"), "tel", s(u, "tel"), "realname", s(u, "nickname").isEmpty() ? s(u, "tel") : s(u, "nickname"),
				"avatar", s(u, "avatar"), "info", s(req, "info"), "score1", s(req, "score1"), "score2", s(req, "score2"),
				"score3", s(req, "score3"), "typeid", s(req, "typeid"), "addtime", Store.now());
		db.insert("comments", "id", c);
		OrderActions.status(order, "5");
		return ok((String) null);
	}

	/** A micro-course's grading: five scores of 0 to 3 by one user. */
	private JsonObject grade(JsonObject req) {
		JsonObject u = user(req), course = db.first("courses", "id", s(req, "kid"));
		if (u == null || course == null)
			return fail("评分失败");
		if (db.first("gradings", "kid", s(req, "kid"), "uid", s(req, "uid")) != null)
			return fail("您已评过分");
		JsonObject g = row("kid", s(req, "kid"), "uid", s(u, "id"), "realname", s(u, "nickname").isEmpty() ? s(u, "tel") : s(u, "nickname"),
				"avatar", s(u, "avatar"), "addtime", Store.now());
		for (String k : new String[] { "xtsj", "jxnr", "kcgs", "zpgf", "jxcg" }) {
			if (!req.has(k))
				return fail("请完成所有评分");
			if (d(req, k) < 0 || d(req, k) > 3)
				return fail("评分无效");
			g.addProperty(k, s(req, k));
		}
		db.insert("gradings", "id", g);
		return ok((String) null);
	}

	/** iscollect 1 adds the course or teacher (oid) to the user's collection under its type, 0 takes it off. */
	private JsonObject collect(JsonObject req) {
		JsonObject u = user(req), course = db.first("courses", "id", s(req, "oid")), t = db.first("teachers", "uid", s(req, "oid"));
		if (u == null || course == null && t == null)
			return fail("收藏失败");
		JsonObject had = db.first("collects", "uid", s(u, "id"), "id", s(req, "oid"));
		// the list reads type as a number: a course's kind, 0 for a teacher, unless the app names one
		String type = !s(req, "type").isEmpty() ? s(req, "type") : course != null ? s(course, "c_type") : "0";
		if ("1".equals(s(req, "iscollect"))) {
			if (had == null)
				db.all("collects").add(course != null
						? row("id", s(course, "id"), "uid", s(u, "id"), "type", type, "title", s(course, "title"),
								"img", s(course, "img"), "cate_name", s(course, "cate_name"))
						: row("id", s(t, "uid"), "uid", s(u, "id"), "type", type, "title", s(t, "realname"),
								"img", s(t, "avatar"), "cate_name", s(t, "subjects")));
			return ok("收藏成功");
		}
		if (had == null)
			return fail("未收藏");
		db.all("collects").remove(had);
		return ok("取消收藏");
	}

	private JsonObject collects(JsonObject req) {
		return ok(array(db.where("collects", "uid", s(req, "uid"))));
	}
}
