/*
 * Checks the school home for the assistant role: the school grid of the saved city, its district
 * filters, and switching the city through the city picker. The saved city "深圳市" is written to
 * "ms_setting" before the screen is built, and grid checks wait until the exact list of school
 * names is shown. After picking a city, its result is delivered back to the home screen by hand,
 * and the grid, city label and district buttons must follow. Tapping a school starts the class
 * list with that school's id, and a city with no districts leaves the grid empty with a toast.
 */
package com.ixdevan.assist.activity;

import static com.ixdevan.activity.OrderFlowTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.GridLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.ixdevan.activity.CitySelectActivity;
import com.ixdevan.activity.R;
import com.ixdevan.utils.SharePreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** The schools of a city and its districts, the city picked on CitySelectActivity. */
@RunWith(RobolectricTestRunner.class)
public class AssistHomeActivityTest {

	/**
	 * Builds the view at that position through the adapter and reads its school name.
	 */
	private static String school(GridView grid, int position) {
		return ((TextView) AssistSteps.row(grid.getAdapter(), position).findViewById(R.id.ast_school_item_tv)).getText().toString();
	}

	/**
	 * True only when the grid has an adapter and shows exactly these names in this order, so no
	 * names means an empty but loaded grid.
	 */
	private static boolean shows(GridView grid, String... schools) {
		if (grid.getAdapter() == null || grid.getAdapter().getCount() != schools.length)
			return false;
		for (int i = 0; i < schools.length; i++)
			if (!schools[i].equals(school(grid, i)))
				return false;
		return true;
	}

	@Test
	public void theSchoolsOfTheSavedCityOfADistrictAndOfAChosenCity() {
		AssistSteps.signIn();
		Context app = RuntimeEnvironment.getApplication();
		SharePreferenceUtil.saveProperties(app.getSharedPreferences("ms_setting", Context.MODE_PRIVATE),
				Collections.singletonMap("lngCityName", "深圳市"));
		Activity home = Robolectric.buildActivity(AssistHomeActivity.class).setup().get();
		final GridView grid = ((PullToRefreshGridView) home.findViewById(R.id.ast_home_gridview)).getRefreshableView();
		waitFor(() -> shows(grid, "南山实验学校"));
		GridLayout districts = (GridLayout) home.findViewById(R.id.ast_home_quyu_rel);
		// Three district buttons for the saved city.
		assertEquals(3, districts.getChildCount());
		assertEquals("福田区", ((TextView) districts.getChildAt(2)).getText().toString());
		// No seed school lies in the district at child 2, so the grid empties.
		districts.getChildAt(2).performClick();
		waitFor(() -> shows(grid));
		// Child 1 brings the school back.
		districts.getChildAt(1).performClick();
		waitFor(() -> shows(grid, "南山实验学校"));

		home.findViewById(R.id.ast_home_city_rel).performClick();
		ShadowActivity shadow = shadowOf(home);
		// The city row starts the picker for a result; the intent is kept to deliver that result
		// back.
		Intent pick = shadow.getNextStartedActivityForResult().intent;
		Activity cities = Robolectric.buildActivity(CitySelectActivity.class, pick).setup().get();
		final ListView list = (ListView) cities.findViewById(R.id.list_view);
		// The picker lists the two cities of the seed.
		waitFor(() -> list.getAdapter().getCount() == 2);
		assertEquals("广州市", ((TextView) AssistSteps.row(list.getAdapter(), 1).findViewById(R.id.city_name)).getText().toString());
		list.performItemClick(null, 1, 1);
		// The picker sets result code 99 when a city is tapped.
		assertEquals(99, shadowOf(cities).getResultCode());
		// Robolectric does not route results between activities on its own, so the picker's result
		// is handed to the home screen here.
		shadow.receiveResult(pick, 99, shadowOf(cities).getResultIntent());
		waitFor(() -> shows(grid, "天河第一小学"));
		assertEquals("广州市", ((TextView) home.findViewById(R.id.ast_home_city_tv)).getText().toString());
		// The district buttons are rebuilt for the new city.
		assertEquals("天河区", ((TextView) districts.getChildAt(1)).getText().toString());

		grid.performItemClick(null, 0, 0);
		Intent next = shadow.getNextStartedActivity();
		assertEquals(AssistClassListActivity.class.getName(), next.getComponent().getClassName());
		// Tapping the school passes its id to the class list.
		assertEquals("902", next.getStringExtra("schoolID"));
	}

	@Test
	public void aChosenCityWithoutDistrictsShowsNoSchools() {
		AssistSteps.signIn();
		SharePreferenceUtil.saveProperties(RuntimeEnvironment.getApplication().getSharedPreferences("ms_setting",
				Context.MODE_PRIVATE), Collections.singletonMap("lngCityName", "深圳市"));
		Activity home = Robolectric.buildActivity(AssistHomeActivity.class).setup().get();
		final GridView grid = ((PullToRefreshGridView) home.findViewById(R.id.ast_home_gridview)).getRefreshableView();
		waitFor(() -> shows(grid, "南山实验学校"));
		home.findViewById(R.id.ast_home_city_rel).performClick();
		Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
		// A result for a city with no districts is built directly, without opening the picker.
		shadowOf(home).receiveResult(pick, 99, new Intent().putExtra("lngCityName", "珠海市"));
		waitFor(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
		// The grid is loaded but empty, and the city label still changes.
		assertTrue(shows(grid));
		assertEquals("珠海市", ((TextView) home.findViewById(R.id.ast_home_city_tv)).getText().toString());
	}
}
