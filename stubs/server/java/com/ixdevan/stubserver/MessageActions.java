/*
 * Registers the notice, question, notification and chat actions. Each handler reads request fields
 * with s(), looks up or changes rows of the shared Store tables, and answers through ok or fail.
 * Some reads also change stored rows: questions writes replay onto each stored question. chat
 * marks the incoming messages it scans as read, so a later message_list_get counts fewer unread
 * for that contact.
 */
package com.ixdevan.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Stub server actions of notices, questions and answers, notifications and the chat between users. */
public class MessageActions extends Area {
	public MessageActions(Store db) {
		super(db);
	}

	@Override
	public void register(Map<String, StubServer.Action> map) {
		map.put("notice_list_get", this::notices);
		map.put("notice_detail_get", this::notice);
		map.put("question_list_get", this::questions);
		map.put("question_detail_get", this::answers);
		map.put("publish_question_set", this::ask);
		map.put("is_answer_set", this::adopt);
		map.put("message_list_get", this::messages);
		map.put("real_msg_list_get", this::chat);
		map.put("real_msg_set", this::say);
	}

	private JsonObject notices(JsonObject req) {
		// An empty notice_type lists every notice; any other value lists only that type.
		List<JsonObject> rows = s(req, "notice_type").isEmpty() ? db.all("notices") : db.where("notices", "notice_type", s(req, "notice_type"));
		return ok(array(rows));
	}

	private JsonObject notice(JsonObject req) {
		JsonObject n = db.first("notices", "id", s(req, "notice_id"));
		if (n == null)
			return fail("公告不存在");
		// The detail comes back as a one-element array holding a copy of the notice.
		JsonArray a = new JsonArray();
		a.add(n.deepCopy());
		return ok(a);
	}

	/** The user's questions (uid), of a category unless cate_id is 0 or empty, newest first; replay counts the answers. */
	private JsonObject questions(JsonObject req) {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject q : db.all("questions"))
			if ((s(req, "uid").isEmpty() || s(req, "uid").equals(s(q, "uid")))
					&& (s(req, "cate_id").isEmpty() || s(req, "cate_id").equals("0") || s(req, "cate_id").equals(s(q, "cate_id")))) {
				// replay is written onto the stored question, not a copy, so it stays on the row
				// after this call.
				q.addProperty("replay", String.valueOf(db.where("answers", "qid", s(q, "id")).size()));
				// Inserting at the front reverses the stored order: stored q1, q2, q3 come out as
				// q3, q2, q1.
				rows.add(0, q);
			}
		return ok(page(rows, page(req)));
	}

	private JsonObject answers(JsonObject req) {
		if (db.first("questions", "id", s(req, "qid")) == null)
			return fail("问题不存在");
		return ok(page(db.where("answers", "qid", s(req, "qid")), page(req)));
	}

	private JsonObject ask(JsonObject req) {
		// The category is looked up before the login check. s() of a null row gives "", so an
		// unknown cate_id stores an empty cate_name.
		JsonObject cate = db.first("cates", "id", s(req, "cate_id"));
		if (user(req) == null)
			return fail("请先登录");
		if (s(req, "info").trim().isEmpty())
			return fail("请输入问题内容");
		db.insert("questions", "id", row("uid", s(req, "uid"), "cate_id", s(req, "cate_id"), "cate_name", s(cate, "name"),
				"info", s(req, "info"), "attach", s(req, "attach"), "replay", "0", "addtime", Store.now()));
		return ok((String) null);
	}

	/** Adopts an answer (aid); a question adopts one answer only. */
	private JsonObject adopt(JsonObject req) {
		// Answers are found by answer_id, not id.
		JsonObject a = db.first("answers", "answer_id", s(req, "aid"));
		if (a == null)
			return fail("回答不存在");
		// Any adopted answer of the same question blocks this, including the same answer adopted
		// twice.
		if (db.first("answers", "qid", s(a, "qid"), "isanswer", "1") != null)
			return fail("已采纳过回答");
		a.addProperty("isanswer", "1");
		return ok((String) null);
	}

	/** The user's notifications (result) and, per chat contact, the last message and unread count (msg_total). */
	private JsonObject messages(JsonObject req) {
		String uid = s(req, "uid");
		JsonObject o = ok(array(db.where("notifications", "uid", uid)));
		// The LinkedHashMap keeps contacts in the order of their first message scanned.
		Map<String, JsonObject> contacts = new LinkedHashMap<String, JsonObject>();
		for (JsonObject m : db.all("chat")) {
			boolean in = s(m, "ToUserID").equals(uid);
			if (!in && !s(m, "FromUserID").equals(uid))
				continue;
			String other = in ? s(m, "FromUserID") : s(m, "ToUserID");
			// A teacher's name and avatar win over a user's. With neither, UserName is the
			// contact's id and avatar is "".
			JsonObject u = db.first("users", "id", other), t = db.first("teachers", "uid", other);
			JsonObject c = contacts.get(other);
			if (c == null)
				contacts.put(other, c = row("contact_id", other, "cnt", "0", "GroupType", s(m, "ToUserType"),
						"UserName", t != null ? s(t, "realname") : u != null ? s(u, "nickname") : other,
						"avatar", t != null ? s(t, "avatar") : s(u, "avatar")));
			// This is overwritten by each later message, so it ends as the last one scanned for
			// the contact.
			c.addProperty("CreateDate", s(m, "CreateDate"));
			// Only unread incoming messages count. cnt is kept as text and re-parsed, so two
			// unread from one contact give "2".
			if (in && !"1".equals(s(m, "isread")))
				c.addProperty("cnt", String.valueOf((int) d(c, "cnt") + 1));
		}
		o.add("msg_total", array(new ArrayList<JsonObject>(contacts.values())));
		return o;
	}

	/** The chat between uid and contact_id: all of it (isAll 1) or what uid has not read yet; it is read then. */
	private JsonObject chat(JsonObject req) {
		String uid = s(req, "uid"), other = s(req, "contact_id");
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject m : db.all("chat")) {
			boolean in = s(m, "ToUserID").equals(uid) && s(m, "FromUserID").equals(other);
			boolean out = s(m, "FromUserID").equals(uid) && s(m, "ToUserID").equals(other);
			// && binds before ||. With isAll 1 both directions come back; otherwise only unread
			// incoming messages do.
			if (in && !"1".equals(s(m, "isread")) || (in || out) && "1".equals(s(req, "isAll")))
				rows.add(m.deepCopy());
			// The copy is taken above before marking, so a message read now still shows isread 0
			// in this answer.
			if (in)
				m.addProperty("isread", "1");
		}
		return ok(array(rows));
	}

	private JsonObject say(JsonObject req) {
		if (s(req, "FromUserID").isEmpty() || s(req, "ToUserID").isEmpty())
			return fail("发送失败");
		if (s(req, "Content").trim().isEmpty())
			return fail("请输入内容");
		// With no such user, s() gives an empty avatar. isread 0 makes the message unread for the
		// receiver.
		JsonObject from = db.first("users", "id", s(req, "FromUserID"));
		db.insert("chat", "id", row("FromUserID", s(req, "FromUserID"), "ToUserID", s(req, "ToUserID"),
				"Content", s(req, "Content"), "ToUserType", s(req, "ToUserType"), "avatar", s(from, "avatar"),
				"isread", "0", "CreateDate", Store.now()));
		return ok((String) null);
	}
}
