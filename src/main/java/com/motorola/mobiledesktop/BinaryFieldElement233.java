/*
 * Element of the binary field of 233-bit values, held as four 64-bit words with bit 0 in the low
 * bit of word 0. Arithmetic hands the word arrays to SecT233Field and wraps each result in a new
 * element, so values are treated as fixed once built; only negate, and squareRepeated with a count
 * below one, return the same instance. Operands are cast to this class, so mixing element types
 * throws ClassCastException.
 */
package com.motorola.mobiledesktop;

import java.math.BigInteger;
import org.bouncycastle.math.ec.custom.sec.SecT233Field;
import org.bouncycastle.math.raw.Interleave;

public final class BinaryFieldElement233 extends BinaryFieldElement {
   public final long[] words;

   public BinaryFieldElement233(BigInteger x) {
      super(10);
      // Only non-negative values of at most 233 bits are accepted; null, negative or wider values
      // throw IllegalArgumentException.
      if(x != null && x.signum() >= 0 && x.bitLength() <= 233) {
         this.words = MessageFormatter.wordsFromBigInteger(233, x);
      } else {
         throw new IllegalArgumentException("x value invalid for SecT233FieldElement");
      }
   }

   public BinaryFieldElement233(long[] words) {
      super(10);
      // The array is stored as given, so the caller must not change it afterwards, and it must
      // hold at least four words.
      this.words = words;
   }

   @Override
   public MessageFormatter add(MessageFormatter other) {
      long[] otherWords = ((BinaryFieldElement233)other).words;
      // Addition in characteristic two is bitwise XOR of the words, e.g. binary 101 plus 011 gives
      // 110; no reduction is needed because the XOR of two values below 2^233 stays below it.
      long[] sum = new long[]{this.words[0] ^ otherWords[0], this.words[1] ^ otherWords[1], this.words[2] ^ otherWords[2], this.words[3] ^ otherWords[3]};
      return new BinaryFieldElement233(sum);
   }

   @Override
   public MessageFormatter addOne() {
      long[] sum = new long[]{this.words[0] ^ 1L, this.words[1], this.words[2], this.words[3]};
      return new BinaryFieldElement233(sum);
   }

   @Override
   public MessageFormatter divide(MessageFormatter other) {
      // Division is multiplication by the inverse, so a zero divisor throws IllegalStateException
      // from invert.
      return this.multiply(other.invert());
   }

   @Override
   public boolean equals(Object other) {
      boolean same;
      if(other == this) {
         same = true;
      } else if(!(other instanceof BinaryFieldElement233)) {
         same = false;
      } else {
         BinaryFieldElement233 element = (BinaryFieldElement233)other;
         same = ActivityNavigator.wordsEqual(this.words, element.words);
      }

      return same;
   }

   @Override
   public int getFieldSize() {
      return 233;
   }

   @Override
   public MessageFormatter halfTrace() {
      long[] result = new long[4];
      long[] wide = new long[8];
      long[] x = this.words;
      ActivityNavigator.copyWords(x, result);

      // Starting from x, the loop runs 116 times (i = 1, 3, ..., 231); each pass squares twice and
      // adds x, so the result is the sum of x raised to 4^k for k from 0 to 116.
      for(int i = 1; i < 233; i += 2) {
         SecT233Field.square(result, result);
         SecT233Field.square(result, result);
         result[0] ^= x[0];
         result[1] ^= x[1];
         result[2] ^= x[2];
         result[3] ^= x[3];
      }

      return new BinaryFieldElement233(result);
   }

   @Override
   public boolean hasFastTrace() {
      return true;
   }

   @Override
   public int hashCode() {
      return ArrayHasher.hash(this.words, 4) ^ 0x238dda;
   }

   @Override
   public MessageFormatter invert() {
      long[] result = new long[4];
      long[] x = this.words;
      // Zero has no inverse, so it is rejected before the chain runs.
      if(ActivityNavigator.isAllZero(x)) {
         throw new IllegalStateException();
      } else {
         long[] t1 = new long[4];
         long[] t2 = new long[4];
         // Addition chain for x^(2^233 - 2), the inverse because x^(2^233 - 1) is one for nonzero
         // x. It builds x^(2^k - 1) for k = 2, 3, 6, 7, 14, 28, 29, 58, 116, 232: squareN by k
         // then multiplying by the same run doubles k, and square then multiply by x adds one. The
         // last square turns 2^232 - 1 into 2^233 - 2.
         SecT233Field.square(x, t1);
         SecT233Field.multiply(t1, x, t1);
         SecT233Field.square(t1, t1);
         SecT233Field.multiply(t1, x, t1);
         SecT233Field.squareN(t1, 3, t2);
         SecT233Field.multiply(t2, t1, t2);
         SecT233Field.square(t2, t2);
         SecT233Field.multiply(t2, x, t2);
         SecT233Field.squareN(t2, 7, t1);
         SecT233Field.multiply(t1, t2, t1);
         SecT233Field.squareN(t1, 14, t2);
         SecT233Field.multiply(t2, t1, t2);
         SecT233Field.square(t2, t2);
         SecT233Field.multiply(t2, x, t2);
         SecT233Field.squareN(t2, 29, t1);
         SecT233Field.multiply(t1, t2, t1);
         SecT233Field.squareN(t1, 58, t2);
         SecT233Field.multiply(t2, t1, t2);
         SecT233Field.squareN(t2, 116, t1);
         SecT233Field.multiply(t1, t2, t1);
         SecT233Field.square(t1, result);
         return new BinaryFieldElement233(result);
      }
   }

   @Override
   public boolean isOne() {
      return ActivityNavigator.isOneValue(this.words);
   }

   @Override
   public boolean isZero() {
      return ActivityNavigator.isAllZero(this.words);
   }

   @Override
   public MessageFormatter multiply(MessageFormatter other) {
      long[] product = new long[4];
      long[] otherWords = ((BinaryFieldElement233)other).words;
      SecT233Field.multiply(this.words, otherWords, product);
      return new BinaryFieldElement233(product);
   }

   @Override
   public MessageFormatter multiplyAdd(MessageFormatter multiplier, MessageFormatter x, MessageFormatter y) {
      // Same operation as multiplyPlusProduct: this times multiplier plus x times y.
      return this.multiplyPlusProduct(multiplier, x, y);
   }

   @Override
   public MessageFormatter multiplyPlusProduct(MessageFormatter multiplier, MessageFormatter x, MessageFormatter y) {
      long[] multiplierWords = ((BinaryFieldElement233)multiplier).words;
      long[] xWords = ((BinaryFieldElement233)x).words;
      long[] yWords = ((BinaryFieldElement233)y).words;
      // Both products stay unreduced in eight-word buffers and are XORed together, so a single
      // reduction at the end serves both.
      long[] acc = new long[8];
      long[] thisWords = this.words;
      long[] firstProduct = new long[8];
      SecT233Field.multiplyAddToExt(thisWords, multiplierWords, firstProduct);
      SecT233Field.addExt(acc, firstProduct, acc);
      long[] secondProduct = new long[8];
      SecT233Field.multiplyAddToExt(xWords, yWords, secondProduct);
      SecT233Field.addExt(acc, secondProduct, acc);
      long[] result = new long[4];
      SecT233Field.reduce(acc, result);
      return new BinaryFieldElement233(result);
   }

   @Override
   public MessageFormatter negate() {
      // In characteristic two every element is its own negative.
      return this;
   }

   // Splits even and odd bits, then folds the odd half back in at the fixed positions 32, 117 and 191.
   @Override
   public MessageFormatter reduce() {
      long[] x = this.words;
      long[] result = new long[4];
      long x0 = x[0];
      long x1 = x[1];
      // Unshuffle moves the even-indexed bits of a word to its low 32 bits and the odd-indexed
      // bits to its high 32; the next lines pair two words into a 64-bit even half and a 64-bit
      // odd half.
      long u0 = Interleave.unshuffle(x0);
      long u1 = Interleave.unshuffle(x1);
      long even0 = 4294967295L & u0 | u1 << 32;
      long odd0 = u0 >>> 32 | u1 & -4294967296L;
      long x2 = x[2];
      long x3 = x[3];
      long u2 = Interleave.unshuffle(x2);
      long u3 = Interleave.unshuffle(x3);
      long even1 = 4294967295L & u2 | u3 << 32;
      long odd1 = u2 >>> 32 | u3 & -4294967296L;
      // c2:c1:c0 is the odd half XORed with itself shifted left by 37, that is, times (1 + z^37),
      // with the top bits carried into c2.
      long c2 = odd1 >>> 27;
      long c1 = odd1 ^ (odd0 >>> 27 | odd1 << 37);
      long c0 = odd0 ^ odd0 << 37;
      long[] wide = new long[8];
      int i = 0;
      int[] positions = new int[]{32, 117, 191};

      int next;
      for(int count = 3; i < count; i = next) {
         // Each position p XORs c shifted left by p into the eight-word buffer at word p/64 and
         // shift p%64, e.g. 117 gives word 1 and shift 53, and c0 >>> -53 relies on Java's shift
         // masking to shift right by 11. The shifts 32, 53 and 63 are all nonzero, so each spill
         // term is a true right shift.
         int pos = positions[i];
         int word = pos >>> 6;
         int shift = pos & 63;
         wide[word] = wide[word] ^ c0 << shift;
         int nextWord = word + 1;
         long[] target = wide;
         wide[nextWord] = target[nextWord] ^ (c1 << shift | c0 >>> -shift);
         wide[2 + word] ^= c2 << shift | c1 >>> -shift;
         wide[3 + word] ^= c2 >>> -shift;
         next = i + 1;
      }

      // The wide sum is reduced to four words, then the 128-bit even half is added into words 0
      // and 1.
      SecT233Field.reduce(wide, result);
      result[0] = result[0] ^ even0;
      result[1] = even1 ^ result[1];
      return new BinaryFieldElement233(result);
   }

   @Override
   public MessageFormatter square() {
      long[] result = new long[4];
      long[] x = this.words;
      SecT233Field.square(x, result);
      return new BinaryFieldElement233(result);
   }

   @Override
   public MessageFormatter squarePlusProduct(MessageFormatter x, MessageFormatter y) {
      long[] xWords = ((BinaryFieldElement233)x).words;
      long[] yWords = ((BinaryFieldElement233)y).words;
      long[] acc = new long[8];
      long[] thisWords = this.words;
      long[] squared = new long[8];
      // Same single-reduction scheme as multiplyPlusProduct, with the square of this as the first
      // term.
      SecT233Field.squareAddToExt(thisWords, squared);
      SecT233Field.addExt(acc, squared, acc);
      long[] product = new long[8];
      SecT233Field.multiplyAddToExt(xWords, yWords, product);
      SecT233Field.addExt(acc, product, acc);
      long[] result = new long[4];
      SecT233Field.reduce(acc, result);
      return new BinaryFieldElement233(result);
   }

   @Override
   public MessageFormatter squareRepeated(int times) {
      MessageFormatter result;
      // A count below one means no squaring, so this element itself is returned.
      if(times < 1) {
         result = this;
      } else {
         long[] squared = new long[4];
         SecT233Field.squareN(this.words, times, squared);
         result = new BinaryFieldElement233(squared);
      }

      return result;
   }

   @Override
   public boolean testBitZero() {
      return (this.words[0] & 1L) != 0L;
   }

   @Override
   public BigInteger toBigInteger() {
      return ActivityNavigator.wordsToBigInteger(this.words);
   }

   // Trace of the element: bit 0 xor bit 159.
   @Override
   public int trace() {
      long[] x = this.words;
      return (int)(x[0] ^ x[2] >>> 31) & 1;
   }
}
