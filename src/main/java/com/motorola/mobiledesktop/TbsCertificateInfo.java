/*
 * ASN.1 structure that encodes its fields as a DER SEQUENCE in a fixed order. The version comes
 * first under explicit tag [0] when present, then signature, issuer and validity, then extensions
 * under explicit tag [1] when set.
 */
package com.motorola.mobiledesktop;

import org.bouncycastle.asn1.x509.Extensions;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;

public final class TbsCertificateInfo extends ASN1Object {
    public static final int VERSION;
    public boolean explicitVersion;
    public ASN1Integer version;
    public TaggedName signature;
    public Asn1Enumerated issuer;
    public ASN1Sequence validity;
    public Extensions extensions;

    static {
        VERSION = 0;
        Asn1Type type = ASN1Integer.TYPE;
    }

    @Override
    public final ASN1Primitive toASN1Primitive() {
        // The capacity 5 covers the most elements the sequence can hold: version, three fixed
        // fields and extensions.
        ASN1EncodableVector asn1EncodingVector = new ASN1EncodableVector(5);
        boolean explicit = this.explicitVersion;
        // When explicitVersion is false, equals is called on version, so version must be non-null
        // in that case.
        ASN1Primitive asn1Primitive = this.version;
        // The version is only encoded when explicitly requested or when it differs from the default
        if (explicit || !asn1Primitive.equals(new ASN1Integer(0))) {
            asn1EncodingVector.add(new DERTaggedObject(true, 0, asn1Primitive));
        }
        // These three fields are always written, in this order, between the optional tagged
        // elements.
        asn1EncodingVector.add(this.signature);
        asn1EncodingVector.add(this.issuer);
        asn1EncodingVector.add(this.validity);
        Extensions extensions = this.extensions;
        if (extensions != null) {
            asn1EncodingVector.add(new DERTaggedObject(true, 1, extensions));
        }
        DERSequence derSet = new DERSequence(asn1EncodingVector);
        return derSet;
    }
}
