/*
 * Groups identifiers and text filters as Strings, a location as two doubles and a page number as
 * an int, each with a plain getter and setter. The primitive fields default to 0.0 and 0 when
 * never set. A bean with no location therefore reads as coordinates 0.0, 0.0 and page 0 rather
 * than as absent. The class is Serializable with no serialVersionUID.
 */
package com.ixdevan.entity;

import java.io.Serializable;

public class SS_CourseBean implements Serializable {
	private String course_id;
	private String c_typeid;
	private String cate_name;
	private String iscollect;
	private String uid;
	/**
	 * uid and userid are two separate fields; setting one leaves the other unchanged.
	 */
	private String userid;
	private String city;
	private String keywords;
	/**
	 * A double, not a String: when unset it reads 0.0, which code cannot tell apart from a real
	 * zero coordinate.
	 */
	private double latitude;
	private double longitude;
	private String filterData;
	private String dataType;
	private String filterType;
	private String orderType;
	/**
	 * Defaults to 0, and nothing here checks that it is positive.
	 */
	private int page;

	public String getCourse_id() {
		return course_id;
	}

	public void setCourse_id(String course_id) {
		this.course_id = course_id;
	}

	public String getC_typeid() {
		return c_typeid;
	}

	public void setC_typeid(String c_typeid) {
		this.c_typeid = c_typeid;
	}

	public String getCate_name() {
		return cate_name;
	}

	public void setCate_name(String cate_name) {
		this.cate_name = cate_name;
	}

	public String getIscollect() {
		return iscollect;
	}

	public void setIscollect(String iscollect) {
		this.iscollect = iscollect;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getKeywords() {
		return keywords;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public String getFilterData() {
		return filterData;
	}

	public void setFilterData(String filterData) {
		this.filterData = filterData;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public String getFilterType() {
		return filterType;
	}

	public void setFilterType(String filterType) {
		this.filterType = filterType;
	}

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}
}
