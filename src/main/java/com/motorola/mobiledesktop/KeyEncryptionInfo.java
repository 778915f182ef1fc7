/*
 * An ASN.1 structure of three fields: a GeneralNames, an AlgorithmIdentifier and an encrypted key
 * held as an octet string. It can be parsed from a sequence or built from parts. Either way it
 * encodes back as a DER SEQUENCE in that same order.
 */
package com.motorola.mobiledesktop;

import org.bouncycastle.util.Arrays;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;

public final class KeyEncryptionInfo
extends ASN1Object {
    public final AlgorithmIdentifier algorithm;
    public final byte[] encryptedKey;
    public final GeneralNames generalNames;

    public KeyEncryptionInfo(ASN1Sequence sequence) {
        // Exactly three elements are required, and order matters: names, algorithm and key are
        // read by index 0, 1 and 2.
        if (sequence.size() != 3) {
            throw new IllegalArgumentException("unknown sequence");
        }
        this.generalNames = GeneralNames.getInstance(sequence.getObjectAt(0));
        this.algorithm = AlgorithmIdentifier.getInstance(sequence.getObjectAt(1));
        // A DEROctetString and any other ASN1OctetString both yield the raw key bytes; only the
        // accessor differs.
        if (sequence.getObjectAt(2) instanceof DEROctetString) {
            this.encryptedKey = DEROctetString.getInstance(sequence.getObjectAt(2)).getOctets();
            return;
        }
        this.encryptedKey = ASN1OctetString.getInstance(sequence.getObjectAt(2)).getOctets();
    }

    public KeyEncryptionInfo(GeneralName generalName, AlgorithmIdentifier algorithmIdentifier, byte[] byArray) {
        // The single name is wrapped in a GeneralNames, so both constructors leave the same field
        // type.
        this.generalNames = new GeneralNames(generalName);
        this.algorithm = algorithmIdentifier;
        // Cloning means later changes to the caller's array do not alter this object's key.
        this.encryptedKey = Arrays.clone(byArray);
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector asn1EncodingVector = new ASN1EncodableVector();
        asn1EncodingVector.add(this.generalNames);
        asn1EncodingVector.add(this.algorithm);
        // The key is re-encoded as a DER octet string, whatever form it was parsed from.
        asn1EncodingVector.add(new DEROctetString(this.encryptedKey));
        DERSequence taggedContainer = new DERSequence(asn1EncodingVector);
        return taggedContainer;
    }
}
