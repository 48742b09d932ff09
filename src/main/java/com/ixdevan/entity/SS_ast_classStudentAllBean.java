/*
 * Wraps one list of SS_ast_studentBean results, passed through without copying or null checks.
 */
package com.ixdevan.entity;

import java.util.List;

public class SS_ast_classStudentAllBean {
	private List<SS_ast_studentBean> result;

	public List<SS_ast_studentBean> getResult() {
		return result;
	}

	public void setResult(List<SS_ast_studentBean> result) {
		this.result = result;
	}
	
}
