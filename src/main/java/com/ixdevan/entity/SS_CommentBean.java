/*
 * Holds seven text values with plain accessors and no logic. The score fields and the three *_comm
 * fields are all Strings, so a count such as "12" must be parsed before it is summed or compared,
 * and a missing value stays null rather than 0.
 */
package com.ixdevan.entity;

import java.io.Serializable;

public class SS_CommentBean implements Serializable {
	/**
	 * Stored apart from score1 to score3; nothing here derives one from the others.
	 */
	private String score;
	private String score1;
	private String score2;
	private String score3;
	private String good_comm;
	private String middle_comm;
	private String bad_comm;

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getScore1() {
		return score1;
	}

	public void setScore1(String score1) {
		this.score1 = score1;
	}

	public String getScore2() {
		return score2;
	}

	public void setScore2(String score2) {
		this.score2 = score2;
	}

	public String getScore3() {
		return score3;
	}

	public void setScore3(String score3) {
		this.score3 = score3;
	}

	public String getGood_comm() {
		return good_comm;
	}

	public void setGood_comm(String good_comm) {
		this.good_comm = good_comm;
	}

	public String getMiddle_comm() {
		return middle_comm;
	}

	public void setMiddle_comm(String middle_comm) {
		this.middle_comm = middle_comm;
	}

	public String getBad_comm() {
		return bad_comm;
	}

	public void setBad_comm(String bad_comm) {
		this.bad_comm = bad_comm;
	}
}
