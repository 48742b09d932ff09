/*
 * Aggregates six independent lists, each behind a getter and setter that pass the same reference
 * through unchanged; every field stays null until its setter is called.
 */
package com.ixdevan.entity;

import java.util.List;

/**
 * Not Serializable, unlike SS_allBean, which holds several lists of the same element types.
 */
public class SS_HomeBean {
	private List<SS_HomeBean_ad> ad_imgs;//广告数据
	private List<SS_HomeBean_live_Bean> live_data;//直播数据
	private List<SS_HomeWKCourseBean> ms_tj_course;//精品微课
	/**
	 * mteacher_data and tj_teacher share the element type SS_HomeBean_tj_teacher, so swapping
	 * their setters still compiles; keep each list in its own field.
	 */
	private List<SS_HomeBean_tj_teacher> mteacher_data;//优秀老师
	private List<SS_HomeBean_tj_teacher> tj_teacher;//优师推荐
	private List<SS_HomeE3DBean> e3d_data;//子课堂列表
	public List<SS_HomeBean_ad> getAd_imgs() {
		return ad_imgs;
	}
	public void setAd_imgs(List<SS_HomeBean_ad> ad_imgs) {
		this.ad_imgs = ad_imgs;
	}
	public List<SS_HomeBean_live_Bean> getLive_data() {
		return live_data;
	}
	public void setLive_data(List<SS_HomeBean_live_Bean> live_data) {
		this.live_data = live_data;
	}
	public List<SS_HomeWKCourseBean> getMs_tj_course() {
		return ms_tj_course;
	}
	public void setMs_tj_course(List<SS_HomeWKCourseBean> ms_tj_course) {
		this.ms_tj_course = ms_tj_course;
	}
	public List<SS_HomeBean_tj_teacher> getMteacher_data() {
		return mteacher_data;
	}
	public void setMteacher_data(List<SS_HomeBean_tj_teacher> mteacher_data) {
		this.mteacher_data = mteacher_data;
	}
	public List<SS_HomeBean_tj_teacher> getTj_teacher() {
		return tj_teacher;
	}
	public void setTj_teacher(List<SS_HomeBean_tj_teacher> tj_teacher) {
		this.tj_teacher = tj_teacher;
	}
	public List<SS_HomeE3DBean> getE3d_data() {
		return e3d_data;
	}
	public void setE3d_data(List<SS_HomeE3DBean> e3d_data) {
		this.e3d_data = e3d_data;
	}


}
