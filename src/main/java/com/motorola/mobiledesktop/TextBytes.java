/*
 * Octet-string value built either from raw bytes or from a string's characters converted by
 * StringHelper.toOctets.
 */
package com.motorola.mobiledesktop;

public final class TextBytes extends Asn1OctetString {
    public TextBytes(String str) {
        super(StringHelper.toOctets(str.toCharArray()));
    }

    public TextBytes(byte[] bArr) {
        super(bArr);
    }
}
