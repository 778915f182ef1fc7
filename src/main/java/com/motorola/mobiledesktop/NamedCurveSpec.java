/*
 * Extends the JCA ECParameterSpec with a curve name. It can be built from the program's own curve,
 * point and field types, or directly from JCA objects. The first constructor converts the field to
 * an ECFieldFp or an ECFieldF2m, the coefficients to BigIntegers and the generator through
 * EC5Util, then passes them to the superclass.
 */
package com.motorola.mobiledesktop;

import java.math.BigInteger;
import java.security.spec.ECField;
import java.security.spec.ECFieldF2m;
import java.security.spec.ECFieldFp;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.EllipticCurve;

import org.bouncycastle.jcajce.provider.asymmetric.util.EC5Util;

public final class NamedCurveSpec extends ECParameterSpec {
  public final String name;

  public NamedCurveSpec(String name, ECCurveConfig curve, ECPoint2 g, BigInteger n,
      BigInteger h, byte[] seed) {
    // Both constructors narrow the cofactor h with intValue, so only values that fit in an int
    // survive.
    super(
      new EllipticCurve(buildField(curve.field), curve.coefficientA.toBigInteger(),
          curve.coefficientB.toBigInteger(), seed),
      EC5Util.convertPoint(g),
      n,
      h.intValue());

    this.name = name;
  }

  public NamedCurveSpec(
      String name, EllipticCurve curve, ECPoint g, BigInteger n, BigInteger h) {
    super(curve, g, n, h.intValue());

    this.name = name;
  }

  private static ECField buildField(Dimensional properties) {
    // For a prime field, the field's BigInteger value becomes the prime of ECFieldFp.
    if (FiniteFieldUtils.isPrimeField(properties)) {
      return new ECFieldFp(properties.toBigInteger());
    } else {
      int[] exps = ((FieldPoint) properties).polynomial.exponents;
      int[] ks = ArrayHelper.copyOf(exps);
      // Keeps only the middle exponents, dropping the first and last.
      int[] components = ArrayHelper.copyOfRange(1, ks.length - 1, ks);

      // reverse the middle exponents in place
      int startIndex = 0;
      for (int endIndex = components.length - 1; startIndex < endIndex; endIndex--) {
        int temp = components[startIndex];
        components[startIndex] = components[endIndex];
        components[endIndex] = temp;
        startIndex++;
      }
      // For ascending exponents {0, 3, 6, 7, 163}, the middle terms {3, 6, 7} become {7, 6, 3} and
      // m is 163. This is the highest-first order that ECFieldF2m expects.
      return new ECFieldF2m(exps[exps.length - 1], components);
    }
  }
}
