package com.motorola.mobiledesktop;

public final class SequenceWrapper extends Asn1Object {
    public final Asn1Sequence sequence;

    public SequenceWrapper(Asn1Sequence asn1Sequence) {
        this.sequence = asn1Sequence;
    }

    /**
     * Returns an existing wrapper unchanged and null for null input. Anything else is converted
     * through Asn1Sequence.getInstance first.
     */
    public static SequenceWrapper getInstance(Asn1Encodable encodable) {
        if (encodable instanceof SequenceWrapper) {
            return (SequenceWrapper) encodable;
        }
        if (encodable != null) {
            return new SequenceWrapper(Asn1Sequence.getInstance(encodable));
        }
        return null;
    }

    @Override
    public final Asn1Primitive toASN1Primitive() {
        return this.sequence;
    }
}
