/*
 * Holds two lists, SS_CommentBean results and SS_Teacher_CommentBean comments, the latter typed
 * like the comments in SS_CourseXQ_AllBean and SS_Teacher_AllBean.
 */
package com.ixdevan.entity;

import java.util.List;

public class SS_commentAllBean {
	private List<SS_CommentBean> result;
	private List<SS_Teacher_CommentBean> comments;
	public List<SS_CommentBean> getResult() {
		return result;
	}
	public void setResult(List<SS_CommentBean> result) {
		this.result = result;
	}
	public List<SS_Teacher_CommentBean> getComments() {
		return comments;
	}
	public void setComments(List<SS_Teacher_CommentBean> comments) {
		this.comments = comments;
	}

}
