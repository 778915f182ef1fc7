/*
 * Fills three static lookup tables for named elliptic curves when the class loads: normalized name
 * to OID, OID to display name, and OID to curve parameters.
 */
package com.motorola.mobiledesktop;

import java.util.Hashtable;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public abstract class EcCurveRegistry {
    public static final Hashtable byName;
    public static final Hashtable paramsByOid;
    public static final Hashtable nameByOid;

    static {
        ASN1ObjectIdentifier asn1ObjectIdentifier;
        CurveParams curveParams = new CurveParams(0);
        byName = new Hashtable();
        paramsByOid = new Hashtable();
        nameByOid = new Hashtable();
        asn1ObjectIdentifier = CurveIdentifiers.frp256v1;
        // Keys are normalized, so lookups must normalize the name the same way.
        byName.put(StringHelper.normalize("FRP256v1"), asn1ObjectIdentifier);
        nameByOid.put(asn1ObjectIdentifier, "FRP256v1");
        paramsByOid.put(asn1ObjectIdentifier, curveParams);
    }
}
