package com.ixdevan.liaotian.application;

import android.app.Application;

import com.baidu.mapapi.SDKInitializer;

public class MSApplication extends Application {

	/**
	 * Runs once per process, before any activity can use the map SDK.
	 */
	@Override
	public void onCreate() {

		super.onCreate();
		SDKInitializer.initialize(getApplicationContext());
	}

}
