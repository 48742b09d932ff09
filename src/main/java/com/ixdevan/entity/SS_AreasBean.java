/*
 * Holds ten text values with plain accessors and no logic. id, pid, spid and tid are independent
 * Strings, and nothing here checks that they refer to one another. The class is Serializable
 * without a serialVersionUID, so changing the fields changes its stream ID.
 */
package com.ixdevan.entity;

import java.io.Serializable;

public class SS_AreasBean implements Serializable {
	private String id;
	private String pid;
	private String spid;
	private String tid;
	private String name;
	private String alias;
	private String level;
	/**
	 * Held as text, so a String comparison orders "10" before "9"; parse the value before any
	 * numeric ordering.
	 */
	private String ordid;
	private String status;
	private String sfilter;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getSpid() {
		return spid;
	}

	public void setSpid(String spid) {
		this.spid = spid;
	}

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getOrdid() {
		return ordid;
	}

	public void setOrdid(String ordid) {
		this.ordid = ordid;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getSfilter() {
		return sfilter;
	}

	public void setSfilter(String sfilter) {
		this.sfilter = sfilter;
	}
}
