/*
 * Holds an element of the binary field GF(2^239) as four 64-bit words, a polynomial over GF(2)
 * with the lowest word first. Addition is a word-wise XOR, and multiplication, squaring and
 * reduction go through Sect239Arithmetic, which reduces 8-word products back to 4 words.
 * Operations that change the value return a new element and leave the operands' arrays untouched.
 * Methods that take another CodecOptions cast it to this class, so passing another implementation
 * throws ClassCastException.
 */
package com.motorola.mobiledesktop;

import java.math.BigInteger;

public final class Gf2m239FieldElement extends BinaryFieldElement {
   /**
    * Four words with word 0 least significant; the long[] constructor stores the caller's array as
    * it is, without copying.
    */
   public final long[] values;

   public Gf2m239FieldElement(long[] values) {
      super(10);
      this.values = values;
   }

   public Gf2m239FieldElement(BigInteger integer) {
      super(10);
      // Accepts only non-negative values of at most 239 bits; null, negative or wider values are
      // rejected.
      if (integer != null && integer.signum() >= 0 && integer.bitLength() <= 239) {
         this.values = CodecOptions.toLongs(239, integer);
      } else {
         throw new IllegalArgumentException("x value invalid for SecT239FieldElement");
      }
   }

   @Override
   public final BigInteger toBigInteger() {
      return org.bouncycastle.math.raw.Nat256.toBigInteger64(this.values);
   }

   @Override
   public final CodecOptions halfTrace() {
      long[] result = new long[4];
      long[] wide = new long[8];
      long[] values = this.values;
      org.bouncycastle.math.raw.Nat256.copy64(values, result);

      // This is Horner form: each pass applies expand-and-reduce twice and then XORs x back in.
      // There are 119 passes (i = 1, 3, ..., 237), giving x + x^4 + ... + x^(4^119).
      for(int i = 1; i < 239; i += 2) {
         BitSpreader.expand(4, result, wide);
         Sect239Arithmetic.reduce(wide, result);
         BitSpreader.expand(4, result, wide);
         Sect239Arithmetic.reduce(wide, result);
         result[0] ^= values[0];
         result[1] ^= values[1];
         result[2] ^= values[2];
         result[3] ^= values[3];
      }

      return new Gf2m239FieldElement(result);
   }

   @Override
   public final int getFieldSize() {
      return 239;
   }

   @Override
   public final boolean isSpecialType() {
      return true;
   }

   @Override
   public final int trace() {
      long[] values = this.values;
      // Parity of bits 0, 81 (64+17) and 162 (128+34) of the value.
      return (int)(values[0] ^ values[1] >>> 17 ^ values[2] >>> 34) & 1;
   }

   @Override
   public final CodecOptions invert() {
      long[] result = new long[4];
      long[] values = this.values;
      // Zero has no inverse.
      if (org.bouncycastle.math.raw.Nat256.isZero64(values)) {
         throw new IllegalStateException();
      } else {
         // Raises x to 2^239 - 2 with an addition chain, building x^(2^k - 1) for k = 2, 3, 6, 7,
         // 14, 28, 29, 58, 59, 118, 119 and 238; the final squaring doubles the exponent.
         long[] t0 = new long[4];
         long[] t1 = new long[4];
         Sect239Arithmetic.square(values, t0);
         Sect239Arithmetic.multiply(t0, values, t0);
         Sect239Arithmetic.square(t0, t0);
         Sect239Arithmetic.multiply(t0, values, t0);
         Sect239Arithmetic.squareN(3, t0, t1);
         Sect239Arithmetic.multiply(t1, t0, t1);
         Sect239Arithmetic.square(t1, t1);
         Sect239Arithmetic.multiply(t1, values, t1);
         Sect239Arithmetic.squareN(7, t1, t0);
         Sect239Arithmetic.multiply(t0, t1, t0);
         Sect239Arithmetic.squareN(14, t0, t1);
         Sect239Arithmetic.multiply(t1, t0, t1);
         Sect239Arithmetic.square(t1, t1);
         Sect239Arithmetic.multiply(t1, values, t1);
         Sect239Arithmetic.squareN(29, t1, t0);
         Sect239Arithmetic.multiply(t0, t1, t0);
         Sect239Arithmetic.square(t0, t0);
         Sect239Arithmetic.multiply(t0, values, t0);
         Sect239Arithmetic.squareN(59, t0, t1);
         Sect239Arithmetic.multiply(t1, t0, t1);
         Sect239Arithmetic.square(t1, t1);
         Sect239Arithmetic.multiply(t1, values, t1);
         Sect239Arithmetic.squareN(119, t1, t0);
         Sect239Arithmetic.multiply(t0, t1, t0);
         Sect239Arithmetic.square(t0, result);
         return new Gf2m239FieldElement(result);
      }
   }

   @Override
   public final boolean isOne() {
      return org.bouncycastle.math.raw.Nat256.isOne64(this.values);
   }

   @Override
   public final boolean isZero() {
      return org.bouncycastle.math.raw.Nat256.isZero64(this.values);
   }

   @Override
   public final CodecOptions add(CodecOptions other) {
      long[] otherValues = ((Gf2m239FieldElement)other).values;
      long[] values = this.values;
      // XOR never raises the degree, so the sum needs no reduction.
      long word0 = values[0] ^ otherValues[0];
      long word1 = values[1] ^ otherValues[1];
      long word2 = values[2] ^ otherValues[2];
      long word3 = values[3];
      return new Gf2m239FieldElement(new long[]{word0, word1, word2, otherValues[3] ^ word3});
   }

   @Override
   public final CodecOptions multiply(CodecOptions other) {
      long[] result = new long[4];
      long[] otherValues = ((Gf2m239FieldElement)other).values;
      Sect239Arithmetic.multiply(this.values, otherValues, result);
      return new Gf2m239FieldElement(result);
   }

   @Override
   public final boolean equals(Object o) {
      if (o == this) {
         return true;
      } else if (!(o instanceof Gf2m239FieldElement)) {
         return false;
      } else {
         Gf2m239FieldElement other = (Gf2m239FieldElement)o;
         return org.bouncycastle.math.raw.Nat256.eq64(this.values, other.values);
      }
   }

   @Override
   public final CodecOptions mulAddMul(CodecOptions b, CodecOptions x, CodecOptions y) {
      return this.mulAddReduce(b, x, y);
   }

   @Override
   public final CodecOptions addOne() {
      long[] values = this.values;
      // Adding 1 flips only the constant coefficient, bit 0 of word 0.
      return new Gf2m239FieldElement(new long[]{values[0] ^ 1L, values[1], values[2], values[3]});
   }

   @Override
   public final CodecOptions mulAddReduce(CodecOptions b, CodecOptions x, CodecOptions y) {
      long[] bValues = ((Gf2m239FieldElement)b).values;
      long[] xValues = ((Gf2m239FieldElement)x).values;
      long[] yValues = ((Gf2m239FieldElement)y).values;
      // Computes this*b + x*y by summing the two unreduced 8-word products and reducing once at
      // the end.
      long[] sum = new long[8];
      long[] values = this.values;
      long[] product = new long[8];
      Sect239Arithmetic.multiplyExt(values, bValues, product);
      Sect239Arithmetic.addExt(sum, product, sum);
      long[] product2 = new long[8];
      Sect239Arithmetic.multiplyExt(xValues, yValues, product2);
      Sect239Arithmetic.addExt(sum, product2, sum);
      long[] result = new long[4];
      Sect239Arithmetic.reduce(sum, result);
      return new Gf2m239FieldElement(result);
   }

   @Override
   public final CodecOptions normalize() {
      return this;
   }

   @Override
   public final int hashCode() {
      return org.bouncycastle.util.Arrays.hashCode(this.values, 0, 4) ^ 0x16caffe;
   }

   @Override
   public final CodecOptions sqrt() {
      long[] result = new long[4];
      long[] values = this.values;
      // The halves are regrouped so that even0 and even1 take the low 32 bits of each unshuffled
      // word, and odd0 and odd1 take the high 32 bits.
      long split0 = BitSpreader.unshuffle(values[0]);
      long split1 = BitSpreader.unshuffle(values[1]);
      long even0 = split0 & 0xffffffffL | split1 << 32;
      long odd0 = split0 >>> 32 | split1 & ~0xffffffffL;
      long split2 = BitSpreader.unshuffle(values[2]);
      long split3 = BitSpreader.unshuffle(values[3]);
      long even1 = split2 & 0xffffffffL | split3 << 32;
      long odd1 = split2 >>> 32 | split3 & ~0xffffffffL;
      long w3 = odd1 >>> 49;
      long w2 = odd0 >>> 49 | odd1 << 15;
      long w1 = odd1 ^ odd0 << 15;
      long[] product = new long[8];
      int[] shifts = {39, 120};
      // Each shift splits into a word offset and a bit offset; 39 gives word 0, bit 39, and 120
      // gives word 1, bit 56.
      for (int i = 0; i < 2; i++) {
         int shift = shifts[i];
         int word = shift >>> 6;
         int bit = shift & 0x3f;
         product[word] ^= odd0 << bit;
         int next = word + 1;
         long current = product[next];
         // Java masks long shift counts to 6 bits, so >>> -bit moves right by 64 - bit and carries
         // the high bits into the next word; this holds because neither bit offset is zero.
         int back = -bit;
         product[next] = current ^ (w1 << bit | odd0 >>> back);
         product[word + 2] ^= w2 << bit | w1 >>> back;
         product[word + 3] ^= w3 << bit | w2 >>> back;
         product[word + 4] ^= w3 >>> back;
      }

      // The shifted odd-half terms are reduced first, and then the even halves are XORed into
      // words 0 and 1.
      Sect239Arithmetic.reduce(product, result);
      result[0] ^= even0;
      result[1] ^= even1;
      return new Gf2m239FieldElement(result);
   }

   @Override
   public final CodecOptions squareReduced() {
      long[] result = new long[4];
      Sect239Arithmetic.square(this.values, result);
      return new Gf2m239FieldElement(result);
   }

   @Override
   public final CodecOptions multiplyAndAdd(CodecOptions x, CodecOptions y) {
      long[] xValues = ((Gf2m239FieldElement)x).values;
      long[] yValues = ((Gf2m239FieldElement)y).values;
      long[] sum = new long[8];
      long[] squared = new long[8];
      // Computes this squared plus x*y with a single reduction at the end.
      BitSpreader.expand(4, this.values, squared);
      Sect239Arithmetic.addExt(sum, squared, sum);
      long[] product = new long[8];
      Sect239Arithmetic.multiplyExt(xValues, yValues, product);
      Sect239Arithmetic.addExt(sum, product, sum);
      long[] result = new long[4];
      Sect239Arithmetic.reduce(sum, result);
      return new Gf2m239FieldElement(result);
   }

   @Override
   public final CodecOptions squareN(int count) {
      if (count < 1) {
         // A count of zero or below returns this element unchanged.
         return this;
      } else {
         long[] result = new long[4];
         Sect239Arithmetic.squareN(count, this.values, result);
         return new Gf2m239FieldElement(result);
      }
   }

   @Override
   public final CodecOptions divide(CodecOptions other) {
      // Dividing by zero throws IllegalStateException from invert.
      return this.multiply(other.invert());
   }

   @Override
   public final boolean testBitZero() {
      return (this.values[0] & 1L) != 0L;
   }
}
