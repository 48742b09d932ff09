/*
 * Holds app-wide shared state and keys: string action names, atomic counters for the shown year
 * and week, and fixed integer codes read elsewhere.
 */
package com.ixdevan.utils;

import java.util.concurrent.atomic.AtomicInteger;

public class Constants {
    public static final String CHANGE_YEAR = "change_year";
    public static final String ADD_YEAR = "add";
    public static final String DECREASE_YAER = "decrease";
    /**
     * Declared without an initializer, so it stays null until some code assigns it.
     */
    public static AtomicInteger TO;
    public static AtomicInteger CURRENT_YEAR=
            new AtomicInteger();
    public static AtomicInteger CURRENT_SHOWING_WEEK=
            new AtomicInteger();
    public static int noTo=0;
    public static int _52to1=521;
    public static int _2to1=21;
    public static int _51to52=5152;
    public static int _1to52=152;
}
