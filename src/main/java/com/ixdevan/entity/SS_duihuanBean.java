/*
 * Holds four string fields with unchecked getter and setter pairs. Each value keeps whatever
 * format its setter received.
 */
package com.ixdevan.entity;

import java.io.Serializable;

public class SS_duihuanBean implements Serializable {
	private String item_name;
	private String img;
	/**
	 * A String, so sorting rows by add_time compares characters rather than times unless the
	 * caller parses it first.
	 */
	private String add_time;
	private String status;

	public String getItem_name() {
		return item_name;
	}

	public void setItem_name(String item_name) {
		this.item_name = item_name;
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

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
