/*
 * Pairs a CipherParameters with its own copy of the given bytes, so later writes to the caller's
 * array leave data unchanged; null bytes throws NullPointerException.
 */
package com.motorola.mobiledesktop;

import org.bouncycastle.crypto.CipherParameters;

public final class CopiedBytesWrapper implements CipherParameters {
    public final byte[] data;
    public final CipherParameters delegate;

    public CopiedBytesWrapper(CipherParameters formMarker, byte[] bytes) {
        int length = bytes.length;
        this.data = new byte[length];
        this.delegate = formMarker;
        System.arraycopy(bytes, 0, this.data, 0, length);
    }
}
