/*
 * Passes the given ASN.1 object identifier to ReaderBase and adds nothing else.
 */
package com.motorola.mobiledesktop;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public final class BoundReader extends ReaderBase {
    public BoundReader(ASN1ObjectIdentifier asn1Utf8String) {
        super(asn1Utf8String);
    }
}
