package com.motorola.mobiledesktop;

import java.math.BigInteger;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.DERSequence;

/**
 * An ASN.1 sequence holding an X.500 name followed by a serial number, in that order.
 */
public final class NameAndSerial extends u3 {
    public X500Name name;
    public s3 serialNumber;

    @Override
    public final c4 toASN1Primitive() {
        return new DERSequence(this.name, this.serialNumber);
    }

    public NameAndSerial(X500Name x500Name, BigInteger bigInteger) {
        this.name = x500Name;
        this.serialNumber = new s3(bigInteger);
    }

    /**
     * Returns an existing instance unchanged and null for null; anything else is parsed as a
     * sequence. Element 1 is cast directly, so an element of another type there throws
     * ClassCastException.
     */
    public static NameAndSerial getInstance(l3 object) {
        if (object instanceof NameAndSerial) {
            return (NameAndSerial) object;
        }
        if (object != null) {
            g4 aSN1Sequence = g4.d(object);
            NameAndSerial nameAndSerial = new NameAndSerial();
            nameAndSerial.name = X500Name.getInstance(aSN1Sequence.f(0));
            nameAndSerial.serialNumber = (s3) aSN1Sequence.f(1);
            return nameAndSerial;
        }
        return null;
    }

    /**
     * Leaves both fields null so getInstance can fill them.
     */
    public NameAndSerial() {}
}
