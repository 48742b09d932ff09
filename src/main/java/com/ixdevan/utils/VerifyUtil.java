/*
 * Checks a phone string against the 11-digit mobile pattern; null fails.
 */
package com.ixdevan.utils;

import java.util.regex.Pattern;

/**
 * 输入格式校验
 */
public class VerifyUtil {

	/** 中国大陆手机号码：1 开头，第二位 3~9，共 11 位 */
	private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

	public static boolean isPhoneNumber(String phone) {
		return phone != null && PHONE.matcher(phone).matches();
	}
}
