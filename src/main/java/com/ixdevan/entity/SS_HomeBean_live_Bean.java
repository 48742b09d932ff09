/*
 * Flat record of eight String fields, each with its own getter and setter; no conversion happens,
 * so values such as reg_count stay text and any parsing to numbers is left to the caller.
 */
package com.ixdevan.entity;

import java.io.Serializable;

/**
 * Serializable with every field a String, so an instance can be written whole; no serialVersionUID
 * is declared, so adding or renaming a field changes the computed one.
 */
public class SS_HomeBean_live_Bean implements Serializable{
	//liveCourseBean
	private String id;
	private String title;
	private String img;
	private String data_title;
	private String target;
	private String reg_count;
	private String c_type;
	private String realname;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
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
	public String getData_title() {
		return data_title;
	}
	public void setData_title(String data_title) {
		this.data_title = data_title;
	}
	public String getTarget() {
		return target;
	}
	public void setTarget(String target) {
		this.target = target;
	}
	public String getReg_count() {
		return reg_count;
	}
	public void setReg_count(String reg_count) {
		this.reg_count = reg_count;
	}
	public String getC_type() {
		return c_type;
	}
	public void setC_type(String c_type) {
		this.c_type = c_type;
	}
	public String getRealname() {
		return realname;
	}
	public void setRealname(String realname) {
		this.realname = realname;
	}

}
