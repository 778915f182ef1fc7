/*
 * Encodes an algorithm identifier and a bit string of key data as a DER SEQUENCE. Optional
 * parameters are added last as an explicitly tagged [0] element; with parameters null the sequence
 * has two elements.
 */
package com.motorola.mobiledesktop;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;

public final class KeyAgreementParams extends ASN1Object {
    public AlgorithmIdentifier algorithm;
    public DERBitString keyData;
    public ASN1Encodable parameters;

    @Override
    public final ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector elementVector = new ASN1EncodableVector(3);
        elementVector.add(this.algorithm);
        elementVector.add(this.keyData);
        ASN1Encodable element = this.parameters;
        if (element != null) {
            // Explicit tagging keeps the parameters' own tag inside the [0] wrapper.
            elementVector.add(new DERTaggedObject(true, 0, element));
        }
        DERSequence sequence = new DERSequence(elementVector);
        return sequence;
    }
}
