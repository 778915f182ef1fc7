package com.motorola.mobiledesktop;

public interface ObjectIdentifiers {
    /**
     * Interface fields are implicitly public static final and are set in declaration order when
     * the interface initializes. So createRootOid runs first, then createExtendedOid, then
     * checkOids.
     */
    Asn1ObjectIdentifier rootOid = createRootOid();

    // Creates the related identifiers as well; only the last one is kept.
    static Asn1ObjectIdentifier createRootOid() {
        new Asn1ObjectIdentifier("1.3.6.1.4.1.11591.1");
        new Asn1ObjectIdentifier("1.3.6.1.4.1.11591.2");
        new Asn1ObjectIdentifier("1.3.6.1.4.1.11591.2.1");
        new Asn1ObjectIdentifier("1.3.6.1.4.1.11591.2.1.1");
        new Asn1ObjectIdentifier("1.3.6.1.4.1.11591.3");
        new Asn1ObjectIdentifier("1.3.6.1.4.1.11591.12");
        return new Asn1ObjectIdentifier("1.3.6.1.4.1.11591.12.2");
    }

    Asn1ObjectIdentifier extendedOid = createExtendedOid();

    static Asn1ObjectIdentifier createExtendedOid() {
        new Asn1ObjectIdentifier("1.3.6.1.4.1.11591.13");
        return new Asn1ObjectIdentifier("1.3.6.1.4.1.11591.13.2");
    }

    Asn1ObjectIdentifier certificateOid = new Asn1ObjectIdentifier("1.3.6.1.4.1.11591.13.2.1");
    Asn1ObjectIdentifier signatureOid = new Asn1ObjectIdentifier("1.3.6.1.4.1.11591.13.2.2");
    Asn1ObjectIdentifier encryptionOid = new Asn1ObjectIdentifier("1.3.6.1.4.1.11591.13.2.3");
    Asn1ObjectIdentifier digestOid = new Asn1ObjectIdentifier("1.3.6.1.4.1.11591.13.2.4");
    Asn1ObjectIdentifier keyUsageOid = new Asn1ObjectIdentifier("1.3.6.1.4.1.11591.13.2.21");
    Asn1ObjectIdentifier extendedKeyUsageOid = new Asn1ObjectIdentifier("1.3.6.1.4.1.11591.13.2.22");
    Asn1ObjectIdentifier policyOid = new Asn1ObjectIdentifier("1.3.6.1.4.1.11591.13.2.23");
    Asn1ObjectIdentifier nameOid = new Asn1ObjectIdentifier("1.3.6.1.4.1.11591.13.2.24");
    Asn1ObjectIdentifier accessMethodOid = new Asn1ObjectIdentifier("1.3.6.1.4.1.11591.13.2.41");
    Asn1ObjectIdentifier timestampOid = new Asn1ObjectIdentifier("1.3.6.1.4.1.11591.13.2.42");
    Asn1ObjectIdentifier attributeOid = new Asn1ObjectIdentifier("1.3.6.1.4.1.11591.13.2.43");
    Asn1ObjectIdentifier extensionOid = new Asn1ObjectIdentifier("1.3.6.1.4.1.11591.13.2.44");

    /**
     * Always true, since checkOids has no path that returns false. This value is not a
     * compile-time constant, so reading it initializes the interface.
     */
    boolean initialized = checkOids();

    static boolean checkOids() {
        boolean result = true;
        new Asn1ObjectIdentifier("1.3.6.1.4.1.11591.14");
        new Asn1ObjectIdentifier("1.3.6.1.4.1.11591.14.1");
        // The branched identifier is not stored.
        new Asn1ObjectIdentifier("1.3.6.1.4.1.11591.15").branch("1");
        return result;
    }
}
