/*
 * Checks two custom views on a plain activity. MyListView, placed inside a ScrollView, measures to
 * the full height of all its rows instead of the scroll view's height, so every row gets laid out.
 * FlipTextView, given notices and a listener, shows the first title and moves to the next once an
 * interval between 2.9 and 3.1 seconds has passed. A click on its strip reports the position of
 * the notice being shown.
 */
package com.ixdevan.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixdevan.entity.SS_noticeBean;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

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
		// The scroll view gets an exact 480 by 400 pixel spec, while its child may still measure
		// taller.
		scroll.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
		scroll.layout(0, 0, 480, 400);
		// every row is laid out, one under the other, taller than the scroll view
		assertEquals(30, list.getChildCount());
		assertTrue(list.getChildAt(0).getHeight() > 0);
		// The last row ends exactly at the list's measured height, so no space is left below the
		// rows.
		assertEquals(list.getChildAt(29).getBottom(), list.getMeasuredHeight());
		assertTrue(list.getMeasuredHeight() > 400);
	}

	@Test
	public void flipTextViewShowsTheNextNoticeAfterItsIntervalAndReportsTheShownOne() {
		// as DiscoverFragment lays it out: the strip ll_fliptext2 holding the flipper
		RelativeLayout strip = new RelativeLayout(activity);
		FlipTextView flip = new FlipTextView(activity);
		strip.addView(flip);
		activity.setContentView(strip);
		// Robolectric leaves the window's visibility at GONE; a shown window's flipper runs
		strip.dispatchWindowVisibilityChanged(View.VISIBLE);
		List<SS_noticeBean> notices = new ArrayList<SS_noticeBean>();
		for (String title : new String[] { "开学通知", "放假通知", "考试安排" }) {
			SS_noticeBean notice = new SS_noticeBean();
			notice.setTitle(title);
			notices.add(notice);
		}
		final int[] clicked = { -1 };
		// The strip is passed in as the view whose clicks are reported to the listener.
		flip.setData(notices, new FlipTextView.ItemDataListener() {
			@Override
			public void onItemClick(int position) {
				clicked[0] = position;
			}
		}, strip);
		assertEquals("开学通知", ((TextView) flip.getCurrentView()).getText().toString());
		// After 2.9 seconds the first notice is still shown.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
		assertEquals("开学通知", ((TextView) flip.getCurrentView()).getText().toString());
		// Another 0.2 seconds, 3.1 in all, passes the interval and shows the second notice.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals("放假通知", ((TextView) flip.getCurrentView()).getText().toString());
		strip.performClick();
		// The click reports index 1, the notice shown at that moment.
		assertEquals(1, clicked[0]);
	}
}
