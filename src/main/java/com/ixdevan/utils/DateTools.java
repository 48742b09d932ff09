/*
 * Calendar arithmetic for a week-based year: counts the days in the first week, maps a week number
 * to a day of the year, splits that day into month and day, and compares a month/day pair with
 * today.
 */
package com.ixdevan.utils;

import java.util.Calendar;

public class DateTools {

    /**
     * Jan 1 of year i is set (month 0) and 8 minus its DAY_OF_WEEK (1 Sunday to 7 Saturday) counts
     * the days through the first Saturday, so a Thursday start gives 3.
     */
    public static int firstWeekDays(int i) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(i, 0, 1);
        int i_week_day = calendar.get(Calendar.DAY_OF_WEEK);

        switch (i_week_day) {
            case 1:
                return 8 - i_week_day;
            case 2:
                return 8 - i_week_day;

            case 3:
                return 8 - i_week_day;

            case 4:
                return 8 - i_week_day;
            case 5:
                return 8 - i_week_day;

            case 6:
                return 8 - i_week_day;
            case 7:
                return 8 - i_week_day;
        }
        return 0;
    }

    public static int daysOfYear(int i, int i_year_week) {
        int firstWeekDays = firstWeekDays(i);
        // Week 3 with a three-day first week ends on day 14 + 3 = 17.
        int i_after_firstWeek = (i_year_week - 1) * 7;
        int result = i_after_firstWeek + firstWeekDays;
        return result;
    }

    /**
     * In a leap year day 60 becomes 29 after January and ends in February as {2, 29}; otherwise it
     * runs into March as {3, 1}.
     */
    public static int[] monthOfYear(int i, int i_year_day) {
        int[][] month = new int[][]{{0, 31, 28, 31, 30, 31, 30, 31, 31, 30, 31,
                30, 31},
                {0, 31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31}};
        int[] result = new int[2];

        int index = isSpecialYear(i);
        for (int i_month = 1; i_month < month[index].length; i_month++) {
            int i_result = i_year_day - month[index][i_month];
            if (i_result <= 0) {
                result[0] = i_month;
                result[1] = i_year_day;
                return result;
            } else {
                i_year_day = i_result;
            }
            result[0] = i_month + 1;
        }
        return result;
    }

    public static int isSpecialYear(int t) {
        if ((t % 4 == 0 && t % 100 != 0) || t % 400 == 0) {
            return 1;
        } else {
            return 0;
        }
    }

    public static boolean isCurrentDate(int[] currentDate) {

        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        int currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // The year comes from Constants.CURRENT_YEAR, not the array, which holds {month, day}.
        return currentYear == Constants.CURRENT_YEAR.get()
                && currentDate[0] == currentMonth && currentDate[1] == currentDay;
    }
}
