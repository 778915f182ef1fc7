/*
 * Encodes a two-element ASN.1 SEQUENCE in DER, algorithm first and parameters second, from two
 * public fields that callers set before encoding.
 */
package com.motorola.mobiledesktop;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1Encodable;

public final class Asn1PairSequence
extends ASN1Object {
    public ASN1OctetString parameters;
    public OptionalChoice algorithm;

    @Override
    public final ASN1Primitive toASN1Primitive() {
        return new DERSequence(new ASN1Encodable[]{this.algorithm, this.parameters});
    }
}
