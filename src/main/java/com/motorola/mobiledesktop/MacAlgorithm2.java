/*
 * Supplies the hash operations of its Sphincs parent from one shared ShakeDigest: each method
 * feeds its inputs to the digest in a fixed order, then calls doFinal to read out n bytes, or a
 * computed length in splitDigest. Because every method writes into the same digest field, calls on
 * one instance must not overlap across threads, or their inputs would mix. setSeed keeps nothing;
 * the per-key bytes arrive with each call through skContext.state instead.
 */
package com.motorola.mobiledesktop;

public final class MacAlgorithm2 extends Sphincs {
    public final ShakeDigest digest = new ShakeDigest(256);

    public MacAlgorithm2(int n, int w, int logH, int d, int dlen) {
        super(n, w, logH, d, dlen);
        // A second digest is built here but never kept.
        new ShakeDigest(256);
    }

    @Override
    public final void setSeed(byte[] seed) {
    }

    @Override
    public final byte[] hashLeaf(QuickSettingsNavigator skContext, byte[] leaf, byte[] address) {
        // Output size is the parent's n; the order leaf, context state, address is part of the
        // result, so reordering the updates changes every hash.
        byte[] result = new byte[n];

        digest.update(0, leaf.length, leaf);
        digest.update(0, ((byte[]) skContext.state).length, (byte[]) skContext.state);
        digest.update(0, address.length, address);

        digest.doFinal(result, 0, n);

        return result;
    }

    @Override
    public final byte[] prf(QuickSettingsNavigator skContext, byte[] input, byte[] optRand) {
        digest.update(0, input.length, input);
        digest.update(0, ((byte[]) skContext.state).length, (byte[]) skContext.state);
        digest.update(0, optRand.length, optRand);

        byte[] output = new byte[n];
        digest.doFinal(output, 0, output.length);

        return output;
    }

    @Override
    public final byte[] prfKeyGen(QuickSettingsNavigator skContext, byte[] skSeed, byte[] address) {
        byte[] result = new byte[n];

        digest.update(0, skSeed.length, skSeed);
        digest.update(0, ((byte[]) skContext.state).length, (byte[]) skContext.state);
        digest.update(0, address.length, address);

        digest.doFinal(result, 0, n);

        return result;
    }

    @Override
    public final byte[] hashNode(byte[] a, QuickSettingsNavigator skContext, byte[] b, byte[] c) {
        byte[] result = new byte[n];

        digest.update(0, a.length, a);
        digest.update(0, ((byte[]) skContext.state).length, (byte[]) skContext.state);
        digest.update(0, b.length, b);
        digest.update(0, c.length, c);

        digest.doFinal(result, 0, n);

        return result;
    }

    @Override
    public final byte[] hMsg(byte[] r, byte[] pk, byte[] c, byte[] message) {
        digest.update(0, r.length, r);
        digest.update(0, pk.length, pk);
        // A null c is skipped, so callers may pass none.
        if (c != null) {
            digest.update(0, c.length, c);
        }
        digest.update(0, message.length, message);

        byte[] result = new byte[n];
        digest.doFinal(result, 0, n);

        return result;
    }

    @Override
    public final LongBufferWriter splitDigest(byte[] R, byte[] pubKey, byte[] pubRoot, byte[] c, byte[] message) {
        // Byte counts round bits up: for example, forsHeight 6 and forsTrees 33 give (198+7)/8 =
        // 25 bytes, and totalHeight 63 over 7 layers gives 9 lower bits (2 bytes) and 54 remaining
        // bits (7 bytes), so outputLength is 34.
        int forsHeightBytes = (forsHeight * forsTrees + 7) / 8;
        int treeHeightLowerBits = totalHeight / layers;
        int leafHeightLowerBits = totalHeight - treeHeightLowerBits;
        int treeHeightBytes = (treeHeightLowerBits + 7) / 8;
        int leafHeightBytes = (leafHeightLowerBits + 7) / 8;

        int outputLength = forsHeightBytes + treeHeightBytes + leafHeightBytes;

        ShakeDigest shakeDigest = this.digest;

        byte[] output = new byte[outputLength];

        shakeDigest.update(0, R.length, R);
        shakeDigest.update(0, pubKey.length, pubKey);
        shakeDigest.update(0, pubRoot.length, pubRoot);
        if (c != null) {
            shakeDigest.update(0, c.length, c);
        }
        shakeDigest.update(0, message.length, message);

        shakeDigest.doFinal(output, 0, output.length);

        byte[] treeIndexBytes = new byte[8];
        // Copies leafHeightBytes bytes found after the first forsHeightBytes bytes right-aligned
        // into 8 bytes, reads them big-endian and masks to leafHeightLowerBits bits; with the
        // numbers above, 7 bytes are read and the top 2 of 56 bits dropped.
        System.arraycopy(output, forsHeightBytes, treeIndexBytes, 8 - leafHeightBytes, leafHeightBytes);
        long treeIndex = StreamUtils.readLongBigEndian(0, treeIndexBytes) & (-1L >>> (64 - leafHeightLowerBits));

        byte[] leafIndexBytes = new byte[4];
        // The next treeHeightBytes bytes are likewise right-aligned into 4 bytes and masked to
        // treeHeightLowerBits; 2 bytes masked to 9 bits give a value from 0 to 511.
        System.arraycopy(output, forsHeightBytes + leafHeightBytes, leafIndexBytes, 4 - treeHeightBytes, treeHeightBytes);
        int leafIndex = StreamUtils.readIntBigEndian(0, leafIndexBytes) & (-1 >>> (32 - treeHeightLowerBits));

        return new LongBufferWriter(leafIndex, treeIndex, java.util.Arrays.copyOfRange(output, 0, forsHeightBytes));
    }
}
