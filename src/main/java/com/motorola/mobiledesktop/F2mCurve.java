/*
 * Models an elliptic curve over a binary field of 2^degree elements, reduced by a trinomial when
 * only k1 is set or a pentanomial when k1, k2 and k3 all are. It converts BigIntegers into field
 * elements packed as 64-bit words, builds points and packed tables of point coordinates, and picks
 * a tau-based multiplier for Koblitz curves. degree and the k values are read by fromBigInteger
 * and createRawPoints, so they must be set before either runs.
 */
package com.motorola.mobiledesktop;

import java.math.BigInteger;

public final class F2mCurve extends AbstractF2mCurve {
    public int degree;
    public F2mPoint infinity;
    public int k1;
    public int k2;
    public int k3;

    /**
     * Fields are assigned before the coefficients are converted, because fromBigInteger checks bit
     * length against degree and takes its reduction terms from k1, k2 and k3. The infinity point
     * is built for this curve with null coordinates.
     */
    public F2mCurve(int i, int i2, int i3, int i4, BigInteger bigInteger, BigInteger bigInteger2, BigInteger bigInteger3, BigInteger bigInteger4) {
        super(i, i2, i3, i4);
        this.degree = i;
        this.k1 = i2;
        this.k2 = i3;
        this.k3 = i4;
        this.order = bigInteger3;
        this.cofactor = bigInteger4;
        this.infinity = new F2mPoint(this, null, null, 0);
        this.coefA = fromBigInteger(bigInteger);
        this.coefB = fromBigInteger(bigInteger2);
        // Coordinate system 6 is this curve's default and one of the three that
        // supportsCoordinateSystem accepts.
        this.coordinateSystem = 6;
    }

    @Override
    public final BaseCurve cloneCurve() {
        // The four-argument constructor only sets up the superclass, so every field is copied by
        // hand. The coefficients are shared with this curve, while a fresh infinity point is made
        // so that it refers to the clone.
        F2mCurve curve = new F2mCurve(this.degree, this.k1, this.k2, this.k3);
        curve.degree = this.degree;
        curve.k1 = this.k1;
        curve.k2 = this.k2;
        curve.k3 = this.k3;
        curve.order = this.order;
        curve.cofactor = this.cofactor;
        curve.infinity = new F2mPoint(curve, null, null, 0);
        curve.coefA = this.coefA;
        curve.coefB = this.coefB;
        curve.coordinateSystem = 6;
        return curve;
    }

    @Override
    public final AbstractEcPoint createRawPoints(BufferEntry[] preComp, int len) {
        // Words per field element, rounded up: degree 163 gives (163 + 63) >>> 6 = 3.
        int i2 = (this.degree + 63) >>> 6;
        int[] iArr;
        // A zero k2 and k3 means a trinomial, so k1 is the only reduction term passed.
        if (this.k2 == 0 && this.k3 == 0) {
            iArr = new int[]{this.k1};
        } else {
            iArr = new int[]{this.k1, this.k2, this.k3};
        }
        // Each point takes 2 * i2 longs, x then y. With len 2 and 3 words per element, point 0
        // fills slots 0-5 and point 1 fills slots 6-11. A coordinate with fewer than i2 words
        // leaves zeros at the end of its slot.
        long[] jArr = new long[len * i2 * 2];
        int i3 = 0;
        for (int i4 = 0; i4 < len; i4++) {
            BufferEntry point = preComp[i4];
            long[] jArr2 = ((F2mFieldElement) point.x).bits.words;
            System.arraycopy(jArr2, 0, jArr, i3, jArr2.length);
            int i5 = i3 + i2;
            long[] jArr3 = ((F2mFieldElement) point.y).bits.words;
            System.arraycopy(jArr3, 0, jArr, i5, jArr3.length);
            i3 = i5 + i2;
        }
        return new F2mPointTable(this, len, i2, jArr, iArr);
    }

    @Override
    public final RoomQueryHelper createDefaultMultiplier() {
        // Koblitz curves use TauMultiplier; every other curve falls back to the superclass
        // default.
        if (isKoblitz()) {
            return new TauMultiplier(2);
        }
        return super.createDefaultMultiplier();
    }

    @Override
    public final BufferEntry createRawPoint(CodecOptions x3, CodecOptions y3) {
        return new F2mPoint(this, x3, y3, 0);
    }

    @Override
    public final BufferEntry createRawPointWithZs(CodecOptions codecOptions, CodecOptions codecOptions2, CodecOptions[] zsIn) {
        return new F2mPoint(this, codecOptions, codecOptions2, zsIn, 0);
    }

    @Override
    public final CodecOptions fromBigInteger(BigInteger x) {
        int[] iArr3;
        // Null, negative values and values longer than degree bits are rejected with
        // IllegalArgumentException.
        if (x != null && x.signum() >= 0 && x.bitLength() <= this.degree) {
            int i = this.k2;
            int i2 = this.k3;
            if ((i | i2) == 0) {
                iArr3 = new int[]{this.k1};
            } else {
                iArr3 = new int[]{this.k1, i, i2};
            }
            WordArray bits = new WordArray();
            if (x.signum() < 0) {
                throw new IllegalArgumentException("invalid F2m field value");
            }
            // Zero becomes a single zero word.
            if (x.signum() == 0) {
                bits.words = new long[]{0L};
            } else {
                // big-endian bytes packed into 64-bit words, lowest word first
                byte[] bytes = x.toByteArray();
                int length = bytes.length;
                int offset;
                // toByteArray gives big-endian two's complement, so a leading zero byte only
                // carries the sign and is skipped. For example, 128 encodes as 00 80, leaving the
                // single byte 0x80, which ends up in words[0].
                if (bytes[0] == 0) {
                    length--;
                    offset = 1;
                } else {
                    offset = 0;
                }
                // When length is not a multiple of 8, the top word takes the first length % 8
                // bytes. For 2^64 + 1, nine bytes give words[1] = 1 from the first byte and
                // words[0] = 1 from the next eight.
                int wordCount = (length + 7) / 8;
                bits.words = new long[wordCount];
                int wordIndex = wordCount - 1;
                int partialEnd = length % 8 + offset;
                if (offset < partialEnd) {
                    long word = 0L;
                    for (; offset < partialEnd; offset++) {
                        word = word << 8 | bytes[offset] & 0xff;
                    }
                    bits.words[wordIndex] = word;
                    wordIndex = wordCount - 2;
                }
                // The remaining bytes fill whole words from the highest index down, eight at a
                // time, so words[0] holds the least significant bits.
                for (; wordIndex >= 0; wordIndex--) {
                    int byteCount = 0;
                    long word = 0L;
                    while (byteCount < 8) {
                        word = word << 8 | bytes[offset] & 0xff;
                        byteCount++;
                        offset++;
                    }
                    bits.words[wordIndex] = word;
                }
            }
            return new F2mFieldElement(this.degree, iArr3, bits);
        }
        throw new IllegalArgumentException("x value invalid in F2m field element");
    }

    @Override
    public final int getFieldSize() {
        return this.degree;
    }

    @Override
    public final BufferEntry getInfinity() {
        return this.infinity;
    }

    @Override
    public final boolean supportsCoordinateSystem(int coordinateSystem) {
        // Coordinate systems 0, 1 and 6 are the only ones accepted.
        if (coordinateSystem == 0 || coordinateSystem == 1 || coordinateSystem == 6) {
            return true;
        }
        return false;
    }

    /**
     * Trinomial form, with arguments in a different order from the eight-argument constructor:
     * coefficients, order and cofactor come first, then degree and k1. k2 and k3 are set to 0.
     */
    public F2mCurve(BigInteger bigInteger, BigInteger bigInteger2, BigInteger bigInteger3, BigInteger bigInteger4, int i, int i2) {
        this(i, i2, 0, 0, bigInteger, bigInteger2, bigInteger3, bigInteger4);
    }

    /**
     * Leaves every field of this class at its default; cloneCurve fills them in after calling it.
     */
    public F2mCurve(int i, int i2, int i3, int i4) {
        super(i, i2, i3, i4);
    }
}
