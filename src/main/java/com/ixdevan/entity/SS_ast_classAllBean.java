/*
 * Wraps a list of SS_ast_classBean results, stored and returned as the same reference.
 */
package com.ixdevan.entity;

import java.util.List;

public class SS_ast_classAllBean{
	private List<SS_ast_classBean>result;

	public List<SS_ast_classBean> getResult() {
		return result;
	}

	public void setResult(List<SS_ast_classBean> result) {
		this.result = result;
	}
	
}
