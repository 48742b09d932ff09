/*
 * Wraps one list of SS_zuoyeBean as result; the getter returns the same reference setResult
 * stored.
 */
package com.ixdevan.entity;

import java.util.List;

public class SS_zuoyeAllBean {
	private List<SS_zuoyeBean> result;

	public List<SS_zuoyeBean> getResult() {
		return result;
	}

	public void setResult(List<SS_zuoyeBean> result) {
		this.result = result;
	}
}
