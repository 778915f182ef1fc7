/*
 * Wraps a Bouncy Castle AlgorithmIdentifier so it can be passed wherever an ASN1Object is
 * expected, and hands all encoding to the wrapped identifier.
 */
package com.motorola.mobiledesktop;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Primitive;

public final class AlgorithmIdentifierObject extends ASN1Object {
    public AlgorithmIdentifier identifier;

    public AlgorithmIdentifierObject() {
        // Only the OID from OidRegistry.DEFAULT is set, with no parameters attached.
        this.identifier = new AlgorithmIdentifier(OidRegistry.DEFAULT);
    }

    public AlgorithmIdentifierObject(ASN1ObjectIdentifier algOidTag, ASN1Object asn1Object) {
        this.identifier = new AlgorithmIdentifier(algOidTag, asn1Object);
    }

    @Override
    public final ASN1Primitive toASN1Primitive() {
        return this.identifier.toASN1Primitive();
    }

    public AlgorithmIdentifierObject(int i) {}
}
