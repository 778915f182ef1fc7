/*
 * ASN.1 value pairing an integer with a GeneralName, encoded as a two-element DER SEQUENCE with
 * the integer first; the sequence constructor reads that same order back, so encoding and parsing
 * round-trip.
 */
package com.motorola.mobiledesktop;

import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERSequence;

public final class GeneralNamePair extends ASN1Object {
    public final ASN1Integer identifier;
    public final GeneralName generalName;

    public GeneralNamePair(ASN1Sequence asn1Sequence) {
        // Any size other than two is rejected before either element is read; element 0 must
        // convert to an integer and element 1 to a GeneralName.
        if (asn1Sequence.size() == 2) {
            this.identifier = ASN1Integer.getInstance(asn1Sequence.getObjectAt(0));
            this.generalName = GeneralName.getInstance(asn1Sequence.getObjectAt(1));
            return;
        }
        throw new IllegalArgumentException("expected sequence size of 2");
    }

    public GeneralNamePair(byte[] arrby, GeneralName generalName) {
        this.identifier = new ASN1Integer(arrby);
        this.generalName = generalName;
    }

    @Override
    public final ASN1Primitive toASN1Primitive() {
        return new DERSequence(new ASN1Encodable[]{this.identifier, this.generalName});
    }
}
