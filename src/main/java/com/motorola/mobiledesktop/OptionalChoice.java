package com.motorola.mobiledesktop;

public final class OptionalChoice extends Asn1Object implements ChoiceInterface {
    public X500DirectoryName name;
    public EncodableValue taggedValue;

    /**
     * A non-null name always wins; otherwise taggedValue is wrapped under tag number 0.
     */
    @Override // com.motorola.mobiledesktop.Asn1Object, com.motorola.mobiledesktop.Asn1Encodable3
    public final Asn1Primitive toASN1Primitive() {
        X500DirectoryName x500DirectoryName = this.name;
        if (x500DirectoryName != null) {
            return x500DirectoryName.toASN1Primitive();
        }
        return new Asn1TaggedObject(false, 0, this.taggedValue);
    }
}
