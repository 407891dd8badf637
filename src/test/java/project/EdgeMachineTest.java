/*
 * Drives program start-up end to end in a temporary folder. Each test writes an edge.config,
 * either sets it into the static EdgeMachine.config or passes its path, and runs main. It then
 * inspects the created folders, the saved settings, the window labels and the packed files.
 * EdgeMachine keeps its view, config, uploader and packer in static fields, so reset clears them
 * before each test, and stop shuts down the threads and the window afterwards. Registration cases
 * run main on its own thread with a LabStandIn running, and answer its option-pane dialogs from
 * the test thread.
 */
package project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import lab.LabStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import packer.EdgePacker;
import packer.packMon;
import project.edge.EdgePackage;
import project.edge.EdgeProducts;
import project.xml.ProjectXMLProperties;

public class EdgeMachineTest {
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	private File app;
	private LabStandIn lab;
	private EdgePacker packer;

	@Before
	public void reset() {
		EdgeMachine.view = null;
		EdgeMachine.config = null;
		// The app folder lives under the per-test temporary root and does not exist until the
		// program creates it; some tests assert that it never appears.
		app = new File(temp.getRoot(), "app");
	}

	@After
	public void stop() {
		if (EdgeMachine.uploader != null) EdgeMachine.uploader.Shutdown();
		if (EdgeMachine.packer != null) EdgeMachine.packer.Shutdown();
		if (packer != null) packer.Shutdown();
		// The test holds no reference to the packer monitor threads, so they are found by type
		// among live threads and stopped by clearing bRunning.
		for (packMon monitor : monitors()) monitor.bRunning = false;
		if (EdgeMachine.view != null) EdgeMachine.view.dispose();
		EdgeMachine.uploader = null;
		EdgeMachine.packer = null;
		if (lab != null) lab.stop();
	}

	/**
	 * Scans every live thread; the first-start test expects exactly one such monitor.
	 */
	private static List<packMon> monitors() {
		List<packMon> found = new ArrayList<packMon>();
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t instanceof packMon && t.isAlive()) found.add((packMon) t);
		return found;
	}

	private void start(File config) {
		EdgeMachine.config = new ProjectXMLProperties(config.getPath());
		EdgeMachine.main();
	}

	private File registeredConfig() throws Exception {
		// The arguments are section, name, value triples: a customer id, the app folder, a cgi
		// host at port 1 on the loopback address, lab mode on, and a studio name.
		return Fixtures.config(temp.getRoot(), "machine", "customerid", "STUDIO42", "machine", "app folder", app.getPath(),
				"machine", "cgi host", "127.0.0.1:1", "machine", "labmode", "true", "studio", "name", "Sunset Studio");
	}

	/**
	 * Collects label texts depth-first, so labels inside nested panels count too.
	 */
	private static List<String> labels(Container container, List<String> texts) {
		for (Component c : container.getComponents()) {
			if (c instanceof JLabel) texts.add(((JLabel) c).getText());
			if (c instanceof Container) labels((Container) c, texts);
		}
		return texts;
	}

	@Test(timeout = 60000)
	public void firstStartCreatesFolderTreeSavesVersionAndShowsWindow() throws Exception {
		// the config named on the command line, not one in the working folder
		File config = registeredConfig();
		// Here the config path is passed as the argument instead of being set into
		// EdgeMachine.config.
		EdgeMachine.main(new String[] { config.getPath() });

		for (String name : new String[] { "EdgeProject", "EdgePack", "EdgeOut", "EdgeCode" })
			assertTrue(name, new File(app, name).isDirectory());
		ProjectXMLProperties saved = new ProjectXMLProperties(config.getPath());
		assertEquals("1.4.4", saved.getString("machine", "version", ""));
		assertEquals("true", saved.getString("machine", "compression", ""));
		assertEquals("STUDIO42", saved.getString("machine", "customerid", ""));
		assertTrue(EdgeMachine.view.isShowing());
		List<String> texts = labels(EdgeMachine.view.getContentPane(), new ArrayList<String>());
		assertTrue(texts.toString(), texts.contains("Ready"));
		assertTrue(texts.toString(), texts.contains("Uploader running"));
		// Gives the packer time to start its monitor thread before the threads are counted.
		Thread.sleep(1500);
		assertEquals("packer monitor running", 1, monitors().size());
	}

	@Test
	public void cancelledFolderPromptEndsWithoutWindow() throws Exception {
		File config = Fixtures.config(temp.getRoot(), "machine", "customerid", "STUDIO42", "machine", "app folder", "");
		EdgeMachine.config = new ProjectXMLProperties(config.getPath());
		// The array lets the handler lambda record an exception thrown on main's thread, which
		// would otherwise never reach the test.
		Throwable[] failure = { null };
		Thread main = new Thread(() -> EdgeMachine.main());
		main.setUncaughtExceptionHandler((t, e) -> failure[0] = e);
		main.start();
		// Cancelling the folder prompt must end main normally: the thread finishes within 10 s,
		// throws nothing and leaves no window.
		Fixtures.press(dialog("Folder to Store Project Info"), "Cancel");
		main.join(10000);

		assertFalse(main.isAlive());
		assertNull(failure[0]);
		assertNull(EdgeMachine.view);
	}

	@Test
	public void shutdownDuringExportFinishesThatPackage() throws Exception {
		File config = Fixtures.config(temp.getRoot(), "machine", "app folder", app.getPath());
		File hot = new File(app, "EdgeOut");
		hot.mkdirs();
		Fixtures.project(hot, "smith", temp.newFolder("images"));
		// The packer is built and started directly, without main or an uploader.
		packer = new EdgePacker(new ProjectXMLProperties(config.getPath()), new EdgeProducts());
		packer.baseline = new EdgePackage(app.getPath(), packer.catalog, packer.config);
		// asked to stop while the first image is being packed
		packer.progress.addChangeListener(e -> {
			// Shutdown is called from the progress listener once percent passes 1, which is during
			// the export. The test then expects that package to be finished: no error, the .epack
			// written and the .eproj removed.
			if (packer.progress.percent > 1) packer.Shutdown();
		});
		packer.start();
		packer.join(20000);

		assertFalse(packer.isAlive());
		assertFalse(packer.bError);
		assertTrue(new File(hot, "smith.epack").exists());
		assertFalse(new File(hot, "smith.eproj").exists());
	}

	/**
	 * Polls every 100 ms until done returns true, and fails with the label once millis have
	 * passed.
	 */
	private static void waitFor(String what, long millis, java.util.function.BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out: " + what);
			Thread.sleep(100);
		}
	}

	@Test
	public void projectsDroppedIntoEdgePackAndEdgeOutArePacked() throws Exception {
		// the upload server is off line, so packages stay where they are packed
		File config = Fixtures.config(temp.getRoot(), "machine", "customerid", "STUDIO42", "machine", "app folder",
				app.getPath(), "machine", "cgi host", "127.0.0.1:1", "studio", "name", "Sunset Studio");
		for (String name : new String[] { "EdgeProject", "EdgePack", "EdgeOut", "EdgeCode" })
			new File(app, name).mkdirs();
		// A ten-byte .etemp file is left in EdgePack, and the test ends by requiring that it was
		// removed.
		File stale = Fixtures.write(new File(app, "EdgePack/stale.etemp"), new byte[10]);
		start(config);
		File images = temp.newFolder("images");

		// The same project is dropped first into EdgePack, then into EdgeOut. Each time the .epack
		// must appear and the .eproj must vanish within 20 s.
		for (String folder : new String[] { "EdgePack", "EdgeOut" }) {
			File hot = new File(app, folder);
			Fixtures.project(hot, "smith", images);
			File eproj = new File(hot, "smith.eproj");
			File epack = new File(hot, "smith.epack");
			waitFor("packing in " + folder, 20000, () -> epack.exists() && !eproj.exists());

			EdgePackage peek = new EdgePackage(app.getPath(), new EdgeProducts(), null);
			// Peek reads the order header from the package; the name and instructions checked are
			// the ones Fixtures.project sets.
			peek.Peek(epack.getPath());
			assertEquals("smith order", peek.project_name);
			assertEquals("deliver by Friday", peek.order_instructions);
			// ISO-8859-1 maps each byte to one char, so binary package content can be searched for
			// plain text without decoding errors.
			String text = new String(Files.readAllBytes(epack.toPath()), "ISO-8859-1");
			assertTrue("studio's customer id", text.contains("STUDIO42"));
			assertTrue("studio's name", text.contains("Sunset Studio"));
			assertTrue("image text lines", text.contains("Happy") && text.contains("Anniversary"));
		}
		assertFalse(stale.exists());
	}

	// ---- first-run registration against the lab's stand-in

	private static JDialog dialog(String message) throws InterruptedException {
		return Fixtures.dialog(message);
	}

	private static void answer(JDialog dialog, String text) throws Exception {
		SwingUtilities.invokeAndWait(() -> Fixtures.find(dialog, JTextField.class).setText(text));
		Fixtures.press(dialog, "OK");
	}

	private Thread startUnregistered() throws Exception {
		// The config written below has no customer id, and the tests expect main to start by
		// asking for one.
		lab = new LabStandIn(temp.newFolder("lab"), "ftpuser", "secret", 80);
		File config = Fixtures.config(temp.getRoot(), "machine", "app folder", app.getPath(), "machine", "cgi host", "127.0.0.1");
		EdgeMachine.config = new ProjectXMLProperties(config.getPath());
		Thread main = new Thread(() -> EdgeMachine.main());
		main.start();
		return main;
	}

	@Test
	public void refusedRegistrationEndsWithoutWindowOrSavedId() throws Exception {
		Thread main = startUnregistered();
		// dialog waits up to 10 s and returns null if the prompt never shows, hence the
		// assertNotNull.
		JDialog id = dialog("Enter your 'Northwind Prints' supplied Customer ID");
		assertNotNull("customer id dialog", id);
		answer(id, "studio42");
		JDialog password = dialog("Enter your Password");
		assertNotNull("password dialog", password);
		// A refused password must end main without creating the app folder and without saving any
		// customerid into edge.config.
		answer(password, "guess");
		main.join(10000);

		assertFalse(main.isAlive());
		assertNull(EdgeMachine.view);
		assertFalse(app.exists());
		String saved = new String(Files.readAllBytes(new File(temp.getRoot(), "edge.config").toPath()), "UTF-8");
		assertFalse(saved, saved.contains("customerid"));
	}

	@Test
	public void emptyCustomerIdEndsAtOnce() throws Exception {
		Thread main = startUnregistered();
		// An empty id must end main at once, with no password prompt and no app folder.
		answer(dialog("Enter your 'Northwind Prints' supplied Customer ID"), "");
		main.join(10000);

		assertFalse(main.isAlive());
		assertNull(EdgeMachine.view);
		assertFalse(app.exists());
	}
}
