/*
 * Encodes four public fields as one DER SEQUENCE in the order version, serialNumber, signature,
 * issuer, which differs from their declaration order; reordering the add calls changes the
 * encoding any reader depends on.
 */
package com.motorola.mobiledesktop;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1EncodableVector;

public final class KeyInfoSequence2 extends ASN1Object {
    public AlgorithmIdentifier signature;
    public ASN1Integer version;
    public ExtendedSequence serialNumber;
    public ASN1OctetString issuer;

    @Override
    public final ASN1Primitive toASN1Primitive() {
        // The initial capacity of 4 matches the four elements added below.
        ASN1EncodableVector vector = new ASN1EncodableVector(4);
        vector.add(this.version);
        vector.add(this.serialNumber);
        vector.add(this.signature);
        vector.add(this.issuer);
        DERSequence asn1Primitive = new DERSequence(vector);
        return asn1Primitive;
    }
}
