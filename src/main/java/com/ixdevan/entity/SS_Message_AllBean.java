/*
 * Carries a list of SS_msgBean results and a list of SS_msg_totalBean entries, exposed by
 * pass-through getters and setters that neither copy nor check.
 */
package com.ixdevan.entity;

import java.io.Serializable;
import java.util.List;

public class SS_Message_AllBean implements Serializable {
	private List<SS_msgBean> result;
	private List<SS_msg_totalBean> msg_total;
	public List<SS_msgBean> getResult() {
		return result;
	}
	public void setResult(List<SS_msgBean> result) {
		this.result = result;
	}
	public List<SS_msg_totalBean> getMsg_total() {
		return msg_total;
	}
	public void setMsg_total(List<SS_msg_totalBean> msg_total) {
		this.msg_total = msg_total;
	}
}
