/*
 * Holds six string fields, none of them an id, behind getter and setter pairs that store values
 * unchanged. An unset field reads as null.
 */
package com.ixdevan.entity;

import java.io.Serializable;

public class SS_jigouBean implements Serializable {
	private String company;
	/**
	 * Kept separate from company, and nothing here keeps the two in step, so a caller may set one
	 * and leave the other null.
	 */
	private String companyname;
	private String avatar;
	private String intro;
	private String info;
	private String district;

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getCompanyname() {
		return companyname;
	}

	public void setCompanyname(String companyname) {
		this.companyname = companyname;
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

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}
}
