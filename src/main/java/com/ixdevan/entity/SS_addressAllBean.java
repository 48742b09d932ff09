/*
 * Wraps a single SS_addressBean list, passed in and out by reference.
 */
package com.ixdevan.entity;

import java.util.List;

public class SS_addressAllBean {
	private List<SS_addressBean> result;

	public List<SS_addressBean> getResult() {
		return result;
	}

	public void setResult(List<SS_addressBean> result) {
		this.result = result;
	}
	
}
