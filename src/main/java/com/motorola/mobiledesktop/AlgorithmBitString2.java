/*
 * Holds an ASN.1 pair of an algorithm identifier and an octet string. It is built either by
 * parsing a sequence or from an identifier and raw bytes, and it encodes back to a DER sequence in
 * that same order.
 */
package com.motorola.mobiledesktop;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.util.Arrays;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.DEROctetString;

public final class AlgorithmBitString2 extends ASN1Object {
    public final AlgorithmIdentifier algorithm;
    public final ASN1OctetString bits;

    /**
     * Expects the identifier at index 0 and the octet string at index 1; later elements are
     * ignored.
     */
    public AlgorithmBitString2(ASN1Sequence sequence) {
        this.algorithm = AlgorithmIdentifier.getInstance(sequence.getObjectAt(0));
        this.bits = ASN1OctetString.getInstance(sequence.getObjectAt(1));
    }

    public AlgorithmBitString2(AlgorithmIdentifier algorithmIdentifier, byte[] bArr) {
        this.algorithm = algorithmIdentifier;
        // Clones the bytes, so later writes to the caller's array don't reach the stored octet
        // string.
        this.bits = new DEROctetString(Arrays.clone(bArr));
    }

    @Override
    public final ASN1Sequence toASN1Primitive() {
        // Uses the same element order the parsing constructor reads, so an encoded value parses
        // back into an equal pair.
        return new DERSequence(new ASN1Encodable[]{this.algorithm, this.bits});
    }
}
