/*
 * Stand-in for Baidu's location client (com.baidu.location), which no package registry serves. A
 * device is not rebuilt: from start() until stop() the client reports, on the main thread, once
 * and then every scan span, the position and address that a settings file holds: the system
 * property "stubs.location" or else stubs/location.properties (latitude, longitude, city,
 * district, street, streetNumber). With the GPS open the fix is a GPS fix, else a network fix;
 * the address comes only with the address type "all"; the coordinates are taken as they are in
 * the file, whatever the coordinate type. Without the file (or a position in it) there is no fix.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class LocationClient {

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> mListeners = new ArrayList<BDLocationListener>();
	private LocationClientOption mOption = new LocationClientOption();
	private boolean mStarted;

	private final Runnable mScan = new Runnable() {
		public void run() {
			BDLocation location = locate();
			for (BDLocationListener listener : new ArrayList<BDLocationListener>(mListeners)) {
				listener.onReceiveLocation(location);
			}
			if (mStarted && mOption.scanSpan > 0) {
				mHandler.postDelayed(this, mOption.scanSpan);
			}
		}
	};

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		mListeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		mOption = option;
	}

	public void start() {
		if (!mStarted) {
			mStarted = true;
			mHandler.post(mScan);
		}
	}

	public void stop() {
		mStarted = false;
		mHandler.removeCallbacks(mScan);
	}

	private BDLocation locate() {
		BDLocation location = new BDLocation();
		Properties settings = new Properties();
		String path = System.getProperty("stubs.location", "stubs/location.properties");
		try {
			Reader in = new InputStreamReader(new FileInputStream(path), "UTF-8");
			try {
				settings.load(in);
			} finally {
				in.close();
			}
			location.latitude = Double.parseDouble(settings.getProperty("latitude").trim());
			location.longitude = Double.parseDouble(settings.getProperty("longitude").trim());
		} catch (IOException e) {
			return location;
		} catch (NullPointerException | NumberFormatException e) {
			// no position in the file
			return location;
		}
		location.locType = mOption.openGps ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
		if ("all".equals(mOption.addrType)) {
			location.city = settings.getProperty("city");
			location.district = settings.getProperty("district");
			location.street = settings.getProperty("street");
			location.streetNumber = settings.getProperty("streetNumber");
		}
		return location;
	}
}
