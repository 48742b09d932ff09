/*
 * Holds five string fields behind plain accessors, with an id and a separate notice_id.
 */
package com.ixdevan.entity;

import java.io.Serializable;

public class SS_noticeBean implements Serializable {
	private String id;
	private String title;
	private String add_time;
	private String notice_id;
	/**
	 * A String, so callers branching on it must use equals, and an unset value reads as null
	 * instead of a default type.
	 */
	private String notice_type;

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

	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public String getNotice_id() {
		return notice_id;
	}

	public void setNotice_id(String notice_id) {
		this.notice_id = notice_id;
	}

	public String getNotice_type() {
		return notice_type;
	}

	public void setNotice_type(String notice_type) {
		this.notice_type = notice_type;
	}
}
