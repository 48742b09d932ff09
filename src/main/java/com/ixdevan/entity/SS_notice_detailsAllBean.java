/*
 * Serializable wrapper for a list of SS_notice_detailsBean; writing it needs the list and its
 * elements to be serializable too.
 */
package com.ixdevan.entity;

import java.io.Serializable;
import java.util.List;

public class SS_notice_detailsAllBean implements Serializable{
	private List<SS_notice_detailsBean> result;

	public List<SS_notice_detailsBean> getResult() {
		return result;
	}

	public void setResult(List<SS_notice_detailsBean> result) {
		this.result = result;
	}

}
