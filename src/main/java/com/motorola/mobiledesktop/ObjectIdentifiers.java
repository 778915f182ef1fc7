/*
 * Declares ASN.1 object identifiers under a single arc as interface constants, built in
 * declaration order when the interface is initialised. The helper methods construct intermediate
 * identifiers, which parses each string and throws on a malformed one, but return only the final
 * value. rootOid and extendedOid come from those helpers. Most of the other constants are children
 * of extendedOid's value.
 */
package com.motorola.mobiledesktop;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public interface ObjectIdentifiers {
    ASN1ObjectIdentifier rootOid = createRootOid();

    // Creates the related identifiers as well; only the last one is kept.
    static ASN1ObjectIdentifier createRootOid() {
        new ASN1ObjectIdentifier("1.3.6.1.4.1.11591.1");
        new ASN1ObjectIdentifier("1.3.6.1.4.1.11591.2");
        new ASN1ObjectIdentifier("1.3.6.1.4.1.11591.2.1");
        new ASN1ObjectIdentifier("1.3.6.1.4.1.11591.2.1.1");
        new ASN1ObjectIdentifier("1.3.6.1.4.1.11591.3");
        new ASN1ObjectIdentifier("1.3.6.1.4.1.11591.12");
        return new ASN1ObjectIdentifier("1.3.6.1.4.1.11591.12.2");
    }

    /**
     * Built after rootOid, because interface fields initialise in declaration order.
     */
    ASN1ObjectIdentifier extendedOid = createExtendedOid();

    /**
     * Returns the .13.2 arc, which the twelve constants below extend.
     */
    static ASN1ObjectIdentifier createExtendedOid() {
        new ASN1ObjectIdentifier("1.3.6.1.4.1.11591.13");
        return new ASN1ObjectIdentifier("1.3.6.1.4.1.11591.13.2");
    }

    /**
     * These twelve identifiers append 1 to 4, 21 to 24 and 41 to 44 to extendedOid's value.
     */
    ASN1ObjectIdentifier certificateOid = new ASN1ObjectIdentifier("1.3.6.1.4.1.11591.13.2.1");
    ASN1ObjectIdentifier signatureOid = new ASN1ObjectIdentifier("1.3.6.1.4.1.11591.13.2.2");
    ASN1ObjectIdentifier encryptionOid = new ASN1ObjectIdentifier("1.3.6.1.4.1.11591.13.2.3");
    ASN1ObjectIdentifier digestOid = new ASN1ObjectIdentifier("1.3.6.1.4.1.11591.13.2.4");
    ASN1ObjectIdentifier keyUsageOid = new ASN1ObjectIdentifier("1.3.6.1.4.1.11591.13.2.21");
    ASN1ObjectIdentifier extendedKeyUsageOid = new ASN1ObjectIdentifier("1.3.6.1.4.1.11591.13.2.22");
    ASN1ObjectIdentifier policyOid = new ASN1ObjectIdentifier("1.3.6.1.4.1.11591.13.2.23");
    ASN1ObjectIdentifier nameOid = new ASN1ObjectIdentifier("1.3.6.1.4.1.11591.13.2.24");
    ASN1ObjectIdentifier accessMethodOid = new ASN1ObjectIdentifier("1.3.6.1.4.1.11591.13.2.41");
    ASN1ObjectIdentifier timestampOid = new ASN1ObjectIdentifier("1.3.6.1.4.1.11591.13.2.42");
    ASN1ObjectIdentifier attributeOid = new ASN1ObjectIdentifier("1.3.6.1.4.1.11591.13.2.43");
    ASN1ObjectIdentifier extensionOid = new ASN1ObjectIdentifier("1.3.6.1.4.1.11591.13.2.44");

    /**
     * Holds true whenever initialisation completes, because checkOids returns its constant or
     * throws.
     */
    boolean initialized = checkOids();

    static boolean checkOids() {
        boolean result = true;
        new ASN1ObjectIdentifier("1.3.6.1.4.1.11591.14");
        new ASN1ObjectIdentifier("1.3.6.1.4.1.11591.14.1");
        // branch returns a new identifier with one more arc, so this builds one ending in .15.1
        // and discards it.
        new ASN1ObjectIdentifier("1.3.6.1.4.1.11591.15").branch("1");
        return result;
    }
}
