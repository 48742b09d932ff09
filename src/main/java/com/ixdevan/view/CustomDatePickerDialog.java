/*
 * Builds a holo-light date picker dialog. It then hides each of the year, month and day fields
 * whose flag is false, finding them by the framework's view ids.
 */
package com.ixdevan.view;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;

/**
 * A spinner date picker whose year, month and day fields can each be hidden.
 */
public class CustomDatePickerDialog extends DatePickerDialog {

	public CustomDatePickerDialog(Context context, OnDateSetListener callBack, boolean showYear,
			boolean showMonth, boolean showDay, int year, int monthOfYear, int dayOfMonth) {
		super(context, AlertDialog.THEME_HOLO_LIGHT, callBack, year, monthOfYear, dayOfMonth);
		showField("year", showYear);
		showField("month", showMonth);
		showField("day", showDay);
	}

	private void showField(String name, boolean show) {
		// Looks up the framework id named year, month or day. If the picker has no child with that
		// id, the field is left alone. A true flag never makes a hidden field visible.
		int id = Resources.getSystem().getIdentifier(name, "id", "android");
		View field = getDatePicker().findViewById(id);
		if (field != null && !show) {
			field.setVisibility(View.GONE);
		}
	}
}
