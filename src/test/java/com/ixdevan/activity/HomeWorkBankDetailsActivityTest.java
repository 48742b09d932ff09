/*
 * Drives the class home screen's homework-bank tab through three subjects, then opens one
 * homework's details and downloads its file to external storage. It signs in, builds the home
 * screen for class 901 and opens the tab. Because each subject's rows arrive asynchronously, every
 * step polls with OrderFlowTest.waitFor on the adapter or the latest toast. The details screen is
 * built from the Intent that the list click records, so the click has to come before
 * getNextStartedActivity.
 */
package com.ixdevan.activity;

import static com.ixdevan.activity.OrderFlowTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdevan.assist.activity.AssistSteps;
import com.ixdevan.fragment.ClassHomeFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** The class's homework bank by subject; one homework opened and its file downloaded. */
@RunWith(RobolectricTestRunner.class)
public class HomeWorkBankDetailsActivityTest {

	/**
	 * Inflates row 0 fresh from the adapter instead of reading a laid-out child, so it works
	 * before the list is measured; it throws on a null adapter, which is why every caller checks
	 * the adapter first.
	 */
	private static String title(ListView list) {
		return ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.homeworkbank_item_title_tv)).getText().toString();
	}

	@Test
	public void aSubjectsHomeworkOpensAndItsFileIsDownloaded() throws Exception {
		AssistSteps.signIn();
		// The download writes under getExternalStorageDirectory, and the final check reads
		// words.txt from there, so storage has to be reported as mounted first.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		final Activity home = Robolectric.buildActivity(ClassHomeFragmentActivity.class, AssistSteps.classHome("901")).setup().get();
		AssistSteps.tab(home, R.id.classhome_workbank_layout);
		// The first subject loads as the tab opens and has no homework, which shows as the no-data
		// toast rather than as rows.
		waitFor(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast())); // 语文 has none
		final ListView list = (ListView) home.findViewById(R.id.class_workbank_listview);
		home.findViewById(R.id.class_workbank_layout_shuxue).performClick();
		waitFor(() -> list.getAdapter() != null && "第一单元练习".equals(title(list)));
		home.findViewById(R.id.class_workbank_layout_yuwen).performClick();
		// A subject with no homework sets the adapter back to null instead of keeping the previous
		// subject's rows, so a null adapter proves the maths row is gone.
		waitFor(() -> list.getAdapter() == null); // no maths rows left
		home.findViewById(R.id.class_workbank_layout_yingyu).performClick();
		waitFor(() -> list.getAdapter() != null && "英语单词表".equals(title(list)));
		// The English subject has exactly one homework, so a leftover row from an earlier subject
		// would fail here.
		assertEquals(1, list.getAdapter().getCount());

		// In Robolectric the click only records the Intent on the activity's shadow; the next line
		// takes it and builds the details screen from it by hand.
		list.performItemClick(null, 0, 0);
		Intent open = shadowOf(home).getNextStartedActivity();
		Activity details = Robolectric.buildActivity(HomeWorkBankDetailsActivity.class, open).setup().get();
		assertEquals("英语单词表", ((TextView) details.findViewById(R.id.homeworkbank_details_title_tv)).getText().toString());
		assertEquals("2026-12-09 16:00:00", ((TextView) details.findViewById(R.id.homeworkbank_details_time_tv)).getText().toString());
		details.findViewById(R.id.homeworkbank_details_info_img).performClick();
		// The expected toast comes from the details screen's own string resource, so the check
		// follows the app's wording.
		waitFor(() -> details.getString(R.string.success).equals(ShadowToast.getTextOfLatestToast()));
		File file = new File(Environment.getExternalStorageDirectory(), "words.txt");
		// Compares the whole file decoded as UTF-8, so a missing trailing newline or a wrong
		// encoding of the Chinese words would fail.
		assertEquals("apple 苹果\nbook 书\ncat 猫\n", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
	}
}
