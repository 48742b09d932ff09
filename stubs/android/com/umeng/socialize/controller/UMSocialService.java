/*
 * Stand-in for UMeng's social sign-in service (com.umeng.socialize), which no package registry
 * serves. No platform is reached: the account of each platform comes from a settings file,
 * the system property "stubs.social" or else stubs/social.properties (keys "sina.", "weixin.",
 * "qq." followed by the names the app reads). doOauthVerify answers, on the main thread, with the
 * platform's entries in the Bundle, or with a cancel when the file names no account for it;
 * getPlatformInfo answers status 200 with the same entries, or -1 and no data.
 */
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class UMSocialService {

	UMSocialService() {
	}

	public void doOauthVerify(Context context, final SHARE_MEDIA platform,
			final SocializeListeners.UMAuthListener listener) {
		listener.onStart(platform);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				Map<String, Object> account = readAccount(platform);
				if (account.isEmpty()) {
					listener.onCancel(platform);
					return;
				}
				Bundle value = new Bundle();
				for (Map.Entry<String, Object> e : account.entrySet()) {
					value.putString(e.getKey(), (String) e.getValue());
				}
				listener.onComplete(value, platform);
			}
		});
	}

	public void getPlatformInfo(Context context, final SHARE_MEDIA platform,
			final SocializeListeners.UMDataListener listener) {
		listener.onStart();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				Map<String, Object> account = readAccount(platform);
				if (account.isEmpty()) {
					listener.onComplete(-1, null);
				} else {
					listener.onComplete(200, account);
				}
			}
		});
	}

	private static Map<String, Object> readAccount(SHARE_MEDIA platform) {
		Map<String, Object> account = new HashMap<String, Object>();
		Properties settings = new Properties();
		String path = System.getProperty("stubs.social", "stubs/social.properties");
		try {
			Reader in = new InputStreamReader(new FileInputStream(path), "UTF-8");
			try {
				settings.load(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return account;
		}
		String prefix = platform.name().toLowerCase() + ".";
		for (String key : settings.stringPropertyNames()) {
			String value = settings.getProperty(key).trim();
			if (key.startsWith(prefix) && value.length() > 0) {
				account.put(key.substring(prefix.length()), value);
			}
		}
		return account;
	}
}
