/*
 * Wraps plist XML bodies in the standard header and root element, writes them to temporary files
 * and runs PListParser.parseToArray on them. One test maps each element type to its Java value.
 * The other checks that a parse failure becomes a RuntimeException whose message names the file.
 */
package com.selverel.libs.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PListParserTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Each call makes a new temporary file, so every body gets its own path. That path is
	 * returned.
	 */
	String write(String body) throws Exception {
		File f = tmp.newFile();
		Files.write(f.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<!DOCTYPE plist PUBLIC \"-//Apple//DTD PLIST 1.0//EN\" \"http://www.apple.com/DTDs/PropertyList-1.0.dtd\">\n"
				+ "<plist version=\"1.0\">" + body + "</plist>").getBytes(StandardCharsets.UTF_8));
		return f.getPath();
	}

	@Test
	public void mapsEachPlistType() throws Exception {
		ArrayList<Object> root = PListParser.parseToArray(write("<array><string>a b</string><integer>5</integer>"
				+ "<real>0.5</real><true/><false/><array><string/></array>"
				+ "<dict><key>k</key><integer>-2</integer></dict></array>"));
		// List equality uses equals, so 5 must come back as an Integer and 0.5 as a Double. An
		// empty string element must give "" and the spaces in "a b" must be kept. The dict is
		// checked separately because it is a Map.
		assertEquals(Arrays.asList("a b", 5, 0.5, true, false, Arrays.asList("")), root.subList(0, 6));
		assertEquals(-2, ((Map<?, ?>) root.get(6)).get("k"));
	}

	@Test
	public void badInputThrowsNamingThePath() throws Exception {
		// A dict root where an array is expected, a mismatched closing tag, and a date element
		// must each fail with exactly the same message.
		for (String body : new String[] { "<dict></dict>", "<array><string>x</array>", "<array><date>1</date></array>" }) {
			String path = write(body);
			try {
				PListParser.parseToArray(path);
				fail(body);
			} catch (RuntimeException e) {
				assertEquals("Could not parse plist " + path, e.getMessage());
			}
		}
	}
}
