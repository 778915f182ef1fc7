package com.motorola.mobiledesktop;

public final class EncodedKeyEntry extends BaseKeyEntry {
    public final byte[] keyBytes;

    public EncodedKeyEntry(KeyParameters params, byte[] keyBytes) {
        super(params, true);
        this.keyBytes = ByteUtils2.copy(keyBytes);
    }

    /**
     * Returns ByteUtils2.copy of the stored bytes rather than the field itself.
     */
    public final byte[] getEncoded() {
        return ByteUtils2.copy(this.keyBytes);
    }
}
