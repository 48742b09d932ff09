/*
 * Holds a list of Abean results and a list of SS_Course_cate entries; each getter returns the very
 * list its setter stored, or null before any set.
 */
package com.ixdevan.entity;

import java.io.Serializable;
import java.util.List;

public class SS_CourseBean_big implements Serializable {
	private List<Abean> result;
	private List<SS_Course_cate> course_cate;
	public List<Abean> getResult() {
		return result;
	}
	public void setResult(List<Abean> result) {
		this.result = result;
	}
	public List<SS_Course_cate> getCourse_cate() {
		return course_cate;
	}
	public void setCourse_cate(List<SS_Course_cate> course_cate) {
		this.course_cate = course_cate;
	}
	
}
