/*
 * ASN.1 object for a four-element SEQUENCE made of an algorithm identifier, two octet strings and
 * an integer, kept in that order. fromObject parses the sequence by position, and toASN1Primitive
 * writes the same positions back as DER. equals and hashCode treat absent algorithm parameters and
 * an explicit NULL as the same value, so they stay consistent with each other.
 */
package com.motorola.mobiledesktop;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.util.Arrays;

public final class AlgorithmSequence3 extends ASN1Object {
    public AlgorithmIdentifier algorithm;
    public ASN1OctetString paramsFirst;
    public ASN1OctetString paramsSecond;
    public ASN1Integer paramsThird;

    public AlgorithmSequence3(AlgorithmIdentifier algorithmIdentifier, ASN1OctetString asn1Attributes, ASN1OctetString asn1Attributes2, ASN1Integer asn1Integer) {
        this.algorithm = algorithmIdentifier;
        this.paramsFirst = asn1Attributes;
        this.paramsSecond = asn1Attributes2;
        this.paramsThird = asn1Integer;
    }

    /**
     * Returns an existing instance unchanged and maps null to null. Anything else must convert to
     * a sequence of at least four elements whose items 1 to 3 are the right types; otherwise
     * getInstance, getObjectAt or a cast throws.
     */
    public static AlgorithmSequence3 fromObject(Object obj) {
        if (obj instanceof AlgorithmSequence3) {
            return (AlgorithmSequence3) obj;
        }
        if (obj != null) {
            ASN1Sequence sequence = ASN1Sequence.getInstance(obj);
            AlgorithmSequence3 algorithmSequence3 = new AlgorithmSequence3();
            algorithmSequence3.algorithm = AlgorithmIdentifier.getInstance(sequence.getObjectAt(0));
            algorithmSequence3.paramsFirst = (ASN1OctetString) sequence.getObjectAt(1);
            algorithmSequence3.paramsSecond = (ASN1OctetString) sequence.getObjectAt(2);
            algorithmSequence3.paramsThird = (ASN1Integer) sequence.getObjectAt(3);
            return algorithmSequence3;
        }
        return null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Any ASN1Encodable, such as a plain ASN1Sequence with the same content, can compare
        // equal, because it is parsed through fromObject first.
        if (!(obj instanceof ASN1Encodable)) {
            return false;
        }
        try {
            AlgorithmSequence3 fromObject = fromObject(obj);
            if (!this.algorithm.getAlgorithm().equals(fromObject.algorithm.getAlgorithm())) {
                return false;
            }
            ASN1Encodable parameters = this.algorithm.getParameters();
            ASN1Encodable parameters2 = fromObject.algorithm.getParameters();
            // An absent parameter counts as equal to an explicit NULL.
            if (parameters != parameters2) {
                if (parameters != null) {
                    ASN1Primitive asn1Null = DERNull.INSTANCE;
                    // With a non-null value on this side, the two sides match if this side is NULL
                    // and the other is absent, or if the values are equal. For example, DERNull
                    // here and null there counts as equal.
                    if (!(asn1Null.equals(parameters) && parameters2 == null) && !parameters.equals(parameters2)) {
                        return false;
                    }
                } else if (!DERNull.INSTANCE.equals(parameters2)) {
                    return false;
                }
            }
            return this.paramsFirst.equals(fromObject.paramsFirst) && this.paramsSecond.equals(fromObject.paramsSecond) && this.paramsThird.equals(fromObject.paramsThird);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        AlgorithmIdentifier algorithmIdentifier = this.algorithm;
        ASN1Encodable parameters = algorithmIdentifier.getParameters();
        // Absent parameters and NULL parameters both give 0, which matches the rule in equals.
        int parametersHash = parameters != null && !DERNull.INSTANCE.equals(parameters) ? parameters.hashCode() : 0;
        int algorithmHash = algorithmIdentifier.getAlgorithm().hashCode();
        int firstHash = Arrays.hashCode(this.paramsFirst.getOctets());
        int secondHash = Arrays.hashCode(this.paramsSecond.getOctets());
        // Hashes are folded with a factor of 7 in the order integer, second, first, algorithm,
        // parameters: (((t*7+s)*7+f)*7+a)*7+p, wrapping on int overflow. The octet strings are
        // hashed by their contents.
        return (((Arrays.hashCode(this.paramsThird.getValue().toByteArray()) * 7 + secondHash) * 7 + firstHash) * 7 + algorithmHash) * 7 + parametersHash;
    }

    @Override
    public final ASN1Primitive toASN1Primitive() {
        // The element order must match the indices 0 to 3 that fromObject reads.
        ASN1EncodableVector elementVector = new ASN1EncodableVector(4);
        elementVector.add(this.algorithm);
        elementVector.add(this.paramsFirst);
        elementVector.add(this.paramsSecond);
        elementVector.add(this.paramsThird);
        DERSequence derSet = new DERSequence(elementVector);
        return derSet;
    }

    /**
     * Leaves every field null; fromObject fills them in. hashCode needs all four fields set.
     */
    public AlgorithmSequence3() {
    }
}
