/*
 * Six String fields with one getter and setter each; the capitalized fields still get standard
 * getUserName-style accessors.
 */
package com.ixdevan.entity;

public class SS_msg_totalBean {
	private String UserName;//用户名
	private String GroupType;//分组
	private String CreateDate;//创建时间
	/**
	 * cnt is kept as a String, so any counting must parse it first and handle non-numeric text.
	 */
	private String cnt;//数量
	private String contact_id;
	private String avatar;
	public String getUserName() {
		return UserName;
	}
	/**
	 * No this. is needed, because the parameter userName differs in case from the field UserName.
	 */
	public void setUserName(String userName) {
		UserName = userName;
	}
	public String getCreateDate() {
		return CreateDate;
	}
	public void setCreateDate(String createDate) {
		CreateDate = createDate;
	}
	public String getGroupType() {
		return GroupType;
	}
	public void setGroupType(String groupType) {
		GroupType = groupType;
	}
	public String getContact_id() {
		return contact_id;
	}
	public void setContact_id(String contact_id) {
		this.contact_id = contact_id;
	}
	public String getAvatar() {
		return avatar;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public String getCnt() {
		return cnt;
	}
	public void setCnt(String cnt) {
		this.cnt = cnt;
	}
}
