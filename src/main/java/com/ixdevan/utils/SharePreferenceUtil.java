/*
 * Thin wrappers over SharedPreferences. Reads default to an empty string, and writes use commit,
 * which saves synchronously. The all_info pair of methods opens its own private file by name on
 * every call.
 */
package com.ixdevan.utils;

import java.util.Map;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写工具。getStringValue/saveProperties/clearProperties 用页面自己打开的文件
 * ("ms_setting" 登录用户, "pay_pwd_setting" ...)，readAllInfo/writeAllInfo 用自己的文件。
 */
public class SharePreferenceUtil {

	private static final String ALL_INFO = "all_info";

	/**
	 * 取出字符串，没有时返回 ""
	 */
	public static String getStringValue(SharedPreferences shares, String key) {
		// A missing key also gives "", so callers cannot tell it apart from a stored empty string.
		return shares.getString(key, "");
	}

	/**
	 * 保存一组键值
	 */
	public static void saveProperties(SharedPreferences shares, Map<String, String> map) {
		// All entries go into one editor and one commit, so they are saved together.
		SharedPreferences.Editor editor = shares.edit();
		for (Map.Entry<String, String> entry : map.entrySet()) {
			editor.putString(entry.getKey(), entry.getValue());
		}
		// The boolean result of commit is not checked.
		editor.commit();
	}

	/**
	 * 清除文件中的全部键值（退出登录）
	 */
	public static void clearProperties(SharedPreferences shares) {
		shares.edit().clear().commit();
	}

	public static String readAllInfo(Context context, String key) {
		return getStringValue(context.getSharedPreferences(ALL_INFO, Context.MODE_PRIVATE), key);
	}

	public static void writeAllInfo(Context context, String key, String value) {
		context.getSharedPreferences(ALL_INFO, Context.MODE_PRIVATE).edit()
				.putString(key, value).commit();
	}
}
