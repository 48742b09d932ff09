/*
 * Pairs a text score with a list of entries. getResult returns the stored list itself, and both
 * fields stay null until set.
 */
package com.ixdevan.entity;

import java.io.Serializable;
import java.util.List;

public class SS_JifenAllBean implements Serializable {
	private String score;
	private List<SS_jifenInfoBean> result;

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public List<SS_jifenInfoBean> getResult() {
		return result;
	}

	public void setResult(List<SS_jifenInfoBean> result) {
		this.result = result;
	}
}
