/*
 * Models an ASN.1 SEQUENCE, using Bouncy Castle: an octet string and an integer, followed by an
 * optional nested sequence and an optional explicit [0]-tagged AlgorithmIdentifier. One
 * constructor parses an existing sequence. The other builds one from raw bytes and an integer with
 * no optional parts. toASN1Primitive writes the fields back as a DER sequence in the same order.
 */
package com.motorola.mobiledesktop;

import org.bouncycastle.asn1.ASN1Util;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.ASN1EncodableVector;

public final class KeyInfoSequence extends ASN1Object {
    public final OptionalFieldsSequence attributes;
    public final AlgorithmIdentifier algorithm;
    public final ASN1Integer digest;
    public final ASN1OctetString version;

    public KeyInfoSequence(ASN1Sequence sequence) {
        // The first two elements are taken by position as the octet string and the integer, and
        // getInstance converts them.
        this.version = ASN1OctetString.getInstance(sequence.getObjectAt(0));
        this.digest = ASN1Integer.getInstance(sequence.getObjectAt(1));
        OptionalFieldsSequence optionalFields = null;
        AlgorithmIdentifier algorithmIdentifier = null;
        if (sequence.size() > 2) {
            // Optional elements follow the two mandatory ones
            for (int i = 2; i < sequence.size(); i++) {
                // Optional elements are recognised by type, not position. A later element of the
                // same type overwrites an earlier one, and elements that are neither a sequence
                // nor a tagged object are ignored.
                ASN1Primitive asn1Primitive = sequence.getObjectAt(i).toASN1Primitive();
                if (asn1Primitive instanceof ASN1Sequence) {
                    optionalFields = OptionalFieldsSequence.getInstance(asn1Primitive);
                }
                if (asn1Primitive instanceof ASN1TaggedObject) {
                    ASN1TaggedObject taggedObject = (ASN1TaggedObject) asn1Primitive;
                    // Only context tag [0] is accepted, read as explicitly tagged. Any other tag
                    // throws IllegalArgumentException with the tag's text.
                    if (taggedObject.hasContextTag(0)) {
                        algorithmIdentifier = AlgorithmIdentifier.getInstance(taggedObject, true);
                    } else {
                        throw new IllegalArgumentException("unknown tag " + ASN1Util.getTagText(taggedObject.getTagClass(), taggedObject.getTagNo()));
                    }
                }
            }
        }
        this.attributes = optionalFields;
        this.algorithm = algorithmIdentifier;
    }

    public KeyInfoSequence(byte[] bArr, ASN1Integer asn1Real) {
        // Builds a value with only the two required fields, so encoding yields a two-element
        // sequence.
        this.version = new DEROctetString(bArr);
        this.digest = asn1Real;
        this.attributes = null;
        this.algorithm = null;
    }

    @Override
    public final ASN1Primitive toASN1Primitive() {
        // Capacity 4 fits the two required elements and both optional ones.
        ASN1EncodableVector elementVector = new ASN1EncodableVector(4);
        elementVector.add(this.version);
        elementVector.add(this.digest);
        OptionalFieldsSequence optionalFields = this.attributes;
        if (optionalFields != null) {
            elementVector.add(optionalFields);
        }
        AlgorithmIdentifier algorithmIdentifier = this.algorithm;
        if (algorithmIdentifier != null) {
            // Re-wraps the algorithm as an explicit [0] tag, matching how the parsing constructor
            // reads it, so parsing and re-encoding keep the layout.
            elementVector.add(new DERTaggedObject(true, 0, algorithmIdentifier));
        }
        DERSequence derSet = new DERSequence(elementVector);
        return derSet;
    }
}
