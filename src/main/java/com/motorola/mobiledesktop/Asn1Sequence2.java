/*
 * Extends the library's SEQUENCE type with constructors that pass their elements straight to the
 * superclass. Its encoder hands all elements to the writer in one call, and its length count is
 * built from each element's tagged length. Its conversions rebuild the same contents as other
 * constructed types.
 */
package com.motorola.mobiledesktop;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.ASN1EncodableVector;

public final class Asn1Sequence2 extends ASN1Sequence {
    public Asn1Sequence2() {
    }

    public Asn1Sequence2(ASN1Encodable element) {
        super(element);
    }

    public Asn1Sequence2(ASN1Encodable first, ASN1Encodable second) {
        super(first, second);
    }

    public Asn1Sequence2(ASN1EncodableVector elementVector) {
        super(elementVector);
    }

    public Asn1Sequence2(ASN1Encodable[] elements) {
        super(elements);
    }

    @Override
    public final void encode(Asn1Writer asn1Writer, boolean withTag) {
        // 48 is the constructed SEQUENCE tag.
        asn1Writer.writeEncoded(withTag, 48, this.elements);
    }

    @Override
    public final int encodedLength(boolean withTag) {
        // The header is counted as a fixed 4 bytes with the tag and 3 without, and then each
        // element adds its full tagged length; for example, two elements of 5 bytes each give 14
        // with the tag and 13 without.
        int length = withTag ? 4 : 3;
        int count = elements.length;
        for (int index = 0; index < count; index++) {
            length += elements[index].toASN1Primitive().encodedLength(true);
        }
        return length;
    }

    @Override
    public final ASN1Integer toAsn1Integer() {
        return new ConstructedOctetString(getIntegerParts());
    }

    @Override
    public final ExternalObject toExternalObject() {
        return ((ASN1Sequence) toDLObject()).toExternalObject();
    }

    @Override
    public final ASN1OctetString toAsn1Attributes() {
        ASN1OctetString[] parts = getAttributeParts();
        return new ConstructedAttributes(ConstructedAttributes.flatten(parts), parts);
    }

    @Override
    public final ASN1Set toAlgorithmParams() {
        // The false flag and the same elements array go to the new object unchanged.
        return new ConstructedAlgorithmParams(false, elements);
    }
}
