package com.motorola.mobiledesktop;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

public final class SignedDataStructure extends Asn1Object {
    public Asn1Integer version;
    public IssuerInfo issuer;
    public AlgorithmIdentifier digestAlgorithm;
    public Asn1Attributes attributes;

    /**
     * Returns the argument itself if it already has this type, and null for null. Otherwise fields
     * are taken by position 0 to 3, and a wrong element type throws ClassCastException.
     */
    public static SignedDataStructure parse(Asn1Encodable3 obj) {
        if (obj instanceof SignedDataStructure) {
            return (SignedDataStructure) obj;
        }
        if (obj != null) {
            Asn1Sequence XS = Asn1Sequence.fromObject(obj);
            SignedDataStructure mSignedDataStructure = new SignedDataStructure();

            mSignedDataStructure.version = (Asn1Integer) XS.getObjectAt(0);
            mSignedDataStructure.issuer = IssuerInfo.fromObject(XS.getObjectAt(1));
            mSignedDataStructure.digestAlgorithm = AlgorithmIdentifier.getInstance(XS.getObjectAt(2));
            mSignedDataStructure.attributes = (Asn1Attributes) XS.getObjectAt(3);
            return mSignedDataStructure;
        }
        return null;
    }

    /**
     * Writes the four fields in the same order parse reads them.
     */
    @Override // com.motorola.mobiledesktop.Asn1Object, com.motorola.mobiledesktop.Asn1Encodable3
    public Asn1Primitive toASN1Primitive() {
        ElementVector vector = new ElementVector(4);
        vector.add(this.version);
        vector.add(this.issuer);
        vector.add(this.digestAlgorithm);
        vector.add(this.attributes);
        DerSet set = new DerSet(vector, 0);
        set.bodyLength = -1;
        return set;
    }
}
