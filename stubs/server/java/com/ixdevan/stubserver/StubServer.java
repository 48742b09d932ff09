package com.ixdevan.stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixdevan.utils.DESEncrypt;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's HTTP server (service.example, api.example, school.example, edu.example,
 * media.example, www.school-files.example; stubs/hosts points them at 127.0.0.1). It listens on
 * 127.0.0.1:80 on the JDK's own HTTP server and answers every action that the app sends from its
 * own in-memory store (Store), seeded from stubs/server/seed.json.
 *
 * The one URL .../api/api.mingfa.php (and api.php) gets three kinds of request:
 * - ShowServiceImpl.doRequest: body DESEncrypt.encrypt("version=v2&vars=" + URL-encoded JSON),
 *   header X-ClientType: 2; the reply is DESEncrypt-encrypted JSON;
 * - HttpModeBase: form field vars holding the JSON; plain JSON reply;
 * - ShowServiceImpl.uploadImg: multipart, part "image", the JSON in the URL's vars; plain JSON.
 * Any other GET serves a file of the store (uploaded pictures, the seed data's homework files).
 * Replies are {"status":1,...} or {"status":0,"message":"..."}. The actions live by area in
 * AccountActions, CourseActions, OrderActions, PointsActions, MessageActions and AssistActions.
 *
 * For tests: StubServer.ensureStarted() starts the one server of the JVM if it is not running;
 * StubServer.reset() reloads the seed data (call it before each test); StubServer.stop() takes it
 * down; StubServer.markPaid(oid) marks a WeChat-paid order or recharge paid (the billing stand-in
 * answers unpaid otherwise); StubServer.store() gives the store to check what the server keeps.
 * The start: java -cp ... com.ixdevan.stubserver.StubServer runs it until killed.
 */
public class StubServer {
	private static HttpServer server;
	private static Store store;
	private static final Map<String, Action> actions = new HashMap<String, Action>();

	/**
	 * Robolectric loads a copy of this class in each of its sandboxes (one a graphics mode): the
	 * copy that starts the server leaves its reset here, where the others find it and share it.
	 */
	private static final String SHARED_RESET = "stubs.server.reset";

	public interface Action {
		JsonObject run(JsonObject req);
	}

	public static synchronized void ensureStarted() {
		if (server != null || System.getProperties().get(SHARED_RESET) != null)
			return;
		try {
			if (store == null)
				reset();
			// another JVM (a test run of another worktree) may hold the port: wait up to 10 minutes
			for (int i = 0; server == null; i++) {
				try {
					server = HttpServer.create(new InetSocketAddress(System.getProperty("stubs.ip", "127.0.0.1"), 80), 50);
				} catch (java.net.BindException e) {
					if (i >= 1200)
						throw e;
					if (i == 0)
						System.out.println("stub server: 127.0.0.1:80 is in use, waiting");
					Thread.sleep(500);
				}
			}
			server.createContext("/", StubServer::handle);
			server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
			server.start();
			System.getProperties().put(SHARED_RESET, (Runnable) StubServer::reset);
		} catch (Exception e) {
			throw new RuntimeException("stub server: " + e, e);
		}
	}

	public static synchronized void stop() {
		System.getProperties().remove(SHARED_RESET);
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	/** Reloads the seed data: the store holds only what seed.json holds. */
	public static synchronized void reset() {
		Object shared = System.getProperties().get(SHARED_RESET);
		if (server == null && shared != null) {
			((Runnable) shared).run();
			return;
		}
		store = new Store(System.getProperty("stub.seed", "stubs/server/seed.json"));
		actions.clear();
		new AccountActions(store).register(actions);
		new CourseActions(store).register(actions);
		new OrderActions(store).register(actions);
		new PointsActions(store).register(actions);
		new MessageActions(store).register(actions);
		new AssistActions(store).register(actions);
	}

	public static Store store() {
		return store;
	}

	/** The test's own payment: marks a WeChat order (oid) or recharge (cz_no) paid. */
	public static synchronized void markPaid(String id) {
		OrderActions.paid(store, id);
	}

	public static JsonObject call(JsonObject req) {
		Action a;
		synchronized (StubServer.class) {
			a = actions.get(Area.s(req, "action"));
		}
		if (a == null)
			return Area.fail("unknown action " + Area.s(req, "action"));
		synchronized (store) {
			return a.run(req);
		}
	}

	private static void handle(HttpExchange ex) {
		try {
			String query = ex.getRequestURI().getRawQuery();
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			byte[] body = readAll(ex.getRequestBody());
			String path = ex.getRequestURI().getPath();
			if ("GET".equals(ex.getRequestMethod()) && !path.startsWith("/api/")) {
				byte[] file = store.files.get(path);
				send(ex, file == null ? 404 : 200, file == null ? new byte[0] : file);
				return;
			}
			boolean enc = "2".equals(ex.getRequestHeaders().getFirst("X-ClientType"));
			String vars;
			JsonObject req;
			if (type != null && type.startsWith("multipart/")) {
				req = parse(form(query).get("vars"));
				req.addProperty("src", store.saveUpload(image(body, type)));
			} else {
				String text = new String(body, "UTF-8");
				if (enc)
					text = DESEncrypt.decrypt(text);
				vars = form(text).get("vars");
				if (vars == null || vars.isEmpty())
					vars = form(query).get("vars");
				req = parse(vars);
			}
			String reply = call(req).toString();
			send(ex, 200, (enc ? DESEncrypt.encrypt(reply) : reply).getBytes("UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
			try {
				send(ex, 500, String.valueOf(e).getBytes("UTF-8"));
			} catch (Exception e2) {
			}
		}
	}

	private static JsonObject parse(String vars) {
		if (vars == null || vars.trim().isEmpty())
			return new JsonObject();
		return JsonParser.parseString(vars).getAsJsonObject();
	}

	private static Map<String, String> form(String text) throws Exception {
		Map<String, String> m = new HashMap<String, String>();
		if (text == null)
			return m;
		for (String kv : text.split("&")) {
			int i = kv.indexOf('=');
			if (i > 0)
				m.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
		}
		return m;
	}

	/** The bytes of the part named "image" of a multipart body. */
	private static byte[] image(byte[] body, String type) throws Exception {
		String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim();
		String s = new String(body, "ISO-8859-1");
		for (String part : s.split(java.util.regex.Pattern.quote(boundary))) {
			int head = part.indexOf("\r\n\r\n");
			if (head < 0 || !part.substring(0, head).contains("name=\"image\""))
				continue;
			String data = part.substring(head + 4);
			if (data.endsWith("\r\n"))
				data = data.substring(0, data.length() - 2);
			return data.getBytes("ISO-8859-1");
		}
		return new byte[0];
	}

	private static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		int n;
		while ((n = in.read(b)) > 0)
			out.write(b, 0, n);
		return out.toByteArray();
	}

	private static void send(HttpExchange ex, int code, byte[] data) throws Exception {
		ex.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
		ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
		OutputStream out = ex.getResponseBody();
		out.write(data);
		out.close();
	}

	public static void main(String[] args) {
		ensureStarted();
		System.out.println("stub server on 127.0.0.1:80");
	}
}
