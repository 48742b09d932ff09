package com.ixdevan.activity;

import static com.ixdevan.activity.OrderFlowTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixdevan.stubserver.StubServer;
import com.ixdevan.utils.UIHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Nearby: subjects around the located city, a position picked on the map, teachers by subject, institutions. */
@RunWith(RobolectricTestRunner.class)
public class NearbyTest {
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		StubServer.ensureStarted();
		StubServer.reset();
		UIHelper.init(app);
	}

	@After
	public void tearDown() {
		UIHelper.dismissProDialog();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static Intent started(Activity a) {
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void institutionsListAndOneOpensItsPage() {
		Activity around = Robolectric.buildActivity(AroundjigouActivity.class,
				new Intent().putExtra("cityStr", "深圳")).setup().get();
		ListView list = ((PullToRefreshListView) around.findViewById(R.id.jigou_listview)).getRefreshableView();
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("南山学习中心", ((TextView) row.findViewById(R.id.jigou_item_name_tv)).getText().toString());
		list.performItemClick(row, 1, 1);
		Activity page = Robolectric.buildActivity(JigouXQActivity.class, started(around)).setup().get();
		assertEquals("南山学习中心", text(page, R.id.jigou_xq_item_name_tv));
		assertEquals("深圳南山教育有限公司小学数学与英语。", text(page, R.id.jigou_xq_item_jianjie_tv));
		assertEquals("南山区", text(page, R.id.jigou_xq_item_weizhi_tv));
	}
}
