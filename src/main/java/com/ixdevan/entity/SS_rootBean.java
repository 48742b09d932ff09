package com.ixdevan.entity;

import java.io.Serializable;

public class SS_rootBean implements Serializable {
	private SS_HomeBean result;

	public SS_HomeBean getResult() {
		return result;
	}

	public void setResult(SS_HomeBean result) {
		this.result = result;
	}
}
