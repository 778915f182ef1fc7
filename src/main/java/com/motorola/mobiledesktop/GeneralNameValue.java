/*
 * An ASN.1 structure that pairs a general name with an integer and encodes them as a two-element
 * DER sequence in that fixed order.
 */
package com.motorola.mobiledesktop;

import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1Encodable;

public final class GeneralNameValue extends ASN1Object {
    public GeneralName generalName;
    public ASN1Integer value;

    @Override
    public final ASN1Primitive toASN1Primitive() {
        // The name comes first and the integer second; swapping them would change the encoding.
        return new DERSequence(new ASN1Encodable[]{generalName, value});
    }

}
