/*
 * Curve parameter set that adds nothing to CurveParams and passes the curve, base point, order,
 * cofactor and encoding straight to its constructor.
 */
package com.motorola.mobiledesktop;

import java.math.BigInteger;

public final class BinaryCurvePoint extends CurveParams {
    public BinaryCurvePoint(ECCurveConfig curveConfig, ECPoint2 point, BigInteger order, BigInteger cofactor, byte[] encoding) {
        super(curveConfig, point, order, cofactor, encoding);
    }
}
