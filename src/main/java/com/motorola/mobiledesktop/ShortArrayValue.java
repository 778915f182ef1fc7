package com.motorola.mobiledesktop;

import java.util.Arrays;

/**
 * An unsigned-short array as one value (what ShortArrayBuilder builds): it holds the shorts it was
 * given and compares by their content.
 */
public final class ShortArrayValue {
    public final short[] storage;

    public ShortArrayValue(short[] storage) {
        this.storage = storage;
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof ShortArrayValue) && Arrays.equals(this.storage, ((ShortArrayValue) obj).storage);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(this.storage);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("UShortArray(storage=[");
        for (int i = 0; i < this.storage.length; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            sb.append(this.storage[i] & 0xFFFF);
        }
        return sb.append("])").toString();
    }
}
