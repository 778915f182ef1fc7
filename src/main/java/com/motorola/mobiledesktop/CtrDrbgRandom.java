/*
 * Generates random bytes in counter mode: a 32-byte key and a 16-byte counter, both derived from a
 * 48-byte seed, encrypt successive counter values into output blocks. The constructor builds the
 * seed from the nonce and tops it up from the digest when the nonce is short. drbgUpdate turns
 * three encrypted counter blocks, optionally XORed with a seed, into the next key and counter.
 * nextBytes emits blocks and then refreshes key and counter through drbgUpdate.
 */
package com.motorola.mobiledesktop;

import java.security.SecureRandom;

public final class CtrDrbgRandom extends SecureRandom {
    public final byte[] counter;
    public final byte[] key;

    public CtrDrbgRandom(byte[] nonce, RandomSource digest) {
        // A nonce of 48 bytes or more is cut to its first 48 bytes and needs no digest.
        if (nonce.length >= 48) {
            byte[] seed = new byte[48];
            System.arraycopy(nonce, 0, seed, 0, 48);
            this.key = new byte[32];
            this.counter = new byte[16];
            drbgUpdate(seed, this.key, this.counter);
            return;
        }
        // temp is how many seed bytes the digest must supply. Example: a 10-byte nonce with a
        // 32-byte digest needs 38. One digest of the nonce gives 32 bytes, a digest of that digest
        // gives 6 more, and the nonce plus these 38 bytes forms the 48-byte seed.
        int temp = 48 - nonce.length;
        int digestSize = digest.getDigestSize();
        digest.update(nonce, 0, nonce.length);
        byte[] tmp = new byte[digestSize];
        digest.doFinal(tmp, 0);
        byte[] temp2 = tmp;
        if (temp != digestSize) {
            if (temp < digestSize) {
                temp2 = ByteArrays.copyOf(temp, temp2);
            } else {
                byte[] tmp2 = ByteArrays.copyOf(digestSize, temp2);
                int temp3 = temp;
                // Each pass hashes the previous digest output and appends the full result. temp3
                // counts the bytes still missing and never drops below zero.
                while (true) {
                    temp3 -= digestSize;
                    if (temp3 < digestSize) {
                        break;
                    }
                    digest.update(temp2, 0, digestSize);
                    temp2 = new byte[digestSize];
                    digest.doFinal(temp2, 0);
                    tmp2 = ByteArrays.concatenate(tmp2, temp2);
                }
                if (temp3 <= 0) {
                    temp2 = tmp2;
                } else {
                    digest.update(temp2, 0, digestSize);
                    byte[] tmp3 = new byte[digestSize];
                    digest.doFinal(tmp3, 0);
                    int length = tmp2.length;
                    temp2 = ByteArrays.copyOf(length + temp3, tmp2);
                    System.arraycopy(tmp3, 0, temp2, length, temp3);
                }
            }
        }
        // In every branch the digest supplies 48 minus the nonce length bytes, so this
        // concatenation is 48 bytes.
        byte[] seed2 = ByteArrays.concatenate(nonce, temp2);
        byte[] seed3 = new byte[48];
        System.arraycopy(seed2, 0, seed3, 0, 48);
        this.key = new byte[32];
        this.counter = new byte[16];
        drbgUpdate(seed3, this.key, this.counter);
    }

    public static void drbgUpdate(byte[] pd, byte[] k, byte[] c) {
        byte[] temp = new byte[48];
        // The counter is one 128-bit big-endian number. Byte 15 is incremented first and carries
        // toward index 0, so ...00 FF becomes ...01 00, and an all-FF counter wraps to zero.
        for (int i = 0; i < 3; i++) {
            int index = 15;
            while (true) {
                if (index < 0) {
                    break;
                } else if ((c[index] & 255) != 255) {
                    c[index] = (byte) (c[index] + 1);
                    break;
                } else {
                    c[index] = 0;
                    index--;
                }
            }
            encryptCounterBlocks(k, c, temp, i * 16);
        }
        // A null pd mixes in nothing extra; otherwise pd needs at least 48 bytes.
        if (pd != null) {
            for (int i2 = 0; i2 < 48; i2++) {
                temp[i2] = (byte) (temp[i2] ^ pd[i2]);
            }
        }
        // Bytes 0 to 31 become the key and bytes 32 to 47 the counter, so k must be 32 bytes and c
        // must be 16.
        System.arraycopy(temp, 0, k, 0, k.length);
        System.arraycopy(temp, 32, c, 0, c.length);
    }

    /**
     * Encrypts counter one 16-byte block at a time into block, starting at offset. The != test
     * needs the counter length to be a multiple of 16, and any failure is rethrown as
     * IllegalStateException.
     */
    public static void encryptCounterBlocks(byte[] key, byte[] counter, byte[] block, int offset) {
        try {
            BlockCipherEngine aesEngine = BlockCipherEngine.create();
            KeyParameter aesKey = new KeyParameter(key);
            aesEngine.init(true, aesKey);
            for (int pos = 0; pos != counter.length; pos += 16) {
                aesEngine.processBlock(counter, block, pos, offset + pos);
            }
        } catch (Throwable e) {
            throw new IllegalStateException("drbg failure: " + e.getMessage(), e);
        }
    }

    @Override // java.security.SecureRandom, java.util.Random
    public final void nextBytes(byte[] bytes) {
        // The counter is incremented before each block. A final partial chunk takes only the first
        // samplesLeft bytes of the block, so 20 requested bytes use two blocks, 16 plus 4. An
        // empty array still triggers the state update.
        byte[] out = new byte[16];
        int inputOff = 0;
        int samplesLeft = bytes.length;
        while (samplesLeft > 0) {
            int index = 15;
            while (true) {
                if (index < 0) {
                    break;
                } else if ((this.counter[index] & 255) != 255) {
                    byte[] bArr = this.counter;
                    bArr[index] = (byte) (bArr[index] + 1);
                    break;
                } else {
                    this.counter[index] = 0;
                    index--;
                }
            }
            encryptCounterBlocks(this.key, this.counter, out, 0);
            if (samplesLeft > 15) {
                System.arraycopy(out, 0, bytes, inputOff, 16);
                inputOff += 16;
                samplesLeft -= 16;
            } else {
                System.arraycopy(out, 0, bytes, inputOff, samplesLeft);
                samplesLeft = 0;
            }
        }
        drbgUpdate(null, this.key, this.counter);
    }
}
