/*
 * Opens teacher 2001's page, switches to the photo tab, waits until the grid has an adapter, and
 * taps the second photo. The intent that starts is replayed into ImageDetailsActivity. Its pager
 * must hold every photo and open on the tapped one, so the grid's position has to travel through
 * the intent.
 */
package com.ixdevan.teacher.fragment.activity;

import static com.ixdevan.fragment.TeacherInfoFragmentActivityTest.open;
import static com.ixdevan.activity.TeacherListsTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import com.ixdevan.activity.ImageDetailsActivity;
import com.ixdevan.activity.R;
import com.ixdevan.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The photo tab: the teacher's photos, one of them opened full size. */
@RunWith(RobolectricTestRunner.class)
public class TeacherPhotoFragmentTest {

	@Before
	public void setUp() {
		StubServer.ensureStarted();
		// reset() restores the seeded photos before each test.
		StubServer.reset();
	}

	@Test
	public void showsTheTeachersPhotosAndOpensTheTappedOneFullSize() {
		Activity page = open("2001");
		page.findViewById(R.id.teacher_photo_layout).performClick();
		waitUntil(() -> page.findViewById(R.id.teacher_photo_gridview) != null
				&& ((GridView) page.findViewById(R.id.teacher_photo_gridview)).getAdapter() != null);
		GridView grid = (GridView) page.findViewById(R.id.teacher_photo_gridview);
		// Teacher 2001 has two seeded photos.
		assertEquals(2, grid.getAdapter().getCount());
		// Position and id are both 1, the second photo.
		grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);

		Intent next = shadowOf(page).getNextStartedActivity();
		assertEquals(ImageDetailsActivity.class.getName(), next.getComponent().getClassName());
		Activity image = Robolectric.buildActivity(ImageDetailsActivity.class, next).setup().get();
		ViewPager pager = (ViewPager) image.findViewById(R.id.view_pager);
		assertEquals(2, pager.getAdapter().getCount());
		// The pager opens on the tapped index, not on the first photo.
		assertEquals(1, pager.getCurrentItem());
	}
}
