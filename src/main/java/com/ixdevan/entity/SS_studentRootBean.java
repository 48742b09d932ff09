/*
 * Wraps a single SS_studentAllBean result object, null until setResult is called.
 */
package com.ixdevan.entity;

public class SS_studentRootBean {
	private SS_studentAllBean result;

	public SS_studentAllBean getResult() {
		return result;
	}

	public void setResult(SS_studentAllBean result) {
		this.result = result;
	}
	
}
