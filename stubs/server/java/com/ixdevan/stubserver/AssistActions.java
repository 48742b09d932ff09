package com.ixdevan.stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stub server actions of the assistant and classes: assistant sign-in, schools, classes, homework,
 * class members and joins, and the class chat. A join is status 0 (waiting) or 1 (member).
 */
public class AssistActions extends Area {
	public AssistActions(Store db) {
		super(db);
	}

	@Override
	public void register(Map<String, StubServer.Action> map) {
		map.put("ast_login_get", this::login);
		map.put("ast_school_list_get", this::schools);
		map.put("ast_class_list_get", this::classes);
		map.put("ast_art_list_get", this::homework);
		map.put("class_student_get", this::members);
		map.put("class_join_set", this::join);
		map.put("class_join_check_set", this::check);
		map.put("class_join_check_get", this::joinState);
		map.put("ass_msg_list_get", this::chat);
		map.put("ass_msg_set", this::say);
	}

	private JsonObject login(JsonObject req) {
		JsonObject a = db.first("ast_users", "username", s(req, "username"));
		if (a == null || !s(a, "password").equals(s(req, "pwd")) || !s(req, "type").isEmpty() && !s(req, "type").equals(s(a, "type")))
			return fail("用户名或密码错误");
		JsonObject r = a.deepCopy();
		r.remove("password");
		return ok(r);
	}

	/** Schools of the district, else of the city, else of the province given. */
	private JsonObject schools(JsonObject req) {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject sc : db.all("schools"))
			if ((s(req, "districtID").isEmpty() || s(req, "districtID").equals(s(sc, "districtID")))
					&& (s(req, "cityID").isEmpty() || s(req, "cityID").equals(s(sc, "cityID")))
					&& (s(req, "provinceID").isEmpty() || s(req, "provinceID").equals(s(sc, "provinceID"))))
				rows.add(sc);
		return ok(page(rows, page(req)));
	}

	/** Classes of the school given, else of all schools. */
	private JsonObject classes(JsonObject req) {
		List<JsonObject> rows = s(req, "schoolID").isEmpty() ? db.where("classes") : db.where("classes", "school_id", s(req, "schoolID"));
		for (JsonObject c : rows)
			c.addProperty("cnt", String.valueOf(db.where("class_members", "class_id", s(c, "id"), "status", "1").size()));
		return ok(page(rows, page(req)));
	}

	/** Homework and material of a class, of a category (cate_id) and kind (typeid) when given. */
	private JsonObject homework(JsonObject req) {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject h : db.where("homework", "class_id", s(req, "classID")))
			if ((s(req, "cate_id").isEmpty() || s(req, "cate_id").equals(s(h, "cate_id")))
					&& (s(req, "typeid").isEmpty() || s(req, "typeid").equals(s(h, "typeid"))))
				rows.add(h);
		return ok(page(rows, page(req)));
	}

	private JsonObject members(JsonObject req) {
		return ok(array(db.where("class_members", "class_id", s(req, "id"))));
	}

	private JsonObject join(JsonObject req) {
		JsonObject u = user(req), c = db.first("classes", "id", s(req, "classID"));
		if (u == null || c == null)
			return fail("班级不存在");
		if (db.first("class_members", "class_id", s(c, "id"), "uid", s(u, "id")) != null)
			return fail("已申请过该班级");
		db.insert("class_members", "id", row("class_id", s(c, "id"), "uid", s(u, "id"),
				"uname", s(req, "uname").isEmpty() ? s(u, "nickname") : s(req, "uname"), "avatar", s(u, "avatar"),
				"typename", "学生", "status", "0", "add_time", Store.now()));
		return ok((String) null);
	}

	/** type 1 lets a waiting member in; type 2 refuses or removes one. */
	private JsonObject check(JsonObject req) {
		JsonObject m = db.first("class_members", "id", s(req, "id"));
		if (m == null)
			return fail("成员不存在");
		if (s(req, "type").equals("1"))
			m.addProperty("status", "1");
		else if (s(req, "type").equals("2"))
			db.all("class_members").remove(m);
		else
			return fail("操作无效");
		return ok((String) null);
	}

	/** result: 0 not applied, 1 member, 2 waiting. */
	private JsonObject joinState(JsonObject req) {
		JsonObject m = db.first("class_members", "class_id", s(req, "id"), "uid", s(req, "uid"));
		JsonObject r = ok((String) null);
		r.addProperty("result", m == null ? 0 : s(m, "status").equals("1") ? 1 : 2);
		return r;
	}

	/**
	 * The class chat between uid and contact_id (both ways), or the whole class room when no
	 * contact_id is given, after msg_time when given; each message also under the keys of the
	 * app's ChatInfo (FromUserID, ToUserID, ToUserType, Content, CreateDate).
	 */
	private JsonObject chat(JsonObject req) {
		String uid = s(req, "uid"), other = s(req, "contact_id");
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject m : db.where("class_chat", "class_id", s(req, "class_id")))
			if ((other.isEmpty() || s(m, "uid").equals(uid) && s(m, "contact_id").equals(other) || s(m, "uid").equals(other) && s(m, "contact_id").equals(uid))
					&& s(m, "msg_time").compareTo(s(req, "msg_time")) > 0) {
				JsonObject c = m.deepCopy();
				c.addProperty("FromUserID", s(m, "uid"));
				c.addProperty("ToUserID", s(m, "contact_id"));
				c.addProperty("ToUserType", s(m, "contact_type"));
				c.addProperty("Content", s(m, "info"));
				c.addProperty("CreateDate", s(m, "msg_time"));
				rows.add(c);
			}
		return ok(array(rows));
	}

	private JsonObject say(JsonObject req) {
		if (db.first("classes", "id", s(req, "class_id")) == null)
			return fail("班级不存在");
		if (s(req, "info").trim().isEmpty())
			return fail("请输入内容");
		JsonObject u = user(req);
		db.insert("class_chat", "id", row("class_id", s(req, "class_id"), "uid", s(req, "uid"), "utype", s(req, "utype"),
				"contact_id", s(req, "contact_id"), "contact_type", s(req, "contact_type"), "info", s(req, "info"),
				"avatar", s(u, "avatar"), "msg_time", Store.now()));
		return ok((String) null);
	}
}
