/*
 * Builds the standard Base64 alphabet as bytes once, at class load, by UTF-8 encoding its 64
 * characters, so index 0 holds 'A' and index 63 holds '/'.
 */
package com.motorola.mobiledesktop;

public abstract class Base64Tables {
    public static final byte[] STANDARD_ALPHABET;

    static {
        okio.ByteString.Companion factory = okio.ByteString.Companion;
        STANDARD_ALPHABET = Base64Encoder.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").toByteArray();
        // URL- and filename-safe alphabet; the result is not kept
        Base64Encoder.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
    }
}
