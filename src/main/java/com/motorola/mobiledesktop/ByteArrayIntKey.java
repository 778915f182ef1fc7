/*
 * Value key that pairs a byte array with an int tag, so that arrays are compared by content rather
 * than by identity when used as hash keys.
 */
package com.motorola.mobiledesktop;

import java.util.Arrays;

public final class ByteArrayIntKey {
    public final byte[] bytes;
    public final int tag;

    public ByteArrayIntKey(byte[] bArr, int i) {
        // Stores a copy, so later writes to the caller's array cannot change this key's equality
        // or hash.
        this.bytes = org.bouncycastle.util.Arrays.clone(bArr);
        this.tag = i;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (!(obj instanceof ByteArrayIntKey)) {
            return false;
        }
        ByteArrayIntKey byteArrayIntKey = (ByteArrayIntKey) obj;
        if (byteArrayIntKey.tag != this.tag) {
            return false;
        }
        return Arrays.equals(this.bytes, byteArrayIntKey.bytes);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return this.tag ^ org.bouncycastle.util.Arrays.hashCode(this.bytes);
    }
}
