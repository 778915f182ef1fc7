/*
 * Binary-field elliptic curve of size 409 whose field elements and points are Sect409 types. The
 * constructor passes 409 and 87 to the superclass and sets coefficient a to one. It loads
 * coefficient b and the order from hex constants, and sets cofactor 2 and coordinate system 6, the
 * only system supportsCoordinate accepts. encodePoints packs the x and y limbs of several points
 * into one long array for a lookup table.
 */
package com.motorola.mobiledesktop;

import java.math.BigInteger;

public final class Sect409Curve extends AbstractF2mCurve {
    public static final CodecOptions[] DEFAULT_POINTS = {new Sect409FieldElement(BigIntegerConstants.ONE)};
    public final Sect409Point infinityPoint;

    @Override
    public final boolean isCoordinateMaskSupported() {
        return false;
    }

    public Sect409Curve() {
        super(409, 87, 0, 0);
        // The point at infinity is built once with null coordinates, and getInfinity returns this
        // same instance each time.
        this.infinityPoint = new Sect409Point(this, null, null, 16);
        BigInteger one = BigInteger.valueOf(1L);
        this.coefficientA = new Sect409FieldElement(one);
        this.coefficientB = new Sect409FieldElement(new BigInteger(1, HexCodec.decodeAll("0021A5C2C8EE9FEB5C4B9A753B7B476B7FD6422EF1F3DD674761FA99D6AC27C8A9A197B272822F6CD57A55AA4F50AE317B13545F")));
        this.order = new BigInteger(1, HexCodec.decodeAll("010000000000000000000000000000000000000000000000000001E2AAD6A612F33307BE5FA47C3C9E052F838164CD37D9A21173"));
        this.cofactor = BigInteger.valueOf(2L);
        this.coordinateSystem = 6;
    }

    @Override
    public final ECCurveConfig cloneCurve() {
        // Builds a fresh curve instead of returning this, so the copy gets its own infinity point.
        return new Sect409Curve();
    }

    @Override
    public final boolean supportsCoordinate(int i) {
        return i == 6;
    }

    @Override
    public final BufferEntry getInfinity() {
        return this.infinityPoint;
    }

    @Override
    public final int getFieldSize() {
        return 409;
    }

    @Override
    public final CodecOptions fromBigInteger(BigInteger bigInteger) {
        return new Sect409FieldElement(bigInteger);
    }

    @Override
    public final BufferEntry createPoint(CodecOptions x, CodecOptions y) {
        return new Sect409Point(this, x, y, 16);
    }

    @Override
    public final BufferEntry createPointWithZs(CodecOptions x, CodecOptions y, CodecOptions[] zs) {
        return new Sect409Point(this, x, y, zs, 16);
    }

    @Override
    public final AbstractEcPoint encodePoints(BufferEntry[] points, int i) {
        // each point takes 7 limbs for x followed by 7 limbs for y
        long[] table = new long[i * 14];
        // offset advances by 14 per point, so three points start at 0, 14 and 28 and fill a table
        // of 42 longs.
        int offset = 0;
        for (int index = 0; index < i; index++) {
            BufferEntry bufferEntry = points[index];
            // Every point must already hold Sect409FieldElement coordinates; any other element
            // type fails the cast.
            StreamUtils.copyLongs7(offset, ((Sect409FieldElement) bufferEntry.xCoord).limbs, table);
            StreamUtils.copyLongs7(offset + 7, ((Sect409FieldElement) bufferEntry.yCoord).limbs, table);
            offset += 14;
        }
        return new ECLookupTable(this, i, table, 29);
    }
}
