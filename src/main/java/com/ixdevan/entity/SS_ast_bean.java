/*
 * Groups a typeid, three region ids and a page number with an id. The five ids are strings, while
 * page is the only int.
 */
package com.ixdevan.entity;

import java.io.Serializable;

public class SS_ast_bean implements Serializable {
	private String id;
	private String typeid;
	private String provinceID;
	private String cityID;
	private String districtID;
	/**
	 * As a primitive, page defaults to 0 when it is never set, whereas the String fields default
	 * to null. The setter also accepts negative values.
	 */
	private int page;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTypeid() {
		return typeid;
	}

	public void setTypeid(String typeid) {
		this.typeid = typeid;
	}

	public String getProvinceID() {
		return provinceID;
	}

	public void setProvinceID(String provinceID) {
		this.provinceID = provinceID;
	}

	public String getCityID() {
		return cityID;
	}

	public void setCityID(String cityID) {
		this.cityID = cityID;
	}

	public String getDistrictID() {
		return districtID;
	}

	public void setDistrictID(String districtID) {
		this.districtID = districtID;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}
}
