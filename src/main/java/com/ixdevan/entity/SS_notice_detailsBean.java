/*
 * Pairs a title and an info string, each returned unchanged by its getter and null until its
 * setter runs.
 */
package com.ixdevan.entity;

import java.io.Serializable;

public class SS_notice_detailsBean implements Serializable {
	private String title;
	private String info;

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
}
