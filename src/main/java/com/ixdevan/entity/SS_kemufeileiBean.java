/*
 * Wraps a list of SS_Course_cate, the same shape as SS_cityAllBean.
 */
package com.ixdevan.entity;

import java.util.List;

public class SS_kemufeileiBean {

	private List<SS_Course_cate> result;

	public List<SS_Course_cate> getResult() {
		return result;
	}

	public void setResult(List<SS_Course_cate> result) {
		this.result = result;
	}
}
