package com.ixdevan.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

/** One area of the stub server's actions, with the helpers they share. */
public abstract class Area {
	public static final int PAGE_SIZE = 20;
	protected final Store db;

	protected Area(Store db) {
		this.db = db;
	}

	/** Puts this area's actions into the map under their action names. */
	public abstract void register(Map<String, StubServer.Action> map);

	public static JsonObject ok(JsonElement result) {
		JsonObject o = new JsonObject();
		o.addProperty("status", 1);
		if (result != null)
			o.add("result", result);
		return o;
	}

	/** Success with a text result, or none when it is null. */
	public static JsonObject ok(String result) {
		JsonObject o = ok((JsonElement) null);
		if (result != null)
			o.addProperty("result", result);
		return o;
	}

	public static JsonObject fail(String message) {
		JsonObject o = new JsonObject();
		o.addProperty("status", 0);
		o.addProperty("message", message);
		return o;
	}

	/** A value as text, "" when missing or null. */
	public static String s(JsonObject o, String key) {
		JsonElement e = o == null ? null : o.get(key);
		return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	public static double d(JsonObject o, String key) {
		try {
			return Double.parseDouble(s(o, key));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public static int page(JsonObject req) {
		return Math.max(1, (int) d(req, "page"));
	}

	/** The given page (from 1) of the rows, as a JSON array of copies. */
	public static JsonArray page(List<JsonObject> rows, int page) {
		JsonArray a = new JsonArray();
		for (int i = (page - 1) * PAGE_SIZE; i < rows.size() && i < page * PAGE_SIZE; i++)
			a.add(rows.get(i).deepCopy());
		return a;
	}

	public static JsonArray array(List<JsonObject> rows) {
		JsonArray a = new JsonArray();
		for (JsonObject r : rows)
			a.add(r.deepCopy());
		return a;
	}

	/** A new row from pairs of key, value. */
	public static JsonObject row(String... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < kv.length; i += 2)
			o.addProperty(kv[i], kv[i + 1]);
		return o;
	}

	/** Money and points kept as text with two decimals, as the app shows them. */
	public static String money(double v) {
		return String.format(java.util.Locale.US, "%.2f", v);
	}

	/** The user of the request's uid, or null. */
	protected JsonObject user(JsonObject req) {
		return db.first("users", "id", s(req, "uid"));
	}
}
