package com.ixdevan.stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Stub server actions of points (sign-in, the points log, the points shop and its orders) and addresses. */
public class PointsActions extends Area {
	/** Points for one sign-in a day. */
	public static final int SIGN_IN_SCORE = 5;

	public PointsActions(Store db) {
		super(db);
	}

	@Override
	public void register(Map<String, StubServer.Action> map) {
		map.put("qiandao_score_set", this::signIn);
		map.put("score_list_get", this::scoreLog);
		map.put("score_cate_list_get", req -> ok(array(db.all("score_cates"))));
		map.put("score_item_list_get", this::items);
		map.put("score_order_set", this::exchange);
		map.put("score_order_list_get", req -> ok(page(reversed(db.where("score_orders", "uid", s(req, "uid"))), page(req))));
		map.put("user_addree_get", req -> ok(array(db.where("addresses", "uid", s(req, "uid")))));
		map.put("user_addree_set", this::addAddress);
		map.put("p_addree_delete", this::deleteAddress);
	}

	private static List<JsonObject> reversed(List<JsonObject> rows) {
		List<JsonObject> r = new ArrayList<JsonObject>();
		for (JsonObject o : rows)
			r.add(0, o);
		return r;
	}

	private void addScore(JsonObject u, int score, String action) {
		u.addProperty("score", String.valueOf((int) d(u, "score") + score));
		db.insert("score_logs", "id", row("uid", s(u, "id"), "action", action, "score", String.valueOf(score),
				"add_time", Store.now()));
	}

	/** Once a day. */
	private JsonObject signIn(JsonObject req) {
		JsonObject u = user(req);
		if (u == null)
			return fail("请先登录");
		String today = Store.now().substring(0, 10);
		for (JsonObject l : db.where("score_logs", "uid", s(u, "id"), "action", "signin"))
			if (s(l, "add_time").startsWith(today))
				return fail("今天已经签到过了");
		addScore(u, SIGN_IN_SCORE, "signin");
		return ok(String.valueOf(SIGN_IN_SCORE));
	}

	private JsonObject scoreLog(JsonObject req) {
		JsonObject u = user(req);
		if (u == null)
			return fail("用户不存在");
		JsonObject r = ok(page(reversed(db.where("score_logs", "uid", s(u, "id"))), page(req)));
		r.addProperty("score", s(u, "score"));
		return r;
	}

	private JsonObject items(JsonObject req) {
		List<JsonObject> rows = s(req, "cate_id").isEmpty() || s(req, "cate_id").equals("0") ? db.all("score_items")
				: db.where("score_items", "cate_id", s(req, "cate_id"));
		JsonObject u = user(req);
		JsonObject r = ok(page(rows, page(req)));
		r.addProperty("score", u == null ? "0" : s(u, "score"));
		return r;
	}

	/** Exchanges points for tem_num of an item, sent to the user's address. */
	private JsonObject exchange(JsonObject req) {
		JsonObject u = user(req), item = db.first("score_items", "id", s(req, "item_id"));
		JsonObject addr = db.first("addresses", "id", s(req, "addressID"));
		int num = (int) d(req, "tem_num");
		if (u == null || item == null)
			return fail("商品不存在");
		if (addr == null || !s(addr, "uid").equals(s(u, "id")))
			return fail("请选择收货地址");
		if (num < 1)
			return fail("请选择数量");
		int cost = (int) d(item, "score") * num;
		if (cost > d(u, "score"))
			return fail("学分不足");
		addScore(u, -cost, "exchange");
		db.insert("score_orders", "id", row("uid", s(u, "id"), "item_id", s(item, "id"), "item_name", s(item, "title"),
				"img", s(item, "img"), "tem_num", String.valueOf(num), "order_score", String.valueOf(cost),
				"addressID", s(addr, "id"), "status", "0", "add_time", Store.now()));
		return ok((String) null);
	}

	private JsonObject addAddress(JsonObject req) {
		if (user(req) == null)
			return fail("请先登录");
		if (s(req, "consignee").trim().isEmpty() || !s(req, "mobile").matches("1\\d{10}") || s(req, "address").trim().isEmpty())
			return fail("请填写完整的收货信息");
		if ("1".equals(s(req, "isdefault")))
			for (JsonObject a : db.where("addresses", "uid", s(req, "uid")))
				a.addProperty("isdefault", "0");
		JsonObject area = db.first("areas", "id", s(req, "areaid"));
		String id = db.nextId();
		db.insert("addresses", "id", row("id", id, "addressID", id, "uid", s(req, "uid"), "consignee", s(req, "consignee"), "mobile", s(req, "mobile"),
				"areaid", s(req, "areaid"), "area_name", s(area, "name"), "address", s(req, "address"),
				"isdefault", "1".equals(s(req, "isdefault")) ? "1" : "0"));
		return ok((String) null);
	}

	private JsonObject deleteAddress(JsonObject req) {
		JsonObject a = db.first("addresses", "id", s(req, "addressID"));
		if (a == null)
			return fail("地址不存在");
		db.all("addresses").remove(a);
		return ok((String) null);
	}
}
