/*
 * Holds six Bouncy Castle object identifiers as shared constants, created once when the interface
 * is initialised: three under arc 1.1.1 and three under arc 1.1.3 of one common prefix, each group
 * ending in 2, 3 and 4.
 */
package com.motorola.mobiledesktop;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public interface OidConstants2 {
    public static final ASN1ObjectIdentifier oidTypeA = new ASN1ObjectIdentifier("1.2.392.200011.61.1.1.1.2");
    public static final ASN1ObjectIdentifier oidTypeB = new ASN1ObjectIdentifier("1.2.392.200011.61.1.1.1.3");
    public static final ASN1ObjectIdentifier oidTypeC = new ASN1ObjectIdentifier("1.2.392.200011.61.1.1.1.4");
    public static final ASN1ObjectIdentifier oidTypeD = new ASN1ObjectIdentifier("1.2.392.200011.61.1.1.3.2");
    public static final ASN1ObjectIdentifier oidTypeE = new ASN1ObjectIdentifier("1.2.392.200011.61.1.1.3.3");
    public static final ASN1ObjectIdentifier oidTypeF = new ASN1ObjectIdentifier("1.2.392.200011.61.1.1.3.4");
}
