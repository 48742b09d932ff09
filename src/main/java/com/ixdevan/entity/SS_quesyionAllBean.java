/*
 * Wraps one list of SS_questionBean results; accessors neither copy nor validate it.
 */
package com.ixdevan.entity;

import java.util.List;

public class SS_quesyionAllBean {
	private List<SS_questionBean> result;

	public List<SS_questionBean> getResult() {
		return result;
	}

	public void setResult(List<SS_questionBean> result) {
		this.result = result;
	}
	
}
