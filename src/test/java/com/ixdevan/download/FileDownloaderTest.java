/*
 * Serves a 50000-byte pattern from an in-process JDK HttpServer and checks FileDownloader, built
 * with 3 as its last argument, end to end. It must report the size and write every byte into the
 * temporary folder under the URL's file name. Its reported progress must end at the full length.
 * The check runs twice: once with the server honouring Range headers (206), and once ignoring them
 * and sending the whole body (200).
 */
package com.ixdevan.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpServer;

public class FileDownloaderTest {

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	/** The file is served whole, as the server stand-in does, or by the Range asked for. */
	private File download(final boolean ranges, byte[] data, List<Integer> sizes) throws Exception {
		// Port 0 lets the system pick a free port, which is read back from getAddress to build the
		// URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			String range = ex.getRequestHeaders().getFirst("Range");
			int from = 0, to = data.length - 1;
			if (ranges && range != null) {
				// Parses "bytes=a-b" by dropping its six-character prefix. Both ends are
				// inclusive, so the body length is to − from + 1; for bytes=0-16665 that is 16666
				// bytes.
				String[] r = range.substring(6).split("-");
				from = Integer.parseInt(r[0]);
				to = Integer.parseInt(r[1]);
			}
			ex.sendResponseHeaders(ranges && range != null ? 206 : 200, to - from + 1);
			OutputStream os = ex.getResponseBody();
			os.write(data, from, to - from + 1);
			os.close();
		});
		server.start();
		try {
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/files/work1.doc";
			FileDownloader loader = new FileDownloader(null, url, dir.getRoot(), 3);
			assertEquals(data.length, loader.getFileSize());
			assertEquals(data.length, loader.download(size -> sizes.add(size)));
			return new File(dir.getRoot(), "work1.doc");
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void downloadsTheWholeFileAndReportsItsProgress() throws Exception {
		byte[] data = new byte[50000];
		// Each byte depends on its index (i * 7 cut to a byte), so a part written at the wrong
		// offset changes the content and fails the array comparison.
		for (int i = 0; i < data.length; i++)
			data[i] = (byte) (i * 7);
		for (boolean ranges : new boolean[] { true, false }) {
			List<Integer> sizes = Collections.synchronizedList(new ArrayList<Integer>());
			File file = download(ranges, data, sizes);
			assertArrayEquals(data, Files.readAllBytes(file.toPath()));
			// The last size reported must equal the whole length.
			assertEquals(data.length, (int) sizes.get(sizes.size() - 1));
			// Deleting the file lets the second pass write to the same name in the same folder.
			file.delete();
		}
	}
}
