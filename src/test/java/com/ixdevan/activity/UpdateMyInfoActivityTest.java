/*
 * Edits the signed-in student's profile through UpdateMyInfoActivity, which starts from the
 * profile bean passed in its extras, and checks what StubServer stored after saving. A new avatar
 * goes through two startActivityForResult steps, gallery pick then crop, whose results the test
 * feeds back by hand. The cropped bitmap ends up compressed to a file whose path the screen
 * returns, uploaded, and reflected in the screen's img_path field, which the test polls by
 * reflection. The second test covers a cancelled crop and an upload made while the server is
 * stopped.
 */
package com.ixdevan.activity;

import static com.ixdevan.activity.AccountScreens.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.gson.JsonObject;
import com.ixdevan.entity.SS_UserBean;
import com.ixdevan.entity.SS_studentAllBean;
import com.ixdevan.entity.SS_studentRootBean;
import com.ixdevan.service.impl.ShowServiceImpl;
import com.ixdevan.stubserver.StubServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

@RunWith(RobolectricTestRunner.class)
public class UpdateMyInfoActivityTest {

	@Test
	public void editsTheProfileWithANewAvatarAndSavesIt() throws Exception {
		serverUp();
		signIn();
		// the "me" tab hands on the profile it loaded
		SS_UserBean me = new SS_UserBean();
		me.setUserid(UID);
		List<SS_studentRootBean> loaded = new ArrayList<SS_studentRootBean>();
		// student_detail_withObj fills the list with the server's answer; its first entry's result
		// is the bean the screen expects under ss_studentAllBean.
		ShowServiceImpl.getThis().student_detail_withObj(me, loaded);
		Bundle extras = new Bundle();
		extras.putSerializable("ss_studentAllBean", loaded.get(0).getResult());
		final UpdateMyInfoActivity screen = Robolectric.buildActivity(UpdateMyInfoActivity.class,
				new Intent().putExtras(extras)).setup().get();
		// The screen fills its fields from that bean, so these checks show the seeded profile.
		assertText("小明", screen, R.id.update_myinfo_nicheng_ed);
		assertText("男", screen, R.id.update_myinfo_sex_tv2);
		assertText("2010-05-01", screen, R.id.update_myinfo_shengri_tv2);
		assertText(TEL, screen, R.id.update_myinfo_phone_tv2);

		type(screen, R.id.update_myinfo_nicheng_ed, "小明明");
		screen.findViewById(R.id.update_myinfo_sex_layout).performClick();
		// The sex picker is the latest dialog; choosing its woman row updates the label at once.
		ShadowDialog.getLatestDialog().findViewById(R.id.sex_woman_layout).performClick();
		assertText("女", screen, R.id.update_myinfo_sex_tv2);
		screen.findViewById(R.id.update_myinfo_shengri_layout).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePickerDialog months are zero-based, so 2011, 2, 4 is shown as 2011-3-4, without zero
		// padding.
		date.updateDate(2011, 2, 4);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper lets the dialog's click handling finish before the label is read.
		ShadowLooper.idleMainLooper();
		assertText("2011-3-4", screen, R.id.update_myinfo_shengri_tv2);

		// a picture picked from the gallery is cropped, and the cropped one compressed and uploaded
		pickAndCrop(screen, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888)));
		// img_path becomes non-null once the picked avatar has been processed, so saving waits for
		// it.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ReflectionHelpers.getField(screen, "img_path") != null;
			}
		});
		screen.findViewById(R.id.update_myinfo_but).performClick();
		waitForToast("信息修改成功");
		assertTrue(screen.isFinishing());

		JsonObject u = user("id", UID);
		assertEquals("小明明", u.get("nickname").getAsString());
		// Choosing the woman row is stored as gender 0; the birthday is stored under the key
		// birthay.
		assertEquals("0", u.get("gender").getAsString());
		assertEquals("2011-3-4", u.get("birthay").getAsString());
		String avatar = u.get("avatar").getAsString();
		assertTrue(avatar, avatar.startsWith("http://media.example/"));
		String compressed = shadowOf(screen).getResultIntent().getStringExtra("data");
		// The bytes at the avatar URL are fetched so they can be compared with the compressed file
		// the screen reported in its result.
		byte[] uploaded = ((ShowServiceImpl) ShowServiceImpl.getThis()).getImage(avatar);
		assertArrayEquals(Files.readAllBytes(Paths.get(compressed)), uploaded);
		// The compressed upload keeps the crop's 320 pixel width.
		assertEquals(320, BitmapFactory.decodeByteArray(uploaded, 0, uploaded.length).getWidth());
	}

	/** Picks the gallery's picture and ends the crop screen with the given result. */
	private static void pickAndCrop(Activity screen, int cropResult, Intent cropped) throws Exception {
		screen.findViewById(R.id.update_myinfo_touxiang_layout).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.photo_but).performClick();
		// The gallery result must name an existing picture, so a PNG from the app's drawables is
		// copied to a temporary file.
		File picture = File.createTempFile("picked", ".png");
		Files.copy(Paths.get("src/main/res/drawable/app_icon_b.png"), picture.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		// Each receiveResult must match the intent the screen started for result: the first
		// answers the gallery pick, after which the screen starts the crop, answered by the second
		// call with the given code and data.
		shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(picture)));
		shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, cropResult, cropped);
	}

	@Test
	public void aCancelledCropUploadsNothingAndAFailedUploadSaysSo() throws Exception {
		serverUp();
		signIn();
		// An empty student bean is enough here since no profile fields are checked.
		UpdateMyInfoActivity screen = Robolectric.buildActivity(UpdateMyInfoActivity.class,
				new Intent().putExtra("ss_studentAllBean", new SS_studentAllBean())).setup().get();
		pickAndCrop(screen, Activity.RESULT_CANCELED, null);
		// A cancelled crop gives nothing to wait for, so a fixed pause lets any stray upload show
		// up before img_path and the result are checked.
		Thread.sleep(500);
		assertNull(ReflectionHelpers.<String>getField(screen, "img_path"));
		assertNull(shadowOf(screen).getResultIntent());

		// Stopping the server makes the upload fail; the finally block restarts it so later tests
		// find it running.
		StubServer.stop();
		try {
			pickAndCrop(screen, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888)));
			waitForToast("头像上传失败");
		} finally {
			StubServer.ensureStarted();
		}
	}
}
