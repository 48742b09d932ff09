/*
 * Holds a username, a password and a type as plain strings. The password is stored and returned
 * exactly as it was set, with no hashing or masking here.
 */
package com.ixdevan.entity;

import java.io.Serializable;

public class SS_ast_userBean implements Serializable {
	private String username;
	private String password;
	private String type;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
