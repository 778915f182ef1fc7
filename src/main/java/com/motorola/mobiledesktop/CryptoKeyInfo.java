/*
 * Models a four-element ASN.1 structure: an octet string, an algorithm identifier, an integer and
 * a second algorithm identifier. One constructor reads it from a parsed sequence and the other
 * builds it from raw values. toASN1Primitive writes the same four fields back as a DER sequence in
 * the same order, so parsing and encoding round-trip.
 */
package com.motorola.mobiledesktop;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1EncodableVector;

public final class CryptoKeyInfo extends ASN1Object {
    public final ASN1OctetString version;
    public final AlgorithmIdentifier algorithm;
    public final ASN1Integer keyData;
    public final AlgorithmIdentifier parameters;

    public CryptoKeyInfo(ASN1Sequence asn1Sequence) {
        // Elements are read by position 0 to 3, so a shorter sequence fails here and any elements
        // past the fourth are ignored.
        this.version = ASN1OctetString.getInstance(asn1Sequence.getObjectAt(0));
        this.algorithm = AlgorithmIdentifier.getInstance(asn1Sequence.getObjectAt(1));
        this.keyData = ASN1Integer.getInstance(asn1Sequence.getObjectAt(2));
        this.parameters = AlgorithmIdentifier.getInstance(asn1Sequence.getObjectAt(3));
    }

    public CryptoKeyInfo(byte[] bytes, AlgorithmIdentifier algorithm, int i, AlgorithmIdentifier parameters) {
        this.version = new DEROctetString(bytes);
        this.algorithm = algorithm;
        this.keyData = new ASN1Integer(i);
        this.parameters = parameters;
    }

    @Override
    public final ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector elementVector = new ASN1EncodableVector(4);
        elementVector.add(this.version);
        elementVector.add(this.algorithm);
        elementVector.add(this.keyData);
        elementVector.add(this.parameters);
        DERSequence sequence = new DERSequence(elementVector);
        return sequence;
    }
}
