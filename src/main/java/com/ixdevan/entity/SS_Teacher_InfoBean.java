/*
 * Holds text fields plus two lists, experience and imglist, each behind a plain getter and setter.
 * Both lists are stored and returned by reference, so a caller that edits the list it got from a
 * getter edits this bean's content. Serializing the bean also writes every list element, so those
 * elements must be serializable too.
 */
package com.ixdevan.entity;

import java.io.Serializable;
import java.util.List;

public class SS_Teacher_InfoBean implements Serializable {
	private String uid;
	private String realname;
	private String avatar;
	private String subjects;
	private String schoolage;
	private String intro;
	/**
	 * Null until setExperience runs; callers that iterate it must check for null first.
	 */
	private List<SS_experienceBean> experience;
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

	public String getSubjects() {
		return subjects;
	}

	public void setSubjects(String subjects) {
		this.subjects = subjects;
	}

	public String getSchoolage() {
		return schoolage;
	}

	public void setSchoolage(String schoolage) {
		this.schoolage = schoolage;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public List<SS_experienceBean> getExperience() {
		return experience;
	}

	public void setExperience(List<SS_experienceBean> experience) {
		this.experience = experience;
	}

	public List<String> getImglist() {
		return imglist;
	}

	public void setImglist(List<String> imglist) {
		this.imglist = imglist;
	}
}
