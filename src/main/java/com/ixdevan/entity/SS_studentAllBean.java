/*
 * Serializable bean of ten string fields with plain getters and setters. It does no validation,
 * conversion or defaulting, so each field stays null until set and keeps whatever string it is
 * given. This holds even for values such as score or birthday that look numeric or date-like.
 */
package com.ixdevan.entity;

import java.io.Serializable;

public class SS_studentAllBean implements Serializable {
	private String uid;
	private String nickname;
	private String realname;
	private String avatar;
	private String gender;
	private String tel;
	private String email;
	private String birthday;
	private String address;
	/**
	 * Held as text, so callers that add or compare scores must parse it themselves, and it may be
	 * null.
	 */
	private String score;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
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

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}
}
