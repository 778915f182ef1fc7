package com.motorola.mobiledesktop;

/**
 * Adds nothing; the object identifier goes straight to KeySpecFactory.
 */
public final class SubWrapper extends KeySpecFactory {
    public SubWrapper(Asn1ObjectIdentifier asn1ObjectIdentifier) {
        super(asn1ObjectIdentifier);
    }
}
