/*
 * String helpers for the screens: emptiness checks and integer parsing that tolerate bad input,
 * decimal rounding, colored spans, password rules, SHA-256 hashing, masking, and date formatting
 * with Chinese weekday names.
 */
package com.ixdevan.utils;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * 字符串工具
 */
public class StringUtils {

	/**
	 * Indexed by Calendar.DAY_OF_WEEK minus one, because Calendar numbers Sunday as 1.
	 */
	private static final String[] WEEK = { "星期日", "星期一", "星期二", "星期三",
			"星期四", "星期五", "星期六" };

	/**
	 * null、空白或服务器返回的 "null" 都算空
	 */
	public static boolean isEmpty(String str) {
		// Only the exact lowercase "null" counts as empty. " null" with spaces around it does not.
		return str == null || str.trim().length() == 0 || "null".equals(str);
	}

	public static int toInt(Object obj) {
		if (obj == null) {
			return 0;
		}
		// Any object is parsed from its toString text, so Integer 7 gives 7 and "7.5" gives 0.
		return toInt(obj.toString(), 0);
	}

	/**
	 * 转成整数，不是整数时返回 defValue
	 */
	public static int toInt(String str, int defValue) {
		try {
			// Catches a null str (trim throws) as well as text that is not an int or overflows,
			// such as "3000000000", and returns defValue for all of them.
			return Integer.parseInt(str.trim());
		} catch (Exception e) {
			return defValue;
		}
	}

	/**
	 * 按 scale 位小数四舍五入，例如 ("3", 1) 得 "3.0"
	 */
	public static String getStringtoBigDecimal(String str, int scale) {
		// Throws for null or non-numeric text. Half-up rounding turns "2.345" at scale 2 into
		// "2.35".
		return new BigDecimal(str.trim()).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
	}

	/**
	 * 前缀 + 有颜色的值 + 后缀，例如 ("投票数：", "12", "#ffb83c", "票")
	 */
	public static Spanned setSringColor(String start, String value, String color, String end) {
		SpannableStringBuilder builder = new SpannableStringBuilder(start);
		// from marks where value starts, so only value gets the color. end is appended after the
		// span, and because the span is exclusive it does not grow to cover end.
		int from = builder.length();
		builder.append(value);
		builder.setSpan(new ForegroundColorSpan(Color.parseColor(color)), from,
				builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder.append(end);
		return builder;
	}

	/**
	 * 密码 6~16 位，不含空白，数字、字母、其他符号中至少两种
	 */
	public static boolean isPasswordType(String pwd) {
		// \S+ rejects a whitespace character anywhere in the password. The length counts UTF-16
		// chars.
		if (pwd == null || pwd.length() < 6 || pwd.length() > 16 || !pwd.matches("\\S+")) {
			return false;
		}
		int kinds = 0;
		if (pwd.matches(".*\\d.*")) kinds++;
		if (pwd.matches(".*[a-zA-Z].*")) kinds++;
		// Any character that is not an ASCII digit or letter counts as a symbol. So "abc123"
		// passes with two kinds, and "abcdefg" fails with only one.
		if (pwd.matches(".*[^0-9a-zA-Z].*")) kinds++;
		return kinds >= 2;
	}

	/**
	 * 密码的 SHA-256 摘要（十六进制），本地只存它，不存明文；空密码仍为 ""
	 */
	public static String sha256(String pwd) {
		if (pwd == null || pwd.length() == 0) {
			return "";
		}
		try {
			byte[] digest = MessageDigest.getInstance("SHA-256").digest(pwd.getBytes("UTF-8"));
			// %064x left-pads with zeros, so the hex text is 64 characters even when the digest
			// begins with zero bytes.
			return String.format("%064x", new BigInteger(1, digest));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * 去掉空格、制表符和换行
	 */
	public static String replaceBlank(String str) {
		// \s covers spaces, tabs and line breaks.
		return str == null ? "" : str.replaceAll("\\s", "");
	}

	/**
	 * 把 [start, end) 位置的字符换成 *，范围不成立时原样返回
	 */
	public static String getMaskStr(String str, int start, int end) {
		// For "13812345678" with start 3 and end 7, the result is "138****5678".
		if (str == null || start < 0 || end > str.length() || end <= start) {
			return str;
		}
		StringBuilder sb = new StringBuilder(str.substring(0, start));
		for (int i = start; i < end; i++) {
			sb.append('*');
		}
		return sb.append(str.substring(end)).toString();
	}

	/**
	 * date 偏移 day 天（可为负）后的 yyyy-MM-dd
	 */
	public static String beforNumDay(Date date, int day) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// Adding to DAY_OF_YEAR carries across month and year boundaries.
		cal.add(Calendar.DAY_OF_YEAR, day);
		return new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
	}

	/**
	 * yyyy-MM-dd 的星期，例如 "星期一"
	 */
	public static String getWeekByDateStr(String strDate) {
		Calendar cal = Calendar.getInstance();
		// clear resets the time-of-day fields, so only the year, month and day set below take
		// effect.
		cal.clear();
		// The fixed substring positions need exactly yyyy-MM-dd with two-digit parts. The month is
		// reduced by one because Calendar months are 0-based.
		cal.set(Integer.parseInt(strDate.substring(0, 4)),
				Integer.parseInt(strDate.substring(5, 7)) - 1,
				Integer.parseInt(strDate.substring(8, 10)));
		return WEEK[cal.get(Calendar.DAY_OF_WEEK) - 1];
	}

	/**
	 * 日期的 MM/dd
	 */
	public static String getDateStrByDate(Date date) {
		return new SimpleDateFormat("MM/dd").format(date);
	}
}
