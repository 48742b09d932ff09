/*
 * Wraps one SS_assLoginBean result object; null until setResult is called.
 */
package com.ixdevan.entity;

public class SS_assLoginAllBean {

	private SS_assLoginBean result;

	public SS_assLoginBean getResult() {
		return result;
	}

	public void setResult(SS_assLoginBean result) {
		this.result = result;
	}
	
}
