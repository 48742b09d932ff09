/*
 * Holds six text values and one int with plain accessors. loves and comments are Strings, while
 * reg_count is an int that defaults to 0. Code moving a reg_count between this class and the
 * String reg_count of other beans here must convert it, for example with Integer.parseInt("120").
 */
package com.ixdevan.entity;

import java.io.Serializable;

public class SS_HomeWKCourseBean implements Serializable {
	private String id;
	private String title;
	private String img;
	private String realname;
	private String loves;
	private String comments;
	private int reg_count;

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

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public String getLoves() {
		return loves;
	}

	public void setLoves(String loves) {
		this.loves = loves;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public int getReg_count() {
		return reg_count;
	}

	public void setReg_count(int reg_count) {
		this.reg_count = reg_count;
	}
}
