/*
 * Carries values between the code that fills it and the code that reads it. It holds nine String
 * fields and an int status, each with a plain getter and setter that do no checks or conversion. A
 * new instance holds null in every String field and 0 in status until a setter runs, so readers
 * must handle nulls. Fields can be set in any order and overwritten any number of times.
 */
package com.ixdevan.entity;

public class SS_umengBean {

	private String snsAccount_usid;
	private String snsAccount_userName;
	private String snsAccount_iconURL;
	private String login_type;
	private String groupid;
	private String tel;
	private String sms_code;
	private String type;
	private String message;
	private int status;

	public String getSms_code() {
		return sms_code;
	}


	public void setSms_code(String sms_code) {
		this.sms_code = sms_code;
	}


	public String getType() {
		return type;
	}


	public void setType(String type) {
		this.type = type;
	}


	public String getMessage() {
		return message;
	}


	public void setMessage(String message) {
		this.message = message;
	}


	public int getStatus() {
		return status;
	}


	public void setStatus(int status) {
		this.status = status;
	}


	public String getSnsAccount_usid() {
		return snsAccount_usid;
	}


	public void setSnsAccount_usid(String snsAccount_usid) {
		this.snsAccount_usid = snsAccount_usid;
	}


	public String getSnsAccount_userName() {
		return snsAccount_userName;
	}


	public void setSnsAccount_userName(String snsAccount_userName) {
		this.snsAccount_userName = snsAccount_userName;
	}


	public String getSnsAccount_iconURL() {
		return snsAccount_iconURL;
	}


	public void setSnsAccount_iconURL(String snsAccount_iconURL) {
		this.snsAccount_iconURL = snsAccount_iconURL;
	}


	public String getLogin_type() {
		return login_type;
	}


	public void setLogin_type(String login_type) {
		this.login_type = login_type;
	}


	public String getGroupid() {
		return groupid;
	}


	public void setGroupid(String groupid) {
		this.groupid = groupid;
	}


	public String getTel() {
		return tel;
	}


	public void setTel(String tel) {
		this.tel = tel;
	}

}
