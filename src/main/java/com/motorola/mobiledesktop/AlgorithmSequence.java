/*
 * Encodes an object identifier paired with a set of parameters as a two-element DER sequence.
 */
package com.motorola.mobiledesktop;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1Encodable;

public final class AlgorithmSequence extends ASN1Object {
    public ASN1ObjectIdentifier algorithm;
    public ASN1Set parameters;

    @Override
    public final ASN1Primitive toASN1Primitive() {
        // Elements go in field order, algorithm first and parameters second, exactly as the fields
        // were assigned.
        return new DERSequence(new ASN1Encodable[]{this.algorithm, this.parameters});
    }
}
