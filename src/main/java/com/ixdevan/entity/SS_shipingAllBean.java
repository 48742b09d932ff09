/*
 * Combines one SS_shipingBean result, one SS_shipingdatasBean and a list of SS_shipingImgList;
 * that element class declares no fields, so its entries carry no data of their own.
 */
package com.ixdevan.entity;

import java.util.List;

public class SS_shipingAllBean {
	
	private SS_shipingBean result;
	private SS_shipingdatasBean datas;
	private List<SS_shipingImgList> imglist;
	public SS_shipingBean getResult() {
		return result;
	}
	public void setResult(SS_shipingBean result) {
		this.result = result;
	}
	public SS_shipingdatasBean getDatas() {
		return datas;
	}
	public void setDatas(SS_shipingdatasBean datas) {
		this.datas = datas;
	}
	public List<SS_shipingImgList> getImglist() {
		return imglist;
	}
	public void setImglist(List<SS_shipingImgList> imglist) {
		this.imglist = imglist;
	}
}
