/*
 * KeySpecFactory subtype that only forwards its ASN.1 object identifier to the parent constructor.
 */
package com.motorola.mobiledesktop;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public final class SubWrapper extends KeySpecFactory {
    public SubWrapper(ASN1ObjectIdentifier asn1ObjectIdentifier) {
        super(asn1ObjectIdentifier);
    }
}
