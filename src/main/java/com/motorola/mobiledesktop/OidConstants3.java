/*
 * Declares ASN.1 object identifiers as constants of an interface, built with Bouncy Castle's
 * ASN1ObjectIdentifier. The fields are initialized in textual order the first time the interface
 * is initialized. Each helper method constructs a series of identifiers, and only the one it
 * returns is kept in a field. rootOid holds the ".12.2" identifier, secondaryOid holds the
 * ".13.2.1" identifier, and initialized holds true once initialize has run.
 */
package com.motorola.mobiledesktop;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public interface OidConstants3 {
    public static final ASN1ObjectIdentifier rootOid = createRootOid();

    /**
     * Of the identifiers built here, only the last one is returned and stored as rootOid.
     */
    static ASN1ObjectIdentifier createRootOid() {
        new ASN1ObjectIdentifier("1.3.6.1.4.1.11591.1");
        new ASN1ObjectIdentifier("1.3.6.1.4.1.11591.2");
        new ASN1ObjectIdentifier("1.3.6.1.4.1.11591.2.1");
        new ASN1ObjectIdentifier("1.3.6.1.4.1.11591.2.1.1");
        new ASN1ObjectIdentifier("1.3.6.1.4.1.11591.3");
        new ASN1ObjectIdentifier("1.3.6.1.4.1.11591.12");
        return new ASN1ObjectIdentifier("1.3.6.1.4.1.11591.12.2");
    }

    public static final ASN1ObjectIdentifier secondaryOid = createSecondaryOid();

    /**
     * Returns the ".13.2.1" identifier for secondaryOid, and the others built before it are not
     * stored.
     */
    static ASN1ObjectIdentifier createSecondaryOid() {
        new ASN1ObjectIdentifier("1.3.6.1.4.1.11591.13");
        new ASN1ObjectIdentifier("1.3.6.1.4.1.11591.13.2");
        return new ASN1ObjectIdentifier("1.3.6.1.4.1.11591.13.2.1");
    }

    /**
     * These constants are plain field initializers, created in declaration order between
     * secondaryOid and initialized.
     */
    public static final ASN1ObjectIdentifier oid13_2_2 = new ASN1ObjectIdentifier("1.3.6.1.4.1.11591.13.2.2");
    public static final ASN1ObjectIdentifier oid13_2_3 = new ASN1ObjectIdentifier("1.3.6.1.4.1.11591.13.2.3");
    public static final ASN1ObjectIdentifier oid13_2_4 = new ASN1ObjectIdentifier("1.3.6.1.4.1.11591.13.2.4");
    public static final ASN1ObjectIdentifier oid13_2_21 = new ASN1ObjectIdentifier("1.3.6.1.4.1.11591.13.2.21");
    public static final ASN1ObjectIdentifier oid13_2_22 = new ASN1ObjectIdentifier("1.3.6.1.4.1.11591.13.2.22");
    public static final ASN1ObjectIdentifier oid13_2_23 = new ASN1ObjectIdentifier("1.3.6.1.4.1.11591.13.2.23");
    public static final ASN1ObjectIdentifier oid13_2_24 = new ASN1ObjectIdentifier("1.3.6.1.4.1.11591.13.2.24");
    public static final ASN1ObjectIdentifier oid13_2_41 = new ASN1ObjectIdentifier("1.3.6.1.4.1.11591.13.2.41");
    public static final ASN1ObjectIdentifier oid13_2_42 = new ASN1ObjectIdentifier("1.3.6.1.4.1.11591.13.2.42");
    public static final ASN1ObjectIdentifier oid13_2_43 = new ASN1ObjectIdentifier("1.3.6.1.4.1.11591.13.2.43");
    public static final ASN1ObjectIdentifier oid13_2_44 = new ASN1ObjectIdentifier("1.3.6.1.4.1.11591.13.2.44");
    /**
     * initialize is called from a field initializer rather than being a compile-time constant, so
     * reading this field triggers initialization of the interface.
     */
    public static final boolean initialized = initialize();

    static boolean initialize() {
        new ASN1ObjectIdentifier("1.3.6.1.4.1.11591.14");
        new ASN1ObjectIdentifier("1.3.6.1.4.1.11591.14.1");
        // branch("1") builds a child identifier with one more arc appended to ".15", and its
        // result is not stored.
        new ASN1ObjectIdentifier("1.3.6.1.4.1.11591.15").branch("1");
        return true;
    }
}
