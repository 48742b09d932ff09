/*
 * Stand-in for the start of Baidu's map SDK (com.baidu.mapapi.SDKInitializer), which no package
 * registry serves. The map itself is a renderer and is not rebuilt: initialize only keeps the
 * application context.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	private static Context context;

	public static void initialize(Context applicationContext) {
		context = applicationContext;
	}
}
