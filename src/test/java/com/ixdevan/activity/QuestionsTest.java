/*
 * Tests the question screens against StubServer with user 1001 signed in: listing one's own
 * questions, opening a question's answers and adopting one, and asking a question with a category
 * and a picture. signIn resets the server, readies UIHelper and the image loader, and stores the
 * user id. loadedList waits with OrderFlowTest.waitFor until a list has rows. Results are checked
 * both on screen and in the store, and adoption also on a newly built screen, so what the server
 * kept is seen apart from what the open screen changed itself.
 */
package com.ixdevan.activity;

import static com.ixdevan.activity.OrderFlowTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdevan.entity.SS_questionBean;
import com.ixdevan.stubserver.StubServer;
import com.ixdevan.utils.SharePreferenceUtil;
import com.ixdevan.utils.UIHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Collections;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** My questions, a question's answers and adopting one, asking a new question: against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class QuestionsTest {


	/** Signs in as the login screen does, and starts what the app's first screens start. */
	static void signIn(String id) {
		// It resets the store, so it must run before any screen is built.
		StubServer.ensureStarted();
		StubServer.reset();
		Context app = RuntimeEnvironment.getApplication();
		UIHelper.init(app);
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(app));
		// Only the id key is saved, unlike the fuller maps the other test classes save.
		SharePreferenceUtil.saveProperties(app.getSharedPreferences("ms_setting", Context.MODE_PRIVATE),
				Collections.singletonMap("id", id));
	}

	@Before
	public void setUp() {
		signIn("1001");
	}

	private static ListView loadedList(Activity screen, int id) {
		final ListView list = (ListView) screen.findViewById(id);
		// Waits for at least one row, not an exact count; callers check the count themselves.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		return list;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void myQuestionsAreListedAndARowOpensItsAnswers() {
		Activity screen = Robolectric.buildActivity(MyQuestionActivity.class).setup().get();
		ListView list = loadedList(screen, R.id.question_listview);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("小学数学", text(row, R.id.question_item_tv_a));
		assertEquals("二分之一和三分之一哪个大？", text(row, R.id.question_item_tv_d));
		assertEquals("1人回答过", text(row, R.id.question_item_tv_e));
		// A row click opens the details screen with the question's id, 601, as qid.
		list.performItemClick(row, 0, 0);
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(QuestionDetailsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("601", next.getStringExtra("qid"));
	}

	private static Activity openQuestion601() {
		// The header fields come from these extras, while the answers are loaded by qid.
		Intent intent = new Intent().putExtra("qid", "601").putExtra("title", "小学数学").putExtra("time", "2026-12-02 18:00:00")
				.putExtra("content", "二分之一和三分之一哪个大？").putExtra("cnt", "1").putExtra("attach", "");
		return Robolectric.buildActivity(QuestionDetailsActivity.class, intent).setup().get();
	}

	@Test
	public void adoptingAnAnswerIsKeptByTheServer() {
		Activity screen = openQuestion601();
		assertEquals("1人回答过", text(screen.getWindow().getDecorView(), R.id.question_details_tv_e));
		ListView list = loadedList(screen, R.id.question_details_listview);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("二分之一大，分子相同时分母小的大。", text(row, R.id.question_details_item_tv_l_d));
		// Before adoption the adopted mark, layout2_l_ee, is hidden, and the adopt button,
		// layout2_l_e, is shown.
		assertEquals(View.GONE, row.findViewById(R.id.question_details_item_layout2_l_ee).getVisibility());
		row.findViewById(R.id.question_details_item_layout2_l_e).performClick();
		// Waits on the store: answer 701's isanswer turns "1".
		waitFor(() -> "1".equals(StubServer.store().first("answers", "answer_id", "701").get("isanswer").getAsString()));
		ListView shown = list; // this screen shows it adopted at once
		// shown is an effectively final copy for the lambda, since list is reassigned below.
		waitFor(() -> shown.getAdapter().getView(0, null, shown).findViewById(R.id.question_details_item_layout2_l_ee).getVisibility() == View.VISIBLE);

		// A second screen loads the answers again, so the adopted state it shows comes from the
		// store, and its adopt button is gone.
		list = loadedList(openQuestion601(), R.id.question_details_listview);
		row = list.getAdapter().getView(0, null, list);
		assertEquals(View.VISIBLE, row.findViewById(R.id.question_details_item_layout2_l_ee).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.question_details_item_layout2_l_e).getVisibility());
	}

	@Test
	public void anAskedQuestionWithCategoryAndPictureShowsInMyList() throws Exception {
		final Activity screen = Robolectric.buildActivity(QuestionReleaseActivity.class).setup().get();
		// The click repeats inside the wait until a dialog shows, since the categories arrive by a
		// request of their own.
		waitFor(() -> {
			screen.findViewById(R.id.question_release_cate_layout).performClick();
			return ShadowDialog.getLatestDialog() != null;
		});
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView cates = (ListView) dialog.findViewById(R.id.question_popup_listview);
		// Finds the category's position instead of assuming one; if it is missing, the search runs
		// past the end and throws.
		int pick = 0;
		while (!"小学数学".equals(cates.getAdapter().getItem(pick)))
			pick++;
		cates.performItemClick(null, pick, pick);
		assertEquals("小学数学", ((TextView) screen.findViewById(R.id.question_release_cate_tv)).getText().toString());

		// A real 4×4 PNG on disk gives the upload a byte count to compare later.
		File picture = File.createTempFile("question", ".png");
		ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", picture);
		screen.findViewById(R.id.question_release_tupian).performClick();
		// The picture button starts a picker; receiveResult returns its intent with the file's
		// URI, as a picker would.
		shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(picture)));
		((EditText) screen.findViewById(R.id.question_release_et)).setText("三角形内角和是多少度？");
		screen.findViewById(R.id.question_release_btn).performClick();
		// The screen finishes once the question is accepted.
		waitFor(screen::isFinishing);

		ListView list = loadedList(Robolectric.buildActivity(MyQuestionActivity.class).setup().get(), R.id.question_listview);
		// The list now holds 2 questions, the new one first.
		assertEquals(2, list.getAdapter().getCount());
		SS_questionBean asked = (SS_questionBean) list.getAdapter().getItem(0);
		assertEquals("三角形内角和是多少度？", asked.getInfo());
		assertEquals("小学数学", asked.getCate_name());
		// Removing the media host from the attachment URL gives the key under which the store kept
		// the uploaded bytes, whose length must match the temp file.
		String path = asked.getAttach().replace("http://media.example", "");
		assertTrue(asked.getAttach(), asked.getAttach().startsWith("http://media.example/"));
		assertEquals(picture.length(), StubServer.store().files.get(path).length);
	}

	@Test
	public void anEmptyQuestionIsRefusedBeforeItReachesTheServer() {
		Activity screen = Robolectric.buildActivity(QuestionReleaseActivity.class).setup().get();
		((EditText) screen.findViewById(R.id.question_release_et)).setText("   ");
		screen.findViewById(R.id.question_release_btn).performClick();
		// One idle is enough, because the screen refuses the text with a toast without waiting on
		// a response.
		ShadowLooper.idleMainLooper();
		assertEquals("请输入问题内容", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
		// The store still holds only its 1 seeded question.
		assertEquals(1, StubServer.store().all("questions").size());
	}
}
