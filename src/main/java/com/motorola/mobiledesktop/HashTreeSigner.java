/*
 * Supplies the hash functions of a hash-based signature scheme to its Sphincs base. It is built on
 * DigestEngine with a 64-byte block when the first constructor argument is 16, and on Sha512Digest
 * with a 128-byte block otherwise. setSeed absorbs the seed padded with zeros and saves the digest
 * states. The address-keyed hashes restore a saved state, add a 22-byte packed address and their
 * input, and cut the output down. Engines and buffers are reused, so calls on one instance must
 * not overlap.
 */
package com.motorola.mobiledesktop;

import org.bouncycastle.crypto.Digest;

public final class HashTreeSigner extends Sphincs {
    /**
     * Declared as Object and cast at each use, so the engine chosen must implement both Digest and
     * ResettableCopyable.
     */
    public final Object hashEngine;
    public final HmacEngine macEngine;
    public final MaskGenerator maskGenerator;
    public final byte[] hashBuffer;
    public final byte[] macBuffer;
    public final int blockSize;
    /**
     * hashNode and prfKeyGen restore seedState, and hashLeaf and prf restore prefixState, so
     * setSeed must run before any of them.
     */
    public ResettableCopyable seedState;
    public ResettableCopyable prefixState;
    public final DigestEngine streamDigest = new DigestEngine();
    public final byte[] scratch = new byte[32];

    public HashTreeSigner(int i, int i2, int i3, int i4, int i5) {
        super(i, i2, i3, i4, i5);
        int i6;
        if (i == 16) {
            this.hashEngine = new DigestEngine();
            this.macEngine = new HmacEngine(new DigestEngine());
            this.maskGenerator = new MaskGenerator(new DigestEngine());
            i6 = 64;
        } else {
            this.hashEngine = new Sha512Digest();
            this.macEngine = new HmacEngine(new Sha512Digest());
            this.maskGenerator = new MaskGenerator(new Sha512Digest());
            i6 = 128;
        }
        this.blockSize = i6;
        // Buffers are sized to the engines' full output and reused; results are copied out before
        // returning.
        this.macBuffer = new byte[this.macEngine.macSize];
        this.hashBuffer = new byte[((Digest) this.hashEngine).getDigestSize()];
    }

    // Compresses the address into its 22-byte form.
    public static byte[] packAddress(QuickSettingsNavigator quickSettingsNavigator) {
        // Takes 1 byte from offset 3, 8 bytes from 8–15, 1 byte from 19 and 12 bytes from 20–31: 1
        // + 8 + 1 + 12 = 22 bytes, so the state must hold at least 32.
        byte[] bArr = new byte[22];
        byte[] bArr2 = (byte[]) quickSettingsNavigator.state;
        System.arraycopy(bArr2, 3, bArr, 0, 1);
        System.arraycopy(bArr2, 8, bArr, 1, 8);
        System.arraycopy(bArr2, 19, bArr, 9, 1);
        System.arraycopy(bArr2, 20, bArr, 10, 12);
        return bArr;
    }

    @Override
    public final byte[] hashLeaf(QuickSettingsNavigator quickSettingsNavigator, byte[] bArr, byte[] bArr2) {
        byte[] packAddress = packAddress(quickSettingsNavigator);
        DigestEngine digestEngine = this.streamDigest;
        digestEngine.reset(this.prefixState);
        digestEngine.update(packAddress, 0, 22);
        digestEngine.update(bArr2, 0, bArr2.length);
        byte[] bArr3 = this.scratch;
        digestEngine.doFinal(bArr3, 0);
        // The digest fills the 32-byte scratch, and only its first n bytes are returned.
        return org.bouncycastle.util.Arrays.copyOfRange(bArr3, 0, this.n);
    }

    @Override
    public final byte[] hashNode(byte[] bArr, QuickSettingsNavigator quickSettingsNavigator, byte[] bArr2, byte[] bArr3) {
        byte[] packAddress = packAddress(quickSettingsNavigator);
        Object obj = this.hashEngine;
        ((ResettableCopyable) obj).reset(this.seedState);
        ((Digest) obj).update(packAddress, 0, 22);
        ((Digest) obj).update(bArr2, 0, bArr2.length);
        ((Digest) obj).update(bArr3, 0, bArr3.length);
        byte[] bArr4 = this.hashBuffer;
        ((Digest) obj).doFinal(bArr4, 0);
        return org.bouncycastle.util.Arrays.copyOfRange(bArr4, 0, this.n);
    }

    @Override
    public final LongBufferWriter splitDigest(byte[] bArr, byte[] bArr2, byte[] bArr3, byte[] bArr4, byte[] bArr5) {
        // Bit counts round up to bytes. For example, forsHeight 12 and forsTrees 14 give 168 bits,
        // or 21 bytes; totalHeight 63 with d 7 gives leafBits 9 and treeBits 54, so 2 and 7 bytes,
        // and total is 30.
        int forsBytes = (this.forsHeight * this.forsTrees + 7) / 8;
        int height = this.totalHeight;
        int leafBits = height / this.d;
        int treeBits = height - leafBits;
        int leafBytes = (leafBits + 7) / 8;
        int treeBytes = (treeBits + 7) / 8;
        int total = forsBytes + leafBytes + treeBytes;
        byte[] bArr6 = new byte[total];
        Object obj = this.hashEngine;
        // No saved state is restored here; the engine starts from the reset left by its previous
        // doFinal, and bArr4 is skipped when null.
        byte[] bArr7 = new byte[((Digest) obj).getDigestSize()];
        ((Digest) obj).update(bArr, 0, bArr.length);
        ((Digest) obj).update(bArr2, 0, bArr2.length);
        ((Digest) obj).update(bArr3, 0, bArr3.length);
        if (bArr4 != null) {
            ((Digest) obj).update(bArr4, 0, bArr4.length);
        }
        ((Digest) obj).update(bArr5, 0, bArr5.length);
        ((Digest) obj).doFinal(bArr7, 0);
        // The mask generator is seeded with bArr, bArr2 and the digest, then asked for exactly
        // total bytes.
        byte[] r = org.bouncycastle.util.Arrays.concatenate(bArr, bArr2, bArr7);
        byte[] bArr8 = new byte[total];
        MaskGenerator generator = this.maskGenerator;
        generator.init(new ByteArrayCopy(r));
        generator.generateBytes(total, bArr8);
        ByteOps.copyBytes(total, bArr6, bArr8);
        byte[] bArr9 = new byte[8];
        // The tree index is read from the bytes after the first forsBytes, right-aligned in 8
        // bytes and masked to treeBits; in the example, bytes 21–27 are read and their top 2 bits
        // cleared, leaving 54.
        System.arraycopy(bArr8, forsBytes, bArr9, 8 - treeBytes, treeBytes);
        long treeIndex = org.bouncycastle.util.Pack.bigEndianToLong(bArr9, 0) & (-1L >>> (64 - treeBits));
        byte[] bArr10 = new byte[4];
        // The leaf index comes from the bytes that follow; in the example, bytes 28–29 keep their
        // low 9 bits.
        System.arraycopy(bArr8, treeBytes + forsBytes, bArr10, 4 - leafBytes, leafBytes);
        int leafIndex = org.bouncycastle.util.Pack.bigEndianToInt(bArr10, 0) & (-1 >>> (32 - leafBits));
        return new LongBufferWriter(leafIndex, treeIndex, org.bouncycastle.util.Arrays.copyOfRange(bArr8, 0, forsBytes));
    }

    @Override
    public final byte[] prf(QuickSettingsNavigator quickSettingsNavigator, byte[] bArr, byte[] bArr2) {
        int length = bArr2.length;
        byte[] packAddress = packAddress(quickSettingsNavigator);
        DigestEngine digestEngine = this.streamDigest;
        digestEngine.reset(this.prefixState);
        digestEngine.update(packAddress, 0, 22);
        digestEngine.update(bArr2, 0, bArr2.length);
        byte[] bArr3 = this.scratch;
        digestEngine.doFinal(bArr3, 0);
        // Same hash as hashLeaf, but it keeps as many bytes as bArr2 holds rather than n.
        return org.bouncycastle.util.Arrays.copyOfRange(bArr3, 0, length);
    }

    @Override
    public final byte[] hMsg(byte[] bArr, byte[] bArr2, byte[] bArr3, byte[] bArr4) {
        HmacEngine hmacEngine = this.macEngine;
        // HMAC keyed by bArr over bArr2, bArr3 when present and bArr4, with the result truncated
        // to n bytes.
        hmacEngine.init(new KeyParameter2(bArr));
        hmacEngine.update(bArr2, 0, bArr2.length);
        if (bArr3 != null) {
            hmacEngine.update(bArr3, 0, bArr3.length);
        }
        hmacEngine.update(bArr4, 0, bArr4.length);
        byte[] bArr5 = this.macBuffer;
        hmacEngine.doFinal(bArr5, 0);
        return org.bouncycastle.util.Arrays.copyOfRange(bArr5, 0, this.n);
    }

    @Override
    public final byte[] prfKeyGen(QuickSettingsNavigator quickSettingsNavigator, byte[] bArr, byte[] bArr2) {
        byte[] packAddress = packAddress(quickSettingsNavigator);
        Object obj = this.hashEngine;
        ((ResettableCopyable) obj).reset(this.seedState);
        ((Digest) obj).update(packAddress, 0, 22);
        ((Digest) obj).update(bArr2, 0, bArr2.length);
        byte[] bArr3 = this.hashBuffer;
        ((Digest) obj).doFinal(bArr3, 0);
        return org.bouncycastle.util.Arrays.copyOfRange(bArr3, 0, this.n);
    }

    @Override
    public final void setSeed(byte[] bArr) {
        int i = this.blockSize;
        byte[] bArr2 = new byte[i];
        Digest digest2 = (Digest) this.hashEngine;
        digest2.update(bArr, 0, bArr.length);
        // With a 16-byte seed, n of 16 and a 64-byte block, 48 zero bytes follow the seed and fill
        // exactly one block.
        digest2.update(bArr2, 0, i - this.n);
        this.seedState = ((ResettableCopyable) this.hashEngine).copy();
        // The live engine is reset after its state is copied, so splitDigest starts clean.
        digest2.reset();
        DigestEngine digestEngine = this.streamDigest;
        digestEngine.update(bArr, 0, bArr.length);
        // The stream digest input is always made up to 64 bytes, independent of blockSize.
        digestEngine.update(bArr2, 0, 64 - bArr.length);
        this.prefixState = digestEngine.copy();
        digestEngine.reset();
    }
}
