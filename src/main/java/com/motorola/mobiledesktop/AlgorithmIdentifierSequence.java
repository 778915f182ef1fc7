/*
 * Encodes four fields as one DER SEQUENCE in a fixed order: version, then the optional algorithm
 * only when it is non-null, then the algorithm, then the parameters octet string. Each call builds
 * a new encoding from the current field values.
 */
package com.motorola.mobiledesktop;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.ASN1EncodableVector;

public final class AlgorithmIdentifierSequence extends ASN1Object {
    public ASN1Integer version;
    public AlgorithmIdentifier optionalAlgorithm;
    public AlgorithmIdentifier algorithm;
    public ASN1OctetString parameters;

    @Override
    public final ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector m = new ASN1EncodableVector(4);
        m.add(this.version);
        AlgorithmIdentifier algorithmIdentifier = this.optionalAlgorithm;
        if (algorithmIdentifier != null) {
            // Passing false makes the tag implicit, so [0] replaces the optional identifier's own
            // SEQUENCE tag; that context tag is what tells it apart from the untagged algorithm
            // that follows.
            m.add(new DERTaggedObject(false, 0, algorithmIdentifier));
        }
        m.add(this.algorithm);
        m.add(this.parameters);
        DERSequence set = new DERSequence(m);
        return set;
    }
}
