/*
 * Pairs an X.500 name with an ASN.1 integer serial number and converts them to and from a
 * two-element DER sequence, name first. getInstance parses into the no-argument constructor's
 * empty instance, while the other constructor wraps a BigInteger.
 */
package com.motorola.mobiledesktop;

import java.math.BigInteger;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERSequence;

public final class NameAndSerial extends ASN1Object {
    public X500Name name;
    public ASN1Integer serialNumber;

    @Override
    public final ASN1Primitive toASN1Primitive() {
        // The order matters: getInstance reads element 0 as the name and element 1 as the serial.
        return new DERSequence(new ASN1Encodable[]{this.name, this.serialNumber});
    }

    public NameAndSerial(X500Name x500Name, BigInteger bigInteger) {
        this.name = x500Name;
        this.serialNumber = new ASN1Integer(bigInteger);
    }

    /**
     * Returns an existing instance unchanged and null for null. Any other object is parsed as a
     * sequence; a second element that is not an ASN1Integer throws ClassCastException.
     */
    public static NameAndSerial getInstance(Object object) {
        if (object instanceof NameAndSerial) {
            return (NameAndSerial) object;
        }
        if (object != null) {
            ASN1Sequence aSN1Sequence = ASN1Sequence.getInstance(object);
            NameAndSerial nameAndSerial = new NameAndSerial();
            nameAndSerial.name = X500Name.getInstance(aSN1Sequence.getObjectAt(0));
            nameAndSerial.serialNumber = (ASN1Integer) aSN1Sequence.getObjectAt(1);
            return nameAndSerial;
        }
        return null;
    }

    /**
     * Used by getInstance, which then sets both fields directly.
     */
    public NameAndSerial() {}
}
