/*
 * Holds one shared object identifier, built once at class load by appending the branches 1, 5 and
 * 1 to a fixed base arc.
 */
package com.motorola.mobiledesktop;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public abstract class ShareOids {
    public static final ASN1ObjectIdentifier ROOT_OID;

    //--- Static initializer ---//

    static {
        ROOT_OID = new ASN1ObjectIdentifier("1.3.6.1.4.1.3029").branch("1").branch("5").branch("1");
    }
}
