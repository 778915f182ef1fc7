/*
 * Digest named SHA-512 that keeps eight long state words in LongStateDigest and writes them out
 * big-endian in doFinal. Every constructor registers the instance with DigestRegistry and calls
 * CryptoChecks.initialize. The two fresh constructors reset to the starting state, while the copy
 * constructor keeps the state the parent copied. doFinal resets afterwards, so the object can
 * start a new message.
 */
package com.motorola.mobiledesktop;

public final class Sha512Digest extends LongStateDigest {

    public Sha512Digest() {
        this(DigestPurpose.ANY);
    }

    public Sha512Digest(DigestPurpose purpose) {
        super(purpose);
        DigestRegistry.registerDigest(256, this);
        CryptoChecks.initialize();
        this.reset();
    }

    /**
     * Does not call reset, so the state set up by the parent copy constructor is kept.
     */
    public Sha512Digest(Sha512Digest source) {
        super(source);
        DigestRegistry.registerDigest(256, this);
        CryptoChecks.initialize();
    }

    @Override
    public ResettableCopyable copy() {
        return new Sha512Digest(this);
    }

    @Override
    public void reset(ResettableCopyable other) {
        // Casts other to Sha512Digest, so passing any other digest type throws a
        // ClassCastException.
        this.copyStateFrom(((Sha512Digest)other));
    }

    @Override
    public int doFinal(byte[] out, int outOff) {
        // Pending input is finished before output. The eight words fill out[outOff] through
        // out[outOff + 63], so out needs 64 free bytes from outOff.
        this.finalizeBlocks();
        StreamUtils.writeLongBigEndian(outOff, this.state0, out);
        StreamUtils.writeLongBigEndian(outOff + 8, this.state1, out);
        StreamUtils.writeLongBigEndian(outOff + 16, this.state2, out);
        StreamUtils.writeLongBigEndian(outOff + 24, this.state3, out);
        StreamUtils.writeLongBigEndian(outOff + 32, this.state4, out);
        StreamUtils.writeLongBigEndian(outOff + 40, this.state5, out);
        StreamUtils.writeLongBigEndian(outOff + 48, this.state6, out);
        StreamUtils.writeLongBigEndian(outOff + 56, this.state7, out);
        // Resetting after output leaves the digest ready for a new message. The return value 0x40
        // is the 64 bytes written.
        this.reset();
        return 0x40;
    }

    @Override
    public String getAlgorithmName() {
        return "SHA-512";
    }

    @Override
    public int getDigestSize() {
        return 0x40;
    }

    @Override
    public void reset() {
        super.reset();
        // super.reset() runs first. The eight state words are then loaded with fixed starting
        // values.
        this.state0 = 7640891576956012808L;
        this.state1 = -4942790177534073029L;
        this.state2 = 4354685564936845355L;
        this.state3 = -6534734903238641935L;
        this.state4 = 5840696475078001361L;
        this.state5 = -7276294671716946913L;
        this.state6 = 2270897969802886507L;
        this.state7 = 6620516959819538809L;
    }
}
