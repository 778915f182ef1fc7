package com.motorola.mobiledesktop;

public final class SignedKeyData extends TypedHolder {
    public final byte[] seedA;
    public final byte[] seedB;
    public final byte[] seedC;
    public final byte[] seedD;

    /**
     * Each seed goes through ByteUtils2.copy when stored and again in every getter; new accessors
     * should follow the same pattern.
     */
    public SignedKeyData(KeyFormat format, byte[] seedA, byte[] seedB, byte[] seedC, byte[] seedD) {
        super(format, true);
        this.seedA = ByteUtils2.copy(seedA);
        this.seedB = ByteUtils2.copy(seedB);
        this.seedC = ByteUtils2.copy(seedC);
        this.seedD = ByteUtils2.copy(seedD);
    }

    public final byte[] getSeedA() {
        return ByteUtils2.copy(this.seedA);
    }

    public final byte[] getSeedD() {
        return ByteUtils2.copy(this.seedD);
    }

    public final byte[] getSeedB() {
        return ByteUtils2.copy(this.seedB);
    }

    public final byte[] getSeedC() {
        return ByteUtils2.copy(this.seedC);
    }
}
