/*
 * Wraps another digest and emits only the first outputSize bytes of its result. update and reset
 * pass straight through, and the size and name report the shortened length. doFinal finishes the
 * inner digest into a full-size scratch buffer and then copies the prefix out.
 */
package com.motorola.mobiledesktop;

import org.bouncycastle.crypto.Digest;

public final class TruncatedDigest implements Digest {
    public final CombinedListener digest;
    public final int outputSize;

    @Override // com.motorola.mobiledesktop.Digest
    public final void update(byte b) {
        this.digest.update(b);
    }

    @Override // com.motorola.mobiledesktop.Digest
    public final void update(byte[] input, int offset, int length) {
        this.digest.update(input, offset, length);
    }

    public TruncatedDigest(CombinedListener digest, int outputSize) {
        this.digest = digest;
        this.outputSize = outputSize;
    }

    @Override // com.motorola.mobiledesktop.Digest
    public final int doFinal(byte[] fullDigest, int fullDigestOffset) {
        Digest digest = this.digest;
        byte[] full = new byte[digest.getDigestSize()];
        digest.doFinal(full, 0);
        int outputSize = this.outputSize;
        // outputSize must not exceed the inner digest size, and the target needs that many bytes
        // from the offset, or arraycopy throws.
        System.arraycopy(full, 0, fullDigest, fullDigestOffset, outputSize);
        return outputSize;
    }

    @Override // com.motorola.mobiledesktop.Digest
    public final String getAlgorithmName() {
        // Example: outputSize 20 appends /160, the output length in bits.
        return this.digest.getAlgorithmName() + "/" + (this.outputSize * 8);
    }

    @Override // com.motorola.mobiledesktop.Digest
    public final int getDigestSize() {
        return this.outputSize;
    }

    @Override // com.motorola.mobiledesktop.Digest
    public final void reset() {
        this.digest.reset();
    }
}
