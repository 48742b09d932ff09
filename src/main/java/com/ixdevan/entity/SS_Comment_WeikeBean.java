/*
 * Holds four text values with one getter and setter each and no validation. addtime is a String,
 * so any date handling is left to the caller, and an unset field reads back as null.
 */
package com.ixdevan.entity;

import java.io.Serializable;

public class SS_Comment_WeikeBean implements Serializable {
	private String realname;
	private String avatar;
	private String info;
	private String addtime;

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}
}
