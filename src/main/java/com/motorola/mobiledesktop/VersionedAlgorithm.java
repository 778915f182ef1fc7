/*
 * ASN.1 object pairing an integer version with an algorithm identifier. It is parsed from a
 * sequence and written back as a DER SEQUENCE in the same order.
 */
package com.motorola.mobiledesktop;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERSequence;

public final class VersionedAlgorithm extends ASN1Object {
    public final ASN1Integer version;
    public final AlgorithmIdentifier algorithm;

    /**
     * Reads element 0 as the version and element 1 as the algorithm identifier; any elements after
     * the second are ignored.
     */
    public VersionedAlgorithm(ASN1Sequence asn1Sequence) {
        ASN1Encodable versionObject = asn1Sequence.getObjectAt(0);
        this.version = ASN1Integer.getInstance(versionObject);
        this.algorithm = AlgorithmIdentifier.getInstance(asn1Sequence.getObjectAt(1));
    }

    /**
     * Builds an instance with version 0 for the given identifier.
     */
    public VersionedAlgorithm(AlgorithmIdentifier algorithmIdentifier) {
        this.version = new ASN1Integer(0);
        this.algorithm = algorithmIdentifier;
    }

    /**
     * Null returns null and an existing instance is reused. Anything else goes through
     * ASN1Sequence.getInstance and then the sequence constructor.
     */
    public static final VersionedAlgorithm getInstance(ASN1Encodable asn1Encodable3) {
        if (asn1Encodable3 instanceof VersionedAlgorithm) {
            return (VersionedAlgorithm) asn1Encodable3;
        }
        if (asn1Encodable3 != null) {
            return new VersionedAlgorithm(ASN1Sequence.getInstance(asn1Encodable3));
        }
        return null;
    }

    @Override // com.motorola.mobiledesktop.Asn1Object
    public final ASN1Primitive toASN1Primitive() {
        // Version is added before algorithm, matching the order the sequence constructor reads
        // them back.
        ASN1EncodableVector asn1EncodingVector = new ASN1EncodableVector();
        asn1EncodingVector.add(this.version);
        asn1EncodingVector.add(this.algorithm);
        DERSequence derSet = new DERSequence(asn1EncodingVector);
        return derSet;
    }
}
