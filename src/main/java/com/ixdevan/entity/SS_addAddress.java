/*
 * Carries six string values through unchecked getter and setter pairs. Nothing is trimmed,
 * validated or defaulted, so an unset field reads back as null.
 */
package com.ixdevan.entity;

import java.io.Serializable;

public class SS_addAddress implements Serializable {
	private String uid;
	private String consignee;
	private String mobile;
	private String areaid;
	private String address;
	/**
	 * A String rather than a boolean, so an unset value is null, not false, and any test of it
	 * compares text with equals.
	 */
	private String isdefault;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getConsignee() {
		return consignee;
	}

	public void setConsignee(String consignee) {
		this.consignee = consignee;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getAreaid() {
		return areaid;
	}

	public void setAreaid(String areaid) {
		this.areaid = areaid;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getIsdefault() {
		return isdefault;
	}

	public void setIsdefault(String isdefault) {
		this.isdefault = isdefault;
	}
}
