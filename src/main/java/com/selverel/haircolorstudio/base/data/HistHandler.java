/*
 * SAX handler that turns a plist holding an array of dicts into a list of ColorData, one per dict.
 * startElement opens a new ColorData for each dict met after an array start and begins buffering
 * text for key and value elements, and characters collects that text. endElement first records a
 * finished key name, then on the following value element stores the text into the field the key
 * names. When a dict closes, its strings are parsed with update and the entry is appended to the
 * list that getHairColors returns.
 */
package com.selverel.haircolorstudio.base.data;

import android.util.Log;

import java.util.LinkedList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class HistHandler extends DefaultHandler {

    private final static String TAG = "HistHandler";
    private List<ColorData> colors;
    /**
     * Shared text buffer, cleared at the start of every key, string, integer or data element.
     */
    private StringBuffer str = null;

    /**
     * True while text of the current key or value is being collected; it also stays true after a
     * key closes, until its value closes.
     */
    private boolean buffering = false;
    private boolean arrayStarted = false;
    private boolean dictStarted = false;
    private ColorData hs;
    /**
     * Name of the last completed key; null while a key element is still being read, which is how
     * endElement tells a key's end from a value's end.
     */
    String key;

    /**
     * Resets the list, so a handler reused for a second parse starts empty.
     */
    public void startDocument() throws SAXException {
        this.colors = new LinkedList<ColorData>();
        str = new StringBuffer();
        Log.d(TAG, "histhandler, document created");
    }

    public void endDocument() throws SAXException {
        // Nothing to do
    }

    public void startElement(String namespaceURI, String localName,
            String qName, Attributes atts) throws SAXException {
        // A dict only counts once an array has opened; each counted dict replaces hs with a fresh
        // entry.
        if (localName.equals("dict") && arrayStarted) {

            dictStarted = true;
            hs = new ColorData();
            
        }

        if (localName.equals("array")) {
            arrayStarted = true;
        } else if (localName.equals("string") || localName.equals("integer") || localName.equals("data")) {
            buffering = true;
            str.delete(0, str.length());
        } else if (localName.equals("key")) {
            buffering = true;
            str.delete(0, str.length());
            key = null;
        }
    }

    public void characters(char[] ch, int start, int length) {
        if (buffering) {
            str.append(ch, start, length);
        }
    }

    public void endElement(String namespaceURI, String localName, String qName)
            throws SAXException {
        String current = str.toString();

        // Reached at the end of a value, since key was set when the preceding key closed. A
        // <true/> or <false/> value starts no buffering, but buffering is still on from the key,
        // so its end lands here with localName "true" or "false", which parseBoolean turns into
        // isPremium. Integer fields throw NumberFormatException on non-numeric text.
        if (buffering && key != null) { // should have value coming

            buffering = false;

            if (key.equals("bhistogram")) {
                hs.bhistogramStr = current;
            } else if (key.equals("colorhistogram")) {
                hs.colorhistogramStr = current;
            } else if (key.equals("colortype")) {
                hs.colortype = Integer.parseInt(current);
            } else if (key.equals("ghistogram")) {
                hs.ghistogramStr = current;
            } else if (key.equals("meantargetB")) {
                hs.meantargetB = Integer.parseInt(current);
            } else if (key.equals("meantargetG")) {
                hs.meantargetG = Integer.parseInt(current);
            } else if (key.equals("meantargetR")) {
                hs.meantargetR = Integer.parseInt(current);
            } else if (key.equals("rhistogram")) {
                hs.rhistogramStr = current;
            } else if (key.equals("thumb")) {
                hs.thumb = current;
            } else if (key.equals("totalpixels")) {
                hs.totalpixels = Integer.parseInt(current);
            } else if (key.equals("premium")) {
                // plist booleans are the <true/> and <false/> elements
                hs.isPremium = Boolean.parseBoolean(localName);
            }
        } else if (localName.equals("dict") && dictStarted) { // dict over
            // Parses the collected histogram strings, then appends; update throws if any of the
            // four histogram keys was absent from the dict.
            dictStarted = false;
            hs.update();
            colors.add(hs);          
        } else if (buffering && localName.equals("key")) {
            // A key just closed: remember its name; buffering is left on so the next value's end
            // is caught by the first branch.
            key = current;
        }
    }

    /**
     * Returns the live list, which is null before startDocument runs.
     */
    public List<ColorData> getHairColors() {
        return this.colors;
    }
}
