/*
 * Wraps one list of SS_duihuanBean results; null until setResult stores a reference.
 */
package com.ixdevan.entity;

import java.util.List;

public class SS_duihuanjiluAllBean {
	private List<SS_duihuanBean> result;

	public List<SS_duihuanBean> getResult() {
		return result;
	}

	public void setResult(List<SS_duihuanBean> result) {
		this.result = result;
	}
	
}
