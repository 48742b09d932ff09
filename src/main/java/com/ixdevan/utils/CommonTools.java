/*
 * Converts density-independent pixels to pixels for the current screen.
 */
package com.ixdevan.utils;

import android.content.Context;

public class CommonTools {

	/**
	 * dp 转像素
	 */
	public static int dp2Px(Context context, float dp) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel: 11 dp at density 1.5 is 16.5 +
		// 0.5, which gives 17.
		return (int) (dp * scale + 0.5f);
	}
}
