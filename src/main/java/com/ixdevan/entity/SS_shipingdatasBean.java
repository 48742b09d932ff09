/*
 * Holds three String values, videourl, localurl and info, each passed through a plain getter and
 * setter without checking that either URL is well formed.
 */
package com.ixdevan.entity;

public class SS_shipingdatasBean {
	private String videourl;
	private String localurl;
	private String info;
	public String getInfo() {
		return info;
	}
	public void setInfo(String info) {
		this.info = info;
	}
	public String getLocalurl() {
		return localurl;
	}
	public void setLocalurl(String localurl) {
		this.localurl = localurl;
	}
	public String getVideourl() {
		return videourl;
	}
	public void setVideourl(String videourl) {
		this.videourl = videourl;
	} 
}
