/*
 * Defines a 571-bit binary-field Koblitz curve with coefficient a = 0, b = 1 and cofactor 4, and
 * creates its points, field elements, point lookup tables and default multiplier. All points it
 * creates, including the point at infinity, carry coordinate system 6, the only one this curve
 * accepts.
 */
package com.motorola.mobiledesktop;

import java.math.BigInteger;

final public class Sect571Curve extends AbstractF2mCurve {

    /**
     * The point at infinity has null coordinates, and every call to getInfinity on this instance
     * returns the same object.
     */
    public final BinaryCurvePoint infinity = new BinaryCurvePoint(this, null, null, 17);
    public static final MessageFormatter[] generators = { new Gf2m571Element(BigIntegerConstants.ONE) } ;

    public Sect571Curve() {
        super(571, 2, 5, 10);

        this.coefficientA = new Gf2m571Element(BigInteger.valueOf(0x0));
        this.coefficientB = new Gf2m571Element(BigInteger.valueOf(0x1));
        this.order = new BigInteger(1, ByteDecoder.decode(""));
        this.cofactor = BigInteger.valueOf(0x4);
        this.coordinateSystem = 6;
    }

    @Override
    public final ECCurveConfig cloneCurve() {
        // Each clone is a new curve instance with its own point at infinity.
        return new Sect571Curve();
    }

    @Override
    public final CollectionsUtil createLookupTable(ECPoint2[] points, int i) {
        // Each point takes 18 limbs: 9 for x, then 9 for y.
        long[] ls = new long[i * 18];
        // Nine 64-bit limbs hold 576 bits, which is enough for a 571-bit element. For three
        // points, the array has 54 longs; the second point's x starts at 18 and its y at 27.
        int p = 0;

        for (int i1 = 0; i1 < i; ++i1) {
            final ECPoint2 el = points[i1];
            // Every point must have Gf2m571Element coordinates; a point with any other element
            // type fails the cast.
            LimbArrays.copyAt(p, ((Gf2m571Element)el.x).limbs, ls);
            LimbArrays.copyAt(p + 9, ((Gf2m571Element)el.y).limbs, ls);
            p += 18;
        }

        return new PrecomputedCurvePoints(this, i, ls, 0);
    }

    @Override
    public final ActivityNavigator createDefaultMultiplier() {
        return new PointMultiplier(2);
    }

    @Override
    public final boolean isKoblitz() {
        return true;
    }

    @Override
    public final ECPoint2 createRawPoint(MessageFormatter x, MessageFormatter y) {
        return new BinaryCurvePoint(this, x, y, 17);
    }

    @Override
    public final ECPoint2 createRawPointWithZs(MessageFormatter x, MessageFormatter y, MessageFormatter[] zs) {
        return new BinaryCurvePoint(this, x, y, zs, 17);
    }

    @Override
    public final MessageFormatter fromBigInteger(BigInteger x) {
        return new Gf2m571Element(x);
    }

    @Override
    public final int getFieldSize() {
        return 571;
    }

    @Override
    public final ECPoint2 getInfinity() {
        return infinity;
    }

    @Override
    public final boolean supportsCoordinateSystem(int coord) {
        return coord == 6;
    }
}
