/*
 * Describes one fixed binary-field elliptic curve with a 239-bit field, coefficients a = 0 and b =
 * 1, cofactor 4 and a hard-coded order, and builds field elements, points and packed lookup tables
 * for it. The constructor fills the parameters the base class keeps, and each factory method wraps
 * values in Gf2m239FieldElement or Binary239Point bound to this curve instance.
 */
package com.motorola.mobiledesktop;

import java.math.BigInteger;

public final class BinaryField239Curve extends AbstractF2mCurve {
    public static final CodecOptions[] GENERATOR_COORDINATES = {new Gf2m239FieldElement(BigIntegerConstants.ONE)};
    /**
     * Created once per curve instance with null coordinates; getInfinity returns this same object
     * each time.
     */
    public final Binary239Point INFINITY = new Binary239Point(this, null, null, 12);

    public BinaryField239Curve() {
        super(239, 158, 0, 0);
        this.coefficientA = new Gf2m239FieldElement(BigInteger.valueOf(0));
        this.coefficientB = new Gf2m239FieldElement(BigInteger.valueOf(1));
        // Signum 1 reads the decoded bytes as an unsigned magnitude, so the order stays positive
        // even if its top byte has the high bit set.
        this.order = new BigInteger(1, HexCodec.decodeAll("2000000000000000000000000000005A79FEC67CB6E91F1C1DA800E478A5"));
        this.cofactor = BigInteger.valueOf(4);
        // Must stay equal to the only value supportsCoordinateSystem accepts.
        this.coordinateSystem = 6;
    }

    @Override
    public final ECCurveConfig cloneCurve() {
        return new BinaryField239Curve();
    }

    @Override
    public final AbstractEcPoint createLookupTable(ECPoint2[] points, int length) {
        // Each point takes 8 longs, x in the first 4 and y in the next 4; for length 3 the table
        // holds 24 longs and point 1 sits at indexes 8 to 15.
        long[] table = new long[(length * 8)];
        int offset = 0;
        for (int i = 0; i < length; i++) {
            ECPoint2 point = points[i];
            org.bouncycastle.math.raw.Nat256.copy64(((Gf2m239FieldElement) point.x).values, 0, table, offset);
            org.bouncycastle.math.raw.Nat256.copy64(((Gf2m239FieldElement) point.y).values, 0, table, offset + 4);
            offset += 8;
        }
        return new ECLookupTable(this, length, table, 25);
    }

    @Override
    public final RoomQueryHelper createDefaultMultiplier() {
        return new Gf2mMultiplier(2);
    }

    @Override
    public final ECPoint2 createRawPoint(CodecOptions x, CodecOptions y) {
        return new Binary239Point(this, x, y, 12);
    }

    @Override
    public final ECPoint2 createRawPointWithZ(CodecOptions x, CodecOptions y, CodecOptions[] zs) {
        return new Binary239Point(this, x, y, zs, 12);
    }

    @Override
    public final CodecOptions fromBigInteger(BigInteger bigInteger) {
        return new Gf2m239FieldElement(bigInteger);
    }

    @Override
    public final int getFieldSize() {
        return 239;
    }

    @Override
    public final ECPoint2 getInfinity() {
        return this.INFINITY;
    }

    @Override
    public final boolean supportsCoordinateSystem(int i) {
        return i == 6;
    }

    @Override
    public final boolean isKoblitz() {
        return true;
    }
}
