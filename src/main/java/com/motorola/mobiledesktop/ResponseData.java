/*
 * An ASN.1 structure read from, and written back to, a sequence of four required elements and an
 * optional fifth. These are a version, a requestor name paired with a value, two generalized times
 * and extensions. The constructor keeps elements that already have the field's type and converts
 * raw ones, and toASN1Primitive writes the same order as a DER sequence.
 */
package com.motorola.mobiledesktop;

import org.bouncycastle.asn1.x509.Extensions;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.ASN1GeneralizedTime;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.DERSequence;

public final class ResponseData extends u3 {
    public final st6 tbsVersion;
    public final GeneralNameValue requestorName;
    public final ASN1GeneralizedTime thisUpdate;
    public final ASN1GeneralizedTime nextUpdate;
    public Extensions extensions;

    @Override
    public final c4 toASN1Primitive() {
        // A capacity of 5 covers the four fixed fields plus the optional extensions.
        ASN1EncodableVector aSN1EncodableVector = new ASN1EncodableVector(5);
        aSN1EncodableVector.add(this.tbsVersion);
        aSN1EncodableVector.add(this.requestorName);
        aSN1EncodableVector.add(this.thisUpdate);
        aSN1EncodableVector.add(this.nextUpdate);
        Extensions extensions = this.extensions;
        // Extensions are left out when absent, so a parsed four-element sequence encodes back to
        // four elements.
        if (extensions != null) {
            aSN1EncodableVector.add(extensions);
        }
        DERSequence sequence = new DERSequence(aSN1EncodableVector);
        return sequence;
    }

    public ResponseData(g4 asn1Sequence) {
        l3 versionElement = asn1Sequence.f(0);
        st6 version;
        // Element 0 is kept as is when it already has the version type and wrapped otherwise; a
        // null element leaves the version null.
        if (versionElement instanceof st6) {
            version = (st6) versionElement;
        } else if (versionElement != null) {
            version = new st6(s3.a(versionElement));
        } else {
            version = null;
        }
        this.tbsVersion = version;
        l3 requestorElement = asn1Sequence.f(1);
        GeneralNameValue requestor = null;
        if (requestorElement instanceof GeneralNameValue) {
            requestor = (GeneralNameValue) requestorElement;
        } else if (requestorElement != null) {
            // A raw requestor element is read as a nested sequence. Its element 0 becomes the
            // general name and element 1 the value.
            g4 requestorSequence = g4.d(requestorElement);
            requestor = new GeneralNameValue();
            requestor.generalName = GeneralName.getInstance(requestorSequence.f(0));
            requestor.value = s3.a(requestorSequence.f(1));
        }
        this.requestorName = requestor;
        this.thisUpdate = ASN1GeneralizedTime.from(asn1Sequence.f(2));
        this.nextUpdate = ASN1GeneralizedTime.from(asn1Sequence.f(3));
        // Only a sequence with more than four elements supplies extensions; otherwise the field
        // stays null.
        if (asn1Sequence.size() > 4) {
            this.extensions = Extensions.getInstance(asn1Sequence.f(4));
        }
    }

}
