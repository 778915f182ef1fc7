package com.motorola.mobiledesktop;

/**
 * The two identifiers differ only in their second-to-last arc, 13 versus 14.
 */
public interface OidConstants4 {
    public static final Asn1ObjectIdentifier primaryOid = new Asn1ObjectIdentifier("0.4.0.127.0.15.1.1.13.0");
    public static final Asn1ObjectIdentifier secondaryOid = new Asn1ObjectIdentifier("0.4.0.127.0.15.1.1.14.0");
}
