/*
 * Carries seven text values with one getter and setter each and no checks. msg_time is kept as a
 * String, so ordering or comparing times needs parsing first, and any unset field reads back as
 * null. The class is Serializable without a serialVersionUID, so its stream ID follows the field
 * set.
 */
package com.ixdevan.entity;

import java.io.Serializable;

public class Ass_ChatInfo implements Serializable {
	private String uid;
	private String utype;
	private String contact_id;
	private String contact_type;
	private String class_id;
	private String info;
	private String msg_time;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUtype() {
		return utype;
	}

	public void setUtype(String utype) {
		this.utype = utype;
	}

	public String getContact_id() {
		return contact_id;
	}

	public void setContact_id(String contact_id) {
		this.contact_id = contact_id;
	}

	public String getContact_type() {
		return contact_type;
	}

	public void setContact_type(String contact_type) {
		this.contact_type = contact_type;
	}

	public String getClass_id() {
		return class_id;
	}

	public void setClass_id(String class_id) {
		this.class_id = class_id;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getMsg_time() {
		return msg_time;
	}

	public void setMsg_time(String msg_time) {
		this.msg_time = msg_time;
	}
}
