/*
 * Groups one SS_Course_XQBean result with two lists, SS_Teacher_CommentBean comments and
 * SS_commentsContentBean entries. Setters store references as given and getters return them
 * unchanged, so a caller editing a returned list changes this object's data.
 */
package com.ixdevan.entity;

import java.util.List;

public class SS_CourseXQ_AllBean {
	private SS_Course_XQBean result;
	private List<SS_Teacher_CommentBean> comments;
	private List<SS_commentsContentBean> commentsContent;
	public List<SS_commentsContentBean> getCommentsContent() {
		return commentsContent;
	}
	public void setCommentsContent(List<SS_commentsContentBean> commentsContent) {
		this.commentsContent = commentsContent;
	}
	public SS_Course_XQBean getResult() {
		return result;
	}
	public void setResult(SS_Course_XQBean result) {
		this.result = result;
	}
	public List<SS_Teacher_CommentBean> getComments() {
		return comments;
	}
	public void setComments(List<SS_Teacher_CommentBean> comments) {
		this.comments = comments;
	}
}
