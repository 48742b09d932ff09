/*
 * Tests two BaseActivity subclasses. In the first test, a local HTTP server answers a post made
 * through mHttpModeBase, and the test waits for the reply to reach handleMessage under the code it
 * was sent with. In the second test, the left image in the action bar's custom view finishes the
 * screen, while a screen that calls setActionBarVib has its action bar hidden. The server is
 * stopped after each test.
 */
package com.ixdevan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

	/** A screen on BaseActivity with its title in the action bar, as CourseGradeActivity has it. */
	public static class TitledActivity extends BaseActivity {
		/**
		 * Set on the main thread when the reply arrives and polled by the test; it stays null
		 * until then.
		 */
		Message reply;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(new FrameLayout(this));
			// Registering the activity itself as the click listener is what routes the left-image
			// click into BaseActivity, where the test expects it to finish the screen.
			ImgLeft.setOnClickListener(this);
			ImgLeft.setVisibility(View.VISIBLE);
			TiTCenter.setText("评分");
		}

		@Override
		public boolean handleMessage(Message msg) {
			// The message is copied because the looper recycles the original once dispatch
			// returns, and the test reads it afterwards.
			reply = Message.obtain(msg);
			return false;
		}
	}

	/** A screen with a title bar of its own in its layout, as HighQualityActivity has it. */
	public static class OwnTitleActivity extends BaseActivity {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(new FrameLayout(this));
			// The test expects this to leave the action bar hidden, for screens whose title bar is
			// in their own layout.
			setActionBarVib();
		}
	}

	private HttpServer server;

	@After
	public void stopServer() {
		// Only the request test creates a server, so this is null after the title-bar test.
		if (server != null) {
			server.stop(0);
		}
	}

	@Test
	public void aSubclassGetsItsRequestsReplyInHandleMessage() throws Exception {
		// Port 0 lets the system pick a free port; the URL is built later from
		// getAddress().getPort().
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/api", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) {
				try {
					InputStream in = exchange.getRequestBody();
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					byte[] buf = new byte[4096];
					// read returns -1 at the end of the body, which ends the loop.
					for (int n; (n = in.read(buf)) > 0;) {
						body.write(buf, 0, n);
					}
					// The body is form-encoded; after decoding, the client's JSON is taken from
					// the first '{' onward, whatever precedes it.
					String vars = URLDecoder.decode(body.toString("UTF-8"), "UTF-8");
					String action = new JSONObject(vars.substring(vars.indexOf('{'))).getString("action");
					// For action weike_pingfen the reply is {"status":1,"message":"weike_pingfen
					// ok"}, which the assertions parse back.
					byte[] out = ("{\"status\":1,\"message\":\"" + action + " ok\"}").getBytes("UTF-8");
					exchange.sendResponseHeaders(200, out.length);
					OutputStream os = exchange.getResponseBody();
					os.write(out);
					os.close();
				} catch (Exception e) {
					// The handler's override declares no checked exceptions, so failures are
					// rethrown unchecked.
					throw new RuntimeException(e);
				}
			}
		});
		server.start();
		TitledActivity activity = Robolectric.buildActivity(TitledActivity.class).setup().get();
		// The first argument, 4097, is expected to come back as the reply's what.
		activity.mHttpModeBase.doPost(4097, "http://127.0.0.1:" + server.getAddress().getPort() + "/api",
				new JSONObject().put("action", "weike_pingfen"), false);
		// Polls at most 100 times at 50 ms each (about 5 s), idling the main looper each time so
		// the posted reply is delivered.
		for (int i = 0; i < 100 && activity.reply == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(4097, activity.reply.what);
		assertEquals("weike_pingfen ok", new JSONObject((String) activity.reply.obj).getString("message"));
	}

	@Test
	public void theTitleBarSitsInTheActionBarAndItsLeftImageGoesBack() {
		TitledActivity activity = Robolectric.buildActivity(TitledActivity.class).setup().get();
		assertTrue(activity.getActionBar().isShowing());
		View bar = activity.getActionBar().getCustomView();
		assertEquals("评分", ((android.widget.TextView) bar.findViewById(R.id.center_text)).getText().toString());
		bar.findViewById(R.id.left_img).performClick();
		assertTrue(activity.isFinishing());

		OwnTitleActivity own = Robolectric.buildActivity(OwnTitleActivity.class).setup().get();
		assertFalse(own.getActionBar().isShowing());
	}
}
