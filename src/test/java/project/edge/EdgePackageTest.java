/*
 * Tests file round trips of the order model. A project with every field set is saved, loaded and
 * saved again to identical text, and a failed save must leave the old .eproj loadable. Image,
 * studio, shipping and preference records are written and read back. Packing writes item records
 * and then file bytes into one stream that unpacks to the same data. Export must fail for a
 * missing image, succeed for an empty order, and write a format number after the leading length
 * that follows the proof and digital press flags.
 */
package project.edge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.io.RandomAccessFile;
import java.nio.file.Files;

import lab.LabStandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import project.Fixtures;

public class EdgePackageTest {
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	/**
	 * The tag prefix tells the studio address from the shipping address, so a swapped field shows
	 * up as a wrong prefix.
	 */
	private static void fill(EdgeAddress address, String tag) {
		address.street1 = tag + " street 1";
		address.street2 = tag + " street 2";
		address.city = tag + " city";
		address.state = tag + " state";
		address.country = tag + " country";
		address.postalcode = tag + " 2000";
	}

	private static void fill(EdgeStudio studio) {
		studio.owner_lastname = "Smith";
		studio.owner_firstname = "Jo";
		studio.owner_middlename = "Ann";
		studio.owner_salutation = "Ms";
		studio.name = "Sunset Studio";
		studio.email1 = "a@sunset.example";
		studio.email2 = "b@sunset.example";
		studio.phone = "555 0100";
		studio.fax = "555 0101";
		studio.customer_id = "STUDIO42";
		fill(studio.address, "studio");
	}

	private static void fill(EdgeShipping shipping) {
		shipping.contact = "Pat";
		shipping.phone = "555 0200";
		shipping.email = "pat@sunset.example";
		shipping.instructions = "leave at door";
		shipping.method = "Overnight";
		shipping.useStudio = Boolean.TRUE;
		fill(shipping.address, "shipping");
	}

	private static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), "UTF-8");
	}

	@Test
	public void projectWithEveryFieldSetComesBackEqual() throws Exception {
		File folder = temp.getRoot();
		EdgePackage proj = Fixtures.project(folder, "full", folder);
		// The embedded quotes check that the saved text keeps them and loading restores them.
		proj.customer_name = "Bride \"Jo\" Smith";
		proj.sentflag = true;
		proj.coupon = "SPRING";
		proj.proof = true;
		proj.digitalpress = true;
		proj.ccorrect = true;
		proj.burnToDVD = true;
		proj.paper = "lustre";
		proj.payment = "Card";
		proj.copyright = "(c) Sunset";
		proj.cover = "Leather";
		proj.donotbind = true;
		proj.covertext = "Our Day";
		fill(proj.studio);
		fill(proj.shipping);
		proj.default_media = "Matte";
		proj.default_product = "5x7";
		proj.default_style = "Border";
		proj.default_profile = "adobe";
		proj.default_outputspace = "BW";
		proj.default_quantity = 3;
		proj.default_ccorrect = true;
		proj.default_retouch = true;
		proj.default_mounting = "Board";
		proj.default_laminate = "Gloss";
		proj.default_instructions = "soften";
		proj.Save(folder.getPath(), "full");

		// The file is loaded by a fresh package with an empty catalog and a null config.
		EdgePackage loaded = new EdgePackage(folder.getPath(), new EdgeProducts(), null);
		assertTrue(loaded.Load(folder.getPath(), "full.eproj"));
		assertEquals("Bride \"Jo\" Smith", loaded.customer_name);
		assertEquals("Our Day", loaded.covertext);
		assertEquals(true, loaded.donotbind);
		assertEquals(Boolean.TRUE, loaded.shipping.useStudio);
		assertEquals("studio city", loaded.studio.address.city);
		assertEquals("shipping 2000", loaded.shipping.address.postalcode);
		assertEquals(true, loaded.images.m_images[0].m_printFirst);
		assertEquals("Anniversary", loaded.images.m_images[0].m_text2);
		// whatever was lost on loading would be missing when saved again
		loaded.Save(folder.getPath(), "again");
		assertEquals(read(new File(folder, "full.eproj")), read(new File(folder, "again.eproj")));
	}

	@Test
	public void failedSaveKeepsTheOldProject() throws Exception {
		File folder = temp.getRoot();
		EdgePackage proj = Fixtures.project(folder, "keep", folder);
		// a folder stands where the temp file would be written
		File blocked = new File(folder, "keep.etemp");
		// The file inside makes the folder non-empty, so a plain File.delete on it fails as well.
		blocked.mkdir();
		new File(blocked, "inside").createNewFile();
		proj.project_name = "changed";
		assertFalse(proj.Save(folder.getPath(), "keep"));

		EdgePackage loaded = new EdgePackage(folder.getPath(), new EdgeProducts(), null);
		assertTrue(loaded.Load(folder.getPath(), "keep.eproj"));
		assertEquals("keep order", loaded.project_name);
	}

	@Test
	public void imageRecordNamesItsFile() throws Exception {
		File file = new File(temp.getRoot(), "image.xml");
		try (FileWriter writer = new FileWriter(file)) {
			new EdgeImage("/photos/a.jpg", "Glossy", "8x10", "Border", 1, false, false, false, "None", "None", "srgb",
					"Colour", "", 0, false, "", "", "").ToStream(writer);
		}
		// The image record must carry its path as an attribute.
		assertTrue(read(file), read(file).contains(" path=\"/photos/a.jpg\""));
	}

	@Test
	public void exportOfMissingImageFailsAndOrderWithoutImagesPacks() throws Exception {
		File folder = temp.getRoot();
		EdgePackage proj = Fixtures.project(folder, "gone", folder);
		// With the second image deleted, Export must return false and leave no .epack behind.
		new File(folder, "gone-b.tif").delete();
		assertFalse(proj.Export(folder.getPath(), "gone"));
		assertFalse(new File(folder, "gone.epack").exists());

		EdgePackage empty = new EdgePackage(folder.getPath(), new EdgeProducts(), null);
		empty.project_name = "nothing yet";
		assertTrue(empty.Export(folder.getPath(), "empty"));
		assertTrue(empty.Save(folder.getPath(), "empty"));
		EdgePackage loaded = new EdgePackage(folder.getPath(), new EdgeProducts(), null);
		// This Load call gives the base name without .eproj, unlike the earlier calls.
		assertTrue(loaded.Load(folder.getPath(), "empty"));
		assertEquals("nothing yet", loaded.project_name);
	}

	@Test
	public void packedItemsAndImagesUnpackToTheirFiles() throws Exception {
		File folder = temp.getRoot();
		EdgePackage proj = Fixtures.project(folder, "pack", folder);
		File a = new File(folder, "pack-a.jpg");
		File b = new File(folder, "pack-b.tif");
		// a second item prints the first image again, before the item of the other image
		EdgeImage again = new EdgeImage(a.getPath(), "Matte", "5x7", "Border", 1, false, false, false, "None", "None",
				"srgb", "Colour", "", 0, false, "", "", "");
		// Three items but only two files: items 0 and 1 both use pack-a.jpg.
		proj.images.m_images = new EdgeImage[] { proj.images.m_images[0], again, proj.images.m_images[1] };
		byte[] aData = Files.readAllBytes(a.toPath());
		byte[] bData = Files.readAllBytes(b.toPath());
		File packed = new File(folder, "images.bin");
		// Items are written first and images second into one file, and the unpacking below reads
		// them back in that same order.
		try (RandomAccessFile out = new RandomAccessFile(packed, "rw")) {
			proj.images.PackItems(out);
			proj.images.PackImages(out, false);
		}
		// The originals are deleted, so the byte checks prove that UnPackImages recreated them at
		// the same paths.
		a.delete();
		b.delete();

		EdgeImages images = new EdgeImages(folder.getPath(), new EdgeProducts(), null);
		try (RandomAccessFile in = new RandomAccessFile(packed, "r")) {
			assertTrue(images.UnPackItems(in));
			assertTrue(images.UnPackImages(in));
		}
		assertEquals(3, images.m_images.length);
		assertEquals(true, images.m_images[0].m_printFirst);
		assertEquals("Anniversary", images.m_images[0].m_text2);
		assertEquals("5x7", images.m_images[1].m_product);
		assertArrayEquals(aData, Files.readAllBytes(a.toPath()));
		assertArrayEquals(bData, Files.readAllBytes(b.toPath()));
	}

	@Test
	public void proofLookupWithoutProductsFindsOnlyProofs() {
		EdgeProducts catalog = new EdgeProducts();
		catalog.AddProof("4x6 proof");
		assertNotNull(catalog.getProof("4x6 proof"));
		// 8x10 was never added as a proof, so getProof returns null for it.
		assertNull(catalog.getProof("8x10"));
	}

	private static short exportedFormat(EdgePackage proj, File folder) throws Exception {
		assertTrue(proj.Export(folder.getPath(), "pack"));
		try (RandomAccessFile raf = new RandomAccessFile(new File(folder, "pack.epack"), "r")) {
			// The first long must equal the file's length, and the short after it is the format
			// number returned.
			assertEquals(raf.length(), raf.readLong());
			return raf.readShort();
		}
	}

	@Test
	public void exportFormatFollowsProofAndDigitalPressFlags() throws Exception {
		File folder = temp.getRoot();
		EdgePackage proj = Fixtures.project(folder, "flags", folder);
		// The flags are set cumulatively: none gives 104, proof gives 107, and proof with digital
		// press gives 106.
		assertEquals(104, exportedFormat(proj, folder));
		proj.proof = true;
		assertEquals(107, exportedFormat(proj, folder));
		proj.digitalpress = true;
		assertEquals(106, exportedFormat(proj, folder));
	}

	private static int openFiles() {
		// Counts this process's open descriptors by listing /proc/self/fd, so it needs a system
		// that provides that folder.
		return new File("/proc/self/fd").list().length;
	}

	@Test
	public void studioShippingAndPreferencesSaveThenLoad() throws Exception {
		String base = new File(temp.getRoot(), "studio").getPath();
		EdgeStudio studio = new EdgeStudio();
		fill(studio);
		// After ten rounds of three saves, fewer than ten new descriptors shows that the saves
		// close their files.
		int open = openFiles();
		for (int ix = 0; ix < 10; ix++) {
			studio.Save(base);
			new EdgeShipping().Save(base + "-shipping");
			new EdgePreferences().Save(base + "-preferences");
		}
		assertTrue("files left open", openFiles() - open < 10);
		studio.Save(base);
		EdgeStudio studioBack = new EdgeStudio();
		// The studio is loaded from base plus .config, while shipping and preferences load from
		// the same base they were saved to.
		studioBack.Load(base + ".config");
		assertEquals("Ms", studioBack.owner_salutation);
		assertEquals("Sunset Studio", studioBack.name);
		assertEquals("STUDIO42", studioBack.customer_id);
		assertEquals("studio street 2", studioBack.address.street2);

		base = new File(temp.getRoot(), "shipping").getPath();
		EdgeShipping shipping = new EdgeShipping();
		fill(shipping);
		shipping.Save(base);
		EdgeShipping shippingBack = new EdgeShipping();
		shippingBack.Load(base);
		assertEquals("Overnight", shippingBack.method);
		assertEquals("leave at door", shippingBack.instructions);
		assertEquals(Boolean.TRUE, shippingBack.useStudio);
		assertEquals("shipping country", shippingBack.address.country);

		base = new File(temp.getRoot(), "preferences").getPath();
		EdgePreferences prefs = new EdgePreferences();
		prefs.media = "Matte";
		prefs.quantity = 4;
		prefs.ccorrect = false;
		prefs.iscustom = true;
		prefs.custom_length = 12.5f;
		prefs.output_space = "BW";
		prefs.instructions = "crop tight";
		prefs.Save(base);
		EdgePreferences prefsBack = new EdgePreferences();
		prefsBack.Load(base);
		assertEquals("Matte", prefsBack.media);
		// quantity, ccorrect, iscustom and custom_length are boxed, so they are compared as
		// Integer, Boolean and Float.
		assertEquals(Integer.valueOf(4), prefsBack.quantity);
		assertEquals(Boolean.FALSE, prefsBack.ccorrect);
		assertEquals(Boolean.TRUE, prefsBack.iscustom);
		assertEquals(Float.valueOf(12.5f), prefsBack.custom_length);
		assertEquals("BW", prefsBack.output_space);
		assertEquals("crop tight", prefsBack.instructions);
	}

	@Test
	public void assignOrderIdTakesTheLabsNumber() throws Exception {
		LabStandIn lab = new LabStandIn(temp.newFolder("lab"), "ftpuser", "secret", 80);
		try {
			EdgePackage proj = new EdgePackage(temp.getRoot().getPath(), new EdgeProducts(), null);
			proj.AssignOrderID();
			assertEquals("1001", proj.orderid);
			proj.AssignOrderID();
			assertEquals("1002", proj.orderid);
		} finally {
			lab.stop();
		}
	}
}
