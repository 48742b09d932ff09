/*
 * Holds ten string fields behind unchecked getter and setter pairs. Every value, including amounts
 * and times, stays as the text the caller supplied.
 */
package com.ixdevan.entity;

import java.io.Serializable;

public class SS_indentBean implements Serializable {
	private String id;
	/**
	 * Kept separate from id. Both are strings, and nothing here keeps them consistent with each
	 * other.
	 */
	private String order_no;
	private String title;
	private String img;
	private String c_type;
	private String course_id;
	private String num;
	/**
	 * A value such as "99.00" is returned exactly as it was set, and nothing here checks it
	 * against num.
	 */
	private String order_amount;
	private String order_status;
	/**
	 * Compared as strings, times sort correctly only if every value uses one fixed-width format,
	 * so otherwise they must be parsed first.
	 */
	private String create_time;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getOrder_no() {
		return order_no;
	}

	public void setOrder_no(String order_no) {
		this.order_no = order_no;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getC_type() {
		return c_type;
	}

	public void setC_type(String c_type) {
		this.c_type = c_type;
	}

	public String getCourse_id() {
		return course_id;
	}

	public void setCourse_id(String course_id) {
		this.course_id = course_id;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getOrder_amount() {
		return order_amount;
	}

	public void setOrder_amount(String order_amount) {
		this.order_amount = order_amount;
	}

	public String getOrder_status() {
		return order_status;
	}

	public void setOrder_status(String order_status) {
		this.order_status = order_status;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
}
