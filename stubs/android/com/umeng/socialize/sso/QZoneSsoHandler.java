/*
 * Stand-in for UMeng's QQ zone sign-in handler (com.umeng.socialize), which no package registry
 * serves. The stand-in service signs in from its settings file, without the platform's app, so
 * adding the handler changes nothing.
 */
package com.umeng.socialize.sso;

import android.content.Context;

public class QZoneSsoHandler {

	public QZoneSsoHandler(Context context, String appId, String appKey) {
	}

	public void addToSocialSDK() {
	}
}
