/*
 * Wraps one SS_liveBean list; getResult yields null before setResult is called.
 */
package com.ixdevan.entity;

import java.util.List;

public class SS_liveAllBean {
	private List<SS_liveBean> result;

	public List<SS_liveBean> getResult() {
		return result;
	}

	public void setResult(List<SS_liveBean> result) {
		this.result = result;
	}
	
	

}
