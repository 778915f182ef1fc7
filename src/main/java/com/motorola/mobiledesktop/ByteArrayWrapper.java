/*
 * Wraps a byte array by handing it to the OctetStringPrimitive constructor.
 */
package com.motorola.mobiledesktop;

public final class ByteArrayWrapper extends OctetStringPrimitive {
    public ByteArrayWrapper(byte[] bytes) {
        super(bytes);
    }
}
