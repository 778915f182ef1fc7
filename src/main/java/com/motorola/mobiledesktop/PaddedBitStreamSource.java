package com.motorola.mobiledesktop;

import java.io.IOException;
import java.io.InputStream;
import org.bouncycastle.asn1.ASN1Encodable;

/** Base interface for a bit stream source. */
public interface PaddedBitStreamSource extends ASN1Encodable, LoadedObjectProvider {
    /**
     * @return the bit stream corresponding to the receiver's contents.
     * @throws IOException an I/O exception occurred while reading the object contents
     */
    InputStream getBitStream()
            throws IOException;

    /** Returns the number of padding bits. */
    int getPadBits();
}
