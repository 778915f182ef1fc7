package com.motorola.mobiledesktop;

public final class NetscapeCertType extends Asn1Value {
    public NetscapeCertType(byte[] bytes, int unusedBits) {
        super(bytes, unusedBits);
    }

    @Override
    public final String toString() {
        // Prints intValue in hex, with no leading zeros or padding.
        return "NetscapeCertType: 0x" + Integer.toHexString(intValue());
    }
}
