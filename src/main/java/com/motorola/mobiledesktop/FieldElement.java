/*
 * Represents one integer modulo a prime p, holding the prime, an optional reduction constant and
 * the value. Fields are final and no operation changes an operand; results carry the same prime
 * and constant. add2, subtract2, increment and negate correct with at most one step of p, so they
 * assume values already in [0, p), while products go through reduce. sqrt returns a root or null
 * and picks its method by p modulo 4 or 8.
 */
package com.motorola.mobiledesktop;

import java.math.BigInteger;
import java.util.Random;

public final class FieldElement extends AbstractFieldElement {
    public final BigInteger prime;
    public final BigInteger reduction;
    public final BigInteger value;

    public FieldElement(BigInteger prime0, BigInteger reduction0, BigInteger value0) {
        super(10);
        this.prime = prime0;
        this.reduction = reduction0;
        this.value = value0;
    }

    @Override
    public final BigInteger getValue() {
        return this.value;
    }

    public final BigInteger multiplyMod(BigInteger x, BigInteger y) {
        return reduce(x.multiply(y));
    }

    @Override
    public final int getFieldBitLength() {
        return this.prime.bitLength();
    }

    // With a reduction constant c the prime is treated as 2^n - c, so high bits fold back as high * c.
    public final BigInteger reduce(BigInteger x) {
        BigInteger reduction2 = this.reduction;
        // Without a constant it falls back to BigInteger.mod, which always yields a value in [0,
        // p).
        if (reduction2 == null) {
            return x.mod(this.prime);
        }
        // A negative input is reduced by magnitude and then mirrored as p - r, keeping the result
        // in [0, p); zero stays zero.
        boolean negate = x.signum() < 0;
        if (negate) {
            x = x.abs();
        }
        BigInteger tmp = x;
        int primeBitLen = this.prime.bitLength();
        boolean one = reduction2.equals(BigIntegerConstants.ONE);
        // Folding repeats until at most n + 1 bits remain (n is the bit length of p), then the
        // next loop subtracts p. Example: p = 13 = 16 - 3, n = 4, c = 3, x = 100. High part 6, low
        // part 4, 4 + 6 * 3 = 22 (5 bits), and 22 - 13 = 9 = 100 mod 13.
        while (tmp.bitLength() > primeBitLen + 1) {
            BigInteger x1 = tmp.shiftRight(primeBitLen);
            BigInteger firstTerm = tmp.subtract(x1.shiftLeft(primeBitLen));
            if (!one) {
                x1 = x1.multiply(reduction2);
            }
            tmp = firstTerm.add(x1);
        }
        while (tmp.compareTo(this.prime) >= 0) {
            tmp = tmp.subtract(this.prime);
        }
        return (!negate || tmp.signum() == 0) ? tmp : this.prime.subtract(tmp);
    }

    @Override
    public final CodecOptions invert() {
        return new FieldElement(this.prime, this.reduction, ModularMath.modInverse(this.prime, this.value));
    }

    @Override
    public final CodecOptions add2(CodecOptions b) {
        BigInteger value2 = b.getValue();
        BigInteger value22 = this.value.add(value2);
        // One subtraction suffices only because both operands are below p, so the sum is below 2p.
        if (value22.compareTo(this.prime) >= 0) {
            value22 = value22.subtract(this.prime);
        }
        return new FieldElement(this.prime, this.reduction, value22);
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof FieldElement)) {
            return false;
        }
        FieldElement rhs = (FieldElement) other;
        // Equality and hashCode use prime and value only; the reduction constant is ignored.
        if (this.prime.equals(rhs.prime) && this.value.equals(rhs.value)) {
            return true;
        }
        return false;
    }

    @Override
    public final CodecOptions multiply(CodecOptions b) {
        return new FieldElement(this.prime, this.reduction, multiplyMod(this.value, b.getValue()));
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode() ^ this.prime.hashCode();
    }

    @Override
    public final CodecOptions multiplyMinusProduct(CodecOptions b, CodecOptions x, CodecOptions y) {
        BigInteger ax = this.value;
        // The difference may be negative; reduce maps it back into [0, p).
        return new FieldElement(this.prime, this.reduction, reduce(ax.multiply(b.getValue()).subtract(x.getValue().multiply(y.getValue()))));
    }

    @Override
    public final CodecOptions increment() {
        BigInteger x1 = this.value.add(BigIntegerConstants.ONE);
        return new FieldElement(this.prime, this.reduction, x1.compareTo(this.prime) != 0 ? x1 : BigIntegerConstants.ZERO);
    }

    @Override
    public final CodecOptions multiplyPlusProduct(CodecOptions b, CodecOptions x, CodecOptions y) {
        BigInteger ax = this.value;
        return new FieldElement(this.prime, this.reduction, reduce(ax.multiply(b.getValue()).add(x.getValue().multiply(y.getValue()))));
    }

    @Override
    public final CodecOptions negate() {
        BigInteger x = this.value;
        if (x.signum() == 0) {
            // Zero is its own negative; returning this avoids producing p itself, which lies
            // outside [0, p).
            return this;
        }
        return new FieldElement(this.prime, this.reduction, this.prime.subtract(x));
    }

    @Override
    public final CodecOptions sqrt() {
        // Zero and one are their own square roots and are returned unchanged.
        if (!isZero() && !isOne()) {
            BigInteger p = this.prime;
            if (!p.testBit(0)) {
                throw new RuntimeException("not done yet");
            }
            boolean threeModFour = p.testBit(1);
            BigInteger reduction2 = this.reduction;
            BigInteger x = this.value;
            BigInteger one = BigIntegerConstants.ONE;
            if (threeModFour) {
                // p = 3 mod 4: the root is x^((p + 1) / 4)
                BigInteger exponent = p.shiftRight(2).add(one);
                // Example p = 7, x = 2: exponent (7 >> 2) + 1 = 2, 2^2 = 4, and 4^2 = 16 = 2 mod
                // 7. The square check returns null when x has no root.
                FieldElement root = new FieldElement(p, reduction2, x.modPow(exponent, p));
                return root.square().equals(this) ? root : null;
            }
            BigInteger two = BigIntegerConstants.TWO;
            if (p.testBit(2)) {
                // p = 5 mod 8
                BigInteger t1 = x.modPow(p.shiftRight(3), p);
                BigInteger t2 = multiplyMod(t1, x);
                if (multiplyMod(t2, t1).equals(one)) {
                    FieldElement root = new FieldElement(p, reduction2, t2);
                    return root.square().equals(this) ? root : null;
                }
                // Example p = 13, x = 10: t1 = 10, t2 = 9, t2 * t1 = 12, which is not 1. So t3 = 9
                // * 2^3 = 72 = 7, and 7^2 = 49 = 10 mod 13.
                BigInteger t3 = reduce(t2.multiply(two.modPow(p.shiftRight(2), p)));
                FieldElement root = new FieldElement(p, reduction2, t3);
                return root.square().equals(this) ? root : null;
            }
            // p = 1 mod 8: Lucas sequence method with a random non-residue discriminant
            BigInteger halfP = p.shiftRight(1);
            // Euler's criterion: x^((p - 1)/2) must be 1; otherwise x has no root and null is
            // returned.
            if (!x.modPow(halfP, p).equals(one)) {
                return null;
            }
            BigInteger doubled = x.shiftLeft(1);
            // 4x mod p, built by two doublings, each brought back below p with one subtraction.
            BigInteger fourX = (doubled.compareTo(this.prime) >= 0 ? doubled.subtract(this.prime) : doubled).shiftLeft(1);
            if (fourX.compareTo(this.prime) >= 0) {
                fourX = fourX.subtract(this.prime);
            }
            BigInteger k = halfP.add(one);
            BigInteger pMinusOne = p.subtract(one);
            Random random = new Random();
            while (true) {
                BigInteger candidate = new BigInteger(p.bitLength(), random);
                // A random P below p is kept only when P^2 - 4x is a non-residue, meaning its
                // Euler power is p - 1. Draws of the right bit length that are not below p are
                // skipped.
                if (candidate.compareTo(p) < 0
                        && reduce(candidate.multiply(candidate).subtract(fourX)).modPow(halfP, p).equals(pMinusOne)) {
                    // Lucas sequences U and V with parameters P and Q = x are walked to index k =
                    // (p + 1)/2. ql and qh carry powers of Q. The bits of k from the top down to
                    // just above its lowest set bit s use this ladder.
                    int n = k.bitLength();
                    int s = k.getLowestSetBit();
                    int bit = n - 1;
                    BigInteger ql = one;
                    BigInteger qh = ql;
                    BigInteger uh = qh;
                    BigInteger vl = two;
                    BigInteger vh = candidate;
                    while (true) {
                        int stop = s + 1;
                        ql = multiplyMod(ql, qh);
                        if (bit < stop) {
                            break;
                        }
                        if (k.testBit(bit)) {
                            qh = multiplyMod(ql, x);
                            uh = multiplyMod(uh, vh);
                            vl = reduce(vh.multiply(vl).subtract(candidate.multiply(ql)));
                            vh = reduce(vh.multiply(vh).subtract(qh.shiftLeft(1)));
                        } else {
                            uh = reduce(uh.multiply(vl).subtract(ql));
                            vh = reduce(vh.multiply(vl).subtract(candidate.multiply(ql)));
                            vl = reduce(vl.multiply(vl).subtract(ql.shiftLeft(1)));
                            qh = ql;
                        }
                        bit--;
                    }
                    // The lowest set bit is applied here, and the s zero bits below it by the
                    // doubling loop.
                    BigInteger qProduct = multiplyMod(ql, x);
                    BigInteger u = reduce(uh.multiply(vl).subtract(ql));
                    BigInteger v = reduce(vh.multiply(vl).subtract(candidate.multiply(ql)));
                    BigInteger q = reduce(ql.multiply(qProduct));
                    for (int j = 1; j <= s; j++) {
                        u = multiplyMod(u, v);
                        v = reduce(v.multiply(v).subtract(q.shiftLeft(1)));
                        q = reduce(q.multiply(q));
                    }
                    if (multiplyMod(v, v).equals(fourX)) {
                        // V^2 = 4x makes V/2 a root. An odd V is first replaced by p - V, which is
                        // even, so the shift halves exactly and gives -V/2, also a root.
                        return new FieldElement(p, reduction2, (v.testBit(0) ? p.subtract(v) : v).shiftRight(1));
                    }
                    // A U other than 1 or p - 1 means no root, so null is returned; otherwise the
                    // outer loop draws another P.
                    if (!u.equals(one) && !u.equals(pMinusOne)) {
                        return null;
                    }
                }
            }
        }
        return this;
    }

    @Override
    public final CodecOptions square() {
        return new FieldElement(this.prime, this.reduction, multiplyMod(this.value, this.value));
    }

    @Override
    public final CodecOptions squarePlusProduct(CodecOptions x, CodecOptions y) {
        BigInteger ax = this.value;
        return new FieldElement(this.prime, this.reduction, reduce(ax.multiply(ax).add(x.getValue().multiply(y.getValue()))));
    }

    @Override
    public final CodecOptions divide(CodecOptions b) {
        return new FieldElement(this.prime, this.reduction, multiplyMod(this.value, ModularMath.modInverse(this.prime, b.getValue())));
    }

    @Override
    public final CodecOptions subtract2(CodecOptions b) {
        BigInteger value2 = b.getValue();
        BigInteger value22 = this.value.subtract(value2);
        return new FieldElement(this.prime, this.reduction, value22.signum() < 0 ? value22.add(this.prime) : value22);
    }
}
