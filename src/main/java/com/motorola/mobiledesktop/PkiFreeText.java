/*
 * Holds a PKIFreeText as an ASN.1 sequence whose elements have all been checked to be
 * Asn1OctetString, and encodes back to that same sequence.
 */
package com.motorola.mobiledesktop;

import java.util.Enumeration;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;

public final class PkiFreeText extends ASN1Object {
    public ASN1Sequence strings;

    public static PkiFreeText getInstance(Object obj) {
        if (obj instanceof PkiFreeText) {
            return (PkiFreeText) obj;
        }
        // Any other non-null input is parsed as a sequence; an empty sequence passes the check,
        // and a single element of the wrong type rejects the whole input.
        if (obj != null) {
            ASN1Sequence sequence = ASN1Sequence.getInstance(obj);
            PkiFreeText pkiFreeText = new PkiFreeText();
            Enumeration objects = sequence.getObjects();
            while (objects.hasMoreElements()) {
                if (!(objects.nextElement() instanceof Asn1OctetString)) {
                    throw new IllegalArgumentException("attempt to insert non UTF8 STRING into PKIFreeText");
                }
            }
            pkiFreeText.strings = sequence;
            return pkiFreeText;
        }
        return null;
    }

    @Override // com.motorola.mobiledesktop.Asn1Object
    public final ASN1Primitive toASN1Primitive() {
        return this.strings;
    }
}
