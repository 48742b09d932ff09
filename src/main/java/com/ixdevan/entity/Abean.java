/*
 * Holds one record's text values and a nested list, with a getter and setter per field and no
 * other logic. Every scalar is a String, so values such as price, distance or reg_count come and
 * go as text, and any arithmetic needs the caller to parse them first. The class is Serializable
 * with no serialVersionUID, so the runtime derives the ID from the class shape. Adding or removing
 * a field therefore makes earlier serialized copies unreadable.
 */
package com.ixdevan.entity;

import java.io.Serializable;
import java.util.List;

public class Abean implements Serializable {
	private String id;
	private String title;
	private String img;
	private String c_type;
	private String online;
	private String price;
	private String realname;
	private String avatar;
	private String name;
	private String subjects;
	private String intro;
	private String uid;
	private String city;
	private String district;
	private String distance;
	private String data_title;
	private String liveurl;
	private String reg_count;
	private String student_desc;
	private String students;
	/**
	 * Null until setDatas runs; serializing this bean also serializes each element of the list, so
	 * every element must be serializable too.
	 */
	private List<SS_couresDatasBean> datas;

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

	public String getOnline() {
		return online;
	}

	public void setOnline(String online) {
		this.online = online;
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

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSubjects() {
		return subjects;
	}

	public void setSubjects(String subjects) {
		this.subjects = subjects;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getData_title() {
		return data_title;
	}

	public void setData_title(String data_title) {
		this.data_title = data_title;
	}

	public String getLiveurl() {
		return liveurl;
	}

	public void setLiveurl(String liveurl) {
		this.liveurl = liveurl;
	}

	public String getReg_count() {
		return reg_count;
	}

	public void setReg_count(String reg_count) {
		this.reg_count = reg_count;
	}

	public String getStudent_desc() {
		return student_desc;
	}

	public void setStudent_desc(String student_desc) {
		this.student_desc = student_desc;
	}

	public String getStudents() {
		return students;
	}

	public void setStudents(String students) {
		this.students = students;
	}

	public List<SS_couresDatasBean> getDatas() {
		// Returns the stored list itself, so changes a caller makes to it show up in this bean.
		return datas;
	}

	public void setDatas(List<SS_couresDatasBean> datas) {
		// Keeps the caller's list reference rather than a copy, so later edits to that list change
		// this bean as well.
		this.datas = datas;
	}
}
