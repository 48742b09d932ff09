/*
 * Stand-in for UMeng's WeChat callback activity (com.umeng.socialize.weixin.view), which no package
 * registry serves. WeChat's client opens it to hand back a sign-in; the stand-in service signs in
 * without the client, so there is nothing to hand back and it closes.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
