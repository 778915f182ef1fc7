package com.motorola.mobiledesktop;

/**
 * Holds the OID root for share-related ASN.1 values.
 */
public abstract class ShareOids {
    public static final Asn1Utf8String ROOT_OID;

    //--- Static initializer ---//

    static {
        // The branches 1, 5 and 1 are appended in order under the base arc.
        ROOT_OID = new Asn1Utf8String("1.3.6.1.4.1.3029").branch("1").branch("5").branch("1");
    }
}
