/*
 * Holds a text string as raw bytes and converts between Java text and those bytes. The String
 * constructor stores one byte per character through DocEncoding.unicodeToCode when every character
 * has a code, and otherwise stores UTF-16BE after an FE FF marker. getString reverses this and
 * also accepts an FF FE little-endian marker. equals and hashCode both use the decoded text, so
 * two byte forms of the same text count as equal.
 */
package com.motorola.mobiledesktop;

import java.io.ByteArrayOutputStream;

public final class PdfString extends ChainableBase {
    /**
     * Read once at class load from the named system property, and false when that property is
     * unset.
     */
    public static final boolean FORCE_PARSING = Boolean.getBoolean("com.tom_roush.pdfbox.forceParsing");
    public byte[] bytes;

    public PdfString(byte[] bytes) {
        // The clone means later changes to the caller's array do not reach this string.
        this.bytes = (byte[]) bytes.clone();
    }

    public PdfString(String string) {
        // A single character without a code switches the whole string to UTF-16BE. For example,
        // two such characters give 4 bytes plus the 2-byte marker, 6 in all.
        for (char c : string.toCharArray()) {
            if (!DocEncoding.unicodeToCode.containsKey(c)) {
                byte[] bytes = string.getBytes(PdfCharsets.utf16be);
                byte[] encoded = new byte[bytes.length + 2];
                this.bytes = encoded;
                // -2 and -1 are the bytes FE and FF, the marker getString tests for first.
                encoded[0] = -2;
                encoded[1] = -1;
                System.arraycopy(bytes, 0, encoded, 2, bytes.length);
                return;
            }
        }
        int[] table = DocEncoding.codeToUnicode;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        for (char c2 : string.toCharArray()) {
            Integer num = (Integer) DocEncoding.unicodeToCode.get(c2);
            if (num == null) {
                byteArrayOutputStream.write(0);
            } else {
                byteArrayOutputStream.write(num.intValue());
            }
        }
        this.bytes = byteArrayOutputStream.toByteArray();
    }

    public final boolean equals(Object o) {
        return (o instanceof PdfString) && getString().equals(((PdfString) o).getString());
    }

    public final String getString() {
        byte[] data = this.bytes;
        // Masking with 255 maps the signed bytes to 0..255 before they are compared with the
        // marker values. The marker is then skipped.
        if (data.length >= 2 && (data[0] & 255) == 254 && (data[1] & 255) == 255) {
            return new String(data, 2, data.length - 2, PdfCharsets.utf16be);
        }
        byte[] current = this.bytes;
        if (current.length >= 2 && (current[0] & 255) == 255 && (current[1] & 255) == 254) {
            return new String(this.bytes, 2, current.length - 2, PdfCharsets.utf16le);
        }
        int[] table = DocEncoding.codeToUnicode;
        StringBuilder sb = new StringBuilder();
        // With no marker, each byte read as 0..255 indexes codeToUnicode and gives one char.
        for (byte b : this.bytes) {
            int i = b & 255;
            if (i >= 256) {
                sb.append('?');
            } else {
                sb.append((char) DocEncoding.codeToUnicode[i]);
            }
        }
        return sb.toString();
    }

    public final int hashCode() {
        return getString().hashCode();
    }

    public final String toString() {
        return "COSString{" + getString() + "}";
    }
}
