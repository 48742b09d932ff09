/*
 * Holds one chat message as plain strings: the sender and receiver ids, the receiver type, the
 * text and the creation time. It is Serializable so instances can travel in Serializable extras.
 */
package com.ixdevan.activity.liaotian;

import java.io.Serializable;

public class ChatInfo implements Serializable {
	private String FromUserID;
	private String ToUserID;
	private String ToUserType;
	private String Content;
	/**
	 * Stored as text; ChatListAdapter prints it unchanged as the row's time.
	 */
	private String CreateDate;

	public String getFromUserID() {
		return FromUserID;
	}

	public void setFromUserID(String FromUserID) {
		this.FromUserID = FromUserID;
	}

	public String getToUserID() {
		return ToUserID;
	}

	public void setToUserID(String ToUserID) {
		this.ToUserID = ToUserID;
	}

	public String getToUserType() {
		return ToUserType;
	}

	public void setToUserType(String ToUserType) {
		this.ToUserType = ToUserType;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String Content) {
		this.Content = Content;
	}

	public String getCreateDate() {
		return CreateDate;
	}

	public void setCreateDate(String CreateDate) {
		this.CreateDate = CreateDate;
	}
}
