/*
 * Wraps an ASN1Sequence as an ASN1Object whose primitive form is that same sequence.
 */
package com.motorola.mobiledesktop;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;

public final class SequenceWrapper extends ASN1Object {
    public final ASN1Sequence sequence;

    public SequenceWrapper(ASN1Sequence asn1Sequence) {
        this.sequence = asn1Sequence;
    }

    /**
     * Returns an existing wrapper unchanged and returns null for null input. Anything else goes
     * through ASN1Sequence.getInstance, which rejects encodables that are not sequences.
     */
    public static SequenceWrapper getInstance(ASN1Encodable encodable) {
        if (encodable instanceof SequenceWrapper) {
            return (SequenceWrapper) encodable;
        }
        if (encodable != null) {
            return new SequenceWrapper(ASN1Sequence.getInstance(encodable));
        }
        return null;
    }

    @Override
    public final ASN1Primitive toASN1Primitive() {
        return this.sequence;
    }
}
