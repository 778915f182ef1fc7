/*
 * Base for a SPHINCS+ style signature engine. The constructor derives the WOTS+ chain counts and
 * per-layer tree height from the hash length n and the tree parameters, and subclasses supply the
 * hashing and key-derivation primitives.
 */
package com.motorola.mobiledesktop;

import java.util.Arrays;
import java.util.LinkedList;

public abstract class Sphincs {
    public final int n;
    public final int logW;
    public final int wotsLen1;
    public final int wotsLen2;
    public final int wotsLen;
    public final int layers;
    public final int forsHeight;
    public final int forsTrees;
    public final int totalHeight;
    public final int treeHeight;

    public Sphincs(int n, int layers, int forsHeight, int forsTrees, int totalHeight) {
        this.n = n;
        // Fixed at 4 bits per digit for every n.
        logW = 4;
        // Splits n bytes into 4-bit digits, so n = 16 gives 32 digits.
        wotsLen1 = n * 8 / 4;
        // Checksum digit count by n: up to 8 gives 2, 9 to 136 gives 3, and 137 to 256 gives 4,
        // while above 256 throws. For example, n = 16 gives wotsLen2 = 3 and wotsLen = 35.
        if (n <= 8) {
            wotsLen2 = 2;
        } else if (n > 136) {
            if (n > 256) {
                throw new IllegalArgumentException("cannot precompute SPX_WOTS_LEN2 for n outside {2, .., 256}");
            }
            wotsLen2 = 4;
        } else {
            wotsLen2 = 3;
        }
        wotsLen = wotsLen1 + wotsLen2;
        this.layers = layers;
        this.forsHeight = forsHeight;
        this.forsTrees = forsTrees;
        this.totalHeight = totalHeight;
        // Integer division, so totalHeight 63 with 7 layers gives 9, and any remainder is dropped.
        treeHeight = totalHeight / layers;
    }

    //
    // Abstract Methods
    //
    public abstract byte[] hashLeaf(QuickSettingsNavigator adrs, byte[] pkSeed, byte[] inData);

    public abstract byte[] hashNode(byte[] pkSeed, QuickSettingsNavigator adrs, byte[] left, byte[] right);

    public abstract LongBufferWriter splitDigest(byte[] randomizer, byte[] pkSeed, byte[] pkRoot,
            byte[] msgPrefix, byte[] msg);

    public abstract byte[] prf(QuickSettingsNavigator adrs, byte[] pkSeed, byte[] skSeed);

    public abstract byte[] hMsg(byte[] skPrf, byte[] optRand, byte[] msgPrefix, byte[] msg);

    public abstract byte[] prfKeyGen(QuickSettingsNavigator adrs, byte[] seed, byte[] data);

    public abstract void setSeed(byte[] pkSeed);
}
