/*
 * Serializable holder wrapping one SS_allBean under the field result.
 */
package com.ixdevan.entity;

import java.io.Serializable;

public class SS_rootBean implements Serializable {
	private SS_allBean result;

	public SS_allBean getResult() {
		return result;
	}

	public void setResult(SS_allBean result) {
		this.result = result;
	}
}
