/*
 * Holds the type, price and videourl strings and is the base class of SS_datasBean, which adds
 * date fields. Renaming or removing a field here changes both classes and their serialized form.
 */
package com.ixdevan.entity;

import java.io.Serializable;

public class SS_couresDatasBean implements Serializable {
	private String type;
	private String price;
	private String videourl;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getVideourl() {
		return videourl;
	}

	public void setVideourl(String videourl) {
		this.videourl = videourl;
	}
}
