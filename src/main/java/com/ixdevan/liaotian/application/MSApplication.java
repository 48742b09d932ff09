package com.ixdevan.liaotian.application;

import android.app.Application;

import com.baidu.mapapi.SDKInitializer;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class MSApplication extends Application {

	/**
	 * Runs once per process, before any activity can use the map SDK or the image loader, whose
	 * adapters cancel a row's pending load on any screen.
	 */
	@Override
	public void onCreate() {

		super.onCreate();
		SDKInitializer.initialize(getApplicationContext());
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

}
