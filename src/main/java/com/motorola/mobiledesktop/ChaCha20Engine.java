/*
 * Implements the ChaCha20 keystream on the shared 16-word engineState inherited from
 * StreamCipherBase. initCipher loads key words 4 to 11 and nonce words 14 and 15. Words 12 and 13
 * form a 64-bit block counter that incrementCounter and resetCounter manage. processBlock runs
 * chachaCore on the state into the keyStream words and serializes them into the caller's buffer.
 * processBlock leaves the counter as it is, so incrementCounter must run between blocks or the
 * same keystream block repeats.
 */
package com.motorola.mobiledesktop;

public final class ChaCha20Engine extends StreamCipherBase {
    @Override
    public final String getAlgorithmName() {
        return "ChaCha20";
    }

    @Override
    public final void initCipher(byte[] key, byte[] nonce) {
        // A null key keeps the key words from the earlier call and replaces only the nonce, so the
        // same key can be reused with a new nonce.
        int[] state = this.engineState;
        if (key != null) {
            if (key.length != 16 && key.length != 32) {
                throw new IllegalArgumentException("ChaCha20 requires 128 bit or 256 bit key");
            }
            // setKeyConstants receives the key length and the state, so 16-byte and 32-byte keys
            // can be handled differently there.
            StreamCipherBase.setKeyConstants(key.length, state);
            StreamUtils.readIntsLittleEndianAt(key, 0, state, 4, 4);
            // For a 32-byte key this reads bytes 16 to 31 into words 8 to 11. For a 16-byte key
            // the offset is 0, so the same 16 bytes fill both words 4 to 7 and words 8 to 11.
            StreamUtils.readIntsLittleEndianAt(key, key.length - 16, state, 8, 4);
        }
        // Only 8 nonce bytes are read, as two little-endian words starting at offset 0.
        StreamUtils.readIntsLittleEndianAt(nonce, 0, state, 14, 2);
    }

    @Override
    public final void processBlock(byte[] out) {
        int[] state = this.engineState;
        int[] keyStream = this.keyStream;
        // The core reads the state without changing it, so the counter has to be advanced
        // separately.
        chachaCore(state, keyStream);
        StreamUtils.writeIntsLittleEndian(out, keyStream);
    }

    @Override
    public final void incrementCounter() {
        int[] state = this.engineState;
        // Word 12 is the low half of the counter. When it wraps from 0xFFFFFFFF to 0, the carry
        // goes into word 13, the high half.
        int counter = state[12] + 1;
        state[12] = counter;
        if (counter == 0) {
            state[13] = state[13] + 1;
        }
    }

    @Override
    public final void resetCounter() {
        int[] state = this.engineState;
        state[13] = 0;
        state[12] = 0;
    }

    /**
     * Both arrays must hold exactly 16 words, or an IllegalArgumentException is thrown. The input
     * is only read. All additions wrap modulo 2^32 through Java int overflow, as the cipher
     * requires.
     */
    public static void chachaCore(int[] input, int[] output) {
        if (input.length != 16) {
            throw new IllegalArgumentException();
        }
        if (output.length != 16) {
            throw new IllegalArgumentException();
        }
        int x0 = input[0];
        int x1 = input[1];
        int x2 = input[2];
        int x3 = input[3];
        int x4 = input[4];
        int x5 = input[5];
        int x6 = input[6];
        int x7 = input[7];
        int x8 = input[8];
        int x9 = input[9];
        int x10 = input[10];
        int x11 = input[11];
        int x12 = input[12];
        int x13 = input[13];
        int x14 = input[14];
        int x15 = input[15];
        // Each iteration runs a column round followed by a diagonal round
        for (int round = 20; round > 0; round -= 2) {
            // Each block of eight lines is one quarter round (add, xor, rotate by 16, 12, 8 and
            // 7). The four column groups are words (0,4,8,12), (1,5,9,13), (2,6,10,14) and
            // (3,7,11,15).
            int a0 = x0 + x4;
            int d0 = Integer.rotateLeft(x12 ^ a0, 16);
            int c0 = x8 + d0;
            int b0 = Integer.rotateLeft(x4 ^ c0, 12);
            int a0Out = a0 + b0;
            int d0Out = Integer.rotateLeft(d0 ^ a0Out, 8);
            int c0Out = c0 + d0Out;
            int b0Out = Integer.rotateLeft(b0 ^ c0Out, 7);
            int a1 = x1 + x5;
            int d1 = Integer.rotateLeft(x13 ^ a1, 16);
            int c1 = x9 + d1;
            int b1 = Integer.rotateLeft(x5 ^ c1, 12);
            int a1Out = a1 + b1;
            int d1Out = Integer.rotateLeft(d1 ^ a1Out, 8);
            int c1Out = c1 + d1Out;
            int b1Out = Integer.rotateLeft(b1 ^ c1Out, 7);
            int a2 = x2 + x6;
            int d2 = Integer.rotateLeft(x14 ^ a2, 16);
            int c2 = x10 + d2;
            int b2 = Integer.rotateLeft(x6 ^ c2, 12);
            int a2Out = a2 + b2;
            int d2Out = Integer.rotateLeft(d2 ^ a2Out, 8);
            int c2Out = c2 + d2Out;
            int b2Out = Integer.rotateLeft(b2 ^ c2Out, 7);
            int a3 = x3 + x7;
            int d3 = Integer.rotateLeft(x15 ^ a3, 16);
            int c3 = x11 + d3;
            int b3 = Integer.rotateLeft(x7 ^ c3, 12);
            int a3Out = a3 + b3;
            int d3Out = Integer.rotateLeft(d3 ^ a3Out, 8);
            int c3Out = c3 + d3Out;
            int b3Out = Integer.rotateLeft(b3 ^ c3Out, 7);
            // The diagonal quarter rounds mix words (0,5,10,15), (1,6,11,12), (2,7,8,13) and
            // (3,4,9,14), taking the outputs of the column round.
            int diagA0 = a0Out + b1Out;
            int diagD0 = Integer.rotateLeft(d3Out ^ diagA0, 16);
            int diagC0 = c2Out + diagD0;
            int diagB0 = Integer.rotateLeft(b1Out ^ diagC0, 12);
            x0 = diagA0 + diagB0;
            x15 = Integer.rotateLeft(diagD0 ^ x0, 8);
            x10 = diagC0 + x15;
            x5 = Integer.rotateLeft(diagB0 ^ x10, 7);
            int diagA1 = a1Out + b2Out;
            int diagD1 = Integer.rotateLeft(d0Out ^ diagA1, 16);
            int diagC1 = c3Out + diagD1;
            int diagB1 = Integer.rotateLeft(b2Out ^ diagC1, 12);
            x1 = diagA1 + diagB1;
            x12 = Integer.rotateLeft(diagD1 ^ x1, 8);
            x11 = diagC1 + x12;
            x6 = Integer.rotateLeft(diagB1 ^ x11, 7);
            int diagA2 = a2Out + b3Out;
            int diagD2 = Integer.rotateLeft(d1Out ^ diagA2, 16);
            int diagC2 = c0Out + diagD2;
            int diagB2 = Integer.rotateLeft(b3Out ^ diagC2, 12);
            x2 = diagA2 + diagB2;
            x13 = Integer.rotateLeft(diagD2 ^ x2, 8);
            x8 = diagC2 + x13;
            x7 = Integer.rotateLeft(diagB2 ^ x8, 7);
            int diagA3 = a3Out + b0Out;
            int diagD3 = Integer.rotateLeft(d2Out ^ diagA3, 16);
            int diagC3 = c1Out + diagD3;
            int diagB3 = Integer.rotateLeft(b0Out ^ diagC3, 12);
            x3 = diagA3 + diagB3;
            x14 = Integer.rotateLeft(diagD3 ^ x3, 8);
            x9 = diagC3 + x14;
            x4 = Integer.rotateLeft(diagB3 ^ x9, 7);
        }
        // The original input is added back to the permuted words. This still works when output and
        // input are the same array, because each line reads input[i] just before it writes
        // output[i] at the same index.
        output[0] = x0 + input[0];
        output[1] = x1 + input[1];
        output[2] = x2 + input[2];
        output[3] = x3 + input[3];
        output[4] = x4 + input[4];
        output[5] = x5 + input[5];
        output[6] = x6 + input[6];
        output[7] = x7 + input[7];
        output[8] = x8 + input[8];
        output[9] = x9 + input[9];
        output[10] = x10 + input[10];
        output[11] = x11 + input[11];
        output[12] = x12 + input[12];
        output[13] = x13 + input[13];
        output[14] = x14 + input[14];
        output[15] = x15 + input[15];
    }
}
