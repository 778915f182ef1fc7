/*
 * Encodes six fields as a DER SEQUENCE. The first five are optional: each is wrapped in an
 * implicit context-specific tag numbered 0 to 4 and left out when null. fieldF always comes last
 * and has no tag. The five-argument constructor sets fieldE to null, so tag 4 never appears for
 * objects built that way.
 */
package com.motorola.mobiledesktop;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.ASN1EncodableVector;

public final class TaggedOptionalSequence extends ASN1Object {
    public AlgorithmIdentifier algorithmA;
    public AlgorithmIdentifier algorithmB;
    public ASN1Encodable fieldC;
    public AlgorithmIdentifier algorithmD;
    public ASN1OctetString fieldE;
    public ASN1Encodable fieldF;

    public TaggedOptionalSequence(AlgorithmIdentifier algorithmIdentifier, AlgorithmIdentifier algorithmIdentifier2, DERBitString asn1Value, AlgorithmIdentifier algorithmIdentifier3, DERBitString asn1Value2) {
        this.algorithmA = algorithmIdentifier;
        this.algorithmB = algorithmIdentifier2;
        this.fieldC = asn1Value;
        this.algorithmD = algorithmIdentifier3;
        this.fieldE = null;
        this.fieldF = asn1Value2;
    }

    /**
     * Passing false makes the tag implicit and 128 (0x80) selects the context-specific class;
     * because null values leave no entry, a decoder tells fields apart only by tag number.
     */
    public static void addOptional(ASN1EncodableVector vector, int i2, ASN1Encodable asn1Encodable3) {
        if (asn1Encodable3 != null) {
            vector.add(new DERTaggedObject(false, 128, i2, asn1Encodable3));
        }
    }

    @Override
    public final ASN1Primitive toASN1Primitive() {
        // The capacity of 6 matches the largest possible number of elements.
        ASN1EncodableVector vector = new ASN1EncodableVector(6);
        addOptional(vector, 0, this.algorithmA);
        addOptional(vector, 1, this.algorithmB);
        addOptional(vector, 2, this.fieldC);
        addOptional(vector, 3, this.algorithmD);
        addOptional(vector, 4, this.fieldE);
        // fieldF is added last, with no tag and no null check.
        vector.add(this.fieldF);
        DERSequence derSet = new DERSequence(vector);
        return derSet;
    }

    /**
     * Leaves every field null for the caller to fill in.
     */
    public TaggedOptionalSequence() {}
}
