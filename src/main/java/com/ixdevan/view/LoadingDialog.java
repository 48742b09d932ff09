/*
 * Shows a centred loading dialog that cannot be cancelled, with a light dim behind it, an optional
 * message and a frame-animated spinner. The constructor builds and shows the dialog itself. The
 * static show helper adds the message and returns the instance to the caller.
 */
package com.ixdevan.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdevan.activity.R;

public class LoadingDialog extends Dialog {
	private TextView loadtext;
	private LayoutInflater inflater;
	private WindowManager.LayoutParams lp;
	private Context mContext;

	public LoadingDialog(Context context) {
		super(context, R.style.Custom_Progress);
		mContext = context;
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.dialog_login, null);
		loadtext = (TextView) layout.findViewById(R.id.message);
		setContentView(layout);
		// The back key and outside touches cannot close it, so the caller must dismiss it.
		setCancelable(false);
		getWindow().getAttributes().gravity = Gravity.CENTER;
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.dimAmount = 0.2f;
		getWindow().setAttributes(lp);
		show();
	}

	/**
	 * Starts the spinner's frame animation once the window changes focus, after it is attached.
	 * The image's background must be an AnimationDrawable or the cast fails.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		ImageView imageView = (ImageView) findViewById(R.id.spinnerImageView);
		AnimationDrawable spinner = (AnimationDrawable) imageView
				.getBackground();
		spinner.start();
	}

	private void setLoadText(String content) {
		loadtext.setText(content);

	}

	public static LoadingDialog show(Context context, String msg) {
		LoadingDialog dlg = new LoadingDialog(context);
		// A null or empty message keeps the layout's default text.
		if (msg != null && !msg.equals(""))
			dlg.setLoadText(msg);
		dlg.show();
		return dlg;
	}

}
