/*
 * Immutable pairing of an int index with an okio ByteString value.
 */
package com.motorola.mobiledesktop;

import okio.ByteString;

public final class IndexedValue {
    public final int index;
    public final ByteString value;

    public IndexedValue(int index, ByteString value) {
        this.index = index;
        this.value = value;
    }
}
