/*
 * Pairs a byte array reference with an int offset; both fields are final and set once in the
 * constructor.
 */
package com.motorola.mobiledesktop;

public final class ByteChunk2 {
    public final byte[] bytes;
    public final int offset;

    public ByteChunk2(byte[] bArr, int i) {
        this.bytes = bArr;
        this.offset = i;
    }
}
