/*
 * DER bit string whose toString prints its intValue() in hex after a "NetscapeCertType: " prefix.
 */
package com.motorola.mobiledesktop;
import org.bouncycastle.asn1.DERBitString;

public final class NetscapeCertType extends DERBitString {
    public NetscapeCertType(byte[] bytes, int unusedBits) {
        super(bytes, unusedBits);
    }

    @Override
    public final String toString() {
        return "NetscapeCertType: 0x" + Integer.toHexString(intValue());
    }
}
