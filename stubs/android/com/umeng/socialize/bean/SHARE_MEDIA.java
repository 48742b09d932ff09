/*
 * Stand-in for UMeng's social SDK (com.umeng.socialize), which no package registry serves: the
 * platforms that the app signs in with.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	SINA, WEIXIN, QQ;
}
