/*
 * Gathers thirteen string fields behind matching getter and setter pairs. None is validated,
 * converted or defaulted, so the object is only as complete as the setters a caller has invoked.
 */
package com.ixdevan.entity;

import java.io.Serializable;

public class SS_dingdanBean implements Serializable {
	private String oid;
	private String result;
	private String uid;
	/**
	 * The uid, aid, sid and typeid values are kept as strings, so an id such as "007" keeps its
	 * leading zeros instead of becoming 7.
	 */
	private String aid;
	private String sid;
	private String typeid;
	/**
	 * Held as text, so any arithmetic on it needs the caller to parse it first.
	 */
	private String num;
	private String info;
	private String consignee;
	/**
	 * Stored as a String, so a value such as "12.50" is kept character for character with no
	 * rounding, and nothing here checks it against num.
	 */
	private String order_amount;
	private String baozhang;
	private String pay_type;
	private String cz_no;

	public String getOid() {
		return oid;
	}

	public void setOid(String oid) {
		this.oid = oid;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getAid() {
		return aid;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getTypeid() {
		return typeid;
	}

	public void setTypeid(String typeid) {
		this.typeid = typeid;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getConsignee() {
		return consignee;
	}

	public void setConsignee(String consignee) {
		this.consignee = consignee;
	}

	public String getOrder_amount() {
		return order_amount;
	}

	public void setOrder_amount(String order_amount) {
		this.order_amount = order_amount;
	}

	public String getBaozhang() {
		return baozhang;
	}

	public void setBaozhang(String baozhang) {
		this.baozhang = baozhang;
	}

	public String getPay_type() {
		return pay_type;
	}

	public void setPay_type(String pay_type) {
		this.pay_type = pay_type;
	}

	public String getCz_no() {
		return cz_no;
	}

	public void setCz_no(String cz_no) {
		this.cz_no = cz_no;
	}
}
