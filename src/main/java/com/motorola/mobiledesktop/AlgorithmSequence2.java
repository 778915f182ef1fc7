/*
 * Models a two-element ASN.1 sequence, an algorithm entry followed by a second algorithm
 * identifier, and converts it both ways. parse reads the first element as a nested sequence whose
 * first object chooses between a PBKDF2 parameter form and a general AlgorithmIdentifier, then
 * wraps the second element. toASN1Primitive writes both fields back as a DER sequence in the same
 * order. The no-argument constructor leaves both fields null until parse fills them.
 */
package com.motorola.mobiledesktop;

import java.util.Enumeration;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;

public final class AlgorithmSequence2 extends ASN1Object implements PKCSObjectIdentifiers {
    public AlgorithmEntry first;
    public AlgorithmIdentifierObject second;

    public AlgorithmSequence2(AlgorithmEntry first, AlgorithmIdentifierObject second) {
        this.first = first;
        this.second = second;
    }

    public AlgorithmSequence2() {
    }

    /**
     * Returns the argument itself when it already has this type, and null for null input. Any
     * other input must hold at least two elements, because nextElement is called twice with no
     * hasMoreElements check.
     */
    public static AlgorithmSequence2 parse(ASN1Encodable encodable) {
        if (encodable instanceof AlgorithmSequence2) {
            return (AlgorithmSequence2) encodable;
        }
        if (encodable == null) {
            return null;
        }
        ASN1Sequence sequence = ASN1Sequence.getInstance(encodable);
        AlgorithmSequence2 result = new AlgorithmSequence2();
        Enumeration elements = sequence.getObjects();
        ASN1Sequence algorithmSequence = ASN1Sequence.getInstance(((ASN1Encodable) elements.nextElement()).toASN1Primitive());
        AlgorithmEntry entry;
        ASN1Encodable algorithm = algorithmSequence.getObjectAt(0);
        ASN1ObjectIdentifier asn1ObjectIdentifier = PKCSObjectIdentifiers.id_PBKDF2;
        // If the inner sequence's first object equals the PBKDF2 OID, element 1 is handed to
        // AsnUtils.getInstance as the parameters. Any other OID causes the whole inner sequence to
        // be read as an AlgorithmIdentifier.
        if (algorithm.equals(asn1ObjectIdentifier)) {
            entry = new AlgorithmEntry(asn1ObjectIdentifier, AsnUtils.getInstance(algorithmSequence.getObjectAt(1)));
        } else {
            ASN1Sequence sequence2 = ASN1Sequence.getInstance(algorithmSequence);
            entry = new AlgorithmEntry();
            entry.algorithmIdentifier = AlgorithmIdentifier.getInstance(sequence2);
        }
        result.first = entry;
        Object nextElement = elements.nextElement();
        AlgorithmIdentifierObject secondEntry = null;
        // An element that already has the wrapper type is reused as is. A non-null element of
        // another type is read as a sequence into an AlgorithmIdentifier, held in a wrapper built
        // with 0.
        if (nextElement instanceof AlgorithmIdentifierObject) {
            secondEntry = (AlgorithmIdentifierObject) nextElement;
        } else if (nextElement != null) {
            ASN1Sequence sequence3 = ASN1Sequence.getInstance(nextElement);
            secondEntry = new AlgorithmIdentifierObject(0);
            secondEntry.identifier = AlgorithmIdentifier.getInstance(sequence3);
        }
        result.second = secondEntry;
        return result;
    }

    @Override
    public final ASN1Primitive toASN1Primitive() {
        // Encodes in the same order that parse reads: first, then second.
        return new DERSequence(this.first, this.second);
    }
}
