/*
 * Holds six string properties behind plain accessors, with no validation or default values.
 */
package com.ixdevan.entity;

import java.io.Serializable;

public class SS_ast_classBean implements Serializable {
	private String id;
	private String classname;
	private String img;
	/**
	 * Kept as a String, so a value such as "12" must be parsed before any arithmetic, and a null
	 * or non-numeric value will fail that parse.
	 */
	private String cnt;
	private String info;
	private String notice;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getClassname() {
		return classname;
	}

	public void setClassname(String classname) {
		this.classname = classname;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getCnt() {
		return cnt;
	}

	public void setCnt(String cnt) {
		this.cnt = cnt;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getNotice() {
		return notice;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}
}
