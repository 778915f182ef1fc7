/*
 * Models an ASN.1 SEQUENCE of an AlgorithmIdentifier, an optional explicitly tagged [0] SEQUENCE,
 * and a BIT STRING. Two constructors build it from raw values, with or without certificates. A
 * third parses an existing sequence. toASN1Primitive writes the same layout back in DER, so a
 * parsed object re-encodes to the shape it was read from.
 */
package com.motorola.mobiledesktop;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.Certificate;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.ASN1BitString;
import org.bouncycastle.util.Arrays;

public final class CertificateSequence extends ASN1Object {
    public final AlgorithmIdentifier algorithm;
    public final ASN1Encodable encryptedData;
    public final ASN1Sequence parameters;

    public CertificateSequence(AlgorithmIdentifier algId, Certificate[] certs, byte[] encCertRequest) {
        this.algorithm = algId;
        this.parameters = new DERSequence(certs);
        // The input bytes are cloned, so later changes to the caller's array do not alter the
        // encoding. Zero padding bits means every byte is used.
        this.encryptedData = new DERBitString(Arrays.clone(encCertRequest), 0);
    }

    public CertificateSequence(AlgorithmIdentifier algId, byte[] encCertRequest) {
        this.algorithm = algId;
        this.parameters = null;
        this.encryptedData = new DERBitString(Arrays.clone(encCertRequest), 0);
    }

    public CertificateSequence(ASN1Sequence sequence) {
        int i;
        // Element 0 is always the algorithm. A tagged element 1 holds the optional sequence, read
        // explicitly as universal tag 16 (SEQUENCE), and pushes the bit string to index 2.
        // Otherwise the bit string sits at index 1.
        this.algorithm = AlgorithmIdentifier.getInstance(sequence.getObjectAt(0));
        if (sequence.getObjectAt(1) instanceof ASN1TaggedObject) {
            this.parameters = ASN1Sequence.getInstance(ASN1TaggedObject.getInstance(sequence.getObjectAt(1)).getBaseUniversal(true, 16));
            i = 2;
        } else {
            this.parameters = null;
            i = 1;
        }
        this.encryptedData = ASN1BitString.getInstance(sequence.getObjectAt(i));
    }

    @Override
    public final ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector asn1EncodableVector = new ASN1EncodableVector(3);
        asn1EncodableVector.add(this.algorithm);
        // The [0] element is written only when parameters exist, which matches the parsing
        // constructor's check.
        if (this.parameters != null) {
            asn1EncodableVector.add(new DERTaggedObject(true, 0, this.parameters));
        }
        asn1EncodableVector.add(this.encryptedData);
        DERSequence derSet = new DERSequence(asn1EncodableVector);
        return derSet;
    }
}
