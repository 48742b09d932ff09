/*
 * Holds text fields plus a nested list, each with a plain getter and setter. All scalars are
 * Strings, including price, reg_count and iscollect, so callers parse or compare them as text. The
 * class declares no serialVersionUID, so its serialized form is tied to the current field set.
 */
package com.ixdevan.entity;

import java.io.Serializable;
import java.util.List;

public class SS_Course_XQBean implements Serializable {
	private String id;
	private String title;
	private String img;
	private String c_type;
	private String price;
	private String realname;
	private String uid;
	private String avatar;
	private String intro;
	private String info;
	private String iscollect;
	private String reg_count;
	private String students;
	/**
	 * Null until setDatas runs; serializing the bean also serializes each element, so every
	 * element must be serializable.
	 */
	private List<SS_datasBean> datas;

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

	public String getC_type() {
		return c_type;
	}

	public void setC_type(String c_type) {
		this.c_type = c_type;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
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

	public String getIscollect() {
		return iscollect;
	}

	public void setIscollect(String iscollect) {
		this.iscollect = iscollect;
	}

	public String getReg_count() {
		return reg_count;
	}

	public void setReg_count(String reg_count) {
		this.reg_count = reg_count;
	}

	public List<SS_datasBean> getDatas() {
		// Returns the stored list itself, not a copy, so caller edits change this bean.
		return datas;
	}

	public void setDatas(List<SS_datasBean> datas) {
		// Stores the caller's list by reference, so later changes to that list are seen here too.
		this.datas = datas;
	}

	public String getStudents() {
		return students;
	}

	public void setStudents(String students) {
		this.students = students;
	}
}
