/*
 * Wraps a byte array as a key compared by content: equals, hashCode and match all look at the
 * bytes. match also accepts a raw byte[], or a LegacyAlgorithmBridge, in which case the bridge's
 * key is compared against this key.
 */
package com.motorola.mobiledesktop;

import java.util.Arrays;

public final class ByteArrayKey3 extends MarkerBase {
    public final byte[] bytes;

    public ByteArrayKey3(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public final Object clone() {
        // The clone refers to the same array, not a copy of it.
        return new ByteArrayKey3(this.bytes);
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof ByteArrayKey3) {
            return Arrays.equals(this.bytes, ((ByteArrayKey3) other).bytes);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return org.bouncycastle.util.Arrays.hashCode(this.bytes);
    }

    @Override
    public final boolean match(Object value) {
        if (value instanceof byte[]) {
            return Arrays.equals(this.bytes, (byte[]) value);
        }
        if (value instanceof LegacyAlgorithmBridge) {
            return ((LegacyAlgorithmBridge) value).key.equals(this);
        }
        return false;
    }
}
