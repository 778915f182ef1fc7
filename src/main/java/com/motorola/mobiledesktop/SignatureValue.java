/*
 * ASN.1 form of a signature's r and s integers, encoded as a two-element DER SEQUENCE. getInstance
 * returns an existing SignatureValue as is, and for anything else it parses through
 * ASN1Sequence.getInstance, taking the first two elements as r and s. A null argument gives null.
 */
package com.motorola.mobiledesktop;

import java.math.BigInteger;
import java.util.Enumeration;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERSequence;

public final class SignatureValue
    extends ASN1Object
{
    public ASN1Integer r;
    public ASN1Integer s;

    public static SignatureValue getInstance(
        ASN1Encodable  obj)
    {
        if (obj instanceof SignatureValue)
        {            
            return (SignatureValue)obj;
        }
        else if (obj != null)
        {
            ASN1Sequence      seq = ASN1Sequence.getInstance(obj);
            SignatureValue value = new SignatureValue();

            // Only the first two elements are read and any extras are ignored. Fewer than two
            // makes nextElement throw NoSuchElementException, and a non-integer element fails the
            // cast with ClassCastException.
            Enumeration       e = seq.getObjects();

            value.r = (ASN1Integer) e.nextElement();
            value.s = (ASN1Integer) e.nextElement();
            return value;
        }

        return null;
    }

    public SignatureValue(
        BigInteger r,
        BigInteger s)
    {
        this.r = new ASN1Integer(r);
        this.s = new ASN1Integer(s);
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
    public final ASN1Primitive toASN1Primitive()
    {
        // The element order, r first and then s, fixes the encoding.
        return new DERSequence(new ASN1Encodable[]{r, s});
    }
}
