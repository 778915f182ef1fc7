package com.motorola.mobiledesktop;

/**
 * Passes its flag straight to SecureRandomBase and adds no state.
 */
public abstract class BooleanOptionBase extends SecureRandomBase implements Encodable {
    public BooleanOptionBase(boolean z) {
        super(z);
    }
}
