/*
 * Wraps one list of Abean as result; it is null until setResult is called.
 */
package com.ixdevan.entity;

import java.util.List;

public class SS_zhoubianAllBean {
	private List<Abean> result;

	public List<Abean> getResult() {
		return result;
	}

	public void setResult(List<Abean> result) {
		this.result = result;
	}
}
