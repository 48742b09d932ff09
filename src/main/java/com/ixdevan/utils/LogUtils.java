/*
 * Logs at error level and passes the text "null" when the message is null.
 */
package com.ixdevan.utils;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtils {

	public static void e(String tag, String msg) {
		Log.e(tag, msg == null ? "null" : msg);
	}
}
