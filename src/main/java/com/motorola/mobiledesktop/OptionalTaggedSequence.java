package com.motorola.mobiledesktop;

import java.util.Enumeration;

/**
 * Sequence of an object identifier and an optional payload. On output the payload is wrapped in
 * AudioStateListener2 with arguments true and 0, and berEncoded chooses the BER or DER sequence
 * form.
 */
public final class OptionalTaggedSequence extends Asn1Object implements Asn1Encodable2 {
    public boolean berEncoded;
    public Asn1Object payload;
    public Asn1ObjectIdentifier version;

    /**
     * Returns the same object, or null for null. Otherwise it parses a sequence whose first
     * element must be an Asn1ObjectIdentifier. An empty sequence throws NoSuchElementException,
     * and a wrong element type throws ClassCastException.
     */
    public static OptionalTaggedSequence getInstance(Object obj) {
        if (obj instanceof OptionalTaggedSequence) {
            return (OptionalTaggedSequence) obj;
        }
        if (obj != null) {
            Asn1Sequence sequence = Asn1Sequence.getInstance(obj);
            OptionalTaggedSequence optionalTaggedSequence = new OptionalTaggedSequence();
            optionalTaggedSequence.berEncoded = true;
            Enumeration objects = sequence.getObjects();
            optionalTaggedSequence.version = (Asn1ObjectIdentifier) objects.nextElement();
            if (objects.hasMoreElements()) {
                optionalTaggedSequence.payload = ((Asn1TaggedObject2) objects.nextElement()).getObject();
            }
            // BER encoding is kept only when the parsed sequence was BER
            optionalTaggedSequence.berEncoded = sequence instanceof Asn1Sequence2;
            return optionalTaggedSequence;
        }
        return null;
    }

    public OptionalTaggedSequence(Asn1ObjectIdentifier asn1ObjectIdentifier, Asn1Object asn1Object) {
        this.berEncoded = true;
        this.version = asn1ObjectIdentifier;
        this.payload = asn1Object;
    }

    public OptionalTaggedSequence() {
    }

    @Override
    public final Asn1Primitive toASN1Primitive() {
        // Capacity 2 covers the identifier plus at most one payload. A null payload is left out,
        // matching the optional second element that getInstance accepts.
        Asn1EncodingVector asn1EncodingVector = new Asn1EncodingVector(2);
        asn1EncodingVector.add(this.version);
        Asn1Object asn1Object = this.payload;
        if (asn1Object != null) {
            asn1EncodingVector.add(new AudioStateListener2(true, 0, asn1Object));
        }
        if (this.berEncoded) {
            return new Asn1Sequence2(asn1EncodingVector);
        }
        DerSequence derSequence = new DerSequence(asn1EncodingVector);
        derSequence.cachedLength = -1;
        return derSequence;
    }
}
