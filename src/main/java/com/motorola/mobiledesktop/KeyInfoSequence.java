package com.motorola.mobiledesktop;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

public final class KeyInfoSequence extends Asn1Object {
    public final OptionalFieldsSequence attributes;
    public final AlgorithmIdentifier algorithm;
    public final Asn1Real digest;
    public final Asn1Attributes version;

    /**
     * The mandatory elements come first: the version at index 0 and the digest at index 1.
     */
    public KeyInfoSequence(Asn1Sequence sequence) {
        this.version = Asn1Attributes.fromObject(sequence.getObjectAt(0));
        this.digest = Asn1Real.fromObject(sequence.getObjectAt(1));
        OptionalFieldsSequence optionalFields = null;
        AlgorithmIdentifier algorithmIdentifier = null;
        if (sequence.size() > 2) {
            // Optional elements follow the two mandatory ones
            for (int i = 2; i < sequence.size(); i++) {
                Asn1Primitive asn1Primitive = sequence.getObjectAt(i).toASN1Primitive();
                // Any sequence after index 1 becomes the attributes. A later sequence replaces an
                // earlier one.
                if (asn1Primitive instanceof Asn1Sequence) {
                    optionalFields = OptionalFieldsSequence.from(asn1Primitive);
                }
                if (asn1Primitive instanceof Asn1TaggedObject2) {
                    Asn1TaggedObject2 taggedObject = (Asn1TaggedObject2) asn1Primitive;
                    // Only context tag 0 is accepted, read explicitly, and every other tag throws.
                    // A second [0] element overwrites the first.
                    if (taggedObject.hasContextTag(0)) {
                        algorithmIdentifier = AlgorithmIdentifier.getInstance(taggedObject, true);
                    } else {
                        throw new IllegalArgumentException("unknown tag " + LazyFactory.tagText(taggedObject.tagClass, taggedObject.tagNo));
                    }
                }
            }
        }
        this.attributes = optionalFields;
        this.algorithm = algorithmIdentifier;
    }

    /**
     * Built from raw bytes, with neither optional field set.
     */
    public KeyInfoSequence(byte[] bArr, Asn1Real asn1Real) {
        this.version = new DerOctets(bArr, 0);
        this.digest = asn1Real;
        this.attributes = null;
        this.algorithm = null;
    }

    @Override
    public final Asn1Primitive toASN1Primitive() {
        // The capacity covers the two mandatory elements plus the two optional ones.
        ElementVector elementVector = new ElementVector(4);
        elementVector.add(this.version);
        elementVector.add(this.digest);
        OptionalFieldsSequence optionalFields = this.attributes;
        if (optionalFields != null) {
            // The output order is version, digest, attributes, then [0] algorithm, which is the
            // same order the parsing constructor reads.
            elementVector.add(optionalFields);
        }
        AlgorithmIdentifier algorithmIdentifier = this.algorithm;
        if (algorithmIdentifier != null) {
            // Explicit tagging (true) matches the explicit read in the parsing constructor.
            elementVector.add(new Asn1TaggedObject(true, 0, algorithmIdentifier));
        }
        DerSet derSet = new DerSet(elementVector, 0);
        derSet.contentsLength = -1;
        return derSet;
    }
}
