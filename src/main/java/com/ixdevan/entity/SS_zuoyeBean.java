/*
 * Serializable bean of four string fields with plain getters and setters. Nothing is checked or
 * converted, and each field is null until set.
 */
package com.ixdevan.entity;

import java.io.Serializable;

public class SS_zuoyeBean implements Serializable {
	private String title;
	private String info;
	private String img;
	/**
	 * Stored as given, not parsed as a time.
	 */
	private String add_time;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}
}
