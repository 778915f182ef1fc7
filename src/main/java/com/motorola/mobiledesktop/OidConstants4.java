/*
 * Holds two ASN.1 object identifiers as shared Bouncy Castle constants, parsed from their dotted
 * strings when the interface initialises.
 */
package com.motorola.mobiledesktop;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public interface OidConstants4 {
    public static final ASN1ObjectIdentifier primaryOid = new ASN1ObjectIdentifier("0.4.0.127.0.15.1.1.13.0");
    public static final ASN1ObjectIdentifier secondaryOid = new ASN1ObjectIdentifier("0.4.0.127.0.15.1.1.14.0");
}
