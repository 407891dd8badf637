/*
 * Exercises order-item rows and file drop targets directly, with no window shown. Rows are built
 * from a small catalog, and their inner controls are found by the border title of the wrapping
 * component. The tests change those controls and check what lands in the bound EdgeImage. Other
 * tests cover the proof layout, the Cancel path of the note editor, and dropping a folder tree
 * onto dropPanel and dropButton, which must keep only the expected image files.
 */
package project.edge.swing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import project.edge.EdgeImage;
import project.edge.EdgeProducts;
import project.Fixtures;

public class OrderItemUITest {
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	/**
	 * The two products have different style lists, so a style reload can be seen. The proof
	 * profiles and output spaces differ from the print ones, so a proof row that lists them can be
	 * told apart.
	 */
	private static EdgeProducts catalog() {
		EdgeProducts catalog = new EdgeProducts();
		catalog.AddProduct("8x10");
		catalog.AddPrintStyles("8x10", "No Border|Border");
		catalog.AddProduct("5x7");
		catalog.AddPrintStyles("5x7", "No Border|Oval|Vignette");
		catalog.addPrintProfile("srgb");
		catalog.addPrintOutputSpace("Colour");
		catalog.addPrintMounting("None");
		catalog.addPrintLamination("None");
		catalog.addProofProfile("proof srgb");
		catalog.addProofProfile("proof cmyk");
		catalog.addProofOutputSpace("Proof Colour");
		catalog.addProofOutputSpace("Proof Sepia");
		return catalog;
	}

	/**
	 * Looks only at direct children whose str_border equals title, and returns the first inner
	 * component of the type. It throws AssertionError instead of returning null, so a missing
	 * control fails with its name.
	 */
	private static <T extends Component> T part(Container row, String title, Class<T> type) {
		for (Component c : row.getComponents()) {
			String border = (c instanceof jeComboboxUI) ? ((jeComboboxUI) c).str_border
					: (c instanceof jeTextFieldUI) ? ((jeTextFieldUI) c).str_border
					: (c instanceof jeRadioButtonUI) ? ((jeRadioButtonUI) c).str_border : null;
			if (title.equals(border))
				for (Component inner : ((Container) c).getComponents())
					if (type.isInstance(inner)) return type.cast(inner);
		}
		throw new AssertionError("no " + title);
	}

	/**
	 * Copies the combo's entries in model order, so whole lists can be compared with equals.
	 */
	private static List<Object> items(JComboBox<?> combo) {
		List<Object> items = new ArrayList<Object>();
		for (int ix = 0; ix < combo.getItemCount(); ix++) items.add(combo.getItemAt(ix));
		return items;
	}

	@Test
	public void printRowWritesChoicesIntoItsImage() {
		jOrderItemUI row = new jOrderItemUI(catalog(), false, false, false);
		EdgeImage image = new EdgeImage("/photos/a.jpg", "Glossy", "8x10", "Border", 1, false, false, false,
				"None", "None", "srgb", "Colour", "", 0, false, "", "", "");
		// The array lets the lambda count the events.
		int[] changes = { 0 };
		row.addChangeListener(e -> changes[0]++);
		row.setImageInfo(image);
		// Loading the image must fire no change event, while the product edit below must fire one.
		assertEquals(0, changes[0]);
		assertEquals("Border", image.m_style);

		part(row, "Product", JComboBox.class).setSelectedItem("5x7");
		assertEquals("5x7", image.m_product);
		assertTrue(changes[0] > 0);
		// The style list does not follow the product on its own; the 5x7 styles appear only after
		// setProductStyles.
		row.setProductStyles();
		JComboBox<?> style = part(row, "Style", JComboBox.class);
		assertEquals(Arrays.asList("No Border", "Oval", "Vignette"), items(style));

		style.setSelectedItem("Oval");
		assertEquals("Oval", image.m_style);
		JTextField quantity = part(row, "Quantity", JTextField.class);
		quantity.setText("3");
		// Quantity is written back on focus loss, so every focus listener is called with a
		// FOCUS_LOST event instead of moving real focus.
		for (FocusListener l : quantity.getFocusListeners())
			l.focusLost(new FocusEvent(quantity, FocusEvent.FOCUS_LOST));
		assertEquals(Integer.valueOf(3), image.m_quantity);
	}

	@Test
	public void proofRowListsProofChoicesAndReportsCover() {
		// With the third flag set, the row must list the proof profiles and output spaces instead
		// of the print ones.
		jOrderItemUI row = new jOrderItemUI(catalog(), false, true, false);
		assertEquals(Arrays.asList("proof srgb", "proof cmyk"), items(part(row, "Colour Space", JComboBox.class)));
		assertEquals(Arrays.asList("Proof Colour", "Proof Sepia"), items(part(row, "Output Space", JComboBox.class)));

		int[] covers = { 0 };
		row.addCoverListener(e -> covers[0]++);
		part(row, "Cover", JRadioButton.class).doClick();
		assertEquals(1, covers[0]);
		assertTrue(row.getCover());
	}

	@Test
	public void proofRowWithPagesKeepsItsSpacesInsideTheRow() {
		jOrderItemUI row = new jOrderItemUI(catalog(), false, true, true);
		// The row is laid out 800 wide, and each box's right edge must stay within 800.
		row.setBounds(0, 0, 800, row.getNormalHeight());
		// ComponentResized is called directly with null, so the layout runs without a real resize
		// event.
		row.ComponentResized(null);
		for (String title : new String[] { "Colour Space", "Output Space" }) {
			Component box = part(row, title, JComboBox.class).getParent();
			assertTrue(title + " at " + box.getBounds(), box.getX() + box.getWidth() <= 800);
		}
	}

	@Test
	public void cancelledNoteDialogKeepsTheNote() throws Exception {
		jeCheckEdit notes = new jeCheckEdit("Retouch", "Enable", "Edit", 100, 5, 5, 200, 55);
		notes.setSelected(true);
		notes.setText("soften skin");
		JButton edit = Fixtures.find(notes, JButton.class);
		// invokeLater is used because doClick opens a modal dialog that would block this thread;
		// the dialog is then found and cancelled from here.
		SwingUtilities.invokeLater(edit::doClick);
		Fixtures.press(Fixtures.dialog("Enter Retouch notes"), "Cancel");
		// An empty invokeAndWait returns only after the events queued by Cancel have run.
		SwingUtilities.invokeAndWait(() -> { });
		assertEquals("soften skin", notes.getText());
		assertFalse(notes.getChanged());
	}

	/** Drops files on target from a source that offers them both as a file list and as text. */
	private static void drop(JComponent target, List<File> files) {
		// Offers both flavours so the test shows which one the targets use; the string flavour
		// gives only the first path.
		Transferable both = new Transferable() {
			public DataFlavor[] getTransferDataFlavors() {
				return new DataFlavor[] { DataFlavor.javaFileListFlavor, DataFlavor.stringFlavor };
			}

			public boolean isDataFlavorSupported(DataFlavor flavor) {
				return Arrays.asList(getTransferDataFlavors()).contains(flavor);
			}

			public Object getTransferData(DataFlavor flavor) {
				return flavor.equals(DataFlavor.stringFlavor) ? files.get(0).getPath() : files;
			}
		};
		((DropTargetListener) target).drop(new DropTargetDropEvent(target.getDropTarget().getDropTargetContext(),
				new Point(1, 1), DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY) {
			// Overriding getTransferable lets the event carry the test data without a real drag.
			public Transferable getTransferable() {
				return both;
			}
		});
	}

	/**
	 * Paths relative to the temp root go into a sorted set, so listing order does not matter; e.g.
	 * sub/d.TIFF sorts before sub/deeper/f.Psd because '.' precedes 'e'.
	 */
	private TreeSet<String> kept(File[] files) {
		TreeSet<String> kept = new TreeSet<String>();
		for (File f : files)
			kept.add(temp.getRoot().toPath().relativize(f.toPath()).toString());
		return kept;
	}

	@Test
	public void droppedFolderTreeKeepsImageFiles() throws Exception {
		String[] names = { "a.JPG", "b.jpeg", "c.png", "notes.txt", "sub/d.TIFF", "sub/e.tif", "sub/deeper/f.Psd", "sub/g.gif" };
		for (String name : names) {
			File file = new File(temp.getRoot(), name);
			file.getParentFile().mkdirs();
			file.createNewFile();
		}
		// The expected files in sorted order: jpg, jpeg, tif, tiff and psd in any letter case,
		// while the png, gif and txt files are left out.
		String[] images = { "a.JPG", "b.jpeg", "sub/d.TIFF", "sub/deeper/f.Psd", "sub/e.tif" };
		dropPanel panel = new dropPanel();
		drop(panel, Arrays.asList(temp.getRoot()));
		assertArrayEquals(images, kept(panel.getSelectedFiles()).toArray());
		assertTrue(panel.getChanged());
		dropButton button = new dropButton("Drop");
		drop(button, Arrays.asList(temp.getRoot()));
		assertArrayEquals(images, kept(button.getSelectedFiles()).toArray());
		assertTrue(button.getChanged());

		// a folder that can't be listed adds nothing
		File unlisted = new File(temp.getRoot(), "sub") {
			public File[] listFiles() {
				return null;
			}
		};
		assertFalse(new jeChangeListener().addItem(unlisted));
	}
}
