/*
 * Adds an int offset to the byte array passed to KeyParameter2.
 */
package com.motorola.mobiledesktop;

public final class OffsetBytes extends KeyParameter2 {
    public final int offset;

    public OffsetBytes(byte[] bArr, int i) {
        super(bArr);
        this.offset = i;
    }
}
