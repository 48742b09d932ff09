/*
 * Wraps one Abean list, same shape as SS_minshiAllBean and SS_courseremendAllBean.
 */
package com.ixdevan.entity;

import java.util.List;

public class SS_e3dAllBean {
	private List<Abean> result;

	public List<Abean> getResult() {
		return result;
	}

	public void setResult(List<Abean> result) {
		this.result = result;
	}
	
}
