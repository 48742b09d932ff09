/*
 * Shows the list as the displayed values of a NumberPicker whose values are the indexes 0 to
 * size-1. The picker's value is therefore the index into mItems that is reported when 确定 is
 * pressed.
 */
package com.ixdevan.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.ixdevan.activity.R;

import java.util.ArrayList;

/**
 * Picks one value of a list: "确定" hands the picked value and its index to the
 * OnItemDataSetListener; "取消" closes the dialog.
 */
public class ItemDataPickerDialog extends AlertDialog implements DialogInterface.OnClickListener {

	private NumberPicker mPicker;
	private ArrayList<String> mItems;
	private OnItemDataSetListener mOnItemDataSetListener;

	/**
	 * items must not be empty, and position should be a valid index into it.
	 */
	public ItemDataPickerDialog(Context context, String title, ArrayList<String> items, int position) {
		super(context);
		mItems = items;
		setTitle(title);
		View view = LayoutInflater.from(context).inflate(R.layout.itempickerdialog, null);
		mPicker = (NumberPicker) view.findViewById(R.id.itempicker);
		// The displayed values must cover the whole range 0 to size-1 set just below, one string
		// per index.
		mPicker.setDisplayedValues(items.toArray(new String[items.size()]));
		mPicker.setMinValue(0);
		mPicker.setMaxValue(items.size() - 1);
		mPicker.setValue(position);
		// No wrapping, so scrolling stops at the first and the last item.
		mPicker.setWrapSelectorWheel(false);
		// Blocking descendant focus keeps the picker's text field from taking focus and opening
		// the soft keyboard.
		mPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		setView(view);
		setButton(BUTTON_POSITIVE, "确定", this);
		// The negative button has no listener, so pressing it only closes the dialog.
		setButton(BUTTON_NEGATIVE, "取消", (DialogInterface.OnClickListener) null);
	}

	public void setOnItemDataSetListener(OnItemDataSetListener listener) {
		mOnItemDataSetListener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (mOnItemDataSetListener != null) {
			int position = mPicker.getValue();
			// Reads the picker's value at click time: with items [a, b, c] and the wheel on the
			// third entry, the listener gets "c" and 2.
			mOnItemDataSetListener.OnItemDataSet(this, mItems.get(position), position);
		}
	}

	public interface OnItemDataSetListener {
		void OnItemDataSet(AlertDialog dialog, String str, int position);
	}
}
