/*
 * Pairs an id with a username, both plain strings passed through unchecked accessors, and either
 * stays null until it is set.
 */
package com.ixdevan.entity;

import java.io.Serializable;

public class SS_assLoginBean implements Serializable {
	private String id;
	private String username;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
