/*
 * Configures an elliptic curve over the field whose prime is Field192Element.PRIME, with
 * coefficient a = 0, b = 3, cofactor 1 and coordinate system 2. It creates the curve's field
 * elements, Jacobian points and lookup tables. Field elements are Field192Element values held as
 * six 32-bit limbs.
 */
package com.motorola.mobiledesktop;

import java.math.BigInteger;
import java.security.SecureRandom;

public final class Field192Curve extends AbstractEcCurve {
    public static final BigInteger order = Field192Element.PRIME;
    public static final CodecOptions[] basePoints = new CodecOptions[]{new Field192Element(BigIntegerConstants.ONE)};
    public final ECPointJacobian infinity;

    public Field192Curve() {
        super(order);
        // The point at infinity is built once per curve with null coordinates, and getInfinity
        // returns this same instance.
        this.infinity = new ECPointJacobian(this, (CodecOptions) null, (CodecOptions)null, 7);
        this.coefficientA = new Field192Element(BigIntegerConstants.ZERO);
        this.coefficientB = new Field192Element(BigInteger.valueOf(3));
        // The subgroup order is parsed from hex as an unsigned BigInteger; signum 1 keeps it
        // positive.
        this.subgroupOrder = new BigInteger(1, HexCodec.decodeAll("FFFFFFFFFFFFFFFFFFFFFFFE26F2FC170F69466A74DEFD8D"));
        this.cofactor = BigInteger.valueOf(1);
        this.coordinateSystem = 2;
    }

    @Override
    public final ECCurveConfig newCurve() {
        return new Field192Curve();
    }

    @Override
    public final BigInteger getOrder() {
        return order;
    }

    @Override
    public final int getFieldSize() {
        return order.bitLength();
    }

    @Override
    public final boolean supportsCoordinateSystem(int coordinateSystem) {
        // Only coordinate system 2 is reported as supported, matching the value set in the
        // constructor.
        return coordinateSystem == 2;
    }

    @Override
    public final CodecOptions fromBigInteger(BigInteger x) {
        return new Field192Element(x);
    }

    @Override
    public final AbstractEcPoint createBatchPoints(BufferEntry[] entries, int size) {
        // Packs each point as 12 ints, six limbs of x followed by six of y. Three points fill 36
        // ints, with point 1's x at offset 12 and its y at 18. The casts require coordinates that
        // are Field192Element.
        int[] v = new int[size * 12];
        int destOffset = 0;
        for (int i = 0; i < size; ++i) {
            BufferEntry p = entries[i];
            org.bouncycastle.math.raw.Nat192.copy(((Field192Element) p.x).limbs, 0, v, destOffset);
            org.bouncycastle.math.raw.Nat192.copy(((Field192Element) p.y).limbs, 0, v, destOffset + 6);
            destOffset += 12;
        }

        return new ECLookupTable(this, size, v, 6);
    }

    @Override
    public final BufferEntry getInfinity() {
        return this.infinity;
    }

    @Override
    public final BufferEntry createRawPoint(CodecOptions x, CodecOptions y) {
        return new ECPointJacobian(this, x, y, 7);
    }

    @Override
    public final BufferEntry createRawPointWithZs(CodecOptions x, CodecOptions y, CodecOptions[] zs) {
        return new ECPointJacobian(this, x, y, zs, 7);
    }

    @Override
    public final CodecOptions randomPoint(SecureRandom random) {
        // Each draw reads 24 random bytes as six little-endian 32-bit limbs, and the candidate is
        // redrawn until it passes both checks. The accepted limbs are returned as a
        // Field192Element.
        int[] limbs = new int[6];
        // Draw until the value is below the modulus and non-zero
        do {
            byte[] data = new byte[24];
            do {
                random.nextBytes(data);
                BytePacking.littleEndianToInts(data, 0, limbs, 0, 6);
            } while (CodecOptions.lessThan(6, limbs, Field192Params.MODULUS) == 0);
        } while (CodecOptions.isZero(6, limbs) != 0);

        return new Field192Element(limbs);
    }
}
