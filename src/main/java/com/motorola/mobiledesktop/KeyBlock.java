/*
 * Key entry holding key material as two byte arrays. They are either split from one block at byte
 * 32 or passed separately, and each array is copied so later changes by the caller do not reach
 * it.
 */
package com.motorola.mobiledesktop;

public final class KeyBlock extends BaseKeyEntry {
    public final byte[] prefixBytes;
    public final byte[] suffixBytes;

    public KeyBlock(KeyParameters source, byte[] keyBlockBytes) {
        super(source, false);
        // Example: a 64-byte block gives 32 prefix bytes and 32 suffix bytes.
        this.prefixBytes = org.bouncycastle.util.Arrays.copyOfRange(keyBlockBytes, 0, 32);
        this.suffixBytes = org.bouncycastle.util.Arrays.copyOfRange(keyBlockBytes, 32, keyBlockBytes.length);
    }

    public KeyBlock(KeyParameters source, byte[] prefixBytes, byte[] suffixBytes) {
        super(source, false);
        this.prefixBytes = org.bouncycastle.util.Arrays.clone(prefixBytes);
        this.suffixBytes = org.bouncycastle.util.Arrays.clone(suffixBytes);
    }
}
