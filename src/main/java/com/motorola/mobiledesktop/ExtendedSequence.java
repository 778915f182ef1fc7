package com.motorola.mobiledesktop;

public final class ExtendedSequence extends Asn1Object {
    public Asn1Attributes header;
    public Asn1Extensions extension;
    public Asn1Name optionalName;

    @Override
    public final Asn1Primitive toASN1Primitive() {
        Asn1EncodingVector encodingVector = new Asn1EncodingVector(3);
        encodingVector.add(this.header);
        // The name is added before the extensions, and absent parts are skipped, so element
        // positions depend on which parts are present.
        Asn1Name asn1Name = this.optionalName;
        if (asn1Name != null) {
            encodingVector.add(asn1Name);
        }
        Asn1Extensions extensions = this.extension;
        if (extensions != null) {
            encodingVector.add(extensions);
        }
        Asn1TaggedContainer container = new Asn1TaggedContainer(encodingVector, 0);
        container.encodedLength = -1;
        return container;
    }
}
