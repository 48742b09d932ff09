/*
 * Wraps a list of SS_Course_cate and is Serializable, unlike SS_cityAllBean, which holds the same
 * type.
 */
package com.ixdevan.entity;

import java.io.Serializable;
import java.util.List;

public class SS_fenleiAllBean implements Serializable {
	private List<SS_Course_cate> result;

	public List<SS_Course_cate> getResult() {
		return result;
	}

	public void setResult(List<SS_Course_cate> result) {
		this.result = result;
	}
	
}
