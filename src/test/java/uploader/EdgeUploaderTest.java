/*
 * Runs EdgeUploader end to end against LabStandIn: packages dropped in the app's EdgePack folder
 * must land byte for byte in the lab's EdgePack folder and then disappear locally. Each test
 * builds its config, starts the uploader thread and polls the file system, while a progress
 * listener records the largest byte count reported. Other tests cover resuming a partial upload,
 * stale files on the server, a service reply split in time, lab mode read from config, and a
 * service that never answers.
 */
package uploader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import lab.LabStandIn;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpServer;

import project.Fixtures;
import project.xml.ProjectXMLProperties;

public class EdgeUploaderTest {
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	private LabStandIn lab;
	private EdgeUploader uploader;
	private File pack;
	private File server;
	/**
	 * Highest progress.sent seen by the listener; it stays 0 unless a change event reports bytes
	 * sent.
	 */
	private long mostSent = 0;

	/**
	 * The null checks matter because some tests never start the lab or never create the uploader.
	 */
	@After
	public void stop() {
		if (uploader != null) uploader.Shutdown();
		if (lab != null) lab.stop();
	}

	private File app() {
		File app = new File(temp.getRoot(), "app");
		pack = new File(app, "EdgePack");
		pack.mkdirs();
		new File(app, "EdgeCode").mkdirs();
		return app;
	}

	private void startLab() throws Exception {
		File home = temp.newFolder("lab");
		server = new File(home, LabStandIn.UPLOAD_FOLDER);
		lab = new LabStandIn(home, "ftpuser", "secret", 80);
	}

	/**
	 * Config entries are passed as triples of section, key and value; the listener is added before
	 * start so no early progress change is missed.
	 */
	private void startUploader(String... config) throws Exception {
		uploader = new EdgeUploader(new ProjectXMLProperties(Fixtures.config(temp.getRoot(), config).getPath()));
		uploader.progress.addChangeListener(e -> mostSent = Math.max(mostSent, uploader.progress.sent));
		uploader.start();
	}

	/**
	 * Polls every 100 ms for up to 20 seconds until the local copy is gone and the remote one
	 * exists, then fails if the local copy remains or the remote bytes differ.
	 */
	private void waitForUpload(String name, byte[] data) throws Exception {
		File local = new File(pack, name);
		File remote = new File(server, name);
		long end = System.currentTimeMillis() + 20000;
		while ((local.exists() || !remote.exists()) && System.currentTimeMillis() < end)
			Thread.sleep(100);
		assertFalse("local copy deleted", local.exists());
		assertArrayEquals(data, Files.readAllBytes(remote.toPath()));
	}

	@Test
	public void packagesInEdgePackArriveOnTheLabsServer() throws Exception {
		startLab();
		File app = app();
		byte[] first = Fixtures.bytes(300000, 1);
		byte[] second = Fixtures.bytes(1000, 2);
		Fixtures.write(new File(pack, "first.epack"), first);
		Fixtures.write(new File(pack, "second.epack"), second);
		startUploader("machine", "app folder", app.getPath(), "machine", "cgi host", "127.0.0.1");

		waitForUpload("first.epack", first);
		waitForUpload("second.epack", second);
		assertTrue("progress reached the monitor", mostSent > 0);
		// A non-empty express transfer.log in EdgeCode shows that the transfer was logged.
		assertTrue(new File(app, "EdgeCode/express transfer.log").length() > 0);
	}

	@Test
	public void partOfAPackageOnTheServerIsCompleted() throws Exception {
		startLab();
		File app = app();
		byte[] data = Fixtures.bytes(300000, 3);
		// The server already holds the first 200000 of 300000 bytes as order.etemp, so a resumed
		// upload sends at most 300000 - 200000 = 100000 bytes, which the last assertion checks.
		byte[] part = new byte[200000];
		System.arraycopy(data, 0, part, 0, part.length);
		Fixtures.write(new File(server, "order.etemp"), part);
		Fixtures.write(new File(pack, "order.epack"), data);
		startUploader("machine", "app folder", app.getPath(), "machine", "cgi host", "127.0.0.1");

		waitForUpload("order.epack", data);
		assertTrue("sent " + mostSent, mostSent > 0 && mostSent <= data.length - part.length);
	}

	@Test
	public void leftoversOnTheServerAreResolved() throws Exception {
		startLab();
		File app = app();
		// a larger temp file left by another pack, and a pack delivered before but still here
		byte[] data = Fixtures.bytes(5000, 5);
		// At 9000 bytes this temp file is longer than the 5000-byte package, so it cannot be a
		// prefix of it, and the package must still arrive exactly.
		Fixtures.write(new File(server, "order.etemp"), Fixtures.bytes(9000, 6));
		Fixtures.write(new File(pack, "order.epack"), data);
		byte[] sent = Fixtures.bytes(4000, 7);
		Fixtures.write(new File(server, "sent.epack"), sent);
		// The server copy is identical; the test expects the local copy to be deleted and the
		// remote one to stay matching.
		Fixtures.write(new File(pack, "sent.epack"), sent);
		startUploader("machine", "app folder", app.getPath(), "machine", "cgi host", "127.0.0.1");

		waitForUpload("order.epack", data);
		waitForUpload("sent.epack", sent);
	}

	@Test
	public void serviceReplyArrivingInPartsIsReadWhole() throws Exception {
		// Port 0 lets the system pick a free port, a response length of 0 makes the reply chunked,
		// and the 300 ms pause between the XML declaration and the server line splits the body in
		// time.
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/EdgeEx/ep.pl", exchange -> {
			exchange.sendResponseHeaders(200, 0);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write("<?xml version=\"1.0\"?>\r\n".getBytes("UTF-8"));
				out.flush();
				Thread.sleep(300);
				out.write("<server host=\"10.1.2.3\" acct=\"lab\" pasd=\"pw\" path=\"In\" />\r\n".getBytes("UTF-8"));
			} catch (InterruptedException e) {
			}
		});
		http.start();
		try {
			File app = app();
			uploader = new EdgeUploader(new ProjectXMLProperties(Fixtures.config(temp.getRoot(), "machine", "app folder",
					app.getPath(), "machine", "cgi host", "127.0.0.1:" + http.getAddress().getPort()).getPath()));
			// Only the constructor has run here, since start is never called, so it must fetch and
			// parse the whole server element itself.
			assertEquals("10.1.2.3", uploader.ftpHost);
			assertEquals("lab", uploader.ftpAccount);
		} finally {
			http.stop(0);
		}
	}

	@Test
	public void labModeTakesTheAccountFromEdgeConfig() throws Exception {
		startLab();
		File app = app();
		byte[] data = Fixtures.bytes(5000, 4);
		Fixtures.write(new File(pack, "lab.epack"), data);
		// no web service answers at this cgi host
		startUploader("machine", "app folder", app.getPath(), "machine", "cgi host", "127.0.0.1:1",
				"machine", "labmode", "true", "upload", "ftp host", "127.0.0.1", "upload", "ftp acct", "ftpuser",
				"upload", "ftp pasd", "secret", "upload", "ftp path", LabStandIn.UPLOAD_FOLDER);

		waitForUpload("lab.epack", data);
	}

	@Test
	public void unreachableServiceLeavesUploaderOffLine() throws Exception {
		File app = app();
		File waiting = Fixtures.write(new File(pack, "waiting.epack"), new byte[100]);
		startUploader("machine", "app folder", app.getPath(), "machine", "cgi host", "127.0.0.1:1");
		// With the service unreachable, the thread is expected to end on its own within five
		// seconds, reporting Off Line and leaving the package in place.
		uploader.join(5000);

		assertFalse(uploader.isAlive());
		assertFalse(uploader.bRunning);
		assertEquals("Off Line", uploader.progress.status);
		assertTrue(waiting.exists());
	}
}
