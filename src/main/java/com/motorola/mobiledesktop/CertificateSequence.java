package com.motorola.mobiledesktop;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.Certificate;

/**
 * ASN.1 sequence of the algorithm, an optional explicitly tagged [0] certificate set, and the
 * encrypted data.
 */
public final class CertificateSequence extends Asn1Object {
    public final AlgorithmIdentifier algorithm;
    public final Asn1Encodable encryptedData;
    public final Asn1Sequence parameters;

    public CertificateSequence(AlgorithmIdentifier algId, Certificate[] certs, byte[] encCertRequest) {
        this.algorithm = algId;
        this.parameters = new DerSet(certs);
        this.encryptedData = new Asn1Value(ByteArrays.copyOf(encCertRequest), 0);
    }

    public CertificateSequence(AlgorithmIdentifier algId, byte[] encCertRequest) {
        this.algorithm = algId;
        this.parameters = null;
        this.encryptedData = new Asn1Value(ByteArrays.copyOf(encCertRequest), 0);
    }

    public CertificateSequence(Asn1Sequence sequence) {
        int i;
        this.algorithm = AlgorithmIdentifier.getInstance(sequence.elementAt(0));
        // A tagged second element holds the certificates, which moves the encrypted data from
        // index 1 to index 2.
        if (sequence.elementAt(1) instanceof BaseTaggedObject) {
            // 16 is the universal tag number of SEQUENCE.
            this.parameters = Asn1Sequence.fromObject(BaseTaggedObject.fromObject(sequence.elementAt(1)).getBase(16, true));
            i = 2;
        } else {
            this.parameters = null;
            i = 1;
        }
        this.encryptedData = Asn1Encodable.getInstance(sequence.elementAt(i));
    }

    @Override
    public final Asn1Primitive toASN1Primitive() {
        Asn1EncodableVector asn1EncodableVector = new Asn1EncodableVector(3);
        asn1EncodableVector.add(this.algorithm);
        if (this.parameters != null) {
            // Written with explicit tag 0 only when present; the tag is how the parsing
            // constructor tells it apart from the encrypted data.
            asn1EncodableVector.add(new Asn1TaggedObject(true, 0, this.parameters));
        }
        asn1EncodableVector.add(this.encryptedData);
        DerSet derSet = new DerSet(asn1EncodableVector, 0);
        derSet.cachedLength = -1;
        return derSet;
    }
}
