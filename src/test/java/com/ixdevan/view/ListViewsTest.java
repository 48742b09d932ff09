package com.ixdevan.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.ScrollView;

@RunWith(RobolectricTestRunner.class)
public class ListViewsTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void myListViewMeasuresAllItsRowsInsideAScrollView() {
		String[] rows = new String[30];
		for (int i = 0; i < rows.length; i++) {
			rows[i] = "评论" + i;
		}
		ScrollView scroll = new ScrollView(activity);
		MyListView list = new MyListView(activity);
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, rows));
		scroll.addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		scroll.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
		scroll.layout(0, 0, 480, 400);
		// every row is laid out, one under the other, taller than the scroll view
		assertEquals(30, list.getChildCount());
		assertTrue(list.getChildAt(0).getHeight() > 0);
		assertEquals(list.getChildAt(29).getBottom(), list.getMeasuredHeight());
		assertTrue(list.getMeasuredHeight() > 400);
	}
}
