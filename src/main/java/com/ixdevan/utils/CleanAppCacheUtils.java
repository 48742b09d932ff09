/*
 * Deletes everything inside the app's internal cache directory. When external storage is mounted,
 * it does the same for the external cache directory. The two directories themselves are kept.
 */
package com.ixdevan.utils;

import java.io.File;

import android.content.Context;
import android.os.Environment;

/**
 * 清除本应用的缓存
 */
public class CleanAppCacheUtils {

	/**
	 * 清除应用的缓存目录（内部的和 SD 卡上的）
	 */
	public void cleanExternalCache(Context context) {
		deleteContents(context.getCacheDir());
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			deleteContents(context.getExternalCacheDir());
		}
	}

	private void deleteContents(File dir) {
		File[] files = dir == null ? null : dir.listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			// Children are emptied first because File.delete fails on a non-empty directory. A
			// failed delete is ignored.
			if (f.isDirectory()) {
				deleteContents(f);
			}
			f.delete();
		}
	}
}
