/*
 * Implements cSHAKE on top of the SHAKE sponge. When either input array is non-empty, their
 * encodings are absorbed and zero-padded to a whole block before any message data, and output adds
 * two zero bits before squeezing. When both are empty, customization stays null and reset and
 * doOutput behave as plain SHAKE. reset and the copy paths keep the encoded prefix, so a reset or
 * copied digest starts from the same customized state.
 */
package com.motorola.mobiledesktop;

public final class CShakeDigest extends ShakeDigest {
    /**
     * Source of zero bytes for padding; absorbCustomization reads it in slices of at most its
     * 100-byte length.
     */
    public static final byte[] zeros = new byte[100];
    /**
     * Holds the encoded rate, first array and second array, or null when both inputs were empty;
     * null selects plain SHAKE behaviour.
     */
    public byte[] customization;

    /**
     * i is the bit length, checked by ShakeDigest.checkBitLength; bArr is encoded before bArr2.
     */
    public CShakeDigest(int i, byte[] bArr, byte[] bArr2) {
        super(ShakeDigest.checkBitLength(i), CryptoPurpose.ANY);
        // If either array is non-empty, customized mode is used; if both are null or empty, the
        // result is exactly SHAKE of that size.
        if (bArr != null && bArr.length != 0 || bArr2 != null && bArr2.length != 0) {
            // Rate in bytes, which is both the value left-encoded first and the block size the
            // prefix is padded to.
            int i2 = this.rate / 8;
            byte[] encodedRate = DescriptorNames.leftEncode(i2);
            // A null or empty array encodes as leftEncode(0) alone; otherwise its bit length comes
            // before its bytes, e.g. 3 bytes give leftEncode(24) followed by those 3 bytes.
            byte[] encodedName = (bArr == null || bArr.length == 0) ? DescriptorNames.leftEncode(0L) : org.bouncycastle.util.Arrays.concatenate(DescriptorNames.leftEncode(bArr.length * 8L), bArr);
            byte[] encodedCustomization = (bArr2 == null || bArr2.length == 0) ? DescriptorNames.leftEncode(0L) : org.bouncycastle.util.Arrays.concatenate(DescriptorNames.leftEncode(bArr2.length * 8L), bArr2);
            this.customization = org.bouncycastle.util.Arrays.concatenate(encodedRate, encodedName, encodedCustomization);
            // The prefix must enter the sponge before any message bytes, so it is absorbed here.
            absorbCustomization();
        } else {
            this.customization = null;
        }
    }

    /**
     * Re-absorbing after super.reset restores the customized start; without it a reset digest
     * would hash as plain SHAKE while doOutput still added the two extra bits.
     */
    @Override
    public final void reset() {
        super.reset();
        if (this.customization != null) {
            absorbCustomization();
        }
    }

    /**
     * The argument must be a CShakeDigest, or the cast throws ClassCastException.
     */
    @Override
    public final void reset(ResettableCopyable resettableCopyable) {
        CShakeDigest cShakeDigest = (CShakeDigest) resettableCopyable;
        copyIn(cShakeDigest);
        // Cloned so this digest and its source never share one prefix array.
        this.customization = org.bouncycastle.util.Arrays.clone(cShakeDigest.customization);
    }

    public CShakeDigest(CShakeDigest cShakeDigest) {
        super(cShakeDigest);
        this.customization = org.bouncycastle.util.Arrays.clone(cShakeDigest.customization);
    }

    @Override
    public final ResettableCopyable copy() {
        return new CShakeDigest(this);
    }

    @Override
    public final int doOutput(byte[] bArr, int i, int i2) {
        if (this.customization != null) {
            // The two zero bits go in only on the switch from absorbing to squeezing, so further
            // output calls continue the same stream.
            if (!squeezing) {
                absorbBits(0, 2);
            }
            // Length is given in bits and widened to long before multiplying, so large byte counts
            // cannot overflow int.
            squeeze(i, ((long) i2) * 8, bArr);
            return i2;
        }
        super.doOutput(bArr, i, i2);
        return i2;
    }

    @Override
    public final String getAlgorithmName() {
        // For example, a fixed output length of 256 gives "CSHAKE256".
        return "CSHAKE" + this.fixedOutputLength;
    }

    // Absorbs the encoded customization and pads it with zeros up to the rate.
    public final void absorbCustomization() {
        int i = this.rate / 8;
        absorb(0, this.customization.length, this.customization);
        // Counts bytes into the last partial block; e.g. a 27-byte prefix at a 168-byte rate
        // leaves 27, so 141 zeros follow.
        int length = this.customization.length % i;
        // A prefix that is an exact multiple of the rate needs no padding.
        if (length != 0) {
            int i2 = i - length;
            while (true) {
                byte[] bArr = zeros;
                // Padding longer than the zero array goes in slices, so 141 zeros are absorbed as
                // 100 then 41.
                if (i2 > bArr.length) {
                    absorb(0, bArr.length, bArr);
                    i2 -= bArr.length;
                } else {
                    absorb(0, i2, bArr);
                    return;
                }
            }
        }
    }
}
