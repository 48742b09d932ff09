/*
 * Checks the string, date and time helpers on fixed inputs: phone and password rules, card
 * masking, number parsing with defaults, day offsets and weekday names, and TimeUtil's friendly
 * rendering of past times. The friendly-time cases are built from the current clock, so they hold
 * whenever the test runs.
 */
package com.ixdevan.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

public class StringUtilsTest {

	@Test
	public void phoneAndPasswordDecideWhatRegistrationAccepts() {
		assertTrue(VerifyUtil.isPhoneNumber("13812345678"));
		assertFalse(VerifyUtil.isPhoneNumber("1381234567"));   // ten digits
		assertFalse(VerifyUtil.isPhoneNumber("12812345678"));  // no such prefix
		assertFalse(VerifyUtil.isPhoneNumber("1381234567a"));
		assertTrue(StringUtils.isPasswordType("abc123"));
		assertFalse(StringUtils.isPasswordType("abcdef"));     // one kind only
		assertFalse(StringUtils.isPasswordType("ab12"));       // too short
		assertFalse(StringUtils.isPasswordType("abc 123"));
		// Seventeen characters is too long.
		assertFalse(StringUtils.isPasswordType("abcdefgh12345678x"));
	}

	@Test
	public void cardNumberIsMaskedAndCountsAreRead() {
		// With 0 and 12, the first twelve of the sixteen digits are starred, leaving the last four
		// shown.
		assertEquals("************3456", StringUtils.getMaskStr("6222021234563456", 0, 12));
		// An end of -1 leaves the string unmasked.
		assertEquals("123", StringUtils.getMaskStr("123", 0, -1));
		assertEquals(7, StringUtils.toInt("7"));
		assertEquals(0, StringUtils.toInt(""));
		// Text that is not a number falls back to the given default.
		assertEquals(3, StringUtils.toInt("x", 3));
		assertEquals("1.0", StringUtils.getStringtoBigDecimal("1", 1));
		// The literal text null counts as empty.
		assertTrue(StringUtils.isEmpty("null"));
		// The space and the newline are removed and every other character is kept.
		assertEquals("选题设计------18分", StringUtils.replaceBlank("选题设计------ 18\n分"));
	}

	@Test
	public void scheduleDaysCarryTheirWeekday() throws Exception {
		Date day = new SimpleDateFormat("yyyy-MM-dd").parse("2025-12-31");
		// One day after the last day of 2025 crosses into the new year.
		assertEquals("2026-01-01", StringUtils.beforNumDay(day, 1));
		assertEquals("星期四", StringUtils.getWeekByDateStr("2026-01-01"));
		assertEquals("12/31", StringUtils.getDateStrByDate(day));
	}

	@Test
	public void timesAreShownFriendly() {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long now = System.currentTimeMillis();
		assertEquals("刚刚", TimeUtil.friendly_time(f.format(new Date(now - 5000))));
		assertEquals("2015-03-01", TimeUtil.friendly_time("2015-03-01 10:00:00"));
		// A string of digits is read as a Unix time in seconds, here three days back.
		assertEquals("3天前", TimeUtil.friendly_time(String.valueOf((now - 3 * 86400000L) / 1000)));
		// Text that is neither a date nor a number comes back as the unknown label.
		assertEquals("未知", TimeUtil.friendly_time("soon"));
		// 1425175200 seconds is formatted with the same pattern, in the default time zone.
		assertEquals(f.format(new Date(1425175200000L)), TimeUtil.stringToTime("1425175200"));
		assertTrue(TimeUtil.isToday(f.format(new Date(now))));
		assertFalse(TimeUtil.isToday("2015-03-01 10:00:00"));
		assertTrue(TimeUtil.isRiQi("2015-03-01 00:00:00"));  // a past day is refused
		assertFalse(TimeUtil.isRiQi(f.format(new Date(now + 2 * 86400000L))));
	}
}
