package com.motorola.mobiledesktop;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

/**
 * Passes its flag straight to AsymmetricKeyParameter and adds no state.
 */
public abstract class BooleanOptionBase extends AsymmetricKeyParameter implements Encodable {
    public BooleanOptionBase(boolean z) {
        super(z);
    }
}
