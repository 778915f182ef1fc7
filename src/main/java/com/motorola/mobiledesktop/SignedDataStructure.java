/*
 * Four-field ASN.1 sequence of version, issuer, digest algorithm and an octet string. parse builds
 * one from any ASN1Encodable, and toASN1Primitive writes the fields back, in the same order, as a
 * DER sequence.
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

public final class SignedDataStructure extends ASN1Object {
    public ASN1Integer version;
    public IssuerInfo issuer;
    public AlgorithmIdentifier digestAlgorithm;
    public ASN1OctetString attributes;

    /**
     * Returns the argument unchanged if it is already this type, null for null input, and
     * otherwise reads positions 0 to 3 of the sequence. A sequence with fewer than four elements,
     * or with an element of the wrong type at position 0 or 3, fails with a runtime exception from
     * getObjectAt or the cast. Elements after index 3 are ignored.
     */
    public static SignedDataStructure parse(ASN1Encodable obj) {
        if (obj instanceof SignedDataStructure) {
            return (SignedDataStructure) obj;
        }
        if (obj != null) {
            ASN1Sequence XS = ASN1Sequence.getInstance(obj);
            SignedDataStructure mSignedDataStructure = new SignedDataStructure();

            mSignedDataStructure.version = (ASN1Integer) XS.getObjectAt(0);
            mSignedDataStructure.issuer = IssuerInfo.fromObject(XS.getObjectAt(1));
            mSignedDataStructure.digestAlgorithm = AlgorithmIdentifier.getInstance(XS.getObjectAt(2));
            mSignedDataStructure.attributes = (ASN1OctetString) XS.getObjectAt(3);
            return mSignedDataStructure;
        }
        return null;
    }

    @Override // com.motorola.mobiledesktop.Asn1Object, com.motorola.mobiledesktop.Asn1Encodable3
    public ASN1Primitive toASN1Primitive() {
        // The order must match parse (version, issuer, algorithm, attributes at indexes 0 to 3),
        // or an encoded structure would not read back into the same fields.
        ASN1EncodableVector vector = new ASN1EncodableVector(4);
        vector.add(this.version);
        vector.add(this.issuer);
        vector.add(this.digestAlgorithm);
        vector.add(this.attributes);
        DERSequence set = new DERSequence(vector);
        return set;
    }
}
