/*
 * Holds five text values with one getter and setter each and no logic. loves and countpf are
 * Strings, so a value like "5" has to be parsed before arithmetic, and any field never set stays
 * null.
 */
package com.ixdevan.entity;

import java.io.Serializable;

public class SS_CourseWeiKeDetailBean implements Serializable {
	private String title;
	private String intro;
	private String info;
	private String loves;
	private String countpf;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getLoves() {
		return loves;
	}

	public void setLoves(String loves) {
		this.loves = loves;
	}

	public String getCountpf() {
		return countpf;
	}

	public void setCountpf(String countpf) {
		this.countpf = countpf;
	}
}
