/*
 * Mutable pair of a byte array and an int offset into it.
 */
package com.motorola.mobiledesktop;

public final class ByteArrayState implements Parameters {
    public byte[] data;
    public int offset;
}
