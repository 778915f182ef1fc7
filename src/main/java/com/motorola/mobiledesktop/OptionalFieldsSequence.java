package com.motorola.mobiledesktop;

public final class OptionalFieldsSequence extends Asn1Object {
    public Asn1Integer version;
    public PkiFreeText identifier;
    public Asn1Attributes attributes;

    /**
     * Null gives null, and an existing instance is returned as is. The version at index 0 is
     * required.
     */
    public static OptionalFieldsSequence getInstance(Object obj) {
        if (obj instanceof OptionalFieldsSequence) {
            return (OptionalFieldsSequence) obj;
        }
        if (obj != null) {
            Asn1Sequence sequence = Asn1Sequence.getInstance(obj);
            OptionalFieldsSequence result = new OptionalFieldsSequence();
            result.version = Asn1Integer.getInstance(sequence.elementAt(0));
            result.identifier = null;
            result.attributes = null;
            Asn1Encodable element;
            // With three or more elements, index 1 is the identifier and index 2 the attributes;
            // later elements are ignored.
            if (sequence.size() > 2) {
                result.identifier = PkiFreeText.getInstance(sequence.elementAt(1));
                element = sequence.elementAt(2);
            } else {
                // A one-element sequence carries only the version.
                if (sequence.size() <= 1) {
                    return result;
                }
                // a single optional element is either the attributes or the identifier
                element = sequence.elementAt(1);
                if (!(element instanceof Asn1Attributes)) {
                    result.identifier = PkiFreeText.getInstance(element);
                    return result;
                }
            }
            result.attributes = Asn1Attributes.getInstance(element);
            return result;
        }
        return null;
    }

    @Override
    public final Asn1Primitive toASN1Primitive() {
        // Fields are written in the order version, identifier, attributes, with null optional
        // fields left out.
        ElementVector elementVector = new ElementVector(3);
        elementVector.add(this.version);
        PkiFreeText pkiFreeText = this.identifier;
        if (pkiFreeText != null) {
            elementVector.add(pkiFreeText);
        }
        Asn1Attributes asn1Attributes = this.attributes;
        if (asn1Attributes != null) {
            elementVector.add(asn1Attributes);
        }
        DerSet derSet = new DerSet(elementVector, 0);
        derSet.cachedLength = -1;
        return derSet;
    }
}
