/*
 * SAX handler that rebuilds each shared string entry of a spreadsheet and hands it to the sink.
 * startElement and endElement keep per-entry state. Text collected in tText is appended to siText
 * when each run closes, and phonetic runs are skipped. When the entry closes, its text is
 * unescaped and passed to sink.setSource.
 */
package com.motorola.mobiledesktop;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Handles processing for the sharedStrings.xml file found in an xlsx
 */
public final class SharedStringsHandler extends DefaultHandler {

    public final Controller2 sink;
    /**
     * Matches escapes of four hex digits, such as _x0041_, which is replaced by the char with that
     * code, here 65.
     */
    public static final Pattern escapePattern = Pattern.compile("_x([0-9A-Fa-f]{4})_");
    public StringBuilder siText;
    public StringBuilder tText;
    public boolean inPhonetic = false;
    public boolean inText = false;

    public SharedStringsHandler(Controller2 sink) {
        this.sink = sink;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        if (qName == null)
            return;
        // Each element is matched with no prefix, with x: or with ns2:; any other prefix is
        // ignored.
        switch (qName) {
            case "si":
            case "x:si":
            case "ns2:si":
                siText = null;
                break;
            case "t":
            case "x:t":
            case "ns2:t":
                tText = null;
                inText = true;
                break;
            case "rPh":
            case "x:rPh":
            case "ns2:rPh":
                inPhonetic = true;
                break;
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        if (inText && !inPhonetic) {
            if (tText == null) {
                tText = new StringBuilder();
            }
            tText.append(ch, start, length);
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        if (qName == null)
            return;
        switch (qName) {
            case "si":
            case "x:si":
            case "ns2:si":
                if (siText == null) {
                    // An entry with no collected text, such as an empty si or one holding only
                    // phonetic text, is reported as null rather than as an empty string.
                    sink.setSource(null);
                } else {
                    String str = siText.toString();
                    if (str != null && str.contains("_x")) {
                        Matcher m = escapePattern.matcher(str);
                        StringBuilder sb = new StringBuilder();
                        int lastMatch = 0;
                        while (m.find()) {
                            int match = m.start();
                            if (match > lastMatch) {
                                sb.append(str, lastMatch, match);
                            }
                            int ch = Integer.decode("0x" + m.group(1));
                            sb.append((char) ch);
                            lastMatch = m.end();
                        }
                        // Any match ends past position 0, so lastMatch stays 0 only when nothing
                        // matched, and then str is passed on unchanged.
                        if (lastMatch != 0) {
                            str = DebugLog.appendTail(sb, lastMatch, str);
                        }
                    }
                    sink.setSource(str);
                }
                break;
            case "t":
            case "x:t":
            case "ns2:t":
                if (tText != null) {
                    if (siText == null) {
                        siText = new StringBuilder();
                    }
                    // Several runs in one entry, such as two rich text runs, are joined in
                    // document order.
                    siText.append(tText);
                }
                inText = false;
                break;
            case "rPh":
            case "x:rPh":
            case "ns2:rPh":
                inPhonetic = false;
                break;
        }
    }
}
