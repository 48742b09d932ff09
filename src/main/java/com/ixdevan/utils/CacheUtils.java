/*
 * Adds up the bytes of every file under a folder, recursively, and formats a byte count as a
 * two-decimal size with a unit.
 */
package com.ixdevan.utils;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存大小的统计和显示
 */
public class CacheUtils {

	/**
	 * 文件夹（含子文件夹）中文件的总字节数
	 */
	public static long getFolderSize(File file) {
		long size = 0;
		// A null argument, a plain file or an unreadable folder lists as null and counts as zero.
		File[] files = file == null ? null : file.listFiles();
		if (files == null) {
			return 0;
		}
		for (File f : files) {
			size += f.isDirectory() ? getFolderSize(f) : f.length();
		}
		return size;
	}

	/**
	 * 字节数显示为 Byte、KB、MB、GB、TB，保留两位小数
	 */
	public static String getFormatSize(double size) {
		double kiloByte = size / 1024;
		if (kiloByte < 1) {
			return (long) size + "Byte";
		}
		String[] units = { "KB", "MB", "GB", "TB" };
		double value = kiloByte;
		int i = 0;
		// Divides by 1024 until the unit is TB and stops there. For example, 1536 bytes gives 1.5
		// and "1.50KB", and anything of 1024 TB or more stays in TB.
		while (value >= 1024 && i < units.length - 1) {
			value = value / 1024;
			i++;
		}
		return new BigDecimal(Double.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP)
				.toPlainString() + units[i];
	}
}
