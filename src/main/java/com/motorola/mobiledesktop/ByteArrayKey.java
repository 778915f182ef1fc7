/*
 * Equality key made of a byte array plus an int tag; two keys match only when their tags are equal
 * and their arrays hold the same bytes.
 */
package com.motorola.mobiledesktop;

import java.util.Arrays;

public final class ByteArrayKey {
    public final byte[] bytes;
    public final int tag;

    public ByteArrayKey(byte[] bArr, int i) {
        this.bytes = org.bouncycastle.util.Arrays.clone(bArr);
        this.tag = i;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (!(obj instanceof ByteArrayKey)) {
            return false;
        }
        ByteArrayKey byteArrayKey = (ByteArrayKey) obj;
        if (byteArrayKey.tag != this.tag) {
            return false;
        }
        return Arrays.equals(this.bytes, byteArrayKey.bytes);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // A content-based array hash XORed with the tag, so it agrees with equals.
        return this.tag ^ org.bouncycastle.util.Arrays.hashCode(this.bytes);
    }
}
