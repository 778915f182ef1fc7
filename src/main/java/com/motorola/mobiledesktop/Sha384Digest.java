/*
 * Computes SHA-384 digests. reset loads the fixed starting state, and doFinal calls finish, writes
 * 48 bytes and resets. copy duplicates a digest that is still in progress.
 */
package com.motorola.mobiledesktop;

public final class Sha384Digest extends RandomSource {
    public Sha384Digest() {
        this(DigestMode.ANY);
    }

    @Override
    public final void reset() {
        super.reset();
        this.h1 = -3766243637369397544L;
        this.h2 = 7105036623409894663L;
        this.h3 = -7973340178411365097L;
        this.h4 = 1526699215303891257L;
        this.h5 = 7436329637833083697L;
        this.h6 = -8163818279084223215L;
        this.h7 = -2662702644619276377L;
        this.h8 = 5167115440072839076L;
    }

    public Sha384Digest(DigestMode digestMode) {
        super(digestMode);
        CryptoConstraints.register(256, this);
        RandomUtils.init();
        // The starting state is loaded here; the copy constructor does not call reset.
        reset();
    }

    @Override
    public final void reset(ResettableCopyable resettableCopyable) {
        // Only another Sha384Digest is accepted; any other type throws ClassCastException.
        copyState((Sha384Digest) resettableCopyable);
    }

    public Sha384Digest(Sha384Digest sha384Digest) {
        super(sha384Digest);
        CryptoConstraints.register(256, this);
        RandomUtils.init();
    }

    @Override
    public final ResettableCopyable copy() {
        return new Sha384Digest(this);
    }

    @Override
    public final int doFinal(byte[] bArr, int i) {
        // The output needs 48 bytes from offset i: six big-endian longs from h1 to h6, while h7
        // and h8 stay in the state but are not written.
        finish();
        StreamUtils.writeLongBigEndian(i, this.h1, bArr);
        StreamUtils.writeLongBigEndian(i + 8, this.h2, bArr);
        StreamUtils.writeLongBigEndian(i + 16, this.h3, bArr);
        StreamUtils.writeLongBigEndian(i + 24, this.h4, bArr);
        StreamUtils.writeLongBigEndian(i + 32, this.h5, bArr);
        StreamUtils.writeLongBigEndian(i + 40, this.h6, bArr);
        // Resetting afterwards leaves the object ready for a new message.
        reset();
        return 48;
    }

    @Override
    public final String getAlgorithmName() {
        return "SHA-384";
    }

    @Override
    public final int getDigestSize() {
        return 48;
    }
}
