/*
 * Serializable bean of three string fields, each read and written through a plain getter and
 * setter with no checks or conversion.
 */
package com.ixdevan.entity;

import java.io.Serializable;

public class SS_scoreBean implements Serializable {
	private String action;
	private String score;
	private String add_time;

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}
}
