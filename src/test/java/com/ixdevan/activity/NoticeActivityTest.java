/*
 * Tests the notice list by type and one notice's detail page as user 1001 against StubServer.
 * Tapping a type tab reloads the list asynchronously, so the tests poll the first row's title or
 * the no-data toast. The detail screen is built with a notice id and fills its WebView once the
 * reply arrives.
 */
package com.ixdevan.activity;

import static com.ixdevan.activity.OrderFlowTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Notices by type, and one notice's text, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NoticeActivityTest {

	@Before
	public void setUp() {
		// Notices are fetched for the signed-in user, so each test signs in as 1001 first.
		QuestionsTest.signIn("1001");
	}

	private static String title(ListView list) {
		// Position 1 skips the pull header, so this is the first notice.
		View row = list.getAdapter().getView(1, null, list);
		return ((TextView) row.findViewById(R.id.notice_item_title)).getText().toString();
	}

	@Test
	public void noticesOfTheTappedTypeAndARowOpensItsDetails() {
		Activity screen = Robolectric.buildActivity(NoticeActivity.class).setup().get();
		final ListView list = ((PullToRefreshListView) screen.findViewById(R.id.notice_listview)).getRefreshableView();
		// A count above 1 means at least one notice has arrived after the header; exactly 2 means
		// the first type has one notice.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("寒假课程开始报名", title(list));

		// The second type replaces the rows instead of appending to them: the count is still 2,
		// and its tab label is highlighted.
		screen.findViewById(R.id.notice_layout_b).performClick();
		waitFor(() -> "平台服务升级".equals(title(list)));
		assertEquals(2, list.getAdapter().getCount());
		assertEquals(0xff1a9af0, ((TextView) screen.findViewById(R.id.notice_text_b_1)).getCurrentTextColor());

		// Clicking position 1 starts the detail screen with the notice id as extra "id".
		list.performItemClick(null, 1, 1);
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(NoticeDetailsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("2", next.getStringExtra("id"));
	}

	@Test
	public void aTypeWithoutNoticesClearsTheRowsOfTheLastType() {
		Activity screen = Robolectric.buildActivity(NoticeActivity.class).setup().get();
		final ListView list = ((PullToRefreshListView) screen.findViewById(R.id.notice_listview)).getRefreshableView();
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
		assertEquals("寒假课程开始报名", title(list));

		screen.findViewById(R.id.notice_layout_c).performClick();
		// A type with no notices shows the no-data toast and removes the previous type's rows.
		waitFor(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, list.getAdapter().getCount()); // the pull header only
	}

	@Test
	public void aNoticeShowsItsTitleAndText() {
		final Activity screen = Robolectric.buildActivity(NoticeDetailsActivity.class, new Intent().putExtra("id", "1")).setup().get();
		final TextView title = (TextView) screen.findViewById(R.id.noticedetails_title);
		// The title is filled only when the reply arrives, so the test waits for any text before
		// comparing.
		waitFor(() -> title.getText().length() > 0);
		assertEquals("寒假课程开始报名", title.getText().toString());
		WebView web = (WebView) screen.findViewById(R.id.noticedetails_webview);
		// The body is loaded with loadDataWithBaseURL, whose data the WebView shadow records.
		assertEquals("寒假课程即日起开放报名。", shadowOf(web).getLastLoadDataWithBaseURL().data);
	}
}
