package com.selverel.libs.data;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Reads an XML property list: array to ArrayList, dict to a Map by key, string to String, integer
 * to Integer, real to Double, true and false to Boolean.
 */
public class PListParser {
	/**
	 * The root array of the plist at the path (see LUri). A file that cannot be read, is not a
	 * plist or whose root is not an array throws a RuntimeException naming the path.
	 */
	public static ArrayList<Object> parseToArray(String path) {
		try {
			InputStream in = new LUri(path).open();
			// The stream is closed in the finally block even when parsing throws.
			try {
				XmlPullParser parser = Xml.newPullParser();
				// A null encoding lets the parser take it from the XML declaration.
				parser.setInput(in, null);
				// nextTag skips whitespace up to the first tag; require throws unless that tag is
				// plist.
				parser.nextTag(); // <plist>
				parser.require(XmlPullParser.START_TAG, null, "plist");
				// Only the one value inside plist is read; the closing plist tag is never checked.
				parser.nextTag();
				Object root = parseValue(parser);
				if (!(root instanceof ArrayList))
					throw new XmlPullParserException("The root is not an array");
				@SuppressWarnings("unchecked")
				ArrayList<Object> array = (ArrayList<Object>) root;
				return array;
			} finally {
				in.close();
			}
		} catch (IOException | XmlPullParserException e) {
			// Checked errors are wrapped with the path. A bad integer or real throws
			// NumberFormatException, which passes through unwrapped.
			throw new RuntimeException("Could not parse plist " + path, e);
		}
	}

	/** Reads the element the parser is on, up to and including its end tag. */
	static Object parseValue(XmlPullParser parser) throws IOException, XmlPullParserException {
		// The parser must be on a start tag; each case leaves it on that element's end tag.
		parser.require(XmlPullParser.START_TAG, null, null);
		String name = parser.getName();
		switch (name) {
		case "array": {
			ArrayList<Object> array = new ArrayList<>();
			// nextTag returns END_TAG at the closing tag, so an empty array gives an empty list.
			while (parser.nextTag() == XmlPullParser.START_TAG)
				array.add(parseValue(parser));
			return array;
		}
		case "dict": {
			HashMap<String, Object> dict = new HashMap<>();
			while (parser.nextTag() == XmlPullParser.START_TAG) {
				// Entries must alternate key, then value. A repeated key keeps the last value.
				parser.require(XmlPullParser.START_TAG, null, "key");
				String key = parser.nextText();
				// nextText left the parser on the closing key tag; this moves it to the value's
				// start tag.
				parser.nextTag();
				dict.put(key, parseValue(parser));
			}
			return dict;
		}
		case "string":
			return parser.nextText();
		case "integer":
			// Numbers are trimmed of surrounding whitespace; an integer outside the int range
			// throws.
			return Integer.valueOf(parser.nextText().trim());
		case "real":
			return Double.valueOf(parser.nextText().trim());
		case "true":
		case "false":
			// The empty element's end tag is consumed; the element name itself gives the value.
			parser.nextTag();
			return Boolean.valueOf(name);
		default:
			// Other plist types, such as date and data, are rejected.
			throw new XmlPullParserException("Unknown plist element <" + name + ">", parser, null);
		}
	}
}
