/*
 * Stand-in for Baidu's location SDK (com.baidu.location), which no package registry serves: one
 * fix, its type, position and address.
 */
package com.baidu.location;

public class BDLocation {

	/** No fix: there is no position to report. */
	static final int TypeNone = 0;
	public static final int TypeGpsLocation = 1;
	public static final int TypeNetWorkLocation = 2;

	int locType = TypeNone;
	double latitude;
	double longitude;
	String city;
	String district;
	String street;
	String streetNumber;

	public int getLocType() {
		return locType;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

	public String getStreet() {
		return street;
	}

	public String getStreetNumber() {
		return streetNumber;
	}
}
