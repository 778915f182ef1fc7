package com.motorola.mobiledesktop;

public interface Oids {
    /**
     * Two fixed identifiers that differ only in their ninth arc, 13 versus 14.
     */
    Asn1ObjectIdentifier oid13 = new Asn1ObjectIdentifier("0.4.0.127.0.15.1.1.13.0");
    Asn1ObjectIdentifier oid14 = new Asn1ObjectIdentifier("0.4.0.127.0.15.1.1.14.0");
}
