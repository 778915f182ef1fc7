/*
 * Holds an element of the binary field GF(2^571) as nine 64-bit limbs, least significant first,
 * and passes the arithmetic to BouncyCastle's SecT571Field routines. Each operation writes into a
 * fresh limb array wrapped in a new element and leaves its operands untouched. negate and squareN
 * with n below 1 return this instead. Binary methods cast their operands to this class, so mixing
 * in another FieldElement type throws ClassCastException. Inversion raises to the power 2^571 − 2,
 * and sqrt splits even and odd bits and recombines them with ROOT_Z.
 */
package com.motorola.mobiledesktop;

import java.math.BigInteger;
import org.bouncycastle.math.ec.custom.sec.SecT571Field;

public final class Gf2m571Element extends BinaryFieldElement
{
    /** The square root of z in this field (SecT571Field keeps the same constant private). */
    private static final long[] ROOT_Z = { 0x2BE1195F08CAFB99L, 0x95F08CAF84657C23L, 0xCAF84657C232BE11L, 0x657C232BE1195F08L,
        0xF84657C2308CAF84L, 0x7C232BE1195F08CAL, 0xBE1195F08CAF8465L, 0x5F08CAF84657C232L, 0x0784657C232BE119L };
    /**
     * 576 bits of storage for 571 field bits: limb 0 holds bits 0 to 63 and limb 8 holds bits 512
     * to 570.
     */
    public long[] limbs;

    public Gf2m571Element(final BigInteger bi) {
        super(10);
        // Accepts 0 up to 2^571 − 1; null, negative or longer values throw.
        if (bi == null || bi.signum() < 0 || bi.bitLength() > 571) {
            throw new IllegalArgumentException("x value invalid for SecT571FieldElement");
        }
        this.limbs = FieldElement.fromBigInteger64(571, bi);
    }

    public Gf2m571Element(final long[] limbs) {
        super(10);
        // Keeps the caller's array, not a copy, so later writes to that array change this element.
        this.limbs = limbs;
    }

    @Override
    public BigInteger toBigInteger() {
        // 72 bytes fit nine limbs. Offset (8 − i) << 3 puts limb 8 at bytes 0 to 7 and limb 0 at
        // bytes 64 to 71, most significant first.
        byte[] bufferBytes = new byte[72];
        for (int i = 0; i < 9; ++i) {
            final long limb = this.limbs[i];
            // Zero limbs are skipped because the new buffer is already zero.
            if (limb != 0L) {
                StreamUtils.writeLongBigEndian(8 - i << 3, limb, bufferBytes);
            }
        }
        // Signum 1 reads the bytes as unsigned, so a high top bit never turns the value negative.
        return new BigInteger(1, bufferBytes);
    }

    @Override
    public int getFieldSize() {
        return 571;
    }

    @Override
    public FieldElement halfTrace() {
        // Starts from a copy of x. Each pass squares twice and XORs x back in, so after k passes
        // the value is x + x^4 + … + x^(4^k).
        final long[] array = new long[9];
        final long[] zExtended = new long[18];
        final long[] limbs = this.limbs;
        array[0] = limbs[0];
        array[1] = limbs[1];
        array[2] = limbs[2];
        array[3] = limbs[3];
        array[4] = limbs[4];
        array[5] = limbs[5];
        array[6] = limbs[6];
        array[7] = limbs[7];
        array[8] = limbs[8];
        // n runs 1, 3, …, 569, which is 285 passes. That yields the 286 terms x^(4^0) through
        // x^(4^285), the (571 − 1)/2 + 1 a half-trace needs.
        for (int n = 1; n < 571; n += 2) {
            SecT571Field.square(array, array);
            SecT571Field.square(array, array);
            for (int i = 0; i < 9; ++i) {
                array[i] ^= limbs[i];
            }
        }
        return new Gf2m571Element(array);
    }

    @Override
    public boolean isSpecialType() {
        return true;
    }

    @Override
    public int trace() {
        final long[] limbs = this.limbs;
        final long l = limbs[0];
        final long l2 = limbs[8];
        // Limb 8 starts at bit 512, so shifts of 49 and 57 reach bits 561 and 569. The trace is
        // bit 0 XOR bit 561 XOR bit 569, reduced to 0 or 1 by & 1.
        return (int)(l ^ l2 >>> 49 ^ l2 >>> 57) & 1;
    }

    @Override
    public FieldElement invert() {
        final long[] z = new long[9];
        final long[] limbs = this.limbs;
        // Zero has no inverse, so it is rejected before the chain.
        if (org.bouncycastle.math.raw.Nat576.isZero64(limbs)) {
            throw new IllegalStateException();
        }
        final long[] array = new long[9];
        final long[] array2 = new long[9];
        final long[] array3 = new long[9];
        // The chain first builds x^2 and x^(2^6 − 2), then x^(2^11 − 2), x^(2^16 − 2) and x^(2^31
        // − 2) in array3. It then extends through 2^91, 2^151, 2^211 and 2^391 to x^(2^571 −
        // 2^31).
        SecT571Field.square(limbs, array3);
        SecT571Field.square(array3, array);
        SecT571Field.square(array, array2);
        SecT571Field.multiply(array, array2, array);
        SecT571Field.squareN(array, 2, array2);
        SecT571Field.multiply(array, array2, array);
        SecT571Field.multiply(array, array3, array);
        SecT571Field.squareN(array, 5, array2);
        SecT571Field.multiply(array, array2, array);
        SecT571Field.squareN(array2, 5, array2);
        SecT571Field.multiply(array, array2, array);
        SecT571Field.squareN(array, 15, array2);
        SecT571Field.multiply(array, array2, array3);
        SecT571Field.squareN(array3, 30, array);
        SecT571Field.squareN(array, 30, array2);
        SecT571Field.multiply(array, array2, array);
        SecT571Field.squareN(array, 60, array2);
        SecT571Field.multiply(array, array2, array);
        SecT571Field.squareN(array2, 60, array2);
        SecT571Field.multiply(array, array2, array);
        SecT571Field.squareN(array, 180, array2);
        SecT571Field.multiply(array, array2, array);
        SecT571Field.squareN(array2, 180, array2);
        SecT571Field.multiply(array, array2, array);
        // x^(2^571 − 2^31) times x^(2^31 − 2) is x^(2^571 − 2), which equals x^−1 for nonzero x.
        SecT571Field.multiply(array, array3, z);
        return new Gf2m571Element(z);
    }

    @Override
    public boolean isOne() {
        final long[] limbs = this.limbs;
        // Only limb 0 equal to 1 with all other limbs 0 is one.
        if (limbs[0] != 1L) {
            return false;
        }
        for (int i = 1; i < 9; ++i) {
            if (limbs[i] != 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean isZero() {
        return org.bouncycastle.math.raw.Nat576.isZero64(this.limbs);
    }

    @Override
    public FieldElement add(final FieldElement fieldElement) {
        final long[] z = new long[9];
        // Field addition is a coefficient-wise XOR, so it needs no reduction.
        SecT571Field.add(this.limbs, ((Gf2m571Element)fieldElement).limbs, z);
        return new Gf2m571Element(z);
    }

    @Override
    public FieldElement multiply(final FieldElement fieldElement) {
        final long[] z = new long[9];
        SecT571Field.multiply(this.limbs, ((Gf2m571Element)fieldElement).limbs, z);
        return new Gf2m571Element(z);
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof Gf2m571Element)) {
            return false;
        }
        final long[] limbs = ((Gf2m571Element)o).limbs;
        for (int i = 8; i >= 0; --i) {
            if (this.limbs[i] != limbs[i]) {
                return false;
            }
        }
        return true;
    }

    @Override
    public FieldElement multiplyPlusProduct(FieldElement multiplyAddProduct, FieldElement multiplyAddProduct2, FieldElement multiplyAddProduct3) {
        // Same computation as multiplyAddProduct: this·a + b·c.
        return this.multiplyAddProduct(multiplyAddProduct, multiplyAddProduct2, multiplyAddProduct3);
    }

    @Override
    public FieldElement addOne() {
        final long[] z = new long[9];
        final long[] limbs = this.limbs;
        // Adding 1 flips bit 0 only, so limb 0 of 6 becomes 7 and 7 becomes 6.
        z[0] = (limbs[0] ^ 0x1L);
        for (int i = 1; i < 9; ++i) {
            z[i] = limbs[i];
        }
        return new Gf2m571Element(z);
    }

    @Override
    public FieldElement multiplyAddProduct(final FieldElement fieldElement, final FieldElement fieldElement2, final FieldElement fieldElement3) {
        final long[] limbs = ((Gf2m571Element)fieldElement).limbs;
        final long[] limbs2 = ((Gf2m571Element)fieldElement2).limbs;
        final long[] limbs3 = ((Gf2m571Element)fieldElement3).limbs;
        final long[] zz = new long[18];
        // Both products go unreduced into the 18-word buffer, so a single reduce gives this·a +
        // b·c.
        SecT571Field.multiplyAddToExt(this.limbs, limbs, zz);
        SecT571Field.multiplyAddToExt(limbs2, limbs3, zz);
        final long[] z = new long[9];
        SecT571Field.reduce(zz, z);
        return new Gf2m571Element(z);
    }

    @Override
    public FieldElement negate() {
        // In characteristic 2, −x equals x.
        return this;
    }

    @Override
    public int hashCode() {
        // Built from the same nine limbs that equals compares, so equal elements hash alike.
        return UnsignedBytes5.hashLimbs(this.limbs, 9) ^ 0x5724CC;
    }

    @Override
    public FieldElement sqrt() {
        final long[] z = new long[9];
        final long[] z2 = new long[9];
        final long[] z3 = new long[9];
        int i = 0;
        int n = 0;
        final long[] limbs = this.limbs;
        // Each unshuffle puts a limb's even bits in its low 32 bits and its odd bits in its high
        // 32. Two limbs therefore fill one 64-bit word of even bits in z2 and one of odd bits in
        // z3.
        while (i < 4) {
            final int n2 = n + 1;
            final long z4 = org.bouncycastle.math.raw.Interleave.unshuffle(limbs[n]);
            final int n3 = n2 + 1;
            final long z5 = org.bouncycastle.math.raw.Interleave.unshuffle(limbs[n2]);
            z2[i] = ((0xFFFFFFFFL & z4) | (z5 << 32));
            z3[i] = ((z4 >>> 32) | (0xFFFFFFFF00000000L & z5));
            ++i;
            n = n3;
        }
        // Limb 8 is alone, so its even and odd halves fill only word 4 of z2 and z3.
        final long z6 = org.bouncycastle.math.raw.Interleave.unshuffle(limbs[n]);
        z2[4] = (z6 & 0xFFFFFFFFL);
        z3[4] = (z6 >>> 32);
        // The result is z3 · ROOT_Z + z2.
        SecT571Field.multiply(z3, ROOT_Z, z);
        SecT571Field.add(z, z2, z);
        return new Gf2m571Element(z);
    }

    @Override
    public FieldElement square() {
        final long[] z = new long[9];
        SecT571Field.square(this.limbs, z);
        return new Gf2m571Element(z);
    }

    @Override
    public FieldElement squareAddProduct(final FieldElement fieldElement, final FieldElement fieldElement2) {
        final long[] limbs = ((Gf2m571Element)fieldElement).limbs;
        final long[] limbs2 = ((Gf2m571Element)fieldElement2).limbs;
        final long[] zz = new long[18];
        final long[] limbs3 = this.limbs;
        final long[] zExtended = new long[18];
        // The square goes to its own buffer and is XORed into the zeroed zz before the product is
        // added, so the result is this² + a·b.
        SecT571Field.squareAddToExt(limbs3, zExtended);
        SecT571Field.addExt(zz, zExtended, zz);
        SecT571Field.multiplyAddToExt(limbs, limbs2, zz);
        final long[] z = new long[9];
        SecT571Field.reduce(zz, z);
        return new Gf2m571Element(z);
    }

    @Override
    public FieldElement squareN(final int n) {
        // Zero or negative counts mean no squaring, so the same element comes back.
        if (n < 1) {
            return this;
        }
        final long[] z = new long[9];
        SecT571Field.squareN(this.limbs, n, z);
        return new Gf2m571Element(z);
    }

    @Override
    public FieldElement divide(final FieldElement fieldElement) {
        // A zero divisor throws from invert.
        return this.multiply(fieldElement.invert());
    }

    @Override
    public boolean testBitZero() {
        // Bit 0 is the constant coefficient.
        return (this.limbs[0] & 0x1L) != 0x0L;
    }

    public Gf2m571Element(int i) {
        super(i);
    }
}
