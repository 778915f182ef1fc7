/*
 * Copies the given array into a new one at construction, so later writes to the caller's array
 * don't show in data; a null argument throws NullPointerException.
 */
package com.motorola.mobiledesktop;

public final class ByteArrayCopy
implements EmptyMarker {

    public final byte[] data;

    public ByteArrayCopy(byte[] myByteArray) {
        this.data = new byte[myByteArray.length];
        System.arraycopy(myByteArray, 0, this.data, 0, myByteArray.length);
    }
}
