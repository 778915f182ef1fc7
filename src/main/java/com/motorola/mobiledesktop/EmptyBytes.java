/*
 * Shared zero-length byte array; the buffer wrapped in the static block is discarded.
 */
package com.motorola.mobiledesktop;

import java.nio.ByteBuffer;

public abstract class EmptyBytes {
    public static final byte[] EMPTY = new byte[0];

    static {
        ByteBuffer.wrap(EMPTY);
    }
}
