/*
 * Models an ASN.1 SEQUENCE of two required INTEGERs followed by an optional third. getInstance
 * builds one from anything ASN1Sequence accepts, and toASN1Primitive writes the fields back in the
 * same order. getOptionalInteger returns the third value as a BigInteger, or null when it is
 * absent.
 */
package com.motorola.mobiledesktop;

import java.math.BigInteger;
import java.util.Enumeration;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERSequence;

public final class OptionalIntegerSequence extends ASN1Object {
    public ASN1Integer firstValue;
    public ASN1Integer optionalValue;
    public ASN1Integer secondValue;

    @Override
    public final ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector encodingVector = new ASN1EncodableVector(3);
        encodingVector.add(this.firstValue);
        encodingVector.add(this.secondValue);
        // When the third value is absent, the output is a two-element sequence, which getInstance
        // reads back with optionalValue set to null.
        if (getOptionalInteger() != null) {
            encodingVector.add(this.optionalValue);
        }
        DERSequence container = new DERSequence(encodingVector);
        return container;
    }

    /**
     * An object that is already this type is returned as it is, and null gives null. An input with
     * fewer than two elements throws NoSuchElementException from nextElement. Any elements after
     * the third are ignored.
     */
    public static OptionalIntegerSequence getInstance(Object obj) {
        if (obj instanceof OptionalIntegerSequence) {
            return (OptionalIntegerSequence) obj;
        }
        if (obj != null) {
            ASN1Sequence asn1Sequence = ASN1Sequence.getInstance(obj);
            OptionalIntegerSequence optionalIntegerSequence = new OptionalIntegerSequence();
            Enumeration elements = asn1Sequence.getObjects();
            optionalIntegerSequence.firstValue = ASN1Integer.getInstance(elements.nextElement());
            optionalIntegerSequence.secondValue = ASN1Integer.getInstance(elements.nextElement());
            // The third element is cast directly rather than converted with getInstance, so any
            // element that is not an ASN1Integer throws ClassCastException.
            optionalIntegerSequence.optionalValue = elements.hasMoreElements() ? (ASN1Integer) elements.nextElement() : null;
            return optionalIntegerSequence;
        }
        return null;
    }

    public final BigInteger getOptionalInteger() {
        ASN1Integer asn1Integer = this.optionalValue;
        if (asn1Integer == null) {
            return null;
        }
        return asn1Integer.getValue();
    }
}
