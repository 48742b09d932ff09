/*
 * Maps action names to handlers for accounts. Each handler reads request fields through s, which
 * gives empty text for a missing key, and answers with Area's ok or fail envelope. Users are found
 * in the users table by phone, id or social account id, changed in place with addProperty on the
 * row that the lookup returns, and answered as deep copies. A phone number passes only as 1
 * followed by ten digits. SMS codes and the passwords of new social users are 100000 plus a random
 * number below 900000, so they always have six digits.
 */
package com.ixdevan.stubserver;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.Random;

/** Stub server actions of accounts: register, log in, SMS codes, third-party sign-in, profile, settings. */
public class AccountActions extends Area {
	private static final Random random = new Random();

	public AccountActions(Store db) {
		super(db);
	}

	@Override
	public void register(Map<String, StubServer.Action> map) {
		map.put("sms_code_get", this::smsCode);
		map.put("user_register_set", this::register);
		map.put("user_login_get", this::login);
		map.put("find_password_set", this::findPassword);
		map.put("third_user_login_get", this::thirdLogin);
		map.put("third_first_login_get", this::thirdFirstLogin);
		map.put("band_phone_set", this::bindPhone);
		map.put("student_detail_get", this::studentDetail);
		map.put("student_info_set", this::studentInfo);
		map.put("image_save_set", this::imageSave);
		// The picture of a question is shown straight from what this answers: its full address.
		map.put("image_save_url_set", req -> ok(row("src", "http://media.example" + s(req, "src"))));
		map.put("user_location_set", this::location);
		map.put("app_yijian_set", this::feedback);
		map.put("setting_data_get", this::settings);
	}

	/** The SMS gateway's stand-in: a random code, kept, "sent" to the log, and returned. Type 1 registers, 2 finds a password. */
	private JsonObject smsCode(JsonObject req) {
		String tel = s(req, "tel"), type = s(req, "type");
		if (!tel.matches("1\\d{10}"))
			return fail("手机号码格式不正确");
		boolean known = db.first("users", "tel", tel) != null;
		if ("1".equals(type) && known)
			return fail("该手机号已注册");
		if ("2".equals(type) && !known)
			return fail("该手机号未注册");
		String code = String.valueOf(100000 + random.nextInt(900000));
		db.insert("sms_codes", "id", row("tel", tel, "type", type, "sms_code", code, "time", Store.now()));
		System.out.println("[stub sms] to " + tel + ": 您的验证码是" + code);
		return ok(row("sms_code", code));
	}

	private JsonObject newUser(String tel, String pwd, String groupid) {
		String id = db.nextId();
		JsonObject u = row("id", id, "uid", id, "tel", tel, "password", pwd, "groupid", groupid.isEmpty() ? "1" : groupid,
				"username", tel, "nickname", "", "realname", "", "avatar", "", "gender", "", "email", "",
				"birthay", "", "birthday", "", "address", "", "pid", "", "istj", "0", "status", "1", "reg_time", Store.now(),
				"last_time", Store.now(), "reg_ip", "127.0.0.1", "last_ip", "127.0.0.1", "paypass", "",
				"certification", "0", "hits", "0", "cover", "", "is_email", "0", "score", "0", "amount", "0.00");
		return db.insert("users", "id", u);
	}

	private JsonObject register(JsonObject req) {
		String tel = s(req, "tel"), pwd = s(req, "pwd");
		if (tel.isEmpty() || pwd.isEmpty())
			return fail("手机号和密码不能为空");
		if (db.first("users", "tel", tel) != null)
			return fail("该手机号已注册");
		JsonObject u = newUser(tel, pwd, s(req, "groupid"));
		JsonObject inviter = db.first("users", "id", s(req, "inviteCode"));
		if (inviter != null)
			u.addProperty("pid", s(inviter, "id"));
		return ok(u.deepCopy());
	}

	private JsonObject login(JsonObject req) {
		JsonObject u = db.first("users", "tel", s(req, "tel"));
		if (u == null || !s(u, "password").equals(s(req, "pwd")))
			return fail("用户名或密码错误");
		u.addProperty("last_time", Store.now());
		return ok(u.deepCopy());
	}

	private JsonObject findPassword(JsonObject req) {
		JsonObject u = db.first("users", "tel", s(req, "tel"));
		if (u == null)
			return fail("该手机号未注册");
		if (s(req, "pwd").isEmpty())
			return fail("密码不能为空");
		u.addProperty("password", s(req, "pwd"));
		return ok((String) null);
	}

	/** Status 0 (with a message) while the social account has no phone bound, else the user. */
	private JsonObject thirdLogin(JsonObject req) {
		JsonObject u = db.first("users", "sns_usid", s(req, "snsAccount_usid"), "login_type", s(req, "login_type"));
		if (s(req, "snsAccount_usid").isEmpty() || u == null)
			return fail("请先绑定手机号");
		return ok(u.deepCopy());
	}

	/** Binds the social account to the phone's user, made new when the phone is unknown. */
	private JsonObject thirdFirstLogin(JsonObject req) {
		String tel = s(req, "tel");
		if (s(req, "snsAccount_usid").isEmpty() || !tel.matches("1\\d{10}"))
			return fail("绑定失败");
		JsonObject u = db.first("users", "tel", tel);
		if (u == null) {
			// a password of its own: the app takes a user without one as signed out
			u = newUser(tel, String.valueOf(100000 + random.nextInt(900000)), s(req, "groupid"));
			u.addProperty("nickname", s(req, "snsAccount_userName"));
			u.addProperty("avatar", s(req, "snsAccount_iconURL"));
		}
		u.addProperty("sns_usid", s(req, "snsAccount_usid"));
		u.addProperty("login_type", s(req, "login_type"));
		return ok(u.deepCopy());
	}

	private JsonObject bindPhone(JsonObject req) {
		JsonObject u = user(req);
		String tel = s(req, "tel");
		if (u == null)
			return fail("用户不存在");
		JsonObject other = db.first("users", "tel", tel);
		if (!tel.matches("1\\d{10}") || other != null && other != u)
			return fail("该手机号已被绑定");
		u.addProperty("tel", tel);
		return ok((String) null);
	}

	private JsonObject studentDetail(JsonObject req) {
		JsonObject u = user(req);
		if (u == null)
			return fail("用户不存在");
		JsonObject r = u.deepCopy();
		r.remove("password");
		return ok(r);
	}

	private JsonObject studentInfo(JsonObject req) {
		JsonObject u = user(req);
		if (u == null)
			return fail("用户不存在");
		for (String k : new String[] { "pid", "nickname", "avatar", "realname", "gender", "tel", "birthay", "email", "address" })
			// an empty avatar keeps the old one; the user is not his own inviter
			if (req.has(k) && !(k.equals("avatar") && s(req, k).isEmpty()) && !(k.equals("pid") && s(req, k).equals(s(u, "id"))))
				u.addProperty(k, s(req, k));
		u.addProperty("birthday", s(u, "birthay"));
		return ok((String) null);
	}

	/** An uploaded picture (its path in src) or, with uid, a new avatar (Photo). */
	private JsonObject imageSave(JsonObject req) {
		if (req.has("src"))
			return ok(row("src", s(req, "src")));
		JsonObject u = user(req);
		if (u == null)
			return fail("用户不存在");
		u.addProperty("avatar", s(req, "Photo"));
		return ok(row("src", s(req, "Photo")));
	}

	private JsonObject location(JsonObject req) {
		JsonObject u = user(req);
		if (u == null)
			return fail("用户不存在");
		for (String k : new String[] { "lat", "lng", "district", "city" })
			u.addProperty(k, s(req, k));
		return ok((String) null);
	}

	private JsonObject feedback(JsonObject req) {
		if (s(req, "info").trim().isEmpty())
			return fail("请输入反馈内容");
		db.insert("feedback", "id", row("uid", s(req, "uid"), "info", s(req, "info"), "contact", s(req, "contact"), "time", Store.now()));
		return ok((String) null);
	}

	private JsonObject settings(JsonObject req) {
		List<JsonObject> rows = db.all("settings");
		return rows.isEmpty() ? fail("暂无数据") : ok(rows.get(0).deepCopy());
	}
}
