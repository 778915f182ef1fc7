/*
 * Base for BouncyCastle asymmetric key parameters that also carry a CurveParams value. The boolean
 * goes to AsymmetricKeyParameter as its private-key flag, and a null CurveParams is rejected at
 * construction.
 */
package com.motorola.mobiledesktop;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

public abstract class AbstractParametersHolder extends AsymmetricKeyParameter {
    public final CurveParams parameters;

    public AbstractParametersHolder(boolean critical, CurveParams parameters) {
        super(critical);
        if (parameters == null) {
            throw new NullPointerException("'parameters' cannot be null");
        }
        this.parameters = parameters;
    }
}
