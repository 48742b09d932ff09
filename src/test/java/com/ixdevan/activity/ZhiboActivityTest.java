/*
 * Checks the live-course list and the player it opens, with user 1001 signed in. The first test
 * inserts a paid order for seed course 104, waits for the list to show that single course with its
 * title and live status, taps the row and builds the player from the started intent. The player
 * must point its video view at the course's stream address, start playback and stay open. The
 * second test gives the player an empty stream address and expects a toast and the screen closing.
 */
package com.ixdevan.activity;

import static com.ixdevan.activity.OrderFlowTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixdevan.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

/** My live courses against the server stand-in, and playing one. */
@RunWith(RobolectricTestRunner.class)
public class ZhiboActivityTest {

	@Before
	public void setUp() {
		// Signs in user 1001, the uid the inserted order below belongs to.
		QuestionsTest.signIn("1001");
	}

	@Test
	public void aBoughtLiveCourseIsListedAndItsRowPlaysItsStream() {
		// the user has paid for the seed's live class course 104
		JsonObject order = new JsonObject();
		order.addProperty("uid", "1001");
		order.addProperty("course_id", "104");
		order.addProperty("c_type", "1");
		// Status "3" marks the order as paid, which is what makes the course appear in the list.
		order.addProperty("status", "3");
		StubServer.store().insert("orders", "id", order);

		Activity screen = Robolectric.buildActivity(ZhiboActivity.class).setup().get();
		final ListView list = ((PullToRefreshListView) screen.findViewById(R.id.zhibo_listview)).getRefreshableView();
		// Position 0 of the pull-to-refresh list is its header, so more than one child means at
		// least one data row has been laid out.
		waitFor(() -> list.getAdapter() != null && list.getChildCount() > 1);
		// Data rows are the total count minus header and footer views; exactly one means only the
		// bought course is listed.
		assertEquals(1, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		// Child 1 is the first course row, after the header.
		View row = list.getChildAt(1);
		assertEquals("英语口语直播班", ((TextView) row.findViewById(R.id.zhibo_item_title)).getText().toString());
		assertEquals("直播中", ((TextView) row.findViewById(R.id.zhibo_item_stauts)).getText().toString());

		row.performClick();
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(ZhiBoXQActivity.class.getName(), next.getComponent().getClassName());
		// The player is built from the intent the row started, so the stream address travels
		// through the extras under test.
		Activity player = Robolectric.buildActivity(ZhiBoXQActivity.class, next).setup().get();
		VideoView video = (VideoView) player.findViewById(R.id.zhibo_heng_video);
		assertEquals("http://media.example/live/104", shadowOf(video).getVideoURIString());
		// START shows the player called start on the video view, not only set its address.
		assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
		assertTrue(!player.isFinishing());
	}

	@Test
	public void withoutAStreamThePlayerSaysSoAndCloses() {
		// An empty "liveurl" is treated as no stream: the player toasts and finishes inside setup.
		Activity player = Robolectric.buildActivity(ZhiBoXQActivity.class, new Intent().putExtra("liveurl", "")).setup().get();
		assertEquals("老师不在线或直播已结束", ShadowToast.getTextOfLatestToast());
		assertTrue(player.isFinishing());
	}
}
