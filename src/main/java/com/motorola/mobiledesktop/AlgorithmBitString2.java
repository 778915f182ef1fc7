package com.motorola.mobiledesktop;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

public final class AlgorithmBitString2 extends Asn1Object {
    public final AlgorithmIdentifier algorithm;
    public final Asn1Attributes bits;

    /**
     * Expects the algorithm identifier at element 0 and the bit string at element 1.
     */
    public AlgorithmBitString2(Asn1ElementSequence sequence) {
        this.algorithm = AlgorithmIdentifier.getInstance(sequence.getElementAt(0));
        this.bits = Asn1Attributes.fromObject(sequence.getElementAt(1));
    }

    public AlgorithmBitString2(AlgorithmIdentifier algorithmIdentifier, byte[] bArr) {
        this.algorithm = algorithmIdentifier;
        this.bits = new PaddedBitString(ByteArrayUtils.copy(bArr), 0);
    }

    @Override
    public final Asn1Sequence toASN1Primitive() {
        // Encodes the two parts in the same order the sequence constructor reads them.
        return new DerPairSequence(this.algorithm, this.bits);
    }
}
