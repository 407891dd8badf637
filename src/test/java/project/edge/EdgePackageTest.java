package project.edge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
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
		proj.customer_name = "Bride";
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

		EdgePackage loaded = new EdgePackage(folder.getPath(), new EdgeProducts(), null);
		assertTrue(loaded.Load(folder.getPath(), "full.eproj"));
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

	private static short exportedFormat(EdgePackage proj, File folder) throws Exception {
		assertTrue(proj.Export(folder.getPath(), "pack"));
		try (RandomAccessFile raf = new RandomAccessFile(new File(folder, "pack.epack"), "r")) {
			assertEquals(raf.length(), raf.readLong());
			return raf.readShort();
		}
	}

	@Test
	public void exportFormatFollowsProofAndDigitalPressFlags() throws Exception {
		File folder = temp.getRoot();
		EdgePackage proj = Fixtures.project(folder, "flags", folder);
		assertEquals(104, exportedFormat(proj, folder));
		proj.proof = true;
		assertEquals(107, exportedFormat(proj, folder));
		proj.digitalpress = true;
		assertEquals(106, exportedFormat(proj, folder));
	}

	@Test
	public void studioShippingAndPreferencesSaveThenLoad() throws Exception {
		String base = new File(temp.getRoot(), "studio").getPath();
		EdgeStudio studio = new EdgeStudio();
		fill(studio);
		studio.Save(base);
		EdgeStudio studioBack = new EdgeStudio();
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
