/*
 * Wraps a list of B_COURSE_DETAILS_DATES_LIST imported from the course fragment activity package,
 * so this entity depends on that package.
 */
package com.ixdevan.entity;

import com.ixdevan.course.fragment.activity.B_COURSE_DETAILS_DATES_LIST;

import java.util.List;

public class SS_kbAllBean {
	private List<B_COURSE_DETAILS_DATES_LIST> result;

	public List<B_COURSE_DETAILS_DATES_LIST> getResult() {
		return result;
	}

	public void setResult(List<B_COURSE_DETAILS_DATES_LIST> result) {
		this.result = result;
	}
	
}
