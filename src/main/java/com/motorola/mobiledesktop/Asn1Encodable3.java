package com.motorola.mobiledesktop;

/**
 * Anything that can give its ASN.1 primitive form.
 */
public interface Asn1Encodable3 {
    Asn1Primitive toASN1Primitive();
}
