/*
 * Shares the consignee, mobile, address and isdefault fields with SS_addAddress but has id and
 * addressID in place of uid and areaid. Like that class, every field is a String that is set and
 * read without checks.
 */
package com.ixdevan.entity;

import java.io.Serializable;

public class SS_addressBean implements Serializable {
	private String id;
	private String addressID;
	private String consignee;
	private String mobile;
	private String address;
	/**
	 * The two classes are unrelated types, so copying between this class and SS_addAddress has to
	 * map each field by hand.
	 */
	private String isdefault;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAddressID() {
		return addressID;
	}

	public void setAddressID(String addressID) {
		this.addressID = addressID;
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
