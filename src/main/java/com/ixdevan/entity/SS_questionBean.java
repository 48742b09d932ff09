/*
 * Holds twelve string fields behind unchecked getter and setter pairs. These cover the entry's own
 * values and a second group prefixed anw_ and as_, which is set independently.
 */
package com.ixdevan.entity;

import java.io.Serializable;

public class SS_questionBean implements Serializable {
	private String id;
	private String cate_name;
	private String info;
	private String attach;
	/**
	 * The addtime and as_time fields are plain text with no format enforced, so comparing them
	 * needs parsing unless both use one fixed-width format.
	 */
	private String addtime;
	/**
	 * Independent of as_content, because the class never copies one into the other.
	 */
	private String replay;
	private String answer_id;
	private String anw_username;
	private String anw_userphoto;
	private String as_content;
	private String as_time;
	/**
	 * A String, not a boolean, so an unset value is null rather than false. Nothing here keeps it
	 * consistent with whether as_content or answer_id is set.
	 */
	private String isanswer;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCate_name() {
		return cate_name;
	}

	public void setCate_name(String cate_name) {
		this.cate_name = cate_name;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getAttach() {
		return attach;
	}

	public void setAttach(String attach) {
		this.attach = attach;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getReplay() {
		return replay;
	}

	public void setReplay(String replay) {
		this.replay = replay;
	}

	public String getAnswer_id() {
		return answer_id;
	}

	public void setAnswer_id(String answer_id) {
		this.answer_id = answer_id;
	}

	public String getAnw_username() {
		return anw_username;
	}

	public void setAnw_username(String anw_username) {
		this.anw_username = anw_username;
	}

	public String getAnw_userphoto() {
		return anw_userphoto;
	}

	public void setAnw_userphoto(String anw_userphoto) {
		this.anw_userphoto = anw_userphoto;
	}

	public String getAs_content() {
		return as_content;
	}

	public void setAs_content(String as_content) {
		this.as_content = as_content;
	}

	public String getAs_time() {
		return as_time;
	}

	public void setAs_time(String as_time) {
		this.as_time = as_time;
	}

	public String getIsanswer() {
		return isanswer;
	}

	public void setIsanswer(String isanswer) {
		this.isanswer = isanswer;
	}
}
