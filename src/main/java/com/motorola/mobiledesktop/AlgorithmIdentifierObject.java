package com.motorola.mobiledesktop;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

/**
 * Wraps a Bouncy Castle AlgorithmIdentifier; encoding is delegated to it.
 */
public final class AlgorithmIdentifierObject extends Asn1Object {
    public AlgorithmIdentifier identifier;

    public AlgorithmIdentifierObject() {
        this.identifier = new AlgorithmIdentifier(OidRegistry.DEFAULT);
    }

    public AlgorithmIdentifierObject(Asn1ObjectIdentifier algOidTag, Asn1Object asn1Object) {
        this.identifier = new AlgorithmIdentifier(algOidTag, asn1Object);
    }

    @Override
    public final Asn1Primitive toASN1Primitive() {
        return this.identifier.toASN1Primitive();
    }

    /**
     * Leaves identifier null until it is assigned.
     */
    public AlgorithmIdentifierObject(int i) {}
}
