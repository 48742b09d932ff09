/*
 * Compares a server version number with the installed app's versionCode, and downloads and
 * installs a new package. downLoadFile streams the file on a new thread while updating pDialog. It
 * then posts, through the caller's handler, the dialog's dismissal and either the install intent
 * or a failure toast.
 */
package com.ixdevan.appUdata;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.widget.Toast;

/**
 * 版本更新：与本机安装的版本号比较，下载并安装新的安装包
 */
public class UpdateInfoService {

	private Context context;

	public UpdateInfoService(Context context) {
		this.context = context;
	}

	/**
	 * 服务器的版本号 newCode 比本机安装的版本号大时需要更新
	 */
	public boolean isNeedUpdate(int newCode) {
		try {
			int versionCode = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionCode;
			// For example, newCode 12 against an installed 11 returns true; an equal or lower code
			// returns false, as does a missing package.
			return newCode > versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 在新线程中把 url 下载到 SD 卡，进度显示在 pDialog 上，完成后关闭对话框并打开安装界面
	 */
	public void downLoadFile(final String url, final ProgressDialog pDialog, final Handler handler) {
		new Thread() {
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(15 * 1000);
					int length = conn.getContentLength();
					// Without a content length, getContentLength returns -1, so the max becomes
					// 100 and progress is never advanced.
					pDialog.setMax(length > 0 ? length : 100);
					// Named after the last path segment of url: one ending in /app-2.apk is
					// written as app-2.apk in the external storage root.
					final File file = new File(Environment.getExternalStorageDirectory(),
							url.substring(url.lastIndexOf('/') + 1));
					InputStream is = null;
					FileOutputStream fos = null;
					try {
						is = conn.getInputStream();
						fos = new FileOutputStream(file);
						byte[] buf = new byte[8192];
						int n, count = 0;
						while ((n = is.read(buf)) != -1) {
							fos.write(buf, 0, n);
							count += n;
							if (length > 0) {
								pDialog.setProgress(count);
							}
						}
					} finally {
						if (fos != null) {
							fos.close();
						}
						if (is != null) {
							is.close();
						}
						conn.disconnect();
					}
					// Posted only after the finally block has closed both streams, so the package
					// is fully written before the installer opens it. handler runs it on its own
					// thread.
					handler.post(new Runnable() {
						public void run() {
							pDialog.dismiss();
							install(file);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					handler.post(new Runnable() {
						public void run() {
							pDialog.dismiss();
							Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		}.start();
	}

	private void install(File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		context.startActivity(intent);
	}
}
