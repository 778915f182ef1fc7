package com.motorola.mobiledesktop;

import java.math.BigInteger;
import java.util.Enumeration;

public final class SignatureValue
    extends Asn1Object
{
    public Asn1Integer r;
    public Asn1Integer s;

    /**
     * Returns a SignatureValue unchanged and returns null for null. Otherwise the first two
     * elements become r and s, and further elements are ignored.
     */
    public static SignatureValue getInstance(
        Asn1Encodable  obj)
    {
        if (obj instanceof SignatureValue)
        {            
            return (SignatureValue)obj;
        }
        else if (obj != null)
        {
            Asn1Sequence      seq = Asn1Sequence.getInstance(obj);
            SignatureValue value = new SignatureValue();

            Enumeration       e = seq.getObjects();

            // With fewer than two elements, nextElement throws NoSuchElementException.
            value.r = (Asn1Integer) e.nextElement();
            value.s = (Asn1Integer) e.nextElement();
            return value;
        }

        return null;
    }

    public SignatureValue(
        BigInteger r,
        BigInteger s)
    {
        this.r = new Asn1Integer(r);
        this.s = new Asn1Integer(s);
    }

    /**
     * Leaves r and s null until getInstance fills them.
     */
    public SignatureValue()
    {

    }

    /**
     * return an ASN1 primitive holding r and s.
     *
     * @return an Asn1Primitive
     */
    @Override
    public final Asn1Primitive toASN1Primitive()
    {
        return new DerSet(r, s);
    }
}
