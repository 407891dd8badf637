/*
 * Writes test inputs into a given folder and finds Swing dialogs. config turns flat triples into
 * element lines. project writes two seeded random image files and saves an order that names them.
 * dialog, find, buttons and press locate an option-pane dialog by its message and click one of its
 * buttons on the event thread.
 */
package project;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import project.edge.EdgePackage;
import project.edge.EdgeProducts;

/** Files the tests start from (an edge.config, image files, an order project), and dialog helpers. */
public class Fixtures {
	/** Writes an edge.config from section, name, value triples. */
	public static File config(File folder, String... triples) throws IOException {
		// Each triple becomes one self-closing element line ending in CRLF; e.g. machine, labmode,
		// true gives <machine name="labmode" value="true" />. The argument count must be a
		// multiple of three, or indexing past the end throws ArrayIndexOutOfBoundsException.
		StringBuilder text = new StringBuilder();
		for (int ix = 0; ix < triples.length; ix += 3)
			text.append("<" + triples[ix] + " name=\"" + triples[ix + 1] + "\" value=\"" + triples[ix + 2] + "\" />\r\n");
		File file = new File(folder, "edge.config");
		write(file, text.toString().getBytes("UTF-8"));
		return file;
	}

	public static byte[] bytes(int length, long seed) {
		byte[] data = new byte[length];
		// A fixed seed gives the same bytes on every run, so packed and unpacked content can be
		// compared byte for byte.
		new Random(seed).nextBytes(data);
		return data;
	}

	public static File write(File file, byte[] data) throws IOException {
		// try-with-resources closes the stream even when write throws; an existing file is
		// overwritten.
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(data);
		}
		return file;
	}

	/** Saves name.eproj in folder: two images, the first printed first with three text lines. */
	public static EdgePackage project(File folder, String name, File imageFolder) throws IOException {
		// The image names come from name, e.g. smith-a.jpg and smith-b.tif, and tests later delete
		// or compare these files.
		File a = write(new File(imageFolder, name + "-a.jpg"), bytes(3000, 1));
		File b = write(new File(imageFolder, name + "-b.tif"), bytes(2000, 2));
		// The package's folder is the image folder, while the .eproj is saved into folder.
		EdgePackage proj = new EdgePackage(imageFolder.getPath(), new EdgeProducts(), null);
		proj.project_name = name + " order";
		proj.order_instructions = "deliver by Friday";
		// The first image has quantity 2, the print-first flag set and three text lines; the
		// second image has quantity 1 and empty text.
		proj.images.AddImage(a.getPath(), "Glossy", "8x10", "No Border", 2, false, true, false, "None", "None",
				"srgb", "Colour", "", 0, true, "Happy", "Anniversary", "2026");
		proj.images.AddImage(b.getPath(), "Matte", "5x7", "Border", 1, false, false, false, "None", "None",
				"srgb", "Colour", "", 0, false, "", "", "");
		proj.Save(folder.getPath(), name);
		return proj;
	}

	/** The option pane dialog showing message, waited for up to 10 s; null if none shows. */
	public static JDialog dialog(String message) throws InterruptedException {
		// Polls all windows every 50 ms until a showing JDialog holds a JOptionPane whose message
		// equals the text exactly.
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing()) {
					JOptionPane pane = find(w, JOptionPane.class);
					if (pane != null && message.equals(pane.getMessage())) return (JDialog) w;
				}
			}
			Thread.sleep(50);
		}
		return null;
	}

	/**
	 * Searches depth-first and returns the first match in component order, or null when there is
	 * none.
	 */
	public static <T> T find(Container container, Class<T> type) {
		for (Component c : container.getComponents()) {
			if (type.isInstance(c)) return type.cast(c);
			if (c instanceof Container) {
				T found = find((Container) c, type);
				if (found != null) return found;
			}
		}
		return null;
	}

	/**
	 * Adds every button at any depth, including buttons inside nested panels.
	 */
	public static List<AbstractButton> buttons(Container container, List<AbstractButton> found) {
		for (Component c : container.getComponents()) {
			if (c instanceof AbstractButton) found.add((AbstractButton) c);
			if (c instanceof Container) buttons((Container) c, found);
		}
		return found;
	}

	/** Clicks the dialog's button labelled text. */
	public static void press(JDialog dialog, String text) throws Exception {
		// invokeAndWait runs the clicks on the event thread and returns only after they finish.
		// Every button with that text is clicked, and none is clicked when nothing matches.
		SwingUtilities.invokeAndWait(() -> {
			for (AbstractButton b : buttons(dialog, new ArrayList<AbstractButton>()))
				if (text.equals(b.getText())) b.doClick();
		});
	}
}
