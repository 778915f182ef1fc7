package com.motorola.mobiledesktop;

/**
 * Fixed ASN.1 identifiers under the prefix 1.2.392.200011.61.1.1. Types A to C sit under branch 1
 * and D to F under branch 3, each with leaves 2, 3 and 4.
 */
public interface OidConstants2 {
    public static final Asn1ObjectIdentifier oidTypeA = new Asn1ObjectIdentifier("1.2.392.200011.61.1.1.1.2");
    public static final Asn1ObjectIdentifier oidTypeB = new Asn1ObjectIdentifier("1.2.392.200011.61.1.1.1.3");
    public static final Asn1ObjectIdentifier oidTypeC = new Asn1ObjectIdentifier("1.2.392.200011.61.1.1.1.4");
    public static final Asn1ObjectIdentifier oidTypeD = new Asn1ObjectIdentifier("1.2.392.200011.61.1.1.3.2");
    public static final Asn1ObjectIdentifier oidTypeE = new Asn1ObjectIdentifier("1.2.392.200011.61.1.1.3.3");
    public static final Asn1ObjectIdentifier oidTypeF = new Asn1ObjectIdentifier("1.2.392.200011.61.1.1.3.4");
}
