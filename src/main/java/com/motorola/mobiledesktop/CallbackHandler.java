package com.motorola.mobiledesktop;

/**
 * Adds no behaviour. It only gives an Asn1StringHolder over an Asn1Utf8String its own type.
 */
public final class CallbackHandler extends Asn1StringHolder {
    public CallbackHandler(Asn1Utf8String asn1Utf8String) {
        super(asn1Utf8String);
    }
}
