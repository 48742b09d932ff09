/*
 * Holds eight text values with one getter and setter each and no logic. xtsj, jxnr, kcgs, zpgf and
 * jxcg are all Strings, so any numeric use of them needs parsing first, and an unset one reads
 * back as null. addtime is plain text as well. The class is Serializable with no serialVersionUID,
 * so its stream ID depends on these fields.
 */
package com.ixdevan.entity;

import java.io.Serializable;

public class SS_Grade_WeikeBean implements Serializable {
	private String realname;
	private String avatar;
	private String addtime;
	private String xtsj;
	private String jxnr;
	private String kcgs;
	private String zpgf;
	private String jxcg;

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getXtsj() {
		return xtsj;
	}

	public void setXtsj(String xtsj) {
		this.xtsj = xtsj;
	}

	public String getJxnr() {
		return jxnr;
	}

	public void setJxnr(String jxnr) {
		this.jxnr = jxnr;
	}

	public String getKcgs() {
		return kcgs;
	}

	public void setKcgs(String kcgs) {
		this.kcgs = kcgs;
	}

	public String getZpgf() {
		return zpgf;
	}

	public void setZpgf(String zpgf) {
		this.zpgf = zpgf;
	}

	public String getJxcg() {
		return jxcg;
	}

	public void setJxcg(String jxcg) {
		this.jxcg = jxcg;
	}
}
