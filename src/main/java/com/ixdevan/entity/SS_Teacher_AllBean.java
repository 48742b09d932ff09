/*
 * Bundles one SS_Teacher_InfoBean result with lists of SS_Teacher_CourseBean and
 * SS_Teacher_CommentBean items. Declared Serializable, yet writing it succeeds only if the stored
 * objects and lists are serializable at runtime; otherwise NotSerializableException is thrown.
 */
package com.ixdevan.entity;

import java.io.Serializable;
import java.util.List;

public class SS_Teacher_AllBean implements Serializable{
	private SS_Teacher_InfoBean result;
	private List<SS_Teacher_CourseBean> course;
	private List<SS_Teacher_CommentBean> comments;
	public SS_Teacher_InfoBean getResult() {
		return result;
	}
	public void setResult(SS_Teacher_InfoBean result) {
		this.result = result;
	}

	public List<SS_Teacher_CourseBean> getCourse() {
		return course;
	}
	public void setCourse(List<SS_Teacher_CourseBean> course) {
		this.course = course;
	}
	public List<SS_Teacher_CommentBean> getComments() {
		return comments;
	}
	public void setComments(List<SS_Teacher_CommentBean> comments) {
		this.comments = comments;
	}
	
}
