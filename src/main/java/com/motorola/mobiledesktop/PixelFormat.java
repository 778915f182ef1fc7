/*
 * An immutable format record built from six values, with a static table of sixteen predefined
 * instances looked up by their numeric id.
 */
package com.motorola.mobiledesktop;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public final class PixelFormat {
    /**
     * Keys are the Integer ids 1 to 16. Each maps to the format whose formatId equals that key.
     */
    public static final java.util.HashMap BY_ID;
    public final int bitsPerPixel;
    public final int channelCount;
    public final int channelMask;
    public final int channelShift;
    public final ASN1ObjectIdentifier colorSpace;
    public final int formatId;

    static {
        // Ids 1–8 use SHA-256 and ids 9–16 repeat the same five numbers with
        // SHAKE256. Id n and id n+8 differ only in colorSpace.
        ASN1ObjectIdentifier asn1ObjectIdentifier = org.bouncycastle.asn1.nist.NISTObjectIdentifiers.id_sha256;
        // Argument order is id, bitsPerPixel, channelCount, channelMask, channelShift, colorSpace.
        // Within each bitsPerPixel group, channelCount doubles from 1 to 8 while channelShift
        // falls to 0.
        PixelFormat pixelFormat4 = new PixelFormat(1, 32, 1, 265, 7, asn1ObjectIdentifier);
        PixelFormat pixelFormat5 = new PixelFormat(2, 32, 2, 133, 6, asn1ObjectIdentifier);
        PixelFormat pixelFormat6 = new PixelFormat(3, 32, 4, 67, 4, asn1ObjectIdentifier);
        PixelFormat pixelFormat7 = new PixelFormat(4, 32, 8, 34, 0, asn1ObjectIdentifier);
        PixelFormat pixelFormat8 = new PixelFormat(5, 24, 1, 200, 8, asn1ObjectIdentifier);
        PixelFormat pixelFormat9 = new PixelFormat(6, 24, 2, 101, 6, asn1ObjectIdentifier);
        PixelFormat pixelFormat10 = new PixelFormat(7, 24, 4, 51, 4, asn1ObjectIdentifier);
        PixelFormat pixelFormat11 = new PixelFormat(8, 24, 8, 26, 0, asn1ObjectIdentifier);
        ASN1ObjectIdentifier asn1ObjectIdentifier2 = org.bouncycastle.asn1.nist.NISTObjectIdentifiers.id_shake256_len;
        PixelFormat pixelFormat12 = new PixelFormat(9, 32, 1, 265, 7, asn1ObjectIdentifier2);
        PixelFormat pixelFormat13 = new PixelFormat(10, 32, 2, 133, 6, asn1ObjectIdentifier2);
        PixelFormat pixelFormat14 = new PixelFormat(11, 32, 4, 67, 4, asn1ObjectIdentifier2);
        PixelFormat pixelFormat15 = new PixelFormat(12, 32, 8, 34, 0, asn1ObjectIdentifier2);
        PixelFormat pixelFormat16 = new PixelFormat(13, 24, 1, 200, 8, asn1ObjectIdentifier2);
        PixelFormat pixelFormat17 = new PixelFormat(14, 24, 2, 101, 6, asn1ObjectIdentifier2);
        PixelFormat pixelFormat18 = new PixelFormat(15, 24, 4, 51, 4, asn1ObjectIdentifier2);
        PixelFormat pixelFormat19 = new PixelFormat(16, 24, 8, 26, 0, asn1ObjectIdentifier2);
        // The keys are boxed with Integer.valueOf, so findById's boxed lookups match them by
        // equality.
        java.util.HashMap intKeyMap = new java.util.HashMap();
        intKeyMap.put(1, pixelFormat4);
        intKeyMap.put(2, pixelFormat5);
        intKeyMap.put(3, pixelFormat6);
        intKeyMap.put(4, pixelFormat7);
        intKeyMap.put(5, pixelFormat8);
        intKeyMap.put(6, pixelFormat9);
        intKeyMap.put(7, pixelFormat10);
        intKeyMap.put(8, pixelFormat11);
        intKeyMap.put(9, pixelFormat12);
        intKeyMap.put(10, pixelFormat13);
        intKeyMap.put(11, pixelFormat14);
        intKeyMap.put(12, pixelFormat15);
        intKeyMap.put(13, pixelFormat16);
        intKeyMap.put(14, pixelFormat17);
        intKeyMap.put(15, pixelFormat18);
        intKeyMap.put(16, pixelFormat19);
        BY_ID = intKeyMap;
    }

    public PixelFormat(int i, int i2, int i3, int i4, int i5, ASN1ObjectIdentifier asn1ObjectIdentifier) {
        this.formatId = i;
        this.bitsPerPixel = i2;
        this.channelCount = i3;
        this.channelMask = i4;
        this.channelShift = i5;
        this.colorSpace = asn1ObjectIdentifier;
    }

    public static PixelFormat findById(int i) {
        // Returns null for any id outside 1 to 16, such as 0 or 17. For example, findById(9)
        // returns the SHAKE256 twin of id 1.
        return (PixelFormat) BY_ID.get(Integer.valueOf(i));
    }
}
