/*
 * Holds five string properties, each read and written through a plain getter and setter pair with
 * no checks, so every field starts as null and accepts any value.
 */
package com.ixdevan.entity;

import java.io.Serializable;

public class SS_YuekeBean implements Serializable {
	private String oid;
	private String title;
	private String img;
	private String realname;
	/**
	 * Kept as text, so a caller doing arithmetic with it must parse it first, and a null or
	 * non-numeric value will fail that parse.
	 */
	private String total_num;

	public String getOid() {
		return oid;
	}

	public void setOid(String oid) {
		this.oid = oid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public String getTotal_num() {
		return total_num;
	}

	public void setTotal_num(String total_num) {
		this.total_num = total_num;
	}
}
