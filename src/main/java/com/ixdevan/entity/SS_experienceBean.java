/*
 * Records a start and an end as separate year and month strings, plus an intro. Nothing checks
 * that the end comes after the start.
 */
package com.ixdevan.entity;

import java.io.Serializable;

public class SS_experienceBean implements Serializable {
	private String start_year;
	/**
	 * Months are text, so comparing them as strings puts "10" before "2", and they must be parsed
	 * before periods are ordered.
	 */
	private String start_month;
	private String end_year;
	private String end_month;
	private String intro;

	public String getStart_year() {
		return start_year;
	}

	public void setStart_year(String start_year) {
		this.start_year = start_year;
	}

	public String getStart_month() {
		return start_month;
	}

	public void setStart_month(String start_month) {
		this.start_month = start_month;
	}

	public String getEnd_year() {
		return end_year;
	}

	public void setEnd_year(String end_year) {
		this.end_year = end_year;
	}

	public String getEnd_month() {
		return end_month;
	}

	public void setEnd_month(String end_month) {
		this.end_month = end_month;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}
}
