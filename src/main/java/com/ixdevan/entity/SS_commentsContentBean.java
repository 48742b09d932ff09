/*
 * Pairs an id with an info string through unchecked accessors, and both stay null until they are
 * set.
 */
package com.ixdevan.entity;

import java.io.Serializable;

public class SS_commentsContentBean implements Serializable {
	private String id;
	private String info;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}
}
