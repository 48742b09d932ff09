/*
 * Wraps one SS_jigouBean list with pass-through accessors and no defensive copying.
 */
package com.ixdevan.entity;

import java.util.List;

public class SS_jigouAllBean {
	
	private List<SS_jigouBean> result;

	public List<SS_jigouBean> getResult() {
		return result;
	}

	public void setResult(List<SS_jigouBean> result) {
		this.result = result;
	}

}
