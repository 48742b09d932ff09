package com.ixdevan.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The stub server's in-memory store: tables of JSON records (keys as the app reads them), loaded
 * from the seed data file and the files it serves by GET.
 */
public class Store {
	public final Map<String, List<JsonObject>> tables = new HashMap<String, List<JsonObject>>();
	public final Map<String, byte[]> files = new HashMap<String, byte[]>();
	private int seq = 1000;

	public Store(String seedFile) {
		try {
			JsonObject seed = JsonParser.parseReader(new InputStreamReader(new FileInputStream(seedFile), "UTF-8"))
					.getAsJsonObject();
			for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
				if (e.getKey().equals("files")) {
					for (Map.Entry<String, JsonElement> f : e.getValue().getAsJsonObject().entrySet())
						files.put(f.getKey(), f.getValue().getAsString().getBytes("UTF-8"));
					continue;
				}
				List<JsonObject> rows = new ArrayList<JsonObject>();
				for (JsonElement r : e.getValue().getAsJsonArray()) {
					rows.add(r.getAsJsonObject());
					// new ids follow the seed's
					seq = Math.max(seq, (int) Area.d(r.getAsJsonObject(), "id"));
				}
				tables.put(e.getKey(), rows);
			}
		} catch (Exception e) {
			throw new RuntimeException("seed data " + seedFile + ": " + e, e);
		}
	}

	public List<JsonObject> all(String table) {
		List<JsonObject> rows = tables.get(table);
		if (rows == null)
			tables.put(table, rows = new ArrayList<JsonObject>());
		return rows;
	}

	/** The rows whose keys hold the given values (pairs of key, value; compared as text). */
	public List<JsonObject> where(String table, String... kv) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject r : all(table)) {
			boolean match = true;
			for (int i = 0; i < kv.length; i += 2)
				match &= kv[i + 1].equals(Area.s(r, kv[i]));
			if (match)
				out.add(r);
		}
		return out;
	}

	public JsonObject first(String table, String... kv) {
		List<JsonObject> rows = where(table, kv);
		return rows.isEmpty() ? null : rows.get(0);
	}

	/** Adds the row with a new id under the given key (unless it has one) and the current time. */
	public JsonObject insert(String table, String idKey, JsonObject row) {
		if (!row.has(idKey))
			row.addProperty(idKey, String.valueOf(++seq));
		all(table).add(row);
		return row;
	}

	public String nextId() {
		return String.valueOf(++seq);
	}

	public static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	public String saveUpload(byte[] data) {
		String path = "/uploads/" + nextId() + ".jpg";
		files.put(path, data);
		return path;
	}
}
