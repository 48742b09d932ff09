/*
 * Sends POST requests through one shared asynchronous client. Its 15-second timeout is set once,
 * when the class loads, and results reach the caller through the given handler.
 */
package com.ixdevan.utils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * 异步 HTTP 请求（HttpModeBase 经它发送）
 */
public class HttpUtils {

	private static AsyncHttpClient client = new AsyncHttpClient();

	static {
		client.setTimeout(15 * 1000);
	}

	public static void doPost(String url, RequestParams params, AsyncHttpResponseHandler handler) {
		client.post(url, params, handler);
	}
}
