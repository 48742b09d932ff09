/*
 * Holds five independent lists, each behind a getter and setter that pass the same reference
 * through; any of them is null until its setter is called.
 */
package com.ixdevan.entity;

import java.util.List;

/**
 * Its ad_imgs, live_data and tj_teacher fields use the same element types as SS_HomeBean, so those
 * lists can be moved between the two holders directly.
 */
public class SS_allBean {
	private List<SS_HomeBean_ad> ad_imgs;//广告数据
	private List<SS_HomeBean_tj_coures> tj_course;//公开课程
	private List<SS_HomeBean_video_Bean> video_data;//视频课程
	private List<SS_HomeBean_live_Bean> live_data;//直播
	private List<SS_HomeBean_tj_teacher> tj_teacher;//老师推荐
	
	public List<SS_HomeBean_ad> getAd_imgs() {
		return ad_imgs;
	}
	public void setAd_imgs(List<SS_HomeBean_ad> ad_imgs) {
		this.ad_imgs = ad_imgs;
	}
	public List<SS_HomeBean_tj_coures> getTj_course() {
		return tj_course;
	}
	public void setTj_course(List<SS_HomeBean_tj_coures> tj_course) {
		this.tj_course = tj_course;
	}
	public List<SS_HomeBean_video_Bean> getVideo_data() {
		return video_data;
	}
	public void setVideo_data(List<SS_HomeBean_video_Bean> video_data) {
		this.video_data = video_data;
	}
	public List<SS_HomeBean_live_Bean> getLive_data() {
		return live_data;
	}
	public void setLive_data(List<SS_HomeBean_live_Bean> live_data) {
		this.live_data = live_data;
	}
	public List<SS_HomeBean_tj_teacher> getTj_teacher() {
		return tj_teacher;
	}
	public void setTj_teacher(List<SS_HomeBean_tj_teacher> tj_teacher) {
		this.tj_teacher = tj_teacher;
	}

}
