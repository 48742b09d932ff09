/*
 * Holds five string fields behind plain getter and setter pairs with no validation.
 */
package com.ixdevan.entity;

import java.io.Serializable;

public class SS_coullectBean implements Serializable {
	private String id;
	private String title;
	private String img;
	private String cate_name;
	/**
	 * Kept as a String, so callers that branch on it must compare with equals, and an unset value
	 * is null rather than any default.
	 */
	private String type;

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

	public String getCate_name() {
		return cate_name;
	}

	public void setCate_name(String cate_name) {
		this.cate_name = cate_name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
