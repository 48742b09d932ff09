/*
 * Drives two custom dialogs on a plain activity. ItemDataPickerDialog shows a NumberPicker over
 * the given labels and starts at the given index. Its positive button hands the dialog, the picked
 * label and its index to the listener, then closes the dialog. ConfirmAlerDialog shows its title
 * and message and routes its confirm and cancel views to the listener.
 */
package com.ixdevan.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.ixdevan.activity.R;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

	/**
	 * Built as a field initialiser, so each test instance gets its own activity.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	/**
	 * Records the order in which the dialog calls its listener.
	 */
	private final StringBuilder calls = new StringBuilder();

	@Test
	public void itemDataPickerHandsThePickedValueAndItsIndexToItsListener() {
		// as CourseGradeActivity opens it: the score labels, starting on the first
		ItemDataPickerDialog dialog = new ItemDataPickerDialog(activity, "请选择评分分数",
				new ArrayList<String>(Arrays.asList("0分", "1分", "2分", "3分")), 0);
		// Array slots carry the listener's arguments out of the anonymous class.
		final Object[] got = new Object[3];
		dialog.setOnItemDataSetListener(new ItemDataPickerDialog.OnItemDataSetListener() {
			@Override
			public void OnItemDataSet(AlertDialog d, String str, int position) {
				got[0] = d;
				got[1] = str;
				got[2] = position;
			}
		});
		dialog.show();
		NumberPicker picker = (NumberPicker) dialog.findViewById(R.id.itempicker);
		assertEquals("0分", picker.getDisplayedValues()[picker.getValue()]);
		// Moving the picker to index 2 selects the third label.
		picker.setValue(2);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling runs anything the click posted before the results are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(dialog, got[0]);
		assertEquals("2分", got[1]);
		assertEquals(2, got[2]);
		// Confirming also dismisses the dialog.
		assertFalse(dialog.isShowing());
	}

	@Test
	public void confirmDialogShowsItsTextsAndCallsConfirmAndCancel() {
		ConfirmAlerDialog dialog = new ConfirmAlerDialog(activity, "退出登录", "提示", "确定要退出吗？");
		dialog.show();
		// The listener is set after show(), and the clicks below still reach it.
		dialog.setClicklistener(new ConfirmAlerDialog.ClickListenerInterface() {
			@Override
			public void doConfirm() {
				calls.append("confirm;");
			}

			@Override
			public void doCancel() {
				calls.append("cancel;");
			}
		});
		// The first string argument is shown as the title and the third as the message.
		assertEquals("退出登录", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
		assertEquals("确定要退出吗？", ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
		dialog.findViewById(R.id.confirm).performClick();
		dialog.findViewById(R.id.cancel).performClick();
		assertEquals("confirm;cancel;", calls.toString());
	}
}
