/*
 * Encodes a version value followed by an optional, explicitly tagged extensions block as one DER
 * sequence.
 */
package com.motorola.mobiledesktop;

import org.bouncycastle.asn1.x509.Extensions;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.ASN1EncodableVector;

public final class TbsCertificateExtensions extends ASN1Object {
    public Extensions extensions;
    public AlgorithmSequence3 version;

    @Override
    public final ASN1Primitive toASN1Primitive() {
        // Capacity 2 fits the version plus the optional extensions.
        ASN1EncodableVector vector = new ASN1EncodableVector(2);
        vector.add(this.version);
        Extensions extensions2 = this.extensions;
        // With null extensions the sequence holds the version alone; otherwise the extensions
        // follow under explicit context tag 0.
        if (extensions2 != null) {
            vector.add(new DERTaggedObject(true, 0, extensions2));
        }
        DERSequence derSet = new DERSequence(vector);
        return derSet;
    }
}
