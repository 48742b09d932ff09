/*
 * Serializable wrapper for one SS_noticeBean list; serializing succeeds only if the list and its
 * elements are serializable.
 */
package com.ixdevan.entity;

import java.io.Serializable;
import java.util.List;

public class SS_gonggaoAllBean implements Serializable{
	private List<SS_noticeBean> result;

	public List<SS_noticeBean> getResult() {
		return result;
	}

	public void setResult(List<SS_noticeBean> result) {
		this.result = result;
	}

}
