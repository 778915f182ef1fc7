package com.motorola.mobiledesktop;

public final class Asn1Sequence2 extends Asn1Sequence {
    public Asn1Sequence2() {
    }

    public Asn1Sequence2(Asn1Encodable3 element) {
        super(element);
    }

    public Asn1Sequence2(Asn1Encodable3 first, Asn1Encodable3 second) {
        super(first, second);
    }

    public Asn1Sequence2(ElementVector elementVector) {
        super(elementVector);
    }

    public Asn1Sequence2(Asn1Encodable3[] elements) {
        super(elements);
    }

    @Override
    public final void encode(Asn1Writer asn1Writer, boolean withTag) {
        // 48 is the constructed SEQUENCE tag.
        asn1Writer.writeEncoded(withTag, 48, this.elements);
    }

    @Override
    public final int encodedLength(boolean withTag) {
        // The base length is 4 when the tag is included and 3 without it. Each element adds its
        // own tagged length. Example: two 5-byte elements with the tag give 14.
        int length = withTag ? 4 : 3;
        int count = elements.length;
        for (int index = 0; index < count; index++) {
            length += elements[index].toASN1Primitive().encodedLength(true);
        }
        return length;
    }

    @Override
    public final Asn1Integer toAsn1Integer() {
        // The integer, attribute and parameter views are built from this sequence's own parts.
        return new ConstructedOctetString(getIntegerParts());
    }

    @Override
    public final ExternalObject toExternalObject() {
        // Converts to the DL form first and takes that form's external object.
        return ((Asn1Sequence) toDLObject()).toExternalObject();
    }

    @Override
    public final Asn1Attributes toAsn1Attributes() {
        Asn1Attributes[] parts = getAttributeParts();
        return new ConstructedAttributes(ConstructedAttributes.flatten(parts), parts);
    }

    @Override
    public final AlgorithmParams toAlgorithmParams() {
        return new ConstructedAlgorithmParams(false, elements);
    }
}
