/*
 * Represents an element of the binary field GF(2^409) as seven 64-bit words, with arithmetic done
 * by BouncyCastle's SecT409Field routines, which reduce modulo z^409 + z^87 + 1. Each operation
 * reads this.words and any operand's words and wraps a fresh result array in a new element, so no
 * method here changes an existing instance. Addition is word-wise XOR, and the fused methods XOR
 * unreduced double-length products before reducing once. Operands passed as CodecOptions must be
 * BinaryField409Element instances because they are cast directly.
 */
package com.motorola.mobiledesktop;

import java.math.BigInteger;

import org.bouncycastle.math.ec.custom.sec.SecT409Field;
import org.bouncycastle.math.raw.Interleave;

public final class BinaryField409Element extends BinaryFieldElement {
    /**
     * Bit k of the polynomial is bit k%64 of words[k/64], so words[6] holds bits 384 to 408; every
     * method reads exactly seven words.
     */
    public final long[] words;

    public BinaryField409Element(BigInteger bigInteger) {
        super(10);
        // Rejects null, negative and wider-than-409-bit values, so accepted inputs are already
        // reduced.
        if (bigInteger == null || bigInteger.signum() < 0 || bigInteger.bitLength() > 409) {
            throw new IllegalArgumentException("x value invalid for SecT409FieldElement");
        }
        this.words = CodecOptions.fromBigInteger(409, bigInteger);
    }

    public BinaryField409Element(long[] jArr) {
        super(10);
        // Keeps the given array itself, not a copy; it needs at least seven words and must not be
        // modified afterwards.
        this.words = jArr;
    }

    @Override // com.motorola.mobiledesktop.CodecOptions
    public final BigInteger toBigInteger() {
        // Word i goes big-endian at byte offset (6 - i) * 8, so words[6] fills the first eight
        // bytes; for example, words[0] = 1 alone gives a 56-byte array ending in 0x01, which is
        // the value 1. Zero words are skipped because the array starts zeroed.
        byte[] bArr = new byte[56];
        for (int i = 0; i < 7; i++) {
            long j = this.words[i];
            if (j != 0) {
                StreamUtils.writeLongBigEndian((6 - i) << 3, j, bArr);
            }
        }
        return new BigInteger(1, bArr);
    }

    @Override // com.motorola.mobiledesktop.CodecOptions
    public final CodecOptions halfTrace() {
        // Half-trace: starting from y = x, each pass sets y = y^4 + x, summing x^(2^(2k)) for k =
        // 0 to 204.
        long[] jArr = new long[7];
        long[] jArr2 = new long[13];
        long[] jArr3 = this.words;
        jArr[0] = jArr3[0];
        jArr[1] = jArr3[1];
        jArr[2] = jArr3[2];
        jArr[3] = jArr3[3];
        jArr[4] = jArr3[4];
        jArr[5] = jArr3[5];
        jArr[6] = jArr3[6];
        // i takes the values 1, 3, ..., 407, which is 204 passes, so the last term added is
        // x^(4^204) = x^(2^408).
        for (int i = 1; i < 409; i += 2) {
            SecT409Field.square(jArr, jArr);
            SecT409Field.square(jArr, jArr);
            jArr[0] = jArr3[0] ^ jArr[0];
            jArr[1] = jArr3[1] ^ jArr[1];
            jArr[2] = jArr3[2] ^ jArr[2];
            jArr[3] = jArr3[3] ^ jArr[3];
            jArr[4] = jArr3[4] ^ jArr[4];
            jArr[5] = jArr3[5] ^ jArr[5];
            jArr[6] = jArr3[6] ^ jArr[6];
        }
        return new BinaryField409Element(jArr);
    }

    @Override // com.motorola.mobiledesktop.CodecOptions
    public final int getFieldSize() {
        return 409;
    }

    @Override // com.motorola.mobiledesktop.CodecOptions
    public final boolean isSpecialType() {
        return true;
    }

    @Override // com.motorola.mobiledesktop.CodecOptions
    public final int trace() {
        return ((int) this.words[0]) & 1;
    }

    @Override // com.motorola.mobiledesktop.CodecOptions
    public final CodecOptions invert() {
        long[] jArr = new long[7];
        long[] jArr2 = this.words;
        int i = 0;
        // A zero element has no inverse, so if all seven words are zero this ends in
        // IllegalStateException.
        while (true) {
            if (i < 7) {
                if (jArr2[i] != 0) {
                    long[] jArr3 = new long[7];
                    long[] jArr4 = new long[7];
                    long[] jArr5 = new long[7];
                    long[] jArr6 = new long[13];
                    // Fermat inversion, x^-1 = x^(2^409 - 2). Exponents have the form 2(2^n - 1),
                    // with n going 1, 2, 3, 6, 12 and then 24, which is kept in jArr5.
                    SecT409Field.square(jArr2, jArr3);
                    SecT409Field.squareN(jArr3, 1, jArr4);
                    SecT409Field.multiply(jArr3, jArr4, jArr3);
                    SecT409Field.squareN(jArr4, 1, jArr4);
                    SecT409Field.multiply(jArr3, jArr4, jArr3);
                    SecT409Field.squareN(jArr3, 3, jArr4);
                    SecT409Field.multiply(jArr3, jArr4, jArr3);
                    SecT409Field.squareN(jArr3, 6, jArr4);
                    SecT409Field.multiply(jArr3, jArr4, jArr3);
                    SecT409Field.squareN(jArr3, 12, jArr4);
                    SecT409Field.multiply(jArr3, jArr4, jArr5);
                    // From here the exponents carry an extra factor 2^24: first 2(2^48 - 1)2^24,
                    // then n = 96, 192 and 384.
                    SecT409Field.squareN(jArr5, 24, jArr3);
                    SecT409Field.squareN(jArr3, 24, jArr4);
                    SecT409Field.multiply(jArr3, jArr4, jArr3);
                    SecT409Field.squareN(jArr3, 48, jArr4);
                    SecT409Field.multiply(jArr3, jArr4, jArr3);
                    SecT409Field.squareN(jArr3, 96, jArr4);
                    SecT409Field.multiply(jArr3, jArr4, jArr3);
                    SecT409Field.squareN(jArr3, 192, jArr4);
                    SecT409Field.multiply(jArr3, jArr4, jArr3);
                    // Adding jArr5's exponent gives 2((2^384 - 1)2^24 + 2^24 - 1) = 2(2^408 - 1) =
                    // 2^409 - 2.
                    SecT409Field.multiply(jArr3, jArr5, jArr);
                    return new BinaryField409Element(jArr);
                }
                i++;
            } else {
                throw new IllegalStateException();
            }
        }
    }

    @Override // com.motorola.mobiledesktop.CodecOptions
    public final boolean isOne() {
        long[] jArr = this.words;
        if (jArr[0] != 1) {
            return false;
        }
        for (int i = 1; i < 7; i++) {
            if (jArr[i] != 0) {
                return false;
            }
        }
        return true;
    }

    @Override // com.motorola.mobiledesktop.CodecOptions
    public final boolean isZero() {
        long[] jArr = this.words;
        for (int i = 0; i < 7; i++) {
            if (jArr[i] != 0) {
                return false;
            }
        }
        return true;
    }

    @Override // com.motorola.mobiledesktop.CodecOptions
    public final CodecOptions add(CodecOptions codecOptions) {
        // In characteristic 2, adding is a plain XOR of the words.
        long[] jArr = ((BinaryField409Element) codecOptions).words;
        long[] jArr2 = this.words;
        return new BinaryField409Element(new long[]{jArr2[0] ^ jArr[0], jArr2[1] ^ jArr[1], jArr2[2] ^ jArr[2], jArr2[3] ^ jArr[3], jArr2[4] ^ jArr[4], jArr2[5] ^ jArr[5], jArr2[6] ^ jArr[6]});
    }

    @Override // com.motorola.mobiledesktop.CodecOptions
    public final CodecOptions multiply(CodecOptions codecOptions) {
        long[] jArr = new long[7];
        SecT409Field.multiply(this.words, ((BinaryField409Element) codecOptions).words, jArr);
        return new BinaryField409Element(jArr);
    }

    @Override // com.motorola.mobiledesktop.CodecOptions
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof BinaryField409Element)) {
            return false;
        }
        long[] jArr = ((BinaryField409Element) obj).words;
        for (int i = 6; i >= 0; i--) {
            if (this.words[i] != jArr[i]) {
                return false;
            }
        }
        return true;
    }

    @Override // com.motorola.mobiledesktop.BinaryFieldElement, com.motorola.mobiledesktop.CodecOptions
    public final CodecOptions multiplyPlusProduct(CodecOptions codecOptions, CodecOptions codecOptions2, CodecOptions codecOptions3) {
        return multiplyAddRaw(codecOptions, codecOptions2, codecOptions3);
    }

    @Override // com.motorola.mobiledesktop.CodecOptions
    public final CodecOptions addOne() {
        long[] jArr = this.words;
        return new BinaryField409Element(new long[]{jArr[0] ^ 1, jArr[1], jArr[2], jArr[3], jArr[4], jArr[5], jArr[6]});
    }

    @Override // com.motorola.mobiledesktop.BinaryFieldElement
    public final CodecOptions multiplyAddRaw(CodecOptions codecOptions, CodecOptions codecOptions2, CodecOptions codecOptions3) {
        long[] jArr = ((BinaryField409Element) codecOptions).words;
        long[] jArr2 = ((BinaryField409Element) codecOptions2).words;
        long[] jArr3 = ((BinaryField409Element) codecOptions3).words;
        long[] jArr4 = new long[13];
        long[] jArr5 = this.words;
        // Computes this*a + b*c. A 409 by 409-bit product has at most 817 bits, so the first 13
        // words (832 bits) of each 14-word buffer hold all of it.
        long[] jArr6 = new long[14];
        SecT409Field.multiplyAddToExt(jArr5, jArr, jArr6);
        int i = 0;
        for (int i2 = 0; i2 < 13; i2++) {
            jArr4[i2] = jArr4[i2] ^ jArr6[i2];
        }
        long[] jArr7 = new long[14];
        SecT409Field.multiplyAddToExt(jArr2, jArr3, jArr7);
        while (i < 13) {
            jArr4[i] = jArr4[i] ^ jArr7[i];
            i++;
        }
        long[] jArr8 = new long[7];
        // Reduction is linear over GF(2), so reducing the XOR of both raw products once equals
        // reducing each one and adding the results.
        SecT409Field.reduce(jArr4, jArr8);
        return new BinaryField409Element(jArr8);
    }

    @Override // com.motorola.mobiledesktop.CodecOptions
    public final CodecOptions negate() {
        // In characteristic 2, every element is its own negative.
        return this;
    }

    @Override // com.motorola.mobiledesktop.CodecOptions
    public final int hashCode() {
        // Hashes the same seven words that equals compares.
        return org.bouncycastle.util.Arrays.hashCode(this.words, 0, 7) ^ 0x3e68e7;
    }

    @Override // com.motorola.mobiledesktop.CodecOptions
    public final CodecOptions sqrt() {
        // x = e(z)^2 + z*o(z)^2, so sqrt(x) = e + o*sqrt(z). Interleave.unshuffle moves a word's
        // even-indexed bits to its low 32 bits and its odd-indexed bits to its high 32 bits.
        long[] jArr = this.words;
        long t0 = Interleave.unshuffle(jArr[0]);
        long t02 = Interleave.unshuffle(jArr[1]);
        // j, j2, j3 and j4 pack the odd halves of word pairs into o; the low halves are joined the
        // same way in the result to form e.
        long j = (t0 >>> 32) | (t02 & ~4294967295L);
        long t03 = Interleave.unshuffle(jArr[2]);
        long t04 = Interleave.unshuffle(jArr[3]);
        long j2 = (t03 >>> 32) | (t04 & ~4294967295L);
        long t05 = Interleave.unshuffle(jArr[4]);
        long t06 = Interleave.unshuffle(jArr[5]);
        long j3 = (t05 >>> 32) | (t06 & ~4294967295L);
        long t07 = Interleave.unshuffle(jArr[6]);
        long j4 = t07 >>> 32;
        // sqrt(z) = z^205 + z^44, since the square of that is z^410 + z^88 and z^410 = z^88 + z.
        // So o is added shifted by 44 bits (<< 44, >>> 20) and by 205 = 3*64 + 13 bits (<< 13, >>>
        // 51, three words up).
        return new BinaryField409Element(new long[]{((t0 & 4294967295L) | (t02 << 32)) ^ (j << 44), ((t03 & 4294967295L) | (t04 << 32)) ^ (j2 << 44) ^ (j >>> 20), ((t05 & 4294967295L) | (t06 << 32)) ^ (j3 << 44) ^ (j2 >>> 20), (t07 & 4294967295L) ^ (j4 << 44) ^ (j3 >>> 20) ^ (j << 13), (t07 >>> 52) ^ (j2 << 13) ^ (j >>> 51), (j3 << 13) ^ (j2 >>> 51), (j4 << 13) ^ (j3 >>> 51)});
    }

    @Override // com.motorola.mobiledesktop.CodecOptions
    public final CodecOptions square() {
        long[] jArr = new long[7];
        long[] jArr2 = this.words;
        long[] jArr3 = new long[13];
        SecT409Field.square(jArr2, jArr);
        return new BinaryField409Element(jArr);
    }

    @Override // com.motorola.mobiledesktop.CodecOptions
    public final CodecOptions squareAddProduct(CodecOptions codecOptions, CodecOptions codecOptions2) {
        long[] jArr = ((BinaryField409Element) codecOptions).words;
        long[] jArr2 = ((BinaryField409Element) codecOptions2).words;
        long[] jArr3 = new long[13];
        long[] jArr4 = new long[13];
        // Computes this^2 + a*b by XORing the unreduced square and product and reducing once.
        SecT409Field.squareAddToExt(this.words, jArr4);
        int i = 0;
        for (int i2 = 0; i2 < 13; i2++) {
            jArr3[i2] = jArr3[i2] ^ jArr4[i2];
        }
        long[] jArr5 = new long[14];
        SecT409Field.multiplyAddToExt(jArr, jArr2, jArr5);
        while (i < 13) {
            jArr3[i] = jArr3[i] ^ jArr5[i];
            i++;
        }
        long[] jArr6 = new long[7];
        SecT409Field.reduce(jArr3, jArr6);
        return new BinaryField409Element(jArr6);
    }

    @Override // com.motorola.mobiledesktop.CodecOptions
    public final CodecOptions squareN(int i) {
        // A count of zero or less returns this unchanged.
        if (i < 1) {
            return this;
        }
        long[] jArr = new long[7];
        SecT409Field.squareN(this.words, i, jArr);
        return new BinaryField409Element(jArr);
    }

    @Override // com.motorola.mobiledesktop.CodecOptions
    public final CodecOptions divide(CodecOptions codecOptions) {
        // A zero divisor makes invert throw before any multiplication happens.
        return multiply(codecOptions.invert());
    }

    @Override // com.motorola.mobiledesktop.CodecOptions
    public final boolean testBitZero() {
        return (this.words[0] & 1) != 0;
    }
}
