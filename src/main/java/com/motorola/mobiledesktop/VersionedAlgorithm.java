package com.motorola.mobiledesktop;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

public final class VersionedAlgorithm extends Asn1Object {
    public final Asn1Integer version;
    public final AlgorithmIdentifier algorithm;

    /**
     * Reads the version from index 0 and the algorithm identifier from index 1. Elements after
     * index 1 are ignored.
     */
    public VersionedAlgorithm(Asn1Sequence asn1Sequence) {
        Asn1Encodable3 versionObject = asn1Sequence.getObjectAt(0);
        this.version = Asn1Integer.getInstance(versionObject);
        this.algorithm = AlgorithmIdentifier.getInstance(asn1Sequence.getObjectAt(1));
    }

    public VersionedAlgorithm(AlgorithmIdentifier algorithmIdentifier) {
        // Built without an explicit version, so Asn1Integer.DEFAULT is used.
        this.version = Asn1Integer.DEFAULT;
        this.algorithm = algorithmIdentifier;
    }

    /**
     * Returns an existing instance unchanged and null for null. Anything else is parsed as a
     * sequence.
     */
    public static final VersionedAlgorithm getInstance(Asn1Encodable3 asn1Encodable3) {
        if (asn1Encodable3 instanceof VersionedAlgorithm) {
            return (VersionedAlgorithm) asn1Encodable3;
        }
        if (asn1Encodable3 != null) {
            return new VersionedAlgorithm(Asn1Sequence.getInstance(asn1Encodable3));
        }
        return null;
    }

    @Override // com.motorola.mobiledesktop.Asn1Object
    public final Asn1Primitive toASN1Primitive() {
        // Written as version then algorithm, the same order the sequence constructor reads.
        Asn1EncodingVector asn1EncodingVector = new Asn1EncodingVector();
        asn1EncodingVector.add(this.version);
        asn1EncodingVector.add(this.algorithm);
        DerSet derSet = new DerSet(asn1EncodingVector, 0);
        derSet.cachedLength = -1;
        return derSet;
    }
}
