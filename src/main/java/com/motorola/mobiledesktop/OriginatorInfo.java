package com.motorola.mobiledesktop;

/**
 * Both parts are optional. When both are null the encoding is an empty set.
 */
public final class OriginatorInfo extends Asn1Object {
    public AlgorithmParams first;
    public AlgorithmParams second;

    @Override
    public final Asn1Primitive toASN1Primitive() {
        ElementVector aSN1EncodableVector = new ElementVector(2);
        AlgorithmParams attrCert = this.first;
        if (attrCert != null) {
            // first is always tagged 0 and second tagged 1, so the order of these two blocks must
            // not change.
            aSN1EncodableVector.add(new Asn1TaggedObject(false, 0, attrCert));
        }
        AlgorithmParams cert = this.second;
        if (cert != null) {
            aSN1EncodableVector.add(new Asn1TaggedObject(false, 1, cert));
        }
        DerSet derSet = new DerSet(aSN1EncodableVector, 0);
        derSet.contentsLength = -1;
        return derSet;
    }
}
