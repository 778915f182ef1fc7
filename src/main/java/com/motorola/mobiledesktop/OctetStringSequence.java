package com.motorola.mobiledesktop;

/**
 * Holds two or three octet strings. optionalPart is null whenever the two-part form is used.
 */
public final class OctetStringSequence extends Asn1Object {
    public final byte[] firstPart;
    public final byte[] lastPart;
    public final byte[] optionalPart;

    public OctetStringSequence(byte[] firstPart, byte[] lastPart) {
        this.firstPart = org.bouncycastle.util.Arrays.clone(firstPart);
        this.optionalPart = null;
        this.lastPart = org.bouncycastle.util.Arrays.clone(lastPart);
    }

    public OctetStringSequence(Asn1Sequence sequence) {
        // Only sizes 2 and 3 are accepted; any other size throws. In the three-element form the
        // middle element is read as an implicitly tagged value (fromTagged with false).
        if (sequence.size() == 2) {
            this.firstPart = org.bouncycastle.util.Arrays.clone(Asn1Attributes.fromObject(sequence.elementAt(0)).octets);
            this.lastPart = org.bouncycastle.util.Arrays.clone(Asn1Attributes.fromObject(sequence.elementAt(1)).octets);
            this.optionalPart = null;
        } else if (sequence.size() == 3) {
            this.firstPart = org.bouncycastle.util.Arrays.clone(Asn1Attributes.fromObject(sequence.elementAt(0)).octets);
            this.optionalPart = org.bouncycastle.util.Arrays.clone(Asn1Attributes.fromTagged(Asn1TaggedObject2.fromObject(sequence.elementAt(1)), false).octets);
            this.lastPart = org.bouncycastle.util.Arrays.clone(Asn1Attributes.fromObject(sequence.elementAt(2)).octets);
        } else {
            throw new IllegalArgumentException(MiscUtils.appendSize(sequence, new StringBuilder("unknown sequence length: ")));
        }
    }

    @Override
    public final Asn1Primitive toASN1Primitive() {
        ElementVector aSN1EncodableVector = new ElementVector(3);
        // Element order is first, optional, last. This matches the order the parsing constructor
        // expects.
        aSN1EncodableVector.add(new OctetStringValue(this.firstPart, 0));
        if (this.optionalPart != null) {
            // Implicit tag 0 (explicit flag false), matching how the parser reads the middle
            // element.
            aSN1EncodableVector.add(new Asn1TaggedObject(false, 0, new OctetStringValue(this.optionalPart, 0)));
        }
        aSN1EncodableVector.add(new OctetStringValue(this.lastPart, 0));
        DerSet derSet = new DerSet(aSN1EncodableVector, 0);
        derSet.cachedLength = -1;
        return derSet;
    }
}
