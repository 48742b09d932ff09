/*
 * Groups the B_COURSE_DETAILS_DATES_ENTITY slots of one day under date_key, next to that day's
 * date_time, week and datestr strings.
 */
package com.ixdevan.course.fragment.activity;

import java.io.Serializable;
import java.util.List;

public class B_COURSE_DETAILS_DATES_LIST implements Serializable {
	private String date_time;
	private String week;
	private String datestr;
	/**
	 * Null until set. The list itself must be Serializable for the whole object to serialize.
	 */
	private List<B_COURSE_DETAILS_DATES_ENTITY> date_key;

	public String getDate_time() {
		return date_time;
	}

	public void setDate_time(String date_time) {
		this.date_time = date_time;
	}

	public String getWeek() {
		return week;
	}

	public void setWeek(String week) {
		this.week = week;
	}

	public String getDatestr() {
		return datestr;
	}

	public void setDatestr(String datestr) {
		this.datestr = datestr;
	}

	public List<B_COURSE_DETAILS_DATES_ENTITY> getDate_key() {
		return date_key;
	}

	public void setDate_key(List<B_COURSE_DETAILS_DATES_ENTITY> date_key) {
		this.date_key = date_key;
	}
}
