package com.motorola.mobiledesktop;

public final class KeyBlock extends BaseKeyEntry {
    public final byte[] prefixBytes;
    public final byte[] suffixBytes;

    public KeyBlock(KeyParameters source, byte[] keyBlockBytes) {
        super(source, false);
        // The block splits at byte 32: a 64-byte block gives 32 prefix bytes and 32 suffix bytes.
        this.prefixBytes = ByteUtils2.copyRange(0, 32, keyBlockBytes);
        this.suffixBytes = ByteUtils2.copyRange(32, keyBlockBytes.length, keyBlockBytes);
    }

    public KeyBlock(KeyParameters source, byte[] prefixBytes, byte[] suffixBytes) {
        super(source, false);
        this.prefixBytes = ByteUtils2.copyBytes(prefixBytes);
        this.suffixBytes = ByteUtils2.copyBytes(suffixBytes);
    }
}
