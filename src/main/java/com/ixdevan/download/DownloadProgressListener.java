/*
 * Single-method callback through which a downloader reports its current downloaded size as an int.
 */
package com.ixdevan.download;

/**
 * 下载进度监听回调
 * 
 */
public abstract interface DownloadProgressListener {
	public abstract void onDownloadSize(int downloadSize);
}
