/*
 * Holds key bytes with parameters. The constructor and getEncoded each copy the array, so neither
 * the caller's array nor the returned one is the stored one.
 */
package com.motorola.mobiledesktop;

public final class EncodedKeyEntry extends BaseKeyEntry {
    public final byte[] keyBytes;

    public EncodedKeyEntry(KeyParameters params, byte[] keyBytes) {
        super(params, true);
        this.keyBytes = org.bouncycastle.util.Arrays.clone(keyBytes);
    }

    public final byte[] getEncoded() {
        return org.bouncycastle.util.Arrays.clone(this.keyBytes);
    }
}
