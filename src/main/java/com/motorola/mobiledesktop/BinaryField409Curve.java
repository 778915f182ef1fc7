/*
 * Defines a binary-field elliptic curve of field size 409, with coefficient a = 0, coefficient b =
 * 1, a fixed group order and cofactor 4. It creates field elements, points and point lookup tables
 * that use the 409-bit element's `words` layout. Every point it makes, including the shared point
 * at infinity, is created with the flag 15. Coordinate system 6 is the only one set and the only
 * one accepted. `cloneCurve` builds a fresh instance instead of copying fields.
 */
package com.motorola.mobiledesktop;

import java.math.BigInteger;

public final class BinaryField409Curve extends AbstractF2mCurve {
    /**
     * A one-element array holding the field element with value one.
     */
    public static final FieldElement[] GENERATORS = {new F2m409FieldElement(BigIntegerConstants.ONE)};
    /**
     * One point at infinity per curve instance, built with null coordinates and returned by every
     * `getInfinity` call.
     */
    public final F2mPoint infinity = new F2mPoint(this, null, null, 15);

    public BinaryField409Curve() {
        super(409, 87, 0, 0);
        this.coefficientA = new F2m409FieldElement(BigInteger.valueOf(0L));
        this.coefficientB = new F2m409FieldElement(BigInteger.valueOf(1L));
        this.order = new BigInteger(1, HexCodec.decodeAll("7FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFE5F83B2D4EA20400EC4557D5ED3E3E7CA5B4B5C83B8E01E5FCF"));
        this.cofactor = BigInteger.valueOf(4L);
        this.coordinateSystem = 6;
    }

    @Override
    public final ECCurveConfig cloneCurve() {
        return new BinaryField409Curve();
    }

    @Override
    public final PointLookupTable createLookupTable(ECPoint[] points, int i) {
        // 7 words for x followed by 7 words for y per point
        long[] ls = new long[i * 14];
        // `i3` is the write offset into `ls` and advances 14 longs per point. With 3 points, `ls`
        // holds 42 longs; the third point's x starts at 28 and its y at 35.
        int i3 = 0;
        for (int i4 = 0; i4 < i; i4++) {
            ECPoint point = points[i4];
            LongArrays.copyLongs7(i3, ((F2m409FieldElement) point.x).words, ls);
            LongArrays.copyLongs7(i3 + 7, ((F2m409FieldElement) point.y).words, ls);
            i3 += 14;
        }
        return new ECLookupTable(this, i, ls, 28);
    }

    @Override
    public final PointMultiplier createDefaultMultiplier() {
        return new CurveMultiplier(2);
    }

    @Override
    public final FieldElement fromBigInteger(BigInteger bigInteger) {
        return new F2m409FieldElement(bigInteger);
    }

    @Override
    public final ECPoint getInfinity() {
        return this.infinity;
    }

    @Override
    public final ECPoint createRawPoint(FieldElement x, FieldElement y) {
        return new F2mPoint(this, x, y, 15);
    }

    @Override
    public final ECPoint createRawPoint(FieldElement x, FieldElement y, FieldElement[] zs) {
        return new F2mPoint(this, x, y, zs, 15);
    }

    @Override
    public final boolean supportsCoordinateSystem(int i) {
        // Only 6, the coordinate system set in the constructor, is accepted.
        return i == 6;
    }

    @Override
    public final boolean isKoblitz() {
        return true;
    }

    @Override
    public final int getFieldSize() {
        return 409;
    }
}
