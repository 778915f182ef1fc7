/*
 * Encodes three ASN.1 fields as a DER SEQUENCE. The octet-string header always comes first, and
 * the generalized time and the extensions follow only when they are non-null.
 */
package com.motorola.mobiledesktop;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1GeneralizedTime;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DERSequence;

public final class ExtendedSequence extends ASN1Object {
    public ASN1OctetString header;
    public Asn1Extensions extension;
    public ASN1GeneralizedTime optionalName;

    @Override
    public final ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector encodingVector = new ASN1EncodableVector(3);
        encodingVector.add(this.header);
        ASN1GeneralizedTime asn1Name = this.optionalName;
        // The order is fixed. With both optional fields set, the output is header, time,
        // extensions. With only the extensions set, it is header, extensions, so a reader must
        // tell the two apart by their tags.
        if (asn1Name != null) {
            encodingVector.add(asn1Name);
        }
        Asn1Extensions extensions = this.extension;
        if (extensions != null) {
            encodingVector.add(extensions);
        }
        DERSequence container = new DERSequence(encodingVector);
        return container;
    }
}
