/*
 * Holds six text values with plain accessors and no logic. id, pid and spid are unrelated Strings
 * as far as this code goes, and level is text, so "2" must be parsed before any numeric
 * comparison.
 */
package com.ixdevan.entity;

import java.io.Serializable;

public class SS_Course_cate implements Serializable {
	private String id;
	private String pid;
	private String spid;
	private String name;
	private String alias;
	private String level;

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
}
