/*
 * Serializable pair of an int tag and a byte array, both set once by the constructor.
 */
package com.motorola.mobiledesktop;

import java.io.Serializable;

public final class TaggedBytes implements Serializable {
    public final byte[] data;
    public final int tag;

    public TaggedBytes(int i, byte[] bytes) {
        this.tag = i;
        this.data = bytes;
    }
}
