/*
 * Computes the 32-byte SM3 hash over 64-byte blocks held as sixteen big-endian words. processBlock
 * takes one 4-byte word per call and processLength appends the message bit length; each full block
 * goes to completeDigest, which expands the sixteen words to sixty-eight, runs sixty-four rounds
 * on eight working registers and XORs the result into state. doFinal writes the eight state words
 * out and resets, so one instance can produce digest after digest.
 */
package com.motorola.mobiledesktop;

public final class SM3Digest extends AbstractBlockDigest {
    /**
     * Shared by all instances and filled once in the static block; index j holds the constant
     * added in round j.
     */
    public static final int[] roundConstants = new int[64];
    public final int[] state;
    public final int[] words;
    public final int[] expandedWords;
    /**
     * Number of words buffered in words; reaching 16 compresses the block and sets it back to 0.
     */
    public int bufferOffset;

    static {
        // Round constants rotated left by the round index (mod 32).
        for (int j = 0; j < 16; ++j) {
            // For j = 0 the right shift by 32 is a shift by 0 in Java, so the OR still yields the
            // constant unchanged.
            roundConstants[j] = 2043430169 >>> 32 - j | 2043430169 << j;
        }

        for (int j = 16; j < 64; ++j) {
            int shift = j % 32;
            // Rounds 32 to 63 wrap back to rotations 0 to 31; round 40, for example, rotates by 8.
            roundConstants[j] = 2055708042 >>> 32 - shift | 2055708042 << shift;
        }

    }

    public SM3Digest() {
        this(ServicePurpose.ANY);
    }

    public SM3Digest(ServicePurpose purpose) {
        super(purpose);
        this.state = new int[8];
        this.words = new int[16];
        this.expandedWords = new int[68];
        CodecOptions.apply(256, this);
        RandomUtils.ensureInitialized();
        this.reset();
    }

    /**
     * Copies state, buffered words and offset so the copy continues the same digest; expandedWords
     * is rebuilt from words for each block, so it is not copied.
     */
    public SM3Digest(SM3Digest digest) {
        super(digest);
        this.state = new int[8];
        this.words = new int[16];
        this.expandedWords = new int[68];
        CodecOptions.apply(256, this);
        RandomUtils.ensureInitialized();
        System.arraycopy(digest.state, 0, this.state, 0, this.state.length);
        System.arraycopy(digest.words, 0, this.words, 0, this.words.length);
        this.bufferOffset = digest.bufferOffset;
    }

    @Override
    public int getDigestSize() {
        return 32;
    }

    @Override
    public String getAlgorithmName() {
        return "SM3";
    }

    @Override
    public ResettableCopyable copy() {
        return new SM3Digest(this);
    }

    @Override
    public void reset(ResettableCopyable other) {
        // Makes this digest continue from the other's point by overwriting state, buffered words
        // and offset; an argument that is not an SM3Digest fails the cast.
        SM3Digest d = (SM3Digest) other;
        this.copyState(d);
        System.arraycopy(d.state, 0, this.state, 0, this.state.length);
        System.arraycopy(d.words, 0, this.words, 0, this.words.length);
        this.bufferOffset = d.bufferOffset;
    }

    @Override
    public void reset() {
        super.reset();
        // These eight words are the starting state of every digest; bufferOffset is also set to 0,
        // so a half-filled block is dropped.
        this.state[0] = 1937774191;
        this.state[1] = 1226093241;
        this.state[2] = 388252375;
        this.state[3] = -628488704;
        this.state[4] = -1452330820;
        this.state[5] = 372324522;
        this.state[6] = -477237683;
        this.state[7] = -1325724082;
        this.bufferOffset = 0;
    }

    @Override
    public void processBlock(byte[] data, int offset) {
        this.words[this.bufferOffset++] = org.bouncycastle.util.Pack.bigEndianToInt(data, offset);
        if (this.bufferOffset >= 16) {
            this.completeDigest();
        }

    }

    @Override
    public void processLength(long bitLength) {
        // With 15 words buffered there is no room for the two length words, so one zero word
        // completes the block, it is compressed, and padding restarts at word 0; with 14 or fewer,
        // zeros fill up to word 14. Example: bufferOffset 15 pads one zero, compresses, then pads
        // words 0 to 13.
        if (this.bufferOffset > 14) {
            this.words[this.bufferOffset++] = 0;
            this.completeDigest();
        }

        while (this.bufferOffset < 14) {
            this.words[this.bufferOffset++] = 0;
        }

        // The 64-bit length fills words 14 and 15, high half first; bufferOffset ends at 16 but no
        // compression happens here.
        this.words[this.bufferOffset++] = (int) (bitLength >>> 32);
        this.words[this.bufferOffset++] = (int) bitLength;
    }

    @Override
    public void completeDigest() {
        for (int j = 0; j < 16; ++j) {
            this.expandedWords[j] = this.words[j];
        }

        // Each new word mixes words j-16, j-9, j-3, j-13 and j-6 through rotations; four words
        // beyond 64 are made because round j also reads word j+4, so round 63 reads word 67.
        for (int j = 16; j < 68; ++j) {
            int w3 = this.expandedWords[j - 3];
            int w13 = this.expandedWords[j - 13];
            int p = (w3 >>> 17 | w3 << 15) ^ (this.expandedWords[j - 16] ^ this.expandedWords[j - 9]);
            this.expandedWords[j] = p ^ (p << 15 | p >>> 17) ^ (p << 23 | p >>> 9) ^ (w13 >>> 25 | w13 << 7) ^ this.expandedWords[j - 6];
        }

        // Working registers A..H
        int a = this.state[0];
        int b = this.state[1];
        int c = this.state[2];
        int d = this.state[3];
        int e = this.state[4];
        int f = this.state[5];
        int g = this.state[6];
        int h = this.state[7];

        // Rounds 0 to 15 use plain XOR of three registers; rounds 16 to 63 use the majority and
        // choice functions instead, and the bodies are otherwise alike.
        for (int j = 0; j < 16; ++j) {
            int a12 = a << 12 | a >>> 20;
            int s = a12 + e + roundConstants[j];
            int ss1 = s << 7 | s >>> 25;
            int w = this.expandedWords[j];
            int tt1 = IntOps.combine(a ^ b ^ c, d, ss1 ^ a12, w ^ this.expandedWords[j + 4]);
            int tt2 = IntOps.combine(e ^ f ^ g, h, ss1, w);
            int f19 = f << 19 | f >>> 13;
            // f19 is taken before f is overwritten, and each assignment reads only values from
            // before this round, so the order of these shifts must be kept.
            d = c;
            f = e;
            h = g;
            e = tt2 ^ (tt2 << 9 | tt2 >>> 23) ^ (tt2 << 17 | tt2 >>> 15);
            c = b << 9 | b >>> 23;
            g = f19;
            b = a;
            a = tt1;
        }

        for (int j = 16; j < 64; ++j) {
            int a12 = a << 12 | a >>> 20;
            int s = a12 + e + roundConstants[j];
            int ss1 = s >>> 25 | s << 7;
            int w = this.expandedWords[j];
            int tt1 = IntOps.combine((b | c) & a | b & c, d, a12 ^ ss1, this.expandedWords[j + 4] ^ w);
            int tt2 = IntOps.combine(e & f | ~e & g, h, ss1, w);
            int f19 = f << 19 | f >>> 13;
            d = c;
            f = e;
            h = g;
            e = tt2 ^ (tt2 << 9 | tt2 >>> 23) ^ (tt2 << 17 | tt2 >>> 15);
            c = b >>> 23 | b << 9;
            g = f19;
            b = a;
            a = tt1;
        }

        // The round output is XORed into the chaining state, not stored over it, and the word
        // buffer is marked empty for the next block.
        this.state[0] ^= a;
        this.state[1] ^= b;
        this.state[2] ^= c;
        this.state[3] ^= d;
        this.state[4] ^= e;
        this.state[5] ^= f;
        this.state[6] ^= g;
        this.state[7] ^= h;
        this.bufferOffset = 0;
    }

    @Override
    public int doFinal(byte[] out, int outOffset) {
        // Eight words of four bytes are written, so out needs 32 free bytes from outOffset.
        this.finish();

        for (int i = 0; i < this.state.length; ++i) {
            org.bouncycastle.util.Pack.intToBigEndian(this.state[i], out, outOffset);
            outOffset += 4;
        }

        // After reset the instance starts a fresh digest; the returned 32 is the byte count
        // written.
        this.reset();
        return 32;
    }
}
