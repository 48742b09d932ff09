/*
 * Holds four text values with plain accessors. Nothing checks their format, so target and img are
 * passed on exactly as set, and unset fields read null.
 */
package com.ixdevan.entity;

import java.io.Serializable;

public class SS_HomeBean_ad implements Serializable {
	private String id;
	private String title;
	private String img;
	private String target;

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

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}
}
