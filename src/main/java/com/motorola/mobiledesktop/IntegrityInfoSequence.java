/*
 * Models a two-element ASN.1 sequence that pairs an algorithm object with integrity check details,
 * and encodes it back as a DER sequence. It is built either from both parts directly or by parsing
 * an ASN1Sequence. When parsing, each element is accepted already typed or in a raw form that is
 * converted here.
 */
package com.motorola.mobiledesktop;

import java.io.IOException;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERSequence;

public final class IntegrityInfoSequence extends ASN1Object {
    public final ASN1Object algorithm;
    public final IntegrityCheckDetails integrityCheck;

    public IntegrityInfoSequence(AlgorithmBitString2 algorithmBitString2, IntegrityCheckDetails integrityCheckDetails) {
        this.algorithm = algorithmBitString2;
        this.integrityCheck = integrityCheckDetails;
    }

    public IntegrityInfoSequence(ASN1Sequence asn1Sequence) {
        IntegrityCheckDetails integrityCheckDetails;
        // Sizes other than two are rejected before any element is read, so getObjectAt(0) and
        // getObjectAt(1) stay in range.
        if (asn1Sequence.size() != 2) {
            throw new IllegalArgumentException("malformed sequence");
        }
        ASN1Encodable f10 = asn1Sequence.getObjectAt(0);
        if (f10 instanceof AlgorithmBitString2) {
            this.algorithm = (AlgorithmBitString2) f10;
        } else if (f10 instanceof TbsCertificate) {
            this.algorithm = (TbsCertificate) f10;
        } else {
            // An untyped first element is read as a sequence. A two-element sequence becomes an
            // AlgorithmBitString2, and any other size goes to TbsCertificate.fromObject.
            ASN1Sequence asn1Sequence2 = ASN1Sequence.d(f10);
            if (asn1Sequence2.size() == 2) {
                this.algorithm = new AlgorithmBitString2(ASN1Sequence.d(asn1Sequence2));
            } else {
                this.algorithm = TbsCertificate.fromObject(asn1Sequence2);
            }
        }
        ASN1Encodable f11 = asn1Sequence.getObjectAt(1);
        if (f11 instanceof IntegrityCheckDetails) {
            integrityCheckDetails = (IntegrityCheckDetails) f11;
        } else if (((Object) f11) instanceof byte[]) {
            try {
                integrityCheckDetails = new IntegrityCheckDetails(ASN1Primitive.fromByteArray((byte[]) (Object) f11));
            } catch (IOException e) {
                throw new IllegalArgumentException("Unable to parse integrity check details.");
            }
        } else {
            // A null second element leaves integrityCheck null.
            integrityCheckDetails = f11 != null ? new IntegrityCheckDetails(f11) : null;
        }
        this.integrityCheck = integrityCheckDetails;
    }

    @Override
    public final ASN1Primitive toASN1Primitive() {
        // Writes the fields in the same order the parser reads them: algorithm first, then
        // integrity check.
        return new DERSequence(this.algorithm, this.integrityCheck);
    }
}
