/*
 * Wraps one SS_bankBean list; getResult returns null until setResult is called.
 */
package com.ixdevan.entity;

import java.util.List;

public class SS_bankAllBean {

	private List<SS_bankBean> result;

	public List<SS_bankBean> getResult() {
		return result;
	}

	public void setResult(List<SS_bankBean> result) {
		this.result = result;
	}
}
