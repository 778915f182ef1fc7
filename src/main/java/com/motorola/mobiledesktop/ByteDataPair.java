/*
 * Immutable carrier for two byte arrays plus flags and version ints, usable wherever Bouncy Castle
 * expects cipher parameters.
 */
package com.motorola.mobiledesktop;

import org.bouncycastle.crypto.CipherParameters;

public final class ByteDataPair implements CipherParameters{
    public final byte[] first;
    public final byte[] second;
    public final int mFlags;
    public final int version;

    public ByteDataPair(byte[] first, byte[] second, int flags, int version) {
        // Both arrays are cloned, so later writes to the caller's arrays do not change this pair.
        this.first = org.bouncycastle.util.Arrays.clone(first);
        this.second = org.bouncycastle.util.Arrays.clone(second);
        this.mFlags = flags;
        this.version = version;
    }
}
