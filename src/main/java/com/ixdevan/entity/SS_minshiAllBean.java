/*
 * Wraps an Abean list passed in and out by reference.
 */
package com.ixdevan.entity;

import java.util.List;

public class SS_minshiAllBean {
	private List<Abean> result;

	public List<Abean> getResult() {
		return result;
	}

	public void setResult(List<Abean> result) {
		this.result = result;
	}
}
