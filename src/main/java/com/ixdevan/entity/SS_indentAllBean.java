/*
 * Wraps one list of SS_indentBean, returned exactly as it was set.
 */
package com.ixdevan.entity;

import java.util.List;

public class SS_indentAllBean {
	private List<SS_indentBean> result;

	public List<SS_indentBean> getResult() {
		return result;
	}

	public void setResult(List<SS_indentBean> result) {
		this.result = result;
	}
	
}
