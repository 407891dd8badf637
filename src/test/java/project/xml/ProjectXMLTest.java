/*
 * Checks the writer's exact text output and the phrase reader's element search. The writer puts
 * each element on its own line ending in CRLF, and the reader steps from one named element to the
 * next, reading attributes from whichever element it last found.
 */
package project.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ProjectXMLTest {
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	@Test
	public void elementWithBodyIsClosedBeforeTheNext() throws Exception {
		File file = new File(temp.getRoot(), "body.xml");
		ProjectXMLWriter writer = new ProjectXMLWriter(file.getPath());
		writer.WriteStartElement("note");
		writer.WriteEndElement("call first", "note");
		writer.WriteStartElement("empty");
		writer.WriteEndElement("", "empty");
		writer.WriteStartElement("item");
		writer.WriteAttributeString("name", "a");
		writer.WriteEndElement();
		writer.Close();
		// An empty body string gives the same self-closing form as the no-argument end, while a
		// non-empty body is written between start and end tags.
		assertEquals("<note>call first</note>\r\n<empty />\r\n<item name=\"a\" />\r\n",
				new String(Files.readAllBytes(file.toPath()), "UTF-8"));
	}

	@Test
	public void phraseFindsEachElementInTurn() {
		ProjectXMLPhrase phrase = new ProjectXMLPhrase("<server host=\"a\" />\r\n<server host=\"b\" />\r\n<open host=\"c\">");
		List<String> hosts = new ArrayList<String>();
		// The cap of five items ends the loop if FindNext keeps matching, so that fault shows as
		// extra hosts instead of a hang.
		if (phrase.FindFirst("server"))
			do hosts.add(phrase.Attribute("host"));
			while (hosts.size() < 5 && phrase.FindNext("server"));
		assertEquals(Arrays.asList("a", "b"), hosts);
		// an element that is not self-closing gives no value, and no failure
		assertTrue(phrase.FindFirst("open"));
		assertEquals("", phrase.Attribute("host"));
	}
}
