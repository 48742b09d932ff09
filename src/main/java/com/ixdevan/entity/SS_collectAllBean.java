/*
 * Wraps one list of SS_coullectBean results, with getter and setter sharing the reference.
 */
package com.ixdevan.entity;

import java.util.List;

public class SS_collectAllBean {
	private List<SS_coullectBean> result;

	public List<SS_coullectBean> getResult() {
		return result;
	}

	public void setResult(List<SS_coullectBean> result) {
		this.result = result;
	}
	

}
