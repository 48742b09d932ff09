/*
 * Holds text fields and a nested list with one getter and setter each and no logic. status,
 * online, price and valid_students are Strings, so checks on them are text comparisons and counts
 * must be parsed first. The class is Serializable without a serialVersionUID, so its stream ID
 * follows the field list.
 */
package com.ixdevan.entity;

import java.io.Serializable;
import java.util.List;

public class SS_Teacher_CourseBean implements Serializable {
	private String id;
	private String title;
	private String img;
	private String c_type;
	private String online;
	private String status;
	private String price;
	private String realname;
	private String valid_students;
	/**
	 * Same element type as the list in SS_Course_XQBean; it is stored and returned by reference
	 * and is null until set.
	 */
	private List<SS_datasBean> datas;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public String getOnline() {
		return online;
	}

	public void setOnline(String online) {
		this.online = online;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public String getValid_students() {
		return valid_students;
	}

	public void setValid_students(String valid_students) {
		this.valid_students = valid_students;
	}

	public List<SS_datasBean> getDatas() {
		return datas;
	}

	public void setDatas(List<SS_datasBean> datas) {
		this.datas = datas;
	}
}
