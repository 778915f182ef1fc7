/*
 * Wraps a byte array as a map or set key that compares by content, with the hash computed once at
 * construction.
 */
package com.motorola.mobiledesktop;

import java.util.Arrays;

public final class ByteArrayKey2 {
    public final int hash;
    public final byte[] bytes;

    public ByteArrayKey2(byte[] bytes) {
        this.hash = org.bouncycastle.util.Arrays.hashCode(bytes);
        // The array is stored, not copied, so it must not change afterwards or the cached hash no
        // longer matches its contents.
        this.bytes = bytes;
    }

    public boolean equals(Object obj) {
        if (obj instanceof ByteArrayKey2) {
            return Arrays.equals(this.bytes, ((ByteArrayKey2) obj).bytes);
        }
        return false;
    }

    public int hashCode() {
        return this.hash;
    }
}
