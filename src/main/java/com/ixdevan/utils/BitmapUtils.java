/*
 * Shrinks a picture file for upload. It first reads only the image size and picks a power-of-two
 * sample factor. It then decodes at that factor and writes a JPEG to a new temp file. If the image
 * cannot be decoded or the file cannot be written, it returns the input path.
 */
package com.ixdevan.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 图片压缩
 */
public class BitmapUtils {

	private static final int MAX_SIDE = 800;

	/**
	 * 把图片缩到长边不超过 800 像素，存成质量 80 的 JPG 临时文件，返回其路径；
	 * 读不了或写不了时返回原路径
	 */
	public static String compressJPG(String path) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		int sample = 1;
		// Doubling stops once the long side divided by sample is at most 800. A 3000-pixel side
		// tries 1, 2 and then 4, and keeps 4 (3000 / 4 = 750).
		while (Math.max(opts.outWidth, opts.outHeight) / sample > MAX_SIDE) {
			sample *= 2;
		}
		// A fresh Options object is needed because the first one has inJustDecodeBounds set, which
		// would make this decode return no bitmap.
		opts = new BitmapFactory.Options();
		opts.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
		if (bitmap == null) {
			return path;
		}
		try {
			File out = File.createTempFile("upload_", ".jpg");
			FileOutputStream os = new FileOutputStream(out);
			try {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
			} finally {
				os.close();
			}
			return out.getAbsolutePath();
		} catch (IOException e) {
			e.printStackTrace();
			return path;
		} finally {
			// The bitmap is recycled on success as well as on failure, since only the file path
			// leaves the method.
			bitmap.recycle();
		}
	}
}
