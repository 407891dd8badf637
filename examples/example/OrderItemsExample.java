/*
 * Builds a small print catalog in code and an order holding one image per command-line path after
 * the first. It shows one order-item row per image, stacked in a single-column window. Each row
 * edits its image, and a change of product makes the row reload its style list. On closing, the
 * order is saved under the first argument's folder.
 */
package example;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JFrame;

import project.edge.EdgeImage;
import project.edge.EdgePackage;
import project.edge.EdgeProducts;
import project.edge.swing.jOrderItemUI;

/**
 * One print row per image, for a small catalog built in code. Closing the window saves the order
 * as order.eproj in the folder. Usage: OrderItemsExample folder image...
 */
public class OrderItemsExample {
	public static void main(String[] args) {
		EdgeProducts catalog = new EdgeProducts();
		catalog.AddProduct("8x10");
		catalog.AddPrintStyles("8x10", "No Border|Border");
		catalog.AddProduct("5x7");
		catalog.AddPrintStyles("5x7", "No Border|Oval|Vignette");
		catalog.addPrintProfile("srgb");
		catalog.addPrintProfile("adobe rgb");
		catalog.addPrintOutputSpace("Colour");
		catalog.addPrintOutputSpace("Black and White");
		catalog.addPrintMounting("None");
		catalog.addPrintMounting("Board");
		catalog.addPrintLamination("None");
		catalog.addPrintLamination("Gloss");

		// The folder argument is required; with no arguments this throws
		// ArrayIndexOutOfBoundsException before any window appears.
		String folder = args[0];
		EdgePackage order = new EdgePackage(folder, catalog, null);
		order.project_name = "Example order";
		JFrame frame = new JFrame("Order items");
		// Zero rows means any number of rows in one column, so each image adds a row below the
		// last.
		frame.getContentPane().setLayout(new GridLayout(0, 1));
		for (int ix = 1; ix < args.length; ix++) {
			EdgeImage image = new EdgeImage(new File(args[ix]).getAbsolutePath(), "Glossy", "8x10", "No Border", 1,
					false, false, false, "None", "None", "srgb", "Colour", "", 0, false, "", "", "");
			order.images.AddImage(image);
			jOrderItemUI row = new jOrderItemUI(catalog, false, false, false);
			row.setTitle(image.m_path);
			row.setImageInfo(image);
			// A one-element array lets the lambda below update the last product seen, since a
			// captured local must be effectively final.
			String[] shown = { image.m_product };
			// Change events fire for any edit, so the style list is rebuilt only when the product
			// really differs, e.g. 8x10 to 5x7.
			row.addChangeListener(e -> {
				if (!row.getProduct().equals(shown[0])) {
					shown[0] = row.getProduct();
					row.setProductStyles();
				}
			});
			row.setPreferredSize(new Dimension(1000, row.getNormalHeight()));
			frame.getContentPane().add(row);
		}
		// Window listeners run before the EXIT_ON_CLOSE default action, so the save finishes
		// before the program exits.
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				order.Save(folder, "order");
			}
		});
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.pack();
		frame.setVisible(true);
	}
}
