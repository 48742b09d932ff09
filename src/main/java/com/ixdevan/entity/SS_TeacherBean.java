/*
 * Groups text fields, a location and a page number, each behind a plain getter and setter. Its
 * city, latitude, longitude, filterData, dataType, filterType, orderType and page fields match
 * SS_CourseBean in name and type. The two classes share no common type, though, so a change to one
 * is not reflected in the other.
 */
package com.ixdevan.entity;

import java.io.Serializable;

public class SS_TeacherBean implements Serializable {
	private String uid;
	private String realname;
	private String subjects;
	private String schoolage;
	private String intro;
	private String city;
	/**
	 * An unset latitude and longitude both read 0.0, so a missing location looks like the point
	 * 0.0, 0.0.
	 */
	private double latitude;
	private double longitude;
	private String filterData;
	private String dataType;
	private String filterType;
	private String orderType;
	/**
	 * Defaults to 0 and is stored unchecked, so a negative value passes straight through.
	 */
	private int page;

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

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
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
