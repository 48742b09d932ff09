/*
 * Holds from_name, info and add_time as strings with unchecked accessors.
 */
package com.ixdevan.entity;

import java.io.Serializable;

public class SS_msgBean implements Serializable {
	private String from_name;
	private String info;
	/**
	 * Stored in whatever format the setter received, because no date parsing happens here.
	 */
	private String add_time;

	public String getFrom_name() {
		return from_name;
	}

	public void setFrom_name(String from_name) {
		this.from_name = from_name;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}
}
