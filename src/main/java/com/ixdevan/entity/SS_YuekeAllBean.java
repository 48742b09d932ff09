/*
 * Wraps one list of SS_YuekeBean; getResult returns null until setResult runs.
 */
package com.ixdevan.entity;

import java.util.List;

public class SS_YuekeAllBean {
	private List<SS_YuekeBean> result;

	public List<SS_YuekeBean> getResult() {
		return result;
	}

	public void setResult(List<SS_YuekeBean> result) {
		this.result = result;
	}
	
}
