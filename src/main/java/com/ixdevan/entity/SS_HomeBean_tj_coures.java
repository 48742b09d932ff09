/*
 * Holds six text values with one getter and setter each and no logic. Every field, including id
 * and area, is a String, so an unset one reads null rather than a default, and any numeric reading
 * of id requires parsing. The class is Serializable without a serialVersionUID.
 */
package com.ixdevan.entity;

import java.io.Serializable;

public class SS_HomeBean_tj_coures implements Serializable {
	private String id;
	private String title;
	private String img;
	private String realname;
	private String area;
	private String c_type;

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

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getC_type() {
		return c_type;
	}

	public void setC_type(String c_type) {
		this.c_type = c_type;
	}
}
