package com.ixdevan.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toasts and the progress dialog of the screens. init(Context) gives the context the toasts
 * use; showToast may be called from any thread and shows the toast on the main thread.
 */
public class UIHelper {
	private static Context mContext;
	private static ProgressDialog mProDialog;

	public UIHelper() {
	}

	public static void init(Context context) {
		mContext = context.getApplicationContext();
	}

	public static void showToast(final String msg) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public static void showProDialog(Context context, String msg) {
		dismissProDialog();
		mProDialog = ProgressDialog.show(context, null, msg, true, true);
	}

	public static void dismissProDialog() {
		if (mProDialog != null && mProDialog.isShowing())
			mProDialog.dismiss();
		mProDialog = null;
	}
}
