/*
 * Mutable parameter holder of five String identifiers plus an int page, set and read through plain
 * accessors with no validation.
 */
package com.ixdevan.entity;

public class SS_ast_artBean {
	
	private String classID;//班级ID
	private String assID;//助学ID
	private String typeid;//类别
	private String cate_id;//分类ID
	private String courseType;//课程类型
	/**
	 * Primitive int, so page starts at 0 rather than null and a caller reading it before setPage
	 * gets 0.
	 */
	private int page;
	public String getClassID() {
		return classID;
	}
	public void setClassID(String classID) {
		this.classID = classID;
	}
	public String getAssID() {
		return assID;
	}
	public void setAssID(String assID) {
		this.assID = assID;
	}
	public String getTypeid() {
		return typeid;
	}
	public void setTypeid(String typeid) {
		this.typeid = typeid;
	}
	public String getCate_id() {
		return cate_id;
	}
	public void setCate_id(String cate_id) {
		this.cate_id = cate_id;
	}
	public String getCourseType() {
		return courseType;
	}
	public void setCourseType(String courseType) {
		this.courseType = courseType;
	}
	public int getPage() {
		return page;
	}
	public void setPage(int page) {
		this.page = page;
	}
	
}
