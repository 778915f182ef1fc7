/*
 * ASN.1 structure made of an octet-string header followed by an x3 body, encoded as a two-element
 * DER SEQUENCE in that order. parse returns an existing instance unchanged and builds a new one
 * from any other non-null encodable by reading its first two sequence elements. Null input gives
 * null.
 */
package com.motorola.mobiledesktop;

import java.util.Enumeration;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.util.Arrays;

public final class HeaderBodySequence extends u3 {
    public ASN1OctetString header;
    public x3 body;

    public HeaderBodySequence(x3 objectIdentifier, byte[] bytes) {
        // The byte array is cloned, so later changes to the caller's array do not alter the
        // header.
        this.header = new DEROctetString(Arrays.clone(bytes));
        this.body = objectIdentifier;
    }

    public HeaderBodySequence() {
    }

    public static HeaderBodySequence parse(ASN1Encodable obj) {
        if (obj instanceof HeaderBodySequence) {
            return (HeaderBodySequence) obj;
        } else if (obj != null) {
            g4 asn1Sequence = g4.d(obj);
            HeaderBodySequence headerBodySequence = new HeaderBodySequence();
            Enumeration elements = asn1Sequence.g();
            // Element order matters: the first element must be an octet string and the second an
            // x3, or the casts throw ClassCastException.
            headerBodySequence.header = (ASN1OctetString) elements.nextElement();
            headerBodySequence.body = (x3) elements.nextElement();
            return headerBodySequence;
        }
        return null;
    }

    @Override
    public final c4 toASN1Primitive() {
        return new DERSequence(this.header, this.body);
    }
}
