/*
 * Implements a 128-bit block cipher that reports its name as CAST6. setKey must run first. It
 * fills two 192-entry tables of masking constants and rotation amounts, mixes the key through them
 * and leaves 48 mask subkeys and 48 shift subkeys. encryptBlock and decryptBlock then read 16
 * bytes as four words, run twelve quad-rounds built from OutputThreadHolder's three round
 * functions, and write 16 bytes back. The fields change only in setKey, so one instance can
 * process any number of blocks after a single setKey.
 */
package com.motorola.mobiledesktop;

public final class Cast6Engine extends OutputThreadHolder
{
    /**
     * Rotation subkeys, four per quad-round for twelve quad-rounds; each keeps only the low five
     * bits of a working-key word, so it lies between 0 and 31.
     */
    public final int[] shiftKeys = new int[48];
    /**
     * Masking subkeys, four per quad-round, each taken whole from an odd-indexed working-key word.
     */
    public final int[] maskKeys = new int[48];
    /**
     * Key-schedule tables of 24 octaves with 8 entries each; only setKey reads them.
     */
    public final int[] rotations = new int[192];
    public final int[] constants = new int[192];
    public final int[] state = new int[8];

    public Cast6Engine() {
        super(0);
    }

    @Override
    public final void setKey(byte[] array) {
        int j = 1518500249;
        // Rotation amounts start at 19 and step by 17 modulo 32, giving 19, 4 (36&31), 21, 6
        // (38&31), 23 and so on. The masking constant adds its step with int wraparound.
        int tMultiplicationFactor = 19;
        final int[] rotations = this.rotations;
        final int[] constants = this.constants;
        // Build the 24 x 8 tables of masking constants and rotation amounts
        for (int k = 0; k < 24; ++k) {
            for (int l = 0; l < 8; ++l) {
                final int n = k * 8 + l;
                constants[n] = j;
                j += 1859775393;
                rotations[n] = tMultiplicationFactor;
                tMultiplicationFactor += 17;
                tMultiplicationFactor &= 0x1F;
            }
        }
        final byte[] array2 = new byte[64];
        // A key shorter than 32 bytes is padded with zeros, only the first 32 bytes are read, and
        // a key longer than 64 bytes makes arraycopy throw.
        System.arraycopy(array, 0, array2, 0, array.length);
        final int[] state = this.state;
        for (int n2 = 0; n2 < 8; ++n2) {
            state[n2] = OutputThreadHolder.bytesToInt(n2 * 4, array2);
        }
        // Each of the 12 quad-round keys comes from two forward octaves over the working key
        for (int n3 = 0; n3 < 12; ++n3) {
            // Quad-round n3 uses octaves 2*n3 and 2*n3+1. For n3 = 1 these are table slots 16..23
            // and 24..31, and its subkeys go to slots 4..7.
            final int n4 = n3 * 16;
            state[6] ^= OutputThreadHolder.roundF1(state[7], constants[n4], rotations[n4]);
            state[5] ^= OutputThreadHolder.roundF2(state[6], constants[n4 + 1], rotations[n4 + 1]);
            state[4] ^= OutputThreadHolder.roundF3(state[5], constants[n4 + 2], rotations[n4 + 2]);
            state[3] ^= OutputThreadHolder.roundF1(state[4], constants[n4 + 3], rotations[n4 + 3]);
            state[2] ^= OutputThreadHolder.roundF2(state[3], constants[n4 + 4], rotations[n4 + 4]);
            state[1] ^= OutputThreadHolder.roundF3(state[2], constants[n4 + 5], rotations[n4 + 5]);
            state[0] ^= OutputThreadHolder.roundF1(state[1], constants[n4 + 6], rotations[n4 + 6]);
            state[7] ^= OutputThreadHolder.roundF2(state[0], constants[n4 + 7], rotations[n4 + 7]);
            // (n3*2+1)*8 equals n4+8, so the second octave carries on directly after the first.
            final int n5 = (n3 * 2 + 1) * 8;
            state[6] ^= OutputThreadHolder.roundF1(state[7], constants[n5], rotations[n5]);
            state[5] ^= OutputThreadHolder.roundF2(state[6], constants[n5 + 1], rotations[n5 + 1]);
            state[4] ^= OutputThreadHolder.roundF3(state[5], constants[n5 + 2], rotations[n5 + 2]);
            state[3] ^= OutputThreadHolder.roundF1(state[4], constants[n5 + 3], rotations[n5 + 3]);
            state[2] ^= OutputThreadHolder.roundF2(state[3], constants[n5 + 4], rotations[n5 + 4]);
            state[1] ^= OutputThreadHolder.roundF3(state[2], constants[n5 + 5], rotations[n5 + 5]);
            state[0] ^= OutputThreadHolder.roundF1(state[1], constants[n5 + 6], rotations[n5 + 6]);
            state[7] ^= OutputThreadHolder.roundF2(state[0], constants[n5 + 7], rotations[n5 + 7]);
            final int n6 = n3 * 4;
            final int[] shiftKeys = this.shiftKeys;
            // Subkeys are taken only after both octaves, so they reflect the fully mixed working
            // key. Shifts come from the even words; masks come from the odd words in reverse
            // order.
            shiftKeys[n6] = (state[0] & 0x1F);
            shiftKeys[n6 + 1] = (state[2] & 0x1F);
            shiftKeys[n6 + 2] = (state[4] & 0x1F);
            shiftKeys[n6 + 3] = (state[6] & 0x1F);
            final int[] maskKeys = this.maskKeys;
            maskKeys[n6] = state[7];
            maskKeys[n6 + 1] = state[5];
            maskKeys[n6 + 2] = state[3];
            maskKeys[n6 + 3] = state[1];
        }
    }

    @Override
    public final String getAlgorithmName() {
        return "CAST6";
    }

    @Override
    public final int getBlockSize() {
        return 16;
    }

    /**
     * There is nothing to clear, because the key tables must survive between blocks and a block
     * leaves no state behind.
     */
    @Override
    public final void reset() {
    }

    @Override
    public final int decryptBlock(final byte[] array, final byte[] array2, final int inOff, final int outOff) {
        int word0 = OutputThreadHolder.bytesToInt(inOff, array);
        int word1 = OutputThreadHolder.bytesToInt(inOff + 4, array);
        int word2 = OutputThreadHolder.bytesToInt(inOff + 8, array);
        int word3 = OutputThreadHolder.bytesToInt(inOff + 12, array);
        final int[] maskKeys = this.maskKeys;
        final int[] shiftKeys = this.shiftKeys;
        // Quad-round keys are applied in reverse order
        for (int i = 0; i < 6; ++i) {
            // i = 0 selects subkeys 44..47, the last quad-round of encryption. These first six
            // quad-rounds undo encryption's six reversed quad-rounds.
            final int j = (11 - i) * 4;
            word2 ^= OutputThreadHolder.roundF1(word3, maskKeys[j], shiftKeys[j]);
            final int n2 = j + 1;
            word1 ^= OutputThreadHolder.roundF2(word2, maskKeys[n2], shiftKeys[n2]);
            final int n3 = j + 2;
            word0 ^= OutputThreadHolder.roundF3(word1, maskKeys[n3], shiftKeys[n3]);
            final int n4 = j + 3;
            word3 ^= OutputThreadHolder.roundF1(word0, maskKeys[n4], shiftKeys[n4]);
        }
        // Here the subkey slots run from 20..23 down to 0..3, undoing encryption's first six
        // forward quad-rounds.
        for (int l = 6; l < 12; ++l) {
            final int m = (11 - l) * 4;
            final int n6 = m + 3;
            word3 ^= OutputThreadHolder.roundF1(word0, maskKeys[n6], shiftKeys[n6]);
            final int n7 = m + 2;
            word0 ^= OutputThreadHolder.roundF3(word1, maskKeys[n7], shiftKeys[n7]);
            final int n8 = m + 1;
            word1 ^= OutputThreadHolder.roundF2(word2, maskKeys[n8], shiftKeys[n8]);
            word2 ^= OutputThreadHolder.roundF1(word3, maskKeys[m], shiftKeys[m]);
        }
        OutputThreadHolder.intToBytes(word0, outOff, array2);
        OutputThreadHolder.intToBytes(word1, outOff + 4, array2);
        OutputThreadHolder.intToBytes(word2, outOff + 8, array2);
        OutputThreadHolder.intToBytes(word3, outOff + 12, array2);
        return 16;
    }

    @Override
    public final int encryptBlock(final byte[] array, final byte[] array2, final int inOff, final int outOff) {
        int word0 = OutputThreadHolder.bytesToInt(inOff, array);
        int word1 = OutputThreadHolder.bytesToInt(inOff + 4, array);
        int word2 = OutputThreadHolder.bytesToInt(inOff + 8, array);
        int word3 = OutputThreadHolder.bytesToInt(inOff + 12, array);
        final int[] maskKeys = this.maskKeys;
        final int[] shiftKeys = this.shiftKeys;
        // The first six quad-rounds use the forward order (word2, word1, word0, word3) with
        // subkeys 0..23.
        for (int i = 0; i < 6; ++i) {
            final int j = i * 4;
            word2 ^= OutputThreadHolder.roundF1(word3, maskKeys[j], shiftKeys[j]);
            final int n2 = j + 1;
            word1 ^= OutputThreadHolder.roundF2(word2, maskKeys[n2], shiftKeys[n2]);
            final int n3 = j + 2;
            word0 ^= OutputThreadHolder.roundF3(word1, maskKeys[n3], shiftKeys[n3]);
            final int n4 = j + 3;
            word3 ^= OutputThreadHolder.roundF1(word0, maskKeys[n4], shiftKeys[n4]);
        }
        // The last six quad-rounds run from word3 back to word2 with subkeys 24..47. Each word
        // still takes the same function and subkey slot as in the forward order.
        for (int l = 6; l < 12; ++l) {
            final int m = l * 4;
            final int n6 = m + 3;
            word3 ^= OutputThreadHolder.roundF1(word0, maskKeys[n6], shiftKeys[n6]);
            final int n7 = m + 2;
            word0 ^= OutputThreadHolder.roundF3(word1, maskKeys[n7], shiftKeys[n7]);
            final int n8 = m + 1;
            word1 ^= OutputThreadHolder.roundF2(word2, maskKeys[n8], shiftKeys[n8]);
            word2 ^= OutputThreadHolder.roundF1(word3, maskKeys[m], shiftKeys[m]);
        }
        OutputThreadHolder.intToBytes(word0, outOff, array2);
        OutputThreadHolder.intToBytes(word1, outOff + 4, array2);
        OutputThreadHolder.intToBytes(word2, outOff + 8, array2);
        OutputThreadHolder.intToBytes(word3, outOff + 12, array2);
        return 16;
    }
}
