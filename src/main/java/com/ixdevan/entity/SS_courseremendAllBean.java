/*
 * Wraps a list of Abean results, passed through by reference unchanged.
 */
package com.ixdevan.entity;

import java.util.List;

public class SS_courseremendAllBean {
	private List<Abean> result;

	public List<Abean> getResult() {
		return result;
	}

	public void setResult(List<Abean> result) {
		this.result = result;
	}
	

}
