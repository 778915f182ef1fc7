/*
 * Wraps an ASN1ObjectIdentifier by handing it to the Asn1StringHolder constructor and adds nothing
 * else.
 */
package com.motorola.mobiledesktop;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public final class CallbackHandler extends Asn1StringHolder {
    public CallbackHandler(ASN1ObjectIdentifier asn1Utf8String) {
        super(asn1Utf8String);
    }
}
