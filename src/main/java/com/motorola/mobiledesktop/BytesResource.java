package com.motorola.mobiledesktop;

/**
 * A decoded resource holding a byte array (what GenericHolder's bitmap-to-bytes transform returns).
 * Its size is the array's length; reset has nothing to free.
 */
public final class BytesResource implements ElementSource {
    private final byte[] bytes;

    public BytesResource(byte[] bytes) {
        if (bytes == null) {
            throw new NullPointerException("Argument must not be null");
        }
        this.bytes = bytes;
    }

    @Override
    public Class getElementClass() {
        return byte[].class;
    }

    @Override
    public Object get() {
        return this.bytes;
    }

    @Override
    public int getSize() {
        return this.bytes.length;
    }

    @Override
    public void reset() {
    }
}
