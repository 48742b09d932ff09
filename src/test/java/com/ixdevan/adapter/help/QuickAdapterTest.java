/*
 * Exercises QuickAdapter with an anonymous subclass whose convert fills the name text and a click
 * listener for each row. It checks that a fresh row is inflated and filled, that a recycled row is
 * returned as the same view and refilled with the new item, that the click listener set in convert
 * sees its own item, and that replaceAll with a refilled list updates the count and rows.
 */
package com.ixdevan.adapter.help;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixdevan.activity.R;

@RunWith(RobolectricTestRunner.class)
public class QuickAdapterTest {

	@Test
	public void fillsEachRowThroughTheHelperAndReplacesItsRows() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FrameLayout parent = new FrameLayout(activity);
		final List<String> rows = new ArrayList<String>(Arrays.asList("语文", "数学"));
		// A one-element array lets the anonymous listener write back a result.
		final int[] clicked = { -1 };
		QuickAdapter<String> adapter = new QuickAdapter<String>(activity, R.layout.category_item, rows) {
			@Override
			protected void convert(BaseAdapterHelper helper, final String item) {
				helper.setText(R.id.name, item);
				helper.setOnClickListener(R.id.name, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						clicked[0] = rows.indexOf(item);
					}
				});
			}
		};
		// With no view to recycle, the adapter inflates "category_item" and fills it for position
		// 1.
		View row = adapter.getView(1, null, parent);
		assertEquals("数学", ((TextView) row.findViewById(R.id.name)).getText().toString());
		// a recycled row is refilled with the new item
		assertEquals(row, adapter.getView(0, row, parent));
		assertEquals("语文", ((TextView) row.findViewById(R.id.name)).getText().toString());
		row.findViewById(R.id.name).performClick();
		// The listener was set for item "语文", whose index in the list is 0.
		assertEquals(0, clicked[0]);

		// the screens clear and refill the list they built the adapter from, then hand it back
		rows.clear();
		rows.addAll(Arrays.asList("英语", "物理", "化学"));
		// The same list object is cleared, refilled and passed back, so the adapter must end with
		// three rows even though its list and the argument are one list.
		adapter.replaceAll(rows);
		assertEquals(3, adapter.getCount());
		assertEquals("化学", ((TextView) adapter.getView(2, null, parent).findViewById(R.id.name)).getText().toString());
	}
}
