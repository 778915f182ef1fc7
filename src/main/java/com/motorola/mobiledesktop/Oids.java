/*
 * Declares two ASN.1 object identifier constants, each built once from its dotted string.
 */
package com.motorola.mobiledesktop;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public interface Oids {
    ASN1ObjectIdentifier oid13 = new ASN1ObjectIdentifier("0.4.0.127.0.15.1.1.13.0");
    ASN1ObjectIdentifier oid14 = new ASN1ObjectIdentifier("0.4.0.127.0.15.1.1.14.0");
}
