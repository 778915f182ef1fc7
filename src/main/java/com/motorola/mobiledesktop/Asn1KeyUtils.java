/*
 * Helpers for key data: parseEntry turns an ASN.1 octet string into a KeyEntry, and reverseBytes
 * flips a byte array in place.
 */
package com.motorola.mobiledesktop;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;

public final class Asn1KeyUtils {
    public final int val;

    public Asn1KeyUtils(int val) {
        this.val = val;
    }

    public static KeyEntry parseEntry(KeyType type, ASN1Encodable obj) {
        try {
            // The octet string's contents are parsed as a nested ASN.1 object. Any failure jumps
            // to the catch, including content that is not valid ASN.1 and items of the wrong type.
            ASN1Primitive parseKeyEntry = ASN1Primitive.fromByteArray(ASN1OctetString.getInstance(obj).getOctets());
            // A sequence must hold two octet strings, giving a KeyEntry with two byte arrays. Any
            // other inner object must itself be an octet string, giving one array.
            if (parseKeyEntry instanceof ASN1Sequence) {
                ASN1Sequence keyEntryList = ASN1Sequence.getInstance(parseKeyEntry);
                return new KeyEntry(type, ASN1OctetString.getInstance(keyEntryList.getObjectAt(0)).getOctets(), ASN1OctetString.getInstance(keyEntryList.getObjectAt(1)).getOctets());
            }
            return new KeyEntry(type, ASN1OctetString.getInstance(parseKeyEntry).getOctets());
        } catch (Exception e) {
            // Falls back to the outer octets unparsed. If obj is not an octet string, this
            // getInstance call fails too and the exception escapes.
            return new KeyEntry(type, ASN1OctetString.getInstance(obj).getOctets());
        }
    }

    public static void reverseBytes(byte[] bArray) {
        // Swaps mirrored pairs up to the midpoint, so [1,2,3] becomes [3,2,1] with the middle byte
        // left alone. Empty and one-byte arrays are unchanged.
        for (int i = 0; i < bArray.length / 2; i++) {
            byte temp = bArray[i];
            bArray[i] = bArray[(bArray.length - 1) - i];
            bArray[(bArray.length - 1) - i] = temp;
        }
    }
}
