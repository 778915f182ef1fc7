/*
 * ASN.1 object encoded as a SEQUENCE holding an object identifier, optionally followed by a
 * payload under explicit context tag 0. getInstance parses that shape from any input ASN1Sequence
 * accepts, and toASN1Primitive writes it back. berEncoded decides whether the output is an
 * Asn1Sequence2 or a DERSequence. It starts true for directly built objects and, for parsed ones,
 * follows the type of the parsed sequence.
 */
package com.motorola.mobiledesktop;

import java.util.Enumeration;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.DERTaggedObject;

public final class OptionalTaggedSequence extends ASN1Object implements PKCSObjectIdentifiers {
    public boolean berEncoded;
    public ASN1Object payload;
    public ASN1ObjectIdentifier version;

    /**
     * Returns an existing instance unchanged, parses anything else, and maps null to null.
     */
    public static OptionalTaggedSequence getInstance(Object obj) {
        if (obj instanceof OptionalTaggedSequence) {
            return (OptionalTaggedSequence) obj;
        }
        if (obj != null) {
            ASN1Sequence sequence = ASN1Sequence.getInstance(obj);
            OptionalTaggedSequence optionalTaggedSequence = new OptionalTaggedSequence();
            optionalTaggedSequence.berEncoded = true;
            Enumeration objects = sequence.getObjects();
            // The first element must be the identifier: any other type fails the cast with
            // ClassCastException, and an empty sequence makes nextElement throw
            // NoSuchElementException.
            optionalTaggedSequence.version = (ASN1ObjectIdentifier) objects.nextElement();
            if (objects.hasMoreElements()) {
                // The optional second element must be a tagged object. Only its explicit inner
                // object is kept, the tag number is not checked, and any further elements are
                // ignored.
                optionalTaggedSequence.payload = ((ASN1TaggedObject) objects.nextElement()).getExplicitBaseObject();
            }
            // BER encoding is kept only when the parsed sequence was BER
            optionalTaggedSequence.berEncoded = sequence instanceof Asn1Sequence2;
            return optionalTaggedSequence;
        }
        return null;
    }

    /**
     * Objects built this way encode as Asn1Sequence2.
     */
    public OptionalTaggedSequence(ASN1ObjectIdentifier asn1ObjectIdentifier, ASN1Object asn1Object) {
        this.berEncoded = true;
        this.version = asn1ObjectIdentifier;
        this.payload = asn1Object;
    }

    public OptionalTaggedSequence() {
    }

    @Override
    public final ASN1Primitive toASN1Primitive() {
        // A capacity of 2 fits the identifier and the optional tagged payload.
        ASN1EncodableVector asn1EncodingVector = new ASN1EncodableVector(2);
        asn1EncodingVector.add(this.version);
        ASN1Object asn1Object = this.payload;
        if (asn1Object != null) {
            // The payload is wrapped in explicit context tag 0, which is the form getInstance
            // reads back.
            asn1EncodingVector.add(new DERTaggedObject(true, 0, asn1Object));
        }
        if (this.berEncoded) {
            return new Asn1Sequence2(asn1EncodingVector);
        }
        DERSequence derSequence = new DERSequence(asn1EncodingVector);
        return derSequence;
    }
}
