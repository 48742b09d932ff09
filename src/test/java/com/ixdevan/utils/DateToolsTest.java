/*
 * Checks DateTools' year arithmetic: how many days the first week holds when it ends on the first
 * Saturday, and how a day of the year maps to a month and day.
 */
package com.ixdevan.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DateToolsTest {

	@Test
	public void firstWeekRunsFromNewYearThroughTheFirstSaturday() {
		assertEquals(4, DateTools.firstWeekDays(2025)); // 1 January 2025 is a Wednesday
		assertEquals(1, DateTools.firstWeekDays(2022)); // a Saturday
		assertEquals(7, DateTools.firstWeekDays(2023)); // a Sunday
		// Four days in week one plus seven in week two puts the end of week two on day 11.
		assertEquals(11, DateTools.daysOfYear(2025, 2));
	}

	@Test
	public void dayOfYearTurnsIntoMonthAndDayByTheLeapYearRule() {
		assertArrayEquals(new int[] { 3, 1 }, DateTools.monthOfYear(2025, 60));
		// Day 60 is March 1 in a common year but February 29 in a leap year.
		assertArrayEquals(new int[] { 2, 29 }, DateTools.monthOfYear(2024, 60));
		assertArrayEquals(new int[] { 1, 31 }, DateTools.monthOfYear(2025, 31));
		assertArrayEquals(new int[] { 13, 0 }, DateTools.monthOfYear(1900, 366));
		assertEquals(1, DateTools.isSpecialYear(2000));
		assertEquals(0, DateTools.isSpecialYear(1900));
	}
}
