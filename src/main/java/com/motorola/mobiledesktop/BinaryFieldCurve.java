/*
 * Defines one fixed elliptic curve with a = 0 and b = 7 over the field whose modulus is
 * Secp160FieldElement.MODULUS. It builds the curve's points, field elements and random field
 * values. Each field element is a Secp160FieldElement stored as five ints. Each point is an
 * ECPointJacobian created with the tag 4. Coordinate system 2 is set in the constructor and is the
 * only one reported as supported. createRawPoints flattens an array of points into one int array
 * of x and y words and wraps it for the caller.
 */
package com.motorola.mobiledesktop;

import java.math.BigInteger;
import java.security.SecureRandom;

public final class BinaryFieldCurve extends AbstractEcCurve {
    public static final MessageFormatter[] PRECOMPUTED_G = {new Secp160FieldElement(BigIntegerConstants.ONE)};
    public static final BigInteger ORDER = Secp160FieldElement.MODULUS;
    /**
     * A single point at infinity with null coordinates is held per curve; getInfinity returns this
     * same object on every call.
     */
    public final ECPointJacobian infinity = new ECPointJacobian(this, null, null, 4);

    public BinaryFieldCurve() {
        super(ORDER);
        BigInteger zero = BigIntegerConstants.ZERO;
        this.coefficientA = new Secp160FieldElement(zero);
        this.coefficientB = new Secp160FieldElement(BigInteger.valueOf(7));
        // The hex text is turned into bytes and read as an unsigned big-endian number; the leading
        // 1 forces a positive sign.
        this.groupOrder = new BigInteger(1, HexCodec.decodeAll("0100000000000000000001B8FA16DFAB9ACA16B6B3"));
        this.cofactor = BigInteger.valueOf(1);
        this.coordinateSystem = 2;
    }

    @Override
    public final ECCurveConfig cloneCurve() {
        return new BinaryFieldCurve();
    }

    @Override
    public final CollectionsUtil createRawPoints(ECPoint2[] eCPoint2Arr, int i) {
        // Each point takes 10 ints: the x words start at k*10 and the y words at k*10+5. With 3
        // points the array holds 30 ints, and the third point's y words start at 20+5 = 25.
        int[] iArr = new int[(i * 10)];
        int i2 = 0;
        for (int i3 = 0; i3 < i; i3++) {
            ECPoint2 eCPoint2 = eCPoint2Arr[i3];
            ByteOps.copyInto(i2, ((Secp160FieldElement) eCPoint2.xCoord).words, iArr);
            ByteOps.copyInto(i2 + 5, ((Secp160FieldElement) eCPoint2.yCoord).words, iArr);
            i2 += 10;
        }
        return new b52(this, i, iArr, 3);
    }

    @Override
    public final ECPoint2 createPoint(MessageFormatter messageFormatter, MessageFormatter messageFormatter2) {
        return new ECPointJacobian(this, messageFormatter, messageFormatter2, 4);
    }

    @Override
    public final ECPoint2 createProjectivePoint(MessageFormatter messageFormatter, MessageFormatter messageFormatter2, MessageFormatter[] messageFormatterArr) {
        return new ECPointJacobian(this, messageFormatter, messageFormatter2, messageFormatterArr, 4);
    }

    @Override
    public final MessageFormatter fromBigInteger(BigInteger bigInteger) {
        return new Secp160FieldElement(bigInteger);
    }

    @Override
    public final int getFieldSize() {
        return ORDER.bitLength();
    }

    @Override
    public final ECPoint2 getInfinity() {
        return this.infinity;
    }

    @Override
    public final BigInteger getOrder() {
        return ORDER;
    }

    @Override
    public final MessageFormatter randomPoint(SecureRandom secureRandom) {
        int[] iArr = new int[5];
        // The inner loop fills five little-endian ints from 20 random bytes and draws again while
        // MessageFormatter.lessThan against BleBroadcastHelper.PRIME returns 0. The outer loop
        // draws again while isZero returns nonzero, so the returned words pass both checks.
        do {
            byte[] bArr = new byte[20];
            do {
                secureRandom.nextBytes(bArr);
                StreamUtils.readIntsLittleEndianAt(bArr, 0, iArr, 0, 5);
            } while (MessageFormatter.lessThan(5, iArr, BleBroadcastHelper.PRIME) == 0);
        } while (MessageFormatter.isZero(5, iArr) != 0);
        return new Secp160FieldElement(iArr);
    }

    @Override
    public final boolean supportsCoordinateSystem(int i) {
        // Only 2 is accepted, the same coordinate system that the constructor sets.
        return i == 2;
    }
}
