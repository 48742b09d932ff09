/*
 * Holds one scheduled slot of a course's details as plain strings: an aid, start and end dates,
 * start and end times and an info text, with a getter and setter for each.
 */
package com.ixdevan.course.fragment.activity;

import java.io.Serializable;

/**
 * Serializable, so an instance can be placed in an Intent extra or a Bundle. Its fields are all
 * Strings, which serialize as they are.
 */
public class B_COURSE_DETAILS_DATES_ENTITY implements Serializable {
	private String aid;
	private String start_date;
	private String end_date;
	private String start_time;
	private String end_time;
	private String info;

	public String getAid() {
		return aid;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	public String getStart_date() {
		return start_date;
	}

	public void setStart_date(String start_date) {
		this.start_date = start_date;
	}

	public String getEnd_date() {
		return end_date;
	}

	public void setEnd_date(String end_date) {
		this.end_date = end_date;
	}

	public String getStart_time() {
		return start_time;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}
}
