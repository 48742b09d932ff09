/*
 * Starts the app the way a launcher would. It gets the launch intent from the package manager,
 * checks that it names IxdeVanFragmentActivity, then builds and shows that activity and waits
 * until the home course list has rows and the city label is filled. Next it walks the visible view
 * tree to print every non-empty text and draws the window into a PNG file. NATIVE graphics mode
 * makes Robolectric render real pixels for that picture.
 */
package com.ixdevan.fragment;

import static com.ixdevan.activity.OrderFlowTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdevan.activity.R;
import com.ixdevan.stubserver.StubServer;
import com.ixdevan.utils.UIHelper;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: the server stand-in comes up, the launcher that the manifest names opens on the home
 * tab with the server's data; what the first screen shows is printed and its picture saved as
 * target/start.png. The README's start command runs this alone.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

	@After
	public void tearDown() {
		// Closes any progress dialog left open, even when the test fails.
		UIHelper.dismissProDialog();
	}

	@Test
	public void appStartsFromTheManifestOnTheHomeTab() throws Exception {
		StubServer.ensureStarted();
		StubServer.reset();
		// The intent comes from the manifest's launcher entry, so the assertion checks the
		// manifest's wiring as well as the class.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		assertEquals(IxdeVanFragmentActivity.class.getName(), launch.getComponent().getClassName());
		// visible() attaches and lays out the window, which gives the decor view the size the
		// bitmap below is created with.
		IxdeVanFragmentActivity main = Robolectric.buildActivity(IxdeVanFragmentActivity.class, launch).setup().visible().get();
		ListView courses = (ListView) main.findViewById(R.id.home_kecheng_listview);
		waitFor(() -> courses.getAdapter() != null && courses.getAdapter().getCount() > 0);
		UIHelper.dismissProDialog();
		waitFor(() -> "深圳".equals(((TextView) main.findViewById(R.id.home_city)).getText().toString()));

		View root = main.getWindow().getDecorView();
		StringBuilder shown = new StringBuilder();
		texts(root, shown);
		System.out.println("The first screen shows:" + shown);
		Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(picture));
		File out = new File("target/start.png");
		// The path is relative to the working directory, and an existing file is overwritten.
		FileOutputStream png = new FileOutputStream(out);
		picture.compress(Bitmap.CompressFormat.PNG, 100, png);
		png.close();
		System.out.println("Its picture: " + out.getAbsolutePath());
		assertTrue(shown.toString().contains("小学数学思维班"));
	}

	private static void texts(View v, StringBuilder out) {
		// A view that is not VISIBLE is skipped together with all its children, so only what the
		// screen shows is printed.
		if (v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			out.append("\n  ").append(((TextView) v).getText());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				texts(((ViewGroup) v).getChildAt(i), out);
	}
}
