/*
 * Points HttpModeBase at a local HttpServer on a free port. The server records the request body
 * and answers a fixed JSON reply with whatever code the status field holds. Replies reach a
 * Handler whose copied messages are collected in received, and awaitReply sleeps and drains the
 * main looper until one arrives. One test checks the form body and the request id on the reply;
 * the other checks that a 500 answer comes back as ID_ERROR.
 */
package com.ixdevan.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ixdevan.app.ApiInterface;
import com.sun.net.httpserver.HttpServer;

@RunWith(RobolectricTestRunner.class)
public class HttpModeBaseTest {

	private HttpServer server;
	private String body;
	private int status = 200;
	private final List<Message> received = new ArrayList<Message>();
	private HttpModeBase http;

	@Before
	public void setUp() throws Exception {
		// Port 0 asks the system for any free port, and url() reads back the one chosen.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// The raw body is kept so the test can decode what was posted; it is written on the
			// server's thread.
			body = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
			byte[] reply = "{\"status\":1,\"message\":\"评分成功\"}".getBytes("UTF-8");
			// status defaults to 200; the error test sets it before posting.
			exchange.sendResponseHeaders(status, reply.length);
			OutputStream os = exchange.getResponseBody();
			os.write(reply);
			os.close();
		});
		server.start();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		UIHelper.init(activity);
		Handler handler = new Handler(msg -> received.add(Message.obtain(msg)));
		http = new HttpModeBase(handler, activity);
	}

	@After
	public void tearDown() {
		// stop(0) frees the port without waiting for open exchanges.
		server.stop(0);
	}

	private String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/api.mingfa.php?version=v2&vars=";
	}

	private void awaitReply() throws InterruptedException {
		// The wait is bounded at 500 rounds of 10 ms, about five seconds.
		for (int i = 0; i < 500 && received.isEmpty(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void postsTheRequestAsVarsAndHandsTheReplyOnWithItsId() throws Exception {
		http.doPost(4097, url(), ApiInterface.weike_pingfen(3, 7, "2", "3", "1", "0", "2"), true);
		awaitReply();
		assertEquals(1, received.size());
		assertEquals(4097, received.get(0).what);
		assertEquals("评分成功", new JSONObject((String) received.get(0).obj).getString("message"));
		// The body is a single form field, vars=, holding the URL-encoded JSON request.
		assertTrue(body, body.startsWith("vars="));
		// substring(5) drops the five characters of vars= before decoding.
		JSONObject vars = new JSONObject(URLDecoder.decode(body.substring(5), "UTF-8"));
		assertEquals("weike_pingfen_set", vars.getString("action"));
		assertEquals(3, vars.getInt("kid"));
		// The fifth argument given to weike_pingfen, "1", arrives as kcgs.
		assertEquals("1", vars.getString("kcgs"));
	}

	@Test
	public void aFailedRequestReachesTheHandlerAsError() throws Exception {
		status = 500;
		http.doPost(HttpModeBase.ID_HTTPREQUEST_02, url(), ApiInterface.course_cate_get(), false);
		awaitReply();
		assertEquals(1, received.size());
		// Exactly one message arrives, and it carries ID_ERROR instead of the request id.
		assertEquals(HttpModeBase.ID_ERROR, received.get(0).what);
	}
}
