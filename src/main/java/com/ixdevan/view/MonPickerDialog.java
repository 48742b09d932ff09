package com.ixdevan.view;

import android.app.DatePickerDialog;
import android.content.Context;

/**
 * 日期选择对话框: hands the picked year, month (0-based) and day to its OnDateSetListener.
 */
public class MonPickerDialog extends DatePickerDialog {

	public MonPickerDialog(Context context, OnDateSetListener callBack, int year, int monthOfYear,
			int dayOfMonth) {
		super(context, callBack, year, monthOfYear, dayOfMonth);
	}
}
