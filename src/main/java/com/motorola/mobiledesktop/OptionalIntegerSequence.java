package com.motorola.mobiledesktop;

import java.math.BigInteger;
import java.util.Enumeration;

/**
 * Holds two required integers and one optional one; the encoded order is firstValue, secondValue,
 * then optionalValue.
 */
public final class OptionalIntegerSequence extends Asn1Object {
    public Asn1Integer firstValue;
    public Asn1Integer optionalValue;
    public Asn1Integer secondValue;

    @Override
    public final Asn1Primitive toASN1Primitive() {
        Asn1EncodingVector encodingVector = new Asn1EncodingVector(3);
        encodingVector.add(this.firstValue);
        encodingVector.add(this.secondValue);
        // The optional integer goes last, after secondValue, because getInstance only looks for it
        // after both required values.
        if (getOptionalInteger() != null) {
            encodingVector.add(this.optionalValue);
        }
        Asn1TaggedContainer container = new Asn1TaggedContainer(encodingVector, 0);
        container.encodedLength = -1;
        return container;
    }

    public static OptionalIntegerSequence getInstance(Object obj) {
        if (obj instanceof OptionalIntegerSequence) {
            return (OptionalIntegerSequence) obj;
        }
        // Null input returns null; an existing instance is returned as is.
        if (obj != null) {
            Asn1Sequence asn1Sequence = Asn1Sequence.getInstance(obj);
            OptionalIntegerSequence optionalIntegerSequence = new OptionalIntegerSequence();
            Enumeration elements = asn1Sequence.getObjects();
            // If a required element is missing, nextElement throws rather than leaving the field
            // null.
            optionalIntegerSequence.firstValue = Asn1Integer.getInstance(elements.nextElement());
            optionalIntegerSequence.secondValue = Asn1Integer.getInstance(elements.nextElement());
            // Only a third element is taken as the optional value, and it is cast directly rather
            // than passed through getInstance.
            optionalIntegerSequence.optionalValue = elements.hasMoreElements() ? (Asn1Integer) elements.nextElement() : null;
            return optionalIntegerSequence;
        }
        return null;
    }

    public final BigInteger getOptionalInteger() {
        Asn1Integer asn1Integer = this.optionalValue;
        if (asn1Integer == null) {
            return null;
        }
        return asn1Integer.getValue();
    }
}
