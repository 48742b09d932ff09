/*
 * Wraps a list of SS_fenleiBean results with pass-through getter and setter.
 */
package com.ixdevan.entity;

import java.util.List;

public class SS_shopfeileiAllBean {
	
	private List<SS_fenleiBean> result;

	public List<SS_fenleiBean> getResult() {
		return result;
	}

	public void setResult(List<SS_fenleiBean> result) {
		this.result = result;
	}
}
