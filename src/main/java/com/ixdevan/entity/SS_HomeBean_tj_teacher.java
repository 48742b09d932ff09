/*
 * Holds text fields, two int counters and a list of Strings, each behind a plain getter and
 * setter. loves and comments are ints and default to 0 when not set, while the String fields
 * default to null. isonline is a String, so any check on it is a text comparison.
 */
package com.ixdevan.entity;

import java.io.Serializable;
import java.util.List;

public class SS_HomeBean_tj_teacher implements Serializable {
	private String uid;
	private String realname;
	private String avatar;
	private String subject;
	private String schoolage;
	private String isonline;
	private int loves;
	private int comments;
	/**
	 * Stored and returned by reference, and null until setImglist is called.
	 */
	private List<String> imglist;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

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

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getSchoolage() {
		return schoolage;
	}

	public void setSchoolage(String schoolage) {
		this.schoolage = schoolage;
	}

	public String getIsonline() {
		return isonline;
	}

	public void setIsonline(String isonline) {
		this.isonline = isonline;
	}

	public int getLoves() {
		return loves;
	}

	public void setLoves(int loves) {
		this.loves = loves;
	}

	public int getComments() {
		return comments;
	}

	public void setComments(int comments) {
		this.comments = comments;
	}

	public List<String> getImglist() {
		return imglist;
	}

	public void setImglist(List<String> imglist) {
		this.imglist = imglist;
	}
}
