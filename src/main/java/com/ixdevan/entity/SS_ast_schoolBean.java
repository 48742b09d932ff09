/*
 * Holds an id, a school name and an image value as strings. Each getter returns exactly what its
 * setter last stored, or null before any set.
 */
package com.ixdevan.entity;

import java.io.Serializable;

public class SS_ast_schoolBean implements Serializable {
	private String id;
	private String schoolname;
	private String img;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSchoolname() {
		return schoolname;
	}

	public void setSchoolname(String schoolname) {
		this.schoolname = schoolname;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}
}
