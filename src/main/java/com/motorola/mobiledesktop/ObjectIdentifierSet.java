package com.motorola.mobiledesktop;

public final class ObjectIdentifierSet extends Asn1Object {
    public Asn1ObjectIdentifier objectIdentifier;
    public Asn1Encodable3 tag;

    @Override // com.motorola.mobiledesktop.Asn1Object
    public final Asn1Primitive toASN1Primitive() {
        // Builds a new DerSet from the current field values on every call.
        return new DerSet(this.objectIdentifier, this.tag);
    }
}
