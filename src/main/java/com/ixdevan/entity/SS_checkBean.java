/*
 * Holds four app_student_android values, three as Strings and the code as a primitive int, each
 * with a plain getter and setter.
 */
package com.ixdevan.entity;

public class SS_checkBean {
	
	private String app_student_android_message;
	/**
	 * Being a primitive, the code reads 0 both when set to 0 and when never set, so callers cannot
	 * tell those two cases apart.
	 */
	private int app_student_android_code;
	private String app_student_android_url;
	/**
	 * The version is kept as text; no comparison logic lives here.
	 */
	private String app_student_android_ver;
	public String getApp_student_android_message() {
		return app_student_android_message;
	}
	public void setApp_student_android_message(String app_student_android_message) {
		this.app_student_android_message = app_student_android_message;
	}
	public int getApp_student_android_code() {
		return app_student_android_code;
	}
	public void setApp_student_android_code(int app_student_android_code) {
		this.app_student_android_code = app_student_android_code;
	}
	public String getApp_student_android_url() {
		return app_student_android_url;
	}
	public void setApp_student_android_url(String app_student_android_url) {
		this.app_student_android_url = app_student_android_url;
	}
	public String getApp_student_android_ver() {
		return app_student_android_ver;
	}
	public void setApp_student_android_ver(String app_student_android_ver) {
		this.app_student_android_ver = app_student_android_ver;
	}
}
