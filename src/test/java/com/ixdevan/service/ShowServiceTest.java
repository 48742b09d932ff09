/*
 * Checks ShowService's two result checks: checkAvailable returns true only for RST_OK and
 * otherwise shows a toast, and checkAvailable_noToast gives the same verdict without one. result()
 * builds the Result objects. toastOf runs the check on a separate thread, then drains the main
 * looper so that the toast posted from that thread can be read.
 */
package com.ixdevan.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.os.Looper;

import com.ixdevan.service.impl.ShowServiceImpl;
import com.ixdevan.utils.UIHelper;

@RunWith(RobolectricTestRunner.class)
public class ShowServiceTest {

	private ShowService.Result result(int code, String msg) {
		// Result is an inner class, so it needs an enclosing ShowServiceImpl instance; the shared
		// one from getThis() serves.
		ShowService.Result rst = ShowServiceImpl.getThis().new Result();
		rst.resultCode = code;
		rst.msg = msg;
		return rst;
	}

	private String toastOf(final ShowService.Result rst, final boolean passes) throws Exception {
		// the screens check on their worker thread; the toast must reach the main thread
		final boolean[] verdict = new boolean[1];
		Thread worker = new Thread(new Runnable() {
			@Override
			public void run() {
				verdict[0] = ShowService.checkAvailable(rst);
			}
		});
		worker.start();
		// join() makes the verdict written on the worker visible here before it is asserted.
		worker.join();
		assertEquals(passes, verdict[0]);
		// Until the main looper is drained, the toast posted from the worker has not been shown
		// and cannot be read.
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void checkAvailablePassesOkAndToastsWhyItFails() throws Exception {
		UIHelper.init(RuntimeEnvironment.getApplication());
		// An OK result shows no toast, so the latest toast is still null.
		assertNull(toastOf(result(ShowService.Result.RST_OK, null), true));
		assertEquals("手机号已注册", toastOf(result(ShowService.Result.RST_FAIL, "手机号已注册"), false));
		// For a network error the toast ignores msg: the result carries the registration text, yet
		// the fixed network message is shown.
		assertEquals("网络异常", toastOf(result(ShowService.Result.RST_NETWORK_ERR, "手机号已注册"), false));
	}

	@Test
	public void checkAvailableNoToastGivesTheSameVerdictSilently() {
		UIHelper.init(RuntimeEnvironment.getApplication());
		assertTrue(ShowService.checkAvailable_noToast(result(ShowService.Result.RST_OK, null)));
		assertFalse(ShowService.checkAvailable_noToast(result(ShowService.Result.RST_FAIL, "x")));
		assertFalse(ShowService.checkAvailable_noToast(result(ShowService.Result.RST_NETWORK_ERR, null)));
		shadowOf(Looper.getMainLooper()).idle();
		// No toast was shown in this test, so after draining the looper the latest one is still
		// null.
		assertNull(ShadowToast.getTextOfLatestToast());
	}
}
