/*
 * Keeps the three texts from the constructor and puts them into the layout in onCreate. Both
 * buttons go to one onClick, which dispatches by view id to the listener set through
 * setClicklistener.
 */
package com.ixdevan.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ixdevan.activity.R;

/**
 * 确认对话框: a title, a title hint and a message, with "确定" and "取消" that call the
 * ClickListenerInterface's doConfirm and doCancel.
 */
public class ConfirmAlerDialog extends Dialog implements View.OnClickListener {

	private String title;
	private String titleHint;
	private String message;
	private ClickListenerInterface clickListenerInterface;

	public interface ClickListenerInterface {
		public void doConfirm();

		public void doCancel();
	}

	/**
	 * Only stores the texts. They reach the views when onCreate runs on first show.
	 */
	public ConfirmAlerDialog(Context context, String title, String titleHint, String message) {
		super(context);
		this.title = title;
		this.titleHint = titleHint;
		this.message = message;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because a window feature cannot be requested once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_confirm_aler_layout);
		((TextView) findViewById(R.id.dialog_title)).setText(title);
		((TextView) findViewById(R.id.dialog_title_hint)).setText(titleHint);
		((TextView) findViewById(R.id.dialog_message)).setText(message);
		findViewById(R.id.confirm).setOnClickListener(this);
		findViewById(R.id.cancel).setOnClickListener(this);
	}

	/**
	 * Can be called before or after the dialog is shown, because onClick reads the field at click
	 * time.
	 */
	public void setClicklistener(ClickListenerInterface clickListenerInterface) {
		this.clickListenerInterface = clickListenerInterface;
	}

	@Override
	public void onClick(View v) {
		// With no listener both buttons do nothing. Nothing in this class dismisses the dialog, so
		// the listener has to do it.
		if (clickListenerInterface == null) {
			return;
		}
		// Clicks from any other view id are ignored.
		switch (v.getId()) {
		case R.id.confirm:
			clickListenerInterface.doConfirm();
			break;
		case R.id.cancel:
			clickListenerInterface.doCancel();
			break;
		}
	}
}
