/*
 * Carries six string fields, including an id and a separate uid, through unchecked getter and
 * setter pairs.
 */
package com.ixdevan.entity;

import java.io.Serializable;

public class SS_ast_studentBean implements Serializable {
	private String id;
	private String uid;
	private String uname;
	private String avatar;
	private String typename;
	/**
	 * A String, not an enum or int, so any value the caller stores is accepted, and comparisons
	 * must use equals rather than ==.
	 */
	private String status;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getTypename() {
		return typename;
	}

	public void setTypename(String typename) {
		this.typename = typename;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
