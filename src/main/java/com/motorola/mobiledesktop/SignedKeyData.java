/*
 * Holds four byte arrays alongside a key format. Each array is cloned when stored and again on
 * every getter call, so the getters return copies rather than the stored arrays.
 */
package com.motorola.mobiledesktop;

public final class SignedKeyData extends TypedHolder {
    public final byte[] seedA;
    public final byte[] seedB;
    public final byte[] seedC;
    public final byte[] seedD;

    public SignedKeyData(KeyFormat format, byte[] seedA, byte[] seedB, byte[] seedC, byte[] seedD) {
        // Passes true to the superclass, where ByteArrayParams passes false.
        super(format, true);
        this.seedA = org.bouncycastle.util.Arrays.clone(seedA);
        this.seedB = org.bouncycastle.util.Arrays.clone(seedB);
        this.seedC = org.bouncycastle.util.Arrays.clone(seedC);
        this.seedD = org.bouncycastle.util.Arrays.clone(seedD);
    }

    public final byte[] getSeedA() {
        return org.bouncycastle.util.Arrays.clone(this.seedA);
    }

    public final byte[] getSeedD() {
        return org.bouncycastle.util.Arrays.clone(this.seedD);
    }

    public final byte[] getSeedB() {
        return org.bouncycastle.util.Arrays.clone(this.seedB);
    }

    public final byte[] getSeedC() {
        return org.bouncycastle.util.Arrays.clone(this.seedC);
    }
}
