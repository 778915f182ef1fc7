/*
 * Computes MD5 digests by collecting input as little-endian 32-bit words and compressing each full
 * block of sixteen into four chaining registers. processBlock adds one word and compresses at
 * sixteen, and processLength places the bit length in the last two slots. doFinal runs the base
 * finish, writes the registers out as 16 bytes and resets.
 */
package com.motorola.mobiledesktop;

public final class MD5Digest extends AbstractBlockDigest {
    /**
     * Chaining registers: reset loads fixed start values, and each completed block adds its last
     * four step values into them.
     */
    public int stateA;
    public int stateB;
    public int stateC;
    public int stateD;
    public final int[] words = new int[16];
    /**
     * Next free slot in words; it reaches 16 only inside processBlock, which then compresses, and
     * completeDigest sets it back to 0.
     */
    public int xOff;

    /**
     * Runs the registration and setup calls, then reset, so a new digest starts with the start
     * registers and an empty block.
     */
    public MD5Digest() {
        super(ServicePurpose.ANY);
        CodecOptions.registerDigest(64, this);
        RandomUtils.ensureInitialized();
        reset();
    }

    /**
     * Copies another digest mid-message; the word buffer goes into this object's own array, so
     * feeding either digest afterwards leaves the other's registers and words unchanged.
     */
    public MD5Digest(MD5Digest md5Digest) {
        super(md5Digest);
        copyFrom(md5Digest);
    }

    /**
     * The argument must be an MD5Digest, or the cast throws ClassCastException.
     */
    @Override
    public final void reset(ResettableCopyable resettableCopyable) {
        copyFrom((MD5Digest) resettableCopyable);
    }

    /**
     * Bitwise choice: bits of i2 where i is 1 and bits of i3 where i is 0; F(0b1100, 0b1010,
     * 0b0110) = 0b1010.
     */
    public static int F(int i, int i2, int i3) {
        return (i & i2) | ((~i) & i3);
    }

    /**
     * Choice steered by i3: bits of i where i3 is 1 and bits of i2 where it is 0; G(0b1100,
     * 0b1010, 0b0110) = 0b1100.
     */
    public static int G(int i, int i2, int i3) {
        return (i & i3) | (i2 & (~i3));
    }

    /**
     * The unsigned right shift brings the high bits back in at the bottom, e.g.
     * rotateLeft(0x80000001, 1) = 3.
     */
    public static int rotateLeft(int value, int shift) {
        return (value >>> (32 - shift)) | (value << shift);
    }

    @Override
    public final ResettableCopyable copy() {
        return new MD5Digest(this);
    }

    /**
     * Runs 64 steps over the block. Steps 1-16 mix with F, 17-32 with G, 33-48 with a three-way
     * XOR and 49-64 with (~x | y) ^ z, and each step adds a word, a fixed constant and a fixed
     * shift.
     */
    @Override
    public final void completeDigest() {
        int a = this.stateA;
        int b = this.stateB;
        int c = this.stateC;
        int d = this.stateD;
        // Each step adds the value from four steps earlier, so step5 builds on step1 the way step1
        // built on a, and the newest value takes b's place.
        int start = F(b, c, d) + a;
        int[] words = this.words;
        int step1 = MiscUtils.modSumPlus(start, words[0], -680876936, 7, b);
        int step2 = MiscUtils.modSumPlus(F(step1, b, c) + d, words[1], -389564586, 12, step1);
        int step3 = MiscUtils.modSumPlus(F(step2, step1, b) + c, words[2], 606105819, 17, step2);
        int step4 = MiscUtils.modSumPlus(F(step3, step2, step1) + b, words[3], -1044525330, 22, step3);
        int step5 = MiscUtils.modSumPlus(F(step4, step3, step2) + step1, words[4], -176418897, 7, step4);
        int step6 = MiscUtils.modSumPlus(F(step5, step4, step3) + step2, words[5], 1200080426, 12, step5);
        int step7 = MiscUtils.modSumPlus(F(step6, step5, step4) + step3, words[6], -1473231341, 17, step6);
        int step8 = MiscUtils.modSumPlus(F(step7, step6, step5) + step4, words[7], -45705983, 22, step7);
        int step9 = MiscUtils.modSumPlus(F(step8, step7, step6) + step5, words[8], 1770035416, 7, step8);
        int step10 = MiscUtils.modSumPlus(F(step9, step8, step7) + step6, words[9], -1958414417, 12, step9);
        int step11 = MiscUtils.modSumPlus(F(step10, step9, step8) + step7, words[10], -42063, 17, step10);
        int step12 = MiscUtils.modSumPlus(F(step11, step10, step9) + step8, words[11], -1990404162, 22, step11);
        int step13 = MiscUtils.modSumPlus(F(step12, step11, step10) + step9, words[12], 1804603682, 7, step12);
        int step14 = MiscUtils.modSumPlus(F(step13, step12, step11) + step10, words[13], -40341101, 12, step13);
        int step15 = MiscUtils.modSumPlus(F(step14, step13, step12) + step11, words[14], -1502002290, 17, step14);
        int step16 = MiscUtils.modSumPlus(F(step15, step14, step13) + step12, words[15], 1236535329, 22, step15);
        // Round two reads the words stepping by 5 from 1: 1, 6, 11, 0, 5, and so on.
        int step17 = MiscUtils.modSumPlus(G(step16, step15, step14) + step13, words[1], -165796510, 5, step16);
        int step18 = MiscUtils.modSumPlus(G(step17, step16, step15) + step14, words[6], -1069501632, 9, step17);
        int step19 = MiscUtils.modSumPlus(G(step18, step17, step16) + step15, words[11], 643717713, 14, step18);
        int step20 = MiscUtils.modSumPlus(G(step19, step18, step17) + step16, words[0], -373897302, 20, step19);
        int step21 = MiscUtils.modSumPlus(G(step20, step19, step18) + step17, words[5], -701558691, 5, step20);
        int step22 = MiscUtils.modSumPlus(G(step21, step20, step19) + step18, words[10], 38016083, 9, step21);
        int step23 = MiscUtils.modSumPlus(G(step22, step21, step20) + step19, words[15], -660478335, 14, step22);
        int step24 = MiscUtils.modSumPlus(G(step23, step22, step21) + step20, words[4], -405537848, 20, step23);
        int step25 = MiscUtils.modSumPlus(G(step24, step23, step22) + step21, words[9], 568446438, 5, step24);
        int step26 = MiscUtils.modSumPlus(G(step25, step24, step23) + step22, words[14], -1019803690, 9, step25);
        int step27 = MiscUtils.modSumPlus(G(step26, step25, step24) + step23, words[3], -187363961, 14, step26);
        int step28 = MiscUtils.modSumPlus(G(step27, step26, step25) + step24, words[8], 1163531501, 20, step27);
        int step29 = MiscUtils.modSumPlus(G(step28, step27, step26) + step25, words[13], -1444681467, 5, step28);
        int step30 = MiscUtils.modSumPlus(G(step29, step28, step27) + step26, words[2], -51403784, 9, step29);
        int step31 = MiscUtils.modSumPlus(G(step30, step29, step28) + step27, words[7], 1735328473, 14, step30);
        int step32 = MiscUtils.modSumPlus(G(step31, step30, step29) + step28, words[12], -1926607734, 20, step31);
        // Round three reads the words stepping by 3 from 5: 5, 8, 11, 14, 1, and so on.
        int step33 = MiscUtils.modSumPlus(step29 + (step32 ^ step31 ^ step30), words[5], -378558, 4, step32);
        int step34 = MiscUtils.modSumPlus(step30 + (step33 ^ step32 ^ step31), words[8], -2022574463, 11, step33);
        int step35 = MiscUtils.modSumPlus(step31 + (step34 ^ step33 ^ step32), words[11], 1839030562, 16, step34);
        int step36 = MiscUtils.modSumPlus(step32 + (step35 ^ step34 ^ step33), words[14], -35309556, 23, step35);
        int step37 = MiscUtils.modSumPlus(step33 + (step36 ^ step35 ^ step34), words[1], -1530992060, 4, step36);
        int step38 = MiscUtils.modSumPlus(step34 + (step37 ^ step36 ^ step35), words[4], 1272893353, 11, step37);
        int step39 = MiscUtils.modSumPlus(step35 + (step38 ^ step37 ^ step36), words[7], -155497632, 16, step38);
        int step40 = MiscUtils.modSumPlus(step36 + (step39 ^ step38 ^ step37), words[10], -1094730640, 23, step39);
        int step41 = MiscUtils.modSumPlus(step37 + (step40 ^ step39 ^ step38), words[13], 681279174, 4, step40);
        int step42 = MiscUtils.modSumPlus(step38 + (step41 ^ step40 ^ step39), words[0], -358537222, 11, step41);
        int step43 = MiscUtils.modSumPlus(step39 + (step42 ^ step41 ^ step40), words[3], -722521979, 16, step42);
        // Written out in full: the older value, the XOR mix, the word and the constant are summed,
        // rotated left 23 bits, and step43 is added.
        int step44 = rotateLeft(step40 + (step43 ^ step42 ^ step41) + words[6] + 76029189, 23) + step43;
        int step45 = MiscUtils.modSumPlus(step41 + (step44 ^ step43 ^ step42), words[9], -640364487, 4, step44);
        int step46 = MiscUtils.modSumPlus(step42 + (step45 ^ step44 ^ step43), words[12], -421815835, 11, step45);
        int step47 = MiscUtils.modSumPlus(step43 + (step46 ^ step45 ^ step44), words[15], 530742520, 16, step46);
        int step48 = MiscUtils.modSumPlus(step44 + (step47 ^ step46 ^ step45), words[2], -995338651, 23, step47);
        // Round four reads the words stepping by 7 from 0: 0, 7, 14, 5, 12, and so on.
        int step49 = MiscUtils.modSumPlus(step45 + ((~step46 | step48) ^ step47), words[0], -198630844, 6, step48);
        int step50 = MiscUtils.modSumPlus(step46 + ((~step47 | step49) ^ step48), words[7], 1126891415, 10, step49);
        int step51 = MiscUtils.modSumPlus(step47 + ((~step48 | step50) ^ step49), words[14], -1416354905, 15, step50);
        int step52 = MiscUtils.modSumPlus(step48 + ((~step49 | step51) ^ step50), words[5], -57434055, 21, step51);
        int step53 = MiscUtils.modSumPlus(step49 + ((~step50 | step52) ^ step51), words[12], 1700485571, 6, step52);
        int step54 = MiscUtils.modSumPlus(step50 + ((~step51 | step53) ^ step52), words[3], -1894986606, 10, step53);
        // Also written out in full; subtracting 1051523 equals adding the step constant -1051523.
        int step55 = rotateLeft(step51 + ((~step52 | step54) ^ step53) + words[10] - 1051523, 15) + step54;
        int step56 = MiscUtils.modSumPlus(step52 + ((~step53 | step55) ^ step54), words[1], -2054922799, 21, step55);
        int step57 = MiscUtils.modSumPlus(step53 + ((~step54 | step56) ^ step55), words[8], 1873313359, 6, step56);
        int step58 = MiscUtils.modSumPlus(step54 + ((~step55 | step57) ^ step56), words[15], -30611744, 10, step57);
        int step59 = MiscUtils.modSumPlus(step55 + ((~step56 | step58) ^ step57), words[6], -1560198380, 15, step58);
        int step60 = MiscUtils.modSumPlus(step56 + ((~step57 | step59) ^ step58), words[13], 1309151649, 21, step59);
        int step61 = MiscUtils.modSumPlus(step57 + ((~step58 | step60) ^ step59), words[4], -145523070, 6, step60);
        int step62 = MiscUtils.modSumPlus(step58 + ((~step59 | step61) ^ step60), words[11], -1120210379, 10, step61);
        int step63 = MiscUtils.modSumPlus(step59 + ((~step60 | step62) ^ step61), words[2], 718787259, 15, step62);
        int step64 = MiscUtils.modSumPlus(step60 + ((~step61 | step63) ^ step62), words[9], -343485551, 21, step63);
        // Values feed back by role: step61 into A, step64 into B, step63 into C and step62 into D,
        // with int addition wrapping modulo 2^32.
        this.stateA += step61;
        this.stateB += step64;
        this.stateC += step63;
        this.stateD += step62;
        // Emptying the block lets the next one start at slot 0 with zeros in every unused word.
        this.xOff = 0;
        for (int index = 0; index != words.length; index++) {
            words[index] = 0;
        }
    }

    /**
     * Writes the bit length into words 14 (low half) and 15 (high half). If more than 14 words are
     * used, the block is compressed first so the length cannot overwrite data: at xOff 15 the
     * words go out and the length lands in a fresh zeroed block.
     */
    @Override
    public final void processLength(long bitLength) {
        if (this.xOff > 14) {
            completeDigest();
        }
        int[] words = this.words;
        words[14] = (int) bitLength;
        words[15] = (int) (bitLength >>> 32);
    }

    /**
     * Consumes only four bytes at offset as one little-endian word, so bytes 01 02 03 04 become
     * 0x04030201; the sixteenth word triggers completeDigest.
     */
    @Override
    public final void processBlock(byte[] in, int offset) {
        int[] words = this.words;
        int index = this.xOff;
        this.xOff = index + 1;
        words[index] = org.bouncycastle.util.Pack.littleEndianToInt(in, offset);
        if (this.xOff == 16) {
            completeDigest();
        }
    }

    /**
     * out needs 16 bytes from offset to hold A, B, C and D in little-endian order; the reset
     * afterwards readies the object for a new message.
     */
    @Override
    public final int doFinal(byte[] out, int offset) {
        finish();
        org.bouncycastle.util.Pack.intToLittleEndian(this.stateA, out, offset);
        org.bouncycastle.util.Pack.intToLittleEndian(this.stateB, out, offset + 4);
        org.bouncycastle.util.Pack.intToLittleEndian(this.stateC, out, offset + 8);
        org.bouncycastle.util.Pack.intToLittleEndian(this.stateD, out, offset + 12);
        reset();
        return 16;
    }

    /**
     * Resets the base state first, then loads the fixed start registers, sets the offset to 0 and
     * zeroes the block.
     */
    @Override
    public final void reset() {
        super.reset();
        this.stateA = 1732584193;
        this.stateB = -271733879;
        this.stateC = -1732584194;
        this.stateD = 271733878;
        this.xOff = 0;
        int index = 0;
        while (true) {
            int[] words = this.words;
            if (index == words.length) {
                return;
            }
            words[index] = 0;
            index++;
        }
    }

    @Override
    public final String getAlgorithmName() {
        return "MD5";
    }

    @Override
    public final int getDigestSize() {
        return 16;
    }

    /**
     * Shared by the copy constructor and reset(ResettableCopyable); copyState handles the
     * base-class part.
     */
    public final void copyFrom(MD5Digest md5Digest) {
        copyState(md5Digest);
        this.stateA = md5Digest.stateA;
        this.stateB = md5Digest.stateB;
        this.stateC = md5Digest.stateC;
        this.stateD = md5Digest.stateD;
        int[] sourceWords = md5Digest.words;
        System.arraycopy(sourceWords, 0, this.words, 0, sourceWords.length);
        this.xOff = md5Digest.xOff;
    }
}
