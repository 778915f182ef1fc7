/*
 * Domain parameters tagged with a name string. All other arguments pass unchanged to
 * DomainParameterSpec.
 */
package com.motorola.mobiledesktop;

import java.math.BigInteger;

public final class NamedCurveParams extends DomainParameterSpec {
    public final String name;

    public NamedCurveParams(String str, ECCurveConfig eCCurveConfig, BufferEntry bufferEntry, BigInteger bigInteger, BigInteger bigInteger2, byte[] bArr) {
        super(eCCurveConfig, bufferEntry, bigInteger, bigInteger2, bArr);
        this.name = str;
    }
}
