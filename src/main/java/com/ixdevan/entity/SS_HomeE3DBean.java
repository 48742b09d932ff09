/*
 * Holds three text values, id, title and img, with one getter and setter each; nothing is
 * validated, and unset fields read null.
 */
package com.ixdevan.entity;

import java.io.Serializable;

public class SS_HomeE3DBean implements Serializable {
	private String id;
	private String title;
	private String img;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}
}
