/*
 * Wraps one list of SS_ast_schoolBean results; getter and setter pass the reference unchanged.
 */
package com.ixdevan.entity;

import java.util.List;

public class SS_ast_schoolAllBean {
	private List<SS_ast_schoolBean> result;

	public List<SS_ast_schoolBean> getResult() {
		return result;
	}

	public void setResult(List<SS_ast_schoolBean> result) {
		this.result = result;
	}
}
