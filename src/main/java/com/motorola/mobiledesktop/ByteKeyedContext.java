/*
 * Pairs a CipherParameters delegate with a byte array, rejecting a null array and cloning it on
 * entry so later writes to the caller's array do not reach this object.
 */
package com.motorola.mobiledesktop;

import org.bouncycastle.crypto.CipherParameters;

public final class ByteKeyedContext implements CipherParameters {
    public final CipherParameters delegate;
    public final byte[] bytes;

    public ByteKeyedContext(CipherParameters delegate, byte[] bytes) {
        if (bytes == null) {
            throw new NullPointerException("'context' cannot be null");
        }
        this.delegate = delegate;
        this.bytes = org.bouncycastle.util.Arrays.clone(bytes);
    }
}
