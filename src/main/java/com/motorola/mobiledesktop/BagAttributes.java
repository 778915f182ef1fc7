package com.motorola.mobiledesktop;

import java.util.Enumeration;

/**
 * Attributes keyed by ASN.1 object identifier, plus a friendly name.
 */
public interface BagAttributes {
    Asn1Encodable3 getBagAttribute(Asn1ObjectIdentifier oid);

    Enumeration getBagAttributeKeys();

    boolean hasFriendlyName();

    void setBagAttribute(Asn1ObjectIdentifier oid, Asn1Encodable3 attribute);

    void setFriendlyName(String str);
}
