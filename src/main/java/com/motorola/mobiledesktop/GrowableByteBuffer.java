/*
 * Byte array builder that keeps a buffer plus a count of used bytes. getItem copies out only the
 * first count bytes, and setCount enlarges the buffer without changing count.
 */
package com.motorola.mobiledesktop;

import java.util.Arrays;

public final class GrowableByteBuffer extends ArrayBuilder {
    public byte[] buffer;
    public int count;

    @Override
    public final Object getItem() {
        byte[] bArrCopyOf = Arrays.copyOf(this.buffer, this.count);
        return new UByteArrayCollection(bArrCopyOf);
    }

    @Override
    public final int getCount() {
        return this.count;
    }

    // Grows the buffer to at least the requested size, doubling it where that is larger.
    @Override
    public final void setCount(int i) {
        byte[] bArr = this.buffer;
        if (bArr.length < i) {
            // Example: with a length of 8, a request for 10 grows the buffer to 16, while a
            // request for 40 grows it to exactly 40.
            int length = bArr.length * 2;
            if (i < length) {
                i = length;
            }
            byte[] bArrCopyOf = Arrays.copyOf(this.buffer, i);
            this.buffer = bArrCopyOf;
        }
    }
}
