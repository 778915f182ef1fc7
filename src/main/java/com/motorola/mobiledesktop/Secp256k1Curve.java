/*
 * Describes an elliptic curve over the prime field of Secp256k1FieldElement, with coefficient A of
 * 0, coefficient B of 7, cofactor 1 and a single supported coordinate system, 2. It creates points
 * and field elements of its own types, packs point coordinates into an int lookup table and draws
 * random nonzero field elements. The constructor fixes the coefficients, group order and point at
 * infinity, and newCurve returns a fresh instance configured the same way.
 */
package com.motorola.mobiledesktop;

import java.math.BigInteger;
import java.security.SecureRandom;

public final class Secp256k1Curve extends AbstractEcCurve
{
    public static final BigInteger curveOrder = Secp256k1FieldElement.MODULUS;
    public static final MessageFormatter[] generators;
    public final ECPointJacobian infinityPoint;
    
    @Override
    public ECCurveConfig newCurve() {
        return new Secp256k1Curve();
    }
    
    @Override
    public AbstractEcPoint createPrecomp(final ECPoint2[] array, final int n) {
        // Each point takes 16 ints: 8 limbs of x, then 8 limbs of y. With n = 3 the table holds 48
        // ints and point 2 starts at offset 32.
        final int[] array2 = new int[n * 16];
        int n2 = 0;
        for (int i = 0; i < n; ++i) {
            final ECPoint2 ecPoint = array[i];
            ActivityNavigator.copyLimbs(n2, ((Secp256k1FieldElement)ecPoint.x).limbs, array2);
            ActivityNavigator.copyLimbs(n2 + 8, ((Secp256k1FieldElement)ecPoint.y).limbs, array2);
            n2 += 16;
        }
        return new ECLookupTable(this, n, array2, 10);
    }
    
    @Override
    public ECPoint2 createPoint(final MessageFormatter messageFormatter, final MessageFormatter messageFormatter2) {
        return new ECPointJacobian(this, messageFormatter, messageFormatter2, 11);
    }
    
    @Override
    public ECPoint2 createPointWithZs(final MessageFormatter messageFormatter, final MessageFormatter messageFormatter2, final MessageFormatter[] array) {
        return new ECPointJacobian(this, messageFormatter, messageFormatter2, array, 11);
    }
    
    @Override
    public MessageFormatter fromBigInteger(final BigInteger bigInteger) {
        return new Secp256k1FieldElement(bigInteger);
    }
    
    @Override
    public int getFieldSize() {
        return curveOrder.bitLength();
    }
    
    @Override
    public ECPoint2 getInfinity() {
        return this.infinityPoint;
    }
    
    @Override
    public BigInteger getOrder() {
        return curveOrder;
    }
    
    @Override
    public MessageFormatter randomPoint(final SecureRandom secureRandom) {
        // Each draw turns 32 random bytes into 8 ints, one 256-bit candidate.
        final int[] array = new int[8];
        // Draw random limbs until the value is non-zero and below the field modulus
        do {
            final byte[] array2 = new byte[32];
            do {
                secureRandom.nextBytes(array2);
                StreamUtils.bytesToInts(array2, 0, array, 0, 8);
            } while (MessageFormatter.lessThan(8, array, DisplayConfigHolder.fieldModulusLimbs) == 0);
        } while (MessageFormatter.isZero(8, array) != 0);
        return new Secp256k1FieldElement(array);
    }
    
    @Override
    public boolean supportsCoordinateSystem(final int i) {
        return i == 2;
    }
    
    static {
        generators = new MessageFormatter[] { new Secp256k1FieldElement(BigIntegerConstants.ONE) };
    }
    
    public Secp256k1Curve() {
        super(Secp256k1Curve.curveOrder);
        // The point at infinity is represented by a point whose x and y are null.
        this.infinityPoint = new ECPointJacobian(this, null, null, 11);
        this.coefficientA = new Secp256k1FieldElement(BigIntegerConstants.ZERO);
        this.coefficientB = new Secp256k1FieldElement(BigInteger.valueOf(7L));
        this.groupOrder = new BigInteger(1, HexCodec.decodeAll("FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFEBAAEDCE6AF48A03BBFD25E8CD0364141"));
        this.cofactor = BigInteger.valueOf(1L);
        // This must match supportsCoordinateSystem, which accepts only 2.
        this.coordinateSystem = 2;
    }
}
