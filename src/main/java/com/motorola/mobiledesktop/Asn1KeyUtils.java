package com.motorola.mobiledesktop;

public final class Asn1KeyUtils {
    public final int val;

    public Asn1KeyUtils(int val) {
        this.val = val;
    }

    /**
     * If the octets parse as a sequence, its first two elements give the two values; otherwise the
     * parsed object gives one. Any exception falls back to the raw octets unchanged.
     */
    public static KeyEntry parseEntry(KeyType type, Asn1Encodable obj) {
        try {
            Asn1Primitive parseKeyEntry = Asn1Primitive.fromByteArray(obj.getOctets());
            if (parseKeyEntry instanceof Asn1Sequence) {
                Asn1Sequence keyEntryList = Asn1Sequence.getInstance(parseKeyEntry);
                return new KeyEntry(type, Asn1Attributes.getInstance(keyEntryList.getObjectAt(0)).octets, Asn1Attributes.getInstance(keyEntryList.getObjectAt(1)).octets);
            }
            return new KeyEntry(type, Asn1Attributes.getInstance(parseKeyEntry).octets);
        } catch (Exception e) {
            return new KeyEntry(type, obj.getOctets());
        }
    }

    /**
     * Reverses in place. An empty array is left as is, and the middle byte of an odd length stays
     * put.
     */
    public static void reverseBytes(byte[] bArray) {
        for (int i = 0; i < bArray.length / 2; i++) {
            byte temp = bArray[i];
            bArray[i] = bArray[(bArray.length - 1) - i];
            bArray[(bArray.length - 1) - i] = temp;
        }
    }
}
