/*
 * Turns server timestamps into display text. stringToTime formats epoch numbers, and the private
 * parse accepts three date layouts. friendly_time, isRiQi and isToday compare the parsed date with
 * the clock, using the local-day numbers from dayIndex.
 */
package com.ixdevan.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间工具。服务器的时间是秒数（或毫秒数）字符串，显示为 yyyy-MM-dd HH:mm:ss。
 */
public class TimeUtil {

	private static final String FULL = "yyyy-MM-dd HH:mm:ss";

	/**
	 * 秒数/毫秒数字符串转成 yyyy-MM-dd HH:mm:ss，其他字符串原样返回
	 */
	public static String stringToTime(String time) {
		// Only all-digit strings are converted. A date that is already formatted passes through
		// unchanged, which lets friendly_time accept either form.
		if (time == null || !time.trim().matches("\\d+")) {
			return time;
		}
		long t = Long.parseLong(time.trim());
		// Ten digits or fewer are taken as seconds. A 13-digit value is already in milliseconds.
		if (time.trim().length() <= 10) {
			t = t * 1000;
		}
		return new SimpleDateFormat(FULL).format(new Date(t));
	}

	/**
	 * 友好时间：刚刚、N分钟前、N小时前（今天）、昨天、前天、N天前（10 天内），更早显示日期
	 */
	public static String friendly_time(String time) {
		Date date = parse(stringToTime(time));
		if (date == null) {
			return "未知";
		}
		long now = System.currentTimeMillis();
		long diff = now - date.getTime();
		// Counts calendar days, not 24-hour blocks. A time of 23:50 yesterday, seen at 00:10
		// today, is "昨天" although only 20 minutes have passed.
		int days = dayIndex(now) - dayIndex(date.getTime());
		if (days == 0) {
			// Within today, a future time has a negative diff and reads as "刚刚".
			if (diff < 60 * 1000L) {
				return "刚刚";
			} else if (diff < 3600 * 1000L) {
				return diff / 60000 + "分钟前";
			}
			return diff / 3600000 + "小时前";
		} else if (days == 1) {
			return "昨天";
		} else if (days == 2) {
			return "前天";
		} else if (days > 2 && days <= 10) {
			return days + "天前";
		}
		return new SimpleDateFormat("yyyy-MM-dd").format(date);
	}

	/**
	 * yyyy-MM-dd HH:mm:ss 的时间已经过去（或无法识别）时为 true
	 */
	public static boolean isRiQi(String time) {
		Date date = parse(time);
		return date == null || date.getTime() < System.currentTimeMillis();
	}

	/**
	 * yyyy-MM-dd HH:mm:ss 的时间是否是今天
	 */
	public static boolean isToday(String time) {
		Date date = parse(time);
		return date != null && dayIndex(date.getTime()) == dayIndex(System.currentTimeMillis());
	}

	/**
	 * 按格式解析，无法解析时返回当前时间
	 */
	public static Date strToDate(String format, String str) {
		try {
			return new SimpleDateFormat(format).parse(str);
		} catch (Exception e) {
			// Bad input gives the current time instead of null, so callers cannot tell a failure
			// from a real parse.
			return new Date();
		}
	}

	public static String clanderTodatetime(Calendar calendar, String format) {
		return new SimpleDateFormat(format).format(calendar.getTime());
	}

	private static Date parse(String time) {
		if (time == null) {
			return null;
		}
		// The longest layout is tried first. SimpleDateFormat.parse ignores trailing text, so
		// trying yyyy-MM-dd first would succeed and drop the time.
		String[] formats = { FULL, "yyyy-MM-dd HH:mm", "yyyy-MM-dd" };
		for (String f : formats) {
			try {
				return new SimpleDateFormat(f).parse(time.trim());
			} catch (ParseException e) {
			}
		}
		return null;
	}

	/** 本地时区的第几天 */
	private static int dayIndex(long millis) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(millis);
		// Shifts the UTC millis by the zone and daylight offsets in effect at that moment, then
		// divides by the milliseconds in a day. Two times get the same index exactly when they
		// fall on the same local date.
		return (int) ((millis + cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET)) / 86400000L);
	}
}
