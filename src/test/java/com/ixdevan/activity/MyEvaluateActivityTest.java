/*
 * Tests the evaluations screen as user 1001: the good, medium and bad tabs show their counts, and
 * tapping a tab reloads the list with that rating only. The seed has one good evaluation, so the
 * medium tab empties the list and the good tab brings it back.
 */
package com.ixdevan.activity;

import static com.ixdevan.activity.OrderFlowTest.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** My evaluations by rating, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MyEvaluateActivityTest {

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/**
	 * Counts data rows only, leaving out the pull header and any footer, so an empty tab counts 0.
	 */
	private static int rows(ListView list) {
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	@Test
	public void myEvaluationsByRatingWithTheCountsOfEach() {
		QuestionsTest.signIn("1001");
		Activity screen = Robolectric.buildActivity(MyEvaluateActivity.class).setup().get();
		final ListView list = ((PullToRefreshListView) screen.findViewById(R.id.myevaluate_listview)).getRefreshableView();
		// More than one child means the header and the first evaluation are laid out, so
		// getChildAt(1) is that evaluation.
		waitFor(() -> list.getAdapter() != null && list.getChildCount() > 1);
		assertEquals(1, rows(list));
		assertEquals("老师讲得很清楚。", ((TextView) list.getChildAt(1).findViewById(R.id.myealuate_item_content_tv)).getText().toString());
		// Each tab label carries its count in brackets: 1 good, 0 medium, 0 bad.
		assertEquals("好评(1)", text(screen, R.id.myevaluate_ok_text));
		assertEquals("中评(0)", text(screen, R.id.myevaluate_mid_text));
		assertEquals("差评(0)", text(screen, R.id.myevaluate_no_text));

		// the seed's one evaluation (scores 5, 4, 5) is a good one
		screen.findViewById(R.id.myevaluate_mid_layout).performClick();
		// An empty rating shows the no-data toast and clears the rows.
		waitFor(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, rows(list));
		// The selected tab's label takes this opaque colour.
		assertEquals(0xff1a9af0, ((TextView) screen.findViewById(R.id.myevaluate_mid_text)).getCurrentTextColor());

		screen.findViewById(R.id.myevaluate_ok_layout).performClick();
		// Going back to the good tab reloads the one evaluation.
		waitFor(() -> rows(list) == 1);
	}
}
