/*
 * Encodes a DER sequence of up to four optional elements in a fixed order: the integer under
 * explicit tag 0, the issuer name under tag 1, the raw reasons sequence, then the extensions under
 * tag 2. The fields are set directly and are read only when toASN1Primitive runs.
 */
package com.motorola.mobiledesktop;

import org.bouncycastle.asn1.x509.Extensions;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.ASN1EncodableVector;

public final class DistributionPoint extends ASN1Object {
    public static final int DEFAULT_FLAG = 0;
    public GeneralName cRLIssuer;
    public ASN1Integer distributionPoint;
    public Extensions extensions;
    public boolean explicitName;
    public ASN1Sequence reasons;

    @Override
    public final ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector elementVector = new ASN1EncodableVector(4);
        // distributionPoint must be non-null here, since equals is called on it directly.
        ASN1Primitive asn1Primitive = this.distributionPoint;
        // the first element is only written when it differs from the default or was set explicitly
        if (!asn1Primitive.equals(new ASN1Integer(0)) || this.explicitName) {
            elementVector.add(new DERTaggedObject(true, 0, asn1Primitive));
        }
        GeneralName generalName = this.cRLIssuer;
        if (generalName != null) {
            elementVector.add(new DERTaggedObject(true, 1, generalName));
        }
        // reasons is added untagged when set, after tag 1 and before tag 2.
        if (this.reasons != null) {
            elementVector.add(this.reasons);
        }
        Extensions extensions2 = this.extensions;
        if (extensions2 != null) {
            elementVector.add(new DERTaggedObject(true, 2, extensions2));
        }
        // With every field at its default and explicitName false the result is an empty sequence;
        // with only the integer set, to 3 for example, it holds a single tag-0 element.
        DERSequence derSet = new DERSequence(elementVector);
        return derSet;
    }
}
