/*
 * Pairs a city String with a list of SS_fu_fenleiBean results; the two fields are independent and
 * either may stay null.
 */
package com.ixdevan.entity;

import java.util.List;

public class SS_fu_fenleiAllbean {
	private String city;
	private List<SS_fu_fenleiBean> result;
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public List<SS_fu_fenleiBean> getResult() {
		return result;
	}
	public void setResult(List<SS_fu_fenleiBean> result) {
		this.result = result;
	}
}
