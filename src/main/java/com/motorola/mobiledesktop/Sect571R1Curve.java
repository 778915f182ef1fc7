/*
 * Binary-field elliptic curve over a 571-bit field whose elements are Gf2m571Element. The
 * constructor passes the field size and three further integers to AbstractF2mCurve. It then sets
 * coefficient a to 1, b to baseValue, the order from a hex constant, cofactor 2 and coordinate
 * system 6, which is the only system supportsCoordinateSystem accepts. Points are built as
 * CurvePoint objects, each instance has its own infinity point, and createCacheSafeLookupTable
 * packs point coordinates into one flat long array.
 */
package com.motorola.mobiledesktop;

import java.math.BigInteger;

public final class Sect571R1Curve extends AbstractF2mCurve {
    public static final CodecOptions[] defaultPoints = {new Gf2m571Element(BigIntegerConstants.ONE)};
    public static final Gf2m571Element baseValue = new Gf2m571Element(new BigInteger(1, HexCodec.decode("02F40E7E2221F295DE297117B7F3D62F5C6A97FFCB8CEFF1CD6BA8CE4A9A18AD84FFABBD8EFA59332BE7AD6756A66E294AFD185A78FF12AA520E4DE739BACA0C7FFEFF7F2955727A")));
    public static final Gf2m571Element baseCopy = (Gf2m571Element) baseValue.derive();
    /**
     * Per-instance point with null coordinates, returned by getInfinity.
     */
    public final CurvePoint infinity = new CurvePoint(this, null, null, 18);

    public Sect571R1Curve() {
        super(571, 2, 5, 10);
        this.coefficientA = new Gf2m571Element(BigInteger.valueOf(1L));
        this.coefficientB = baseValue;
        this.order = new BigInteger(1, HexCodec.decode("03FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFE661CE18FF55987308059B186823851EC7DD9CA1161DE93D5174D66E8382E9BB2FE84E47"));
        this.cofactor = BigInteger.valueOf(2L);
        this.coordinateSystem = 6;
    }

    @Override
    public CodecOptions fromBigInteger(BigInteger bigInteger) {
        return new Gf2m571Element(bigInteger);
    }

    @Override
    public int getFieldSize() {
        return 571;
    }

    @Override
    public BufferEntry getInfinity() {
        return this.infinity;
    }

    @Override
    public BufferEntry createRawPoint(CodecOptions x, CodecOptions y) {
        // Builds a point without checking that it lies on the curve; the zs variant also carries
        // the given extra coordinates.
        return new CurvePoint(this, x, y, 18);
    }

    @Override
    public BufferEntry createRawPointWithZs(CodecOptions x, CodecOptions y, CodecOptions[] zs) {
        return new CurvePoint(this, x, y, zs, 18);
    }

    @Override
    public boolean isKoblitz() {
        return false;
    }

    /**
     * Returns a new instance with the same fixed parameters, and that instance has its own
     * infinity point.
     */
    @Override
    public ECCurveConfig cloneCurve() {
        return new Sect571R1Curve();
    }

    @Override
    public AbstractEcPoint createCacheSafeLookupTable(BufferEntry[] pointsList, int n) {
        int i;
        // Each point takes 18 longs: 9 for x followed by 9 for y.
        long[] jArr = new long[n * 18];
        int i2 = 0;
        // Example: for n = 3 the array holds 54 longs, and point 1's x fills indexes 18 to 26 and
        // its y 27 to 35. Nine 64-bit limbs give 576 bits, which holds a 571-bit element. Each
        // point's x and y must be Gf2m571Element, or the casts throw ClassCastException.
        for (int i3 = 0; i3 < n; i3++) {
            BufferEntry bufferEntry = pointsList[i3];
            // i marks where y starts, 9 longs after x.
            i = i2 + 9;
            org.bouncycastle.math.raw.Nat576.copy64(((Gf2m571Element) bufferEntry.x).limbs, 0, jArr, i2);
            org.bouncycastle.math.raw.Nat576.copy64(((Gf2m571Element) bufferEntry.y).limbs, 0, jArr, i);
            i2 += 18;
        }
        return new PrecomputedCurvePoints(this, n, jArr, 1);
    }

    @Override
    public boolean supportsCoordinateSystem(int w) {
        return w == 6;
    }
}
