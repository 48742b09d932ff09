/*
 * Splits a remote file into byte ranges and fetches them on parallel threads into one presized
 * local file. The constructor probes the URL once to learn fileSize, and download() depends on
 * that value: it sets the file length, starts one thread per range and joins them all before
 * returning the shared byte counter. Threads add to downloadSize only through the synchronized
 * append(). They hand failures back through a one-slot array that is read after the joins.
 */
package com.ixdevan.download;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

import android.content.Context;

/**
 * 文件下载器：按文件长度分成 threadNum 段，每段一个线程用 Range 请求下载（服务器不支持 Range
 * 时整个文件由一个线程下载），写入 saveDir 下与地址最后一段同名的文件；进度（已下载的总字节数）
 * 报给 DownloadProgressListener。
 */
public class FileDownloader {

	private Context context;
	private String downloadUrl;
	private File saveFile;
	private int threadNum;
	private int fileSize = 0;
	private int downloadSize = 0;

	/**
	 * 连接服务器取得文件长度（在工作线程中调用）
	 */
	public FileDownloader(Context context, String downloadUrl, File saveDir, int threadNum) {
		this.context = context;
		this.downloadUrl = downloadUrl;
		// Counts below 1 become 1, so the block division in download() never divides by zero.
		this.threadNum = threadNum < 1 ? 1 : threadNum;
		// The saved name is everything after the last '/'; for example, a URL ending in /v/a.mp4
		// saves as a.mp4 inside saveDir.
		this.saveFile = new File(saveDir, downloadUrl.substring(downloadUrl.lastIndexOf('/') + 1));
		try {
			HttpURLConnection conn = open(null);
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				// Stays 0 if the probe throws or the reply is not 200, and getContentLength gives
				// -1 when the length is unknown; download() rejects both.
				fileSize = conn.getContentLength();
			}
			conn.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public int getFileSize() {
		return fileSize;
	}

	/**
	 * 下载文件，完成后返回下载的字节数；失败时抛出异常
	 */
	public int download(final DownloadProgressListener listener) throws Exception {
		if (fileSize <= 0) {
			throw new Exception("unknown file size: " + downloadUrl);
		}
		RandomAccessFile raf = new RandomAccessFile(saveFile, "rw");
		raf.setLength(fileSize);
		raf.close();
		// Ceiling division: 10 bytes over 3 threads gives a block of 4 and ranges 0-3, 4-7 and
		// 8-9.
		int block = (fileSize + threadNum - 1) / threadNum;
		final Exception[] failure = new Exception[1];
		Thread[] threads = new Thread[threadNum];
		for (int i = 0; i < threadNum; i++) {
			final int start = i * block;
			// With more threads than bytes, for example 2 bytes and 3 threads, the block is 1 and
			// the third range is 2..1, which downloadPart skips.
			final int end = Math.min(fileSize, start + block) - 1;
			threads[i] = new Thread() {
				public void run() {
					try {
						downloadPart(start, end, listener);
					} catch (Exception e) {
						// Only one slot exists, so when several threads fail, the exception
						// written last is the one download() rethrows after all joins.
						failure[0] = e;
					}
				}
			};
			threads[i].start();
		}
		for (Thread t : threads) {
			t.join();
		}
		if (failure[0] != null) {
			throw failure[0];
		}
		return downloadSize;
	}

	private void downloadPart(int start, int end, DownloadProgressListener listener) throws Exception {
		if (start > end) {
			return;
		}
		HttpURLConnection conn = open("bytes=" + start + "-" + end);
		int code = conn.getResponseCode();
		if (code == HttpURLConnection.HTTP_OK && start != 0) {
			// 服务器不支持 Range：整个文件由第一段的线程下载
			conn.disconnect();
			return;
		} else if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
			conn.disconnect();
			throw new Exception("download failed: " + code);
		}
		InputStream is = conn.getInputStream();
		RandomAccessFile raf = new RandomAccessFile(saveFile, "rw");
		try {
			// Each thread seeks to its own start on its own RandomAccessFile, so the ranges land
			// in separate regions of the one shared file.
			raf.seek(start);
			byte[] buf = new byte[8192];
			int n;
			while ((n = is.read(buf)) != -1) {
				raf.write(buf, 0, n);
				append(n, listener);
			}
		} finally {
			raf.close();
			is.close();
			conn.disconnect();
		}
	}

	/** 累加并报告进度；在锁内报告，报出的长度只增不减 */
	private synchronized void append(int size, DownloadProgressListener listener) {
		downloadSize += size;
		// Runs on whichever download thread read the bytes, not on the thread that called
		// download().
		listener.onDownloadSize(downloadSize);
	}

	private HttpURLConnection open(String range) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(downloadUrl).openConnection();
		conn.setConnectTimeout(15 * 1000);
		conn.setRequestMethod("GET");
		if (range != null) {
			conn.setRequestProperty("Range", range);
		}
		return conn;
	}
}
