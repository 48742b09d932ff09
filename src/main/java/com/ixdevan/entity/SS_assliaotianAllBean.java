/*
 * Wraps a LinkedList of Ass_ChatInfo, typed concretely so callers can use deque operations.
 */
package com.ixdevan.entity;

import java.util.LinkedList;

public class SS_assliaotianAllBean {
	private LinkedList<Ass_ChatInfo> result;

	public LinkedList<Ass_ChatInfo> getResult() {
		return result;
	}

	public void setResult(LinkedList<Ass_ChatInfo> result) {
		this.result = result;
	}
	
}
