/*
 * Wraps one SS_checkBean result, stored and returned by reference.
 */
package com.ixdevan.entity;

public class SS_checkAllBean {
	private SS_checkBean result;

	public SS_checkBean getResult() {
		return result;
	}
	public void setResult(SS_checkBean result) {
		this.result = result;
	}
	
}
