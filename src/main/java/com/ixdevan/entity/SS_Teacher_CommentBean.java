/*
 * Holds four text values, tel, avatar, info and addtime, with plain accessors. tel is kept exactly
 * as set with no format check, and every unset field reads null.
 */
package com.ixdevan.entity;

import java.io.Serializable;

public class SS_Teacher_CommentBean implements Serializable {
	private String tel;
	private String avatar;
	private String info;
	private String addtime;

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}
}
