/*
 * Holds an ASN.1 SEQUENCE of exactly two elements, an AlgorithmIdentifier followed by an INTEGER,
 * using Bouncy Castle types. It is either parsed from an existing sequence or built from an
 * identifier and an int, and toASN1Primitive writes the pair back as a DER SEQUENCE in the same
 * order.
 */
package com.motorola.mobiledesktop;

import java.math.BigInteger;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1Encodable;

public final class AlgorithmWithInteger extends ASN1Object {
    public final AlgorithmIdentifier algorithm;
    public final BigInteger value;

    public AlgorithmWithInteger(ASN1Sequence asn1Sequence) {
        // Any other element count is rejected before either element is read. Element 0 must
        // convert to an AlgorithmIdentifier and element 1 to an ASN1Integer, or getInstance fails.
        if (asn1Sequence.size() != 2) {
            throw new IllegalArgumentException("ASN.1 SEQUENCE should be of length 2");
        }
        this.algorithm = AlgorithmIdentifier.getInstance(asn1Sequence.getObjectAt(0));
        this.value = ASN1Integer.getInstance(asn1Sequence.getObjectAt(1)).getValue();
    }

    public AlgorithmWithInteger(AlgorithmIdentifier algorithmIdentifier, int value) {
        this.algorithm = algorithmIdentifier;
        this.value = BigInteger.valueOf(value);
    }

    @Override // com.motorola.mobiledesktop.Asn1Object
    public final ASN1Primitive toASN1Primitive() {
        ASN1Integer asn1Integer = new ASN1Integer(this.value);
        AlgorithmIdentifier algorithmIdentifier = this.algorithm;
        // The identifier comes first and the integer second, matching the order the parsing
        // constructor reads them back.
        DERSequence derSequence = new DERSequence(new ASN1Encodable[]{algorithmIdentifier, asn1Integer});
        return derSequence;
    }
}
