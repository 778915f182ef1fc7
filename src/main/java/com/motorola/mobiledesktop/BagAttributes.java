/*
 * Contract for getting and setting attributes keyed by ASN.1 object identifiers, listing their
 * keys, and setting or checking a friendly name.
 */
package com.motorola.mobiledesktop;

import java.util.Enumeration;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public interface BagAttributes {
    ASN1Encodable getBagAttribute(ASN1ObjectIdentifier oid);

    Enumeration getBagAttributeKeys();

    boolean hasFriendlyName();

    void setBagAttribute(ASN1ObjectIdentifier oid, ASN1Encodable attribute);

    void setFriendlyName(String str);
}
