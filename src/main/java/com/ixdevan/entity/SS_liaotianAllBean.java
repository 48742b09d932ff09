/*
 * Wraps a LinkedList of ChatInfo from the liaotian activity package; the concrete type lets
 * callers add or remove at either end.
 */
package com.ixdevan.entity;

import com.ixdevan.activity.liaotian.ChatInfo;

import java.util.LinkedList;

public class SS_liaotianAllBean {
	private LinkedList<ChatInfo> result;

	public LinkedList<ChatInfo> getResult() {
		return result;
	}

	public void setResult(LinkedList<ChatInfo> result) {
		this.result = result;
	}
	
}
