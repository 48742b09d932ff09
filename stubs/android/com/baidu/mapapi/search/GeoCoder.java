/*
 * Stand-in for Baidu's geocoding search (com.baidu.mapapi.search), which no package registry
 * serves. A map service is not rebuilt: a point gets the address of the nearest of the places
 * that a settings file lists, the system property "stubs.places" or else stubs/places.properties
 * (one place a line: name=latitude,longitude,city,district,street,streetNumber). Without the
 * file, or a place in it, there is no address (null).
 */
package com.baidu.mapapi.search;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Properties;

public class GeoCoder {

	public static class Address {
		private String city;
		private String district;
		private String street;
		private String streetNumber;

		public String getCity() {
			return city;
		}

		/** City, district, street and number as one text. */
		public String getAddress() {
			return city + district + street + streetNumber;
		}
	}

	public static Address reverseGeoCode(double latitude, double longitude) {
		Properties places = new Properties();
		try {
			Reader in = new InputStreamReader(new FileInputStream(
					System.getProperty("stubs.places", "stubs/places.properties")), "UTF-8");
			try {
				places.load(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		}
		Address nearest = null;
		double best = Double.MAX_VALUE;
		for (String name : places.stringPropertyNames()) {
			String[] f = places.getProperty(name).split(",");
			if (f.length < 6) {
				continue;
			}
			double d = Math.hypot(Double.parseDouble(f[0].trim()) - latitude,
					Double.parseDouble(f[1].trim()) - longitude);
			if (d < best) {
				best = d;
				nearest = new Address();
				nearest.city = f[2].trim();
				nearest.district = f[3].trim();
				nearest.street = f[4].trim();
				nearest.streetNumber = f[5].trim();
			}
		}
		return nearest;
	}
}
