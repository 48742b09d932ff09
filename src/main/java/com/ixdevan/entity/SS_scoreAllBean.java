/*
 * Serializable bean pairing a score string with a list of SS_scoreBean entries, through plain
 * getters and setters.
 */
package com.ixdevan.entity;

import java.io.Serializable;
import java.util.List;

public class SS_scoreAllBean implements Serializable {
	private String score;
	private List<SS_scoreBean> result;

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public List<SS_scoreBean> getResult() {
		return result;
	}

	public void setResult(List<SS_scoreBean> result) {
		this.result = result;
	}
}
