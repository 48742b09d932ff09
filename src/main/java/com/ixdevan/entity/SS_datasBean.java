package com.ixdevan.entity;

/**
 * A course's date row. It carries the teaching mode (type, price) too: the teacher's course list
 * hands its rows' datas to the one-to-one course page, which reads them as SS_couresDatasBean.
 */
public class SS_datasBean extends SS_couresDatasBean {
	private String start_date;
	private String end_date;
	private String start_time;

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
}
