/*
 * Declares one method that yields this object's Bouncy Castle ASN.1 primitive form.
 */
package com.motorola.mobiledesktop;
import org.bouncycastle.asn1.ASN1Primitive;

public interface Asn1Encodable3 {
    ASN1Primitive toASN1Primitive();
}
