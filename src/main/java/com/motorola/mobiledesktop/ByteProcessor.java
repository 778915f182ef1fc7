/*
 * Abstract contract for processors fed byte arrays, each with a label, score and reset; enabled
 * starts true.
 */
package com.motorola.mobiledesktop;

public abstract class ByteProcessor {
    public boolean enabled = true;

    public abstract String getLabel();

    public abstract float getScore();

    public abstract int processBytes(int i, byte[] bArr);

    public abstract void reset();
}
