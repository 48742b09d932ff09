/*
 * Writes a bitmap as a full-quality PNG into the shared Pictures folder. The file is named from
 * the package name and the current milliseconds. The method then broadcasts a media-scan request
 * so the gallery lists the new file.
 */
package com.ixdevan.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

/**
 * 把图片保存到 SD 卡
 */
public class SaveImageToSD {

	/**
	 * 保存为 SD 卡 Pictures 目录下的 PNG，并通知图库；返回保存的文件
	 */
	public static File saveBitmap(Context context, Bitmap bitmap) throws IOException {
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		// An existing folder is used as it is. An exception is thrown only when the folder is
		// missing and cannot be created.
		if (!dir.exists() && !dir.mkdirs()) {
			throw new IOException("cannot create " + dir);
		}
		File file = new File(dir, context.getPackageName() + "_" + System.currentTimeMillis() + ".png");
		FileOutputStream out = new FileOutputStream(file);
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
		} finally {
			// The stream is closed even if compress throws. The scan broadcast is sent only after
			// a successful write and close.
			out.close();
		}
		context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
		return file;
	}
}
