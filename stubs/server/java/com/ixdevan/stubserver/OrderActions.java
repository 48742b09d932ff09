package com.ixdevan.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stub server actions of orders and the wallet: orders, payment by balance, the WeChat pay
 * stand-in (billing: it answers a prepay id and the order stays unpaid; only a test's own
 * StubServer.markPaid pays it), balance, recharge, bank cards, cash; and what the user bought:
 * my courses, lesson booking, the timetable and online courses.
 * Order status: 0 cancelled, 2 to pay, 3 paid (learning), 4 to comment, 5 done, 6 refunding.
 */
public class OrderActions extends Area {
	private static final String[] STATUS_TEXT = { "已取消", "", "待支付", "进行中", "待评价", "已完成", "退款中", "已退款" };

	public OrderActions(Store db) {
		super(db);
	}

	@Override
	public void register(Map<String, StubServer.Action> map) {
		map.put("std_order_set", this::newOrder);
		map.put("order_list_get", this::orders);
		map.put("order_cancel_set", this::cancel);
		map.put("order_status_set", this::setStatus);
		map.put("balance_pay_set", this::balancePay);
		map.put("wexin_prepay_get", this::wxPrepay);
		map.put("wexin_cz_prepay_get", this::wxPrepay);
		map.put("user_amount_get", this::amount);
		map.put("user_amount_set", this::recharge);
		map.put("user_bank_get", req -> ok(array(db.where("banks", "uid", s(req, "uid")))));
		map.put("user_bank_set", this::addBank);
		map.put("user_bank_del", this::delBank);
		map.put("user_cash_set", this::cash);
		map.put("mycourse_list_get", this::myCourses);
		map.put("start_about_course_get", this::bookable);
		map.put("about_course_set", this::book);
		map.put("mycourse_kb_list_get", this::timetable);
		map.put("user_online_course_get", this::onlineCourses);
	}

	/** Pays an order (oid) or recharge (cz_no): what WeChat pay would do. */
	static void paid(Store db, String id) {
		JsonObject o = db.first("orders", "id", id);
		if (o == null)
			o = db.first("orders", "order_no", id);
		if (o != null && s(o, "status").equals("2"))
			status(o, "3");
		JsonObject cz = db.first("recharges", "cz_no", id);
		if (cz != null && !s(cz, "status").equals("1")) {
			cz.addProperty("status", "1");
			JsonObject u = db.first("users", "id", s(cz, "uid"));
			u.addProperty("amount", money(d(u, "amount") + d(cz, "amount")));
		}
	}

	static void status(JsonObject order, String st) {
		order.addProperty("status", st);
		order.addProperty("order_status", STATUS_TEXT[Integer.parseInt(st)]);
	}

	/** A new order of a course (aid), to pay (a free one is paid at once); its order number in result, its id in oid. */
	private JsonObject newOrder(JsonObject req) {
		JsonObject u = user(req), course = db.first("courses", "id", s(req, "aid"));
		if (u == null)
			return fail("请先登录");
		if (course == null)
			return fail("课程不存在");
		int num = Math.max(1, (int) d(req, "num"));
		// the amount that the app worked out from the prices it showed; else the course's price
		double amount = req.has("order_amount") ? d(req, "order_amount") : d(course, "price") * num;
		String id = db.nextId();
		JsonObject o = row("id", id, "order_no", "SS" + System.currentTimeMillis() + id, "uid", s(u, "id"),
				"course_id", s(course, "id"), "title", s(course, "title"), "img", s(course, "img"), "c_type", s(course, "c_type"),
				"online", s(course, "online"), "realname", s(course, "realname"), "price", s(course, "price"),
				"num", String.valueOf(num), "sid", s(req, "sid"), "typeid", s(req, "typeid"), "pay_type", s(req, "pay_type"),
				"consignee", s(req, "consignee"), "info", s(req, "info"), "baozhang", s(req, "baozhang"),
				"order_amount", money(amount), "booked", "0", "create_time", Store.now());
		status(o, amount > 0 ? "2" : "3");
		db.insert("orders", "id", o);
		JsonObject r = ok(s(o, "order_no"));
		r.addProperty("oid", id);
		return r;
	}

	/** order_status 1 lists all of the user's orders, else those of that status. */
	private JsonObject orders(JsonObject req) {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject o : db.where("orders", "uid", s(req, "uid")))
			if (!s(o, "status").equals("0") && (s(req, "order_status").equals("1") || s(req, "order_status").isEmpty()
					|| s(o, "status").equals(s(req, "order_status"))))
				rows.add(0, o);
		return ok(array(rows));
	}

	private JsonObject mine(JsonObject req, String idKey) {
		JsonObject o = db.first("orders", "id", s(req, idKey));
		return o != null && (s(req, "uid").isEmpty() || s(o, "uid").equals(s(req, "uid"))) ? o : null;
	}

	/** Cancels an order to pay; a paid one goes to refunding. */
	private JsonObject cancel(JsonObject req) {
		JsonObject o = mine(req, "order_id");
		if (o == null)
			return fail("订单不存在");
		if (s(o, "status").equals("2"))
			status(o, "0");
		else if (s(o, "status").equals("3"))
			status(o, "6");
		else
			return fail("该订单不能取消");
		return ok((String) null);
	}

	/** Status 4: the user confirms a paid order finished. */
	private JsonObject setStatus(JsonObject req) {
		JsonObject o = mine(req, "id");
		if (o == null)
			return fail("订单不存在");
		if (!s(req, "status").equals("4") || !s(o, "status").equals("3"))
			return fail("订单状态不正确");
		status(o, "4");
		return ok((String) null);
	}

	private JsonObject balancePay(JsonObject req) {
		JsonObject u = user(req), o = mine(req, "oid");
		if (u == null || o == null)
			return fail("订单不存在");
		if (!s(o, "status").equals("2"))
			return fail("订单已支付");
		double price = d(o, "order_amount");
		if (d(u, "amount") < price)
			return fail("余额不足");
		u.addProperty("amount", money(d(u, "amount") - price));
		status(o, "3");
		return ok((String) null);
	}

	/** WeChat pay's stand-in: a prepay id; the order stays unpaid. */
	private JsonObject wxPrepay(JsonObject req) {
		String id = req.has("cz_no") ? s(req, "cz_no") : s(req, "oid");
		if (db.first("orders", "id", id) == null && db.first("recharges", "cz_no", id) == null)
			return fail("订单不存在");
		JsonObject r = ok("wx" + db.nextId());
		r.addProperty("oid", id);
		return r;
	}

	private JsonObject amount(JsonObject req) {
		JsonObject u = user(req);
		return u == null ? fail("用户不存在") : ok(money(d(u, "amount")));
	}

	/** A recharge to pay by WeChat: its number in result. */
	private JsonObject recharge(JsonObject req) {
		JsonObject u = user(req);
		if (u == null)
			return fail("用户不存在");
		if (d(req, "amount") <= 0)
			return fail("请输入充值金额");
		String no = "CZ" + System.currentTimeMillis() + db.nextId();
		db.insert("recharges", "id", row("cz_no", no, "uid", s(u, "id"), "amount", money(d(req, "amount")), "status", "0", "addtime", Store.now()));
		return ok(no);
	}

	private JsonObject addBank(JsonObject req) {
		if (user(req) == null)
			return fail("用户不存在");
		if (s(req, "cardnum").trim().length() < 12 || s(req, "bankname").isEmpty() || s(req, "realname").isEmpty())
			return fail("请填写正确的银行卡信息");
		db.insert("banks", "id", row("uid", s(req, "uid"), "bankname", s(req, "bankname"), "cardnum", s(req, "cardnum"),
				"realname", s(req, "realname"), "addtime", Store.now()));
		return ok((String) null);
	}

	private JsonObject delBank(JsonObject req) {
		JsonObject b = db.first("banks", "id", s(req, "id"));
		if (b == null)
			return fail("银行卡不存在");
		db.all("banks").remove(b);
		return ok((String) null);
	}

	private JsonObject cash(JsonObject req) {
		JsonObject u = user(req), b = db.first("banks", "id", s(req, "bankid"));
		double money = d(req, "money");
		if (u == null || b == null || !s(b, "uid").equals(s(u, "id")))
			return fail("请选择银行卡");
		if (money <= 0 || money > d(u, "amount"))
			return fail("余额不足");
		u.addProperty("amount", money(d(u, "amount") - money));
		db.insert("cash", "id", row("uid", s(u, "id"), "bankid", s(b, "id"), "money", money(money), "addtime", Store.now()));
		return ok((String) null);
	}

	/** The courses of the user's paid orders; filters 1 state (1 learning, 2 to comment, 3 ended) and 4 type. */
	private JsonObject myCourses(JsonObject req) {
		String[] types = s(req, "filterType").split(",", -1), data = s(req, "filterData").split(",", -1);
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject o : db.where("orders", "uid", s(req, "uid"))) {
			int st = (int) d(o, "status");
			if (st < 3 || st > 5)
				continue;
			boolean in = true;
			for (int i = 0; i < types.length && i < data.length; i++) {
				if (data[i].isEmpty())
					continue;
				if (types[i].equals("1"))
					in &= data[i].equals(String.valueOf(st - 2));
				if (types[i].equals("4"))
					in &= data[i].equals(s(o, "c_type"));
			}
			JsonObject c = db.first("courses", "id", s(o, "course_id"));
			if (in && c != null) {
				JsonObject r = c.deepCopy();
				r.addProperty("oid", s(o, "id"));
				r.addProperty("order_status", s(o, "order_status"));
				rows.add(r);
			}
		}
		return ok(page(rows, page(req)));
	}

	/** Paid class and one-to-one orders that still have lessons to book. */
	private JsonObject bookable(JsonObject req) {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject o : db.where("orders", "uid", s(req, "uid"), "status", "3"))
			if (!s(o, "c_type").equals("3") && d(o, "num") > d(o, "booked")) {
				JsonObject r = o.deepCopy();
				r.addProperty("oid", s(o, "id"));
				r.addProperty("total_num", String.valueOf((int) (d(o, "num") - d(o, "booked"))));
				rows.add(r);
			}
		return ok(array(rows));
	}

	/** Books num lessons of a paid order at dttime ("yyyy-MM-dd HH:mm"); they show in the timetable. */
	private JsonObject book(JsonObject req) {
		JsonObject o = db.first("orders", "id", s(req, "oid"));
		int num = (int) d(req, "num");
		if (o == null || !s(o, "status").equals("3"))
			return fail("订单不存在");
		if (!s(req, "dttime").matches("\\d{4}-\\d{2}-\\d{2}.*"))
			return fail("请选择上课时间");
		if (num < 1 || num > d(o, "num") - d(o, "booked"))
			return fail("课时不足");
		o.addProperty("booked", String.valueOf((int) d(o, "booked") + num));
		db.insert("lessons", "id", row("uid", s(o, "uid"), "oid", s(o, "id"), "course_id", s(o, "course_id"),
				"title", s(o, "title"), "realname", s(o, "realname"), "date_time", s(req, "dttime").substring(0, 10),
				"dttime", s(req, "dttime"), "num", String.valueOf(num)));
		return ok((String) null);
	}

	/**
	 * The user's lessons from startdate to enddate, a row a day (date_time) with its lessons (date_key): from the
	 * time booked, else the course's start time, an hour a lesson; info is the course.
	 */
	private JsonObject timetable(JsonObject req) {
		Map<String, JsonObject> days = new TreeMap<String, JsonObject>();
		for (JsonObject l : db.where("lessons", "uid", s(req, "uid"))) {
			String day = s(l, "date_time");
			if (day.compareTo(s(req, "startdate")) < 0 || !s(req, "enddate").isEmpty() && day.compareTo(s(req, "enddate")) > 0)
				continue;
			if (!days.containsKey(day)) {
				days.put(day, row("date_time", day));
				days.get(day).add("date_key", new JsonArray());
			}
			JsonObject course = db.first("courses", "id", s(l, "course_id"));
			String start = s(l, "dttime").length() >= 16 ? s(l, "dttime").substring(11, 16)
					: course != null && course.has("datas") ? s(course.getAsJsonArray("datas").get(0).getAsJsonObject(), "start_time") : "";
			if (!start.matches("\\d{2}:\\d{2}"))
				start = "08:00";
			int end = Math.min(24 * 60, Integer.parseInt(start.substring(0, 2)) * 60 + Integer.parseInt(start.substring(3)) + 60 * Math.max(1, (int) d(l, "num")));
			days.get(day).getAsJsonArray("date_key").add(row("start_time", start, "end_time", String.format("%02d:%02d", end / 60, end % 60), "info", s(l, "title")));
		}
		return ok(array(new ArrayList<JsonObject>(days.values())));
	}

	/** The live class courses (c_type 1, online 1, as KeChengActivity tells them) of the user's paid orders. */
	private JsonObject onlineCourses(JsonObject req) {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject o : db.where("orders", "uid", s(req, "uid"))) {
			JsonObject c = db.first("courses", "id", s(o, "course_id"));
			if (c != null && s(c, "c_type").equals("1") && s(c, "online").equals("1") && d(o, "status") >= 3 && d(o, "status") <= 5)
				rows.add(c);
		}
		return ok(array(rows));
	}
}
