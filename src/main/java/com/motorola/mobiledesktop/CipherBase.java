/*
 * Base for cipher parameter builders: setParameters stores a counter, key bytes and IV bytes for
 * subclasses to use when their three abstract factory methods build CipherParameters, and two
 * static helpers turn char arrays into bytes.
 */
package com.motorola.mobiledesktop;

import org.bouncycastle.crypto.CipherParameters;

public abstract class CipherBase {
    public int counter;
    public byte[] keyBytes;
    public byte[] ivBytes;

    public abstract CipherParameters createInputStream(int i);

    public abstract CipherParameters createOutputStream(int i);

    public abstract CipherParameters createBlockCipher(int i, int i2);

    // Big-endian UTF-16 followed by a two-byte zero terminator
    public static byte[] toUtf16Bytes(char[] chars) {
        // Null and empty input both return an empty array, without the terminator.
        if (chars == null || chars.length <= 0) {
            return new byte[0];
        }
        int offset = 0;
        byte[] bytes = new byte[(chars.length + 1) * 2];
        for (int i = 0; i != chars.length; i++) {
            char c = chars[i];
            // '\b' is 8, so this takes the high byte; e.g. {'A'} gives 00 41 00 00.
            bytes[offset] = (byte) (c >>> '\b');
            bytes[offset + 1] = (byte) c;
            offset += 2;
        }
        return bytes;
    }

    public static byte[] toLatin1Bytes(char[] chars) {
        if (chars == null) {
            return new byte[0];
        }
        int length = chars.length;
        byte[] bytes = new byte[length];
        for (int i = 0; i != length; i++) {
            // Keeps only the low 8 bits of each char, so U+0100 becomes 0x00.
            bytes[i] = (byte) chars[i];
        }
        return bytes;
    }

    public final void setParameters(int counter, byte[] keyBytes, byte[] ivBytes) {
        this.keyBytes = keyBytes;
        this.ivBytes = ivBytes;
        this.counter = counter;
    }
}
