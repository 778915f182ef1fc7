package com.motorola.mobiledesktop;

import java.util.Enumeration;

public final class HeaderBodySequence extends u3 {
    public Asn1Attributes header;
    public x3 body;

    public HeaderBodySequence(x3 objectIdentifier, byte[] bytes) {
        this.header = new v62(org.bouncycastle.util.Arrays.clone(bytes), 0);
        this.body = objectIdentifier;
    }

    public HeaderBodySequence() {
    }

    /**
     * Returns the same object if it is already this type, null for null, otherwise reads the
     * sequence.
     */
    public static HeaderBodySequence parse(Asn1Encodable3 obj) {
        if (obj instanceof HeaderBodySequence) {
            return (HeaderBodySequence) obj;
        } else if (obj != null) {
            g4 asn1Sequence = g4.d(obj);
            HeaderBodySequence headerBodySequence = new HeaderBodySequence();
            Enumeration elements = asn1Sequence.g();
            // Elements are read in order, header then body; fewer than two makes nextElement
            // throw, and extras are ignored.
            headerBodySequence.header = (Asn1Attributes) elements.nextElement();
            headerBodySequence.body = (x3) elements.nextElement();
            return headerBodySequence;
        }
        return null;
    }

    @Override
    public final c4 toASN1Primitive() {
        return new y62(this.header, this.body);
    }
}
