/*
 * Builds the JSON request bodies. Each public method starts from action(), which puts the action
 * name, then adds its arguments under fixed keys and returns the object. Numbers are boxed through
 * put's Object parameter, so ints and doubles are stored as JSON numbers.
 */
package com.ixdevan.app;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * HttpModeBase 发送的请求体：action 加各个参数，与 ShowServiceImpl 中同名的 action 一致
 */
public class ApiInterface {

	/**
	 * 省市区列表
	 */
	public static JSONObject provice_city_get(String sfilter, String sorderby) {
		JSONObject json = action("provice_city_get");
		put(json, "sfilter", sfilter);
		put(json, "sorderby", sorderby);
		return json;
	}

	/**
	 * 课程分类（科目）
	 */
	public static JSONObject course_cate_get() {
		return action("course_cate_get");
	}

	/**
	 * 课程列表
	 */
	public static JSONObject course_list_get(String city, double lat, double lng, String keywords,
			int dataType, String filterType, String filterData, int orderType, int page) {
		JSONObject json = action("course_list_get");
		put(json, "lat", lat);
		put(json, "lng", lng);
		put(json, "filterData", filterData);
		put(json, "dataType", dataType);
		put(json, "filterType", filterType);
		put(json, "orderType", orderType);
		put(json, "page", page);
		put(json, "keywords", keywords);
		put(json, "city", city);
		return json;
	}

	/**
	 * 课程（微课）详情
	 */
	public static JSONObject course_detail(int id, int uid) {
		JSONObject json = action("course_detail_get");
		put(json, "id", id);
		put(json, "uid", uid);
		return json;
	}

	/**
	 * 微课评分：选题设计、教学内容、课程构思、作品规范、教学成果
	 */
	public static JSONObject weike_pingfen(int kid, int uid, String xtsj, String jxnr,
			String kcgs, String zpgf, String jxcg) {
		JSONObject json = action("weike_pingfen_set");
		put(json, "kid", kid);
		put(json, "uid", uid);
		put(json, "xtsj", xtsj);
		put(json, "jxnr", jxnr);
		put(json, "kcgs", kcgs);
		put(json, "zpgf", zpgf);
		put(json, "jxcg", jxcg);
		return json;
	}

	private static JSONObject action(String action) {
		JSONObject json = new JSONObject();
		put(json, "action", action);
		return json;
	}

	/**
	 * Prints and swallows a JSONException, so a failed put leaves that key out and the caller
	 * still gets the object. org.json throws for a NaN or infinite double, such as lat, and a null
	 * value removes the key instead of storing null.
	 */
	private static void put(JSONObject json, String key, Object value) {
		try {
			json.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
