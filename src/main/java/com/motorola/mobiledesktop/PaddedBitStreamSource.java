package com.motorola.mobiledesktop;

import java.io.IOException;
import java.io.InputStream;

/** Base interface for a bit stream source. */
public interface PaddedBitStreamSource extends Asn1Encodable3, LoadedObjectProvider {
    /**
     * @return the bit stream corresponding to the receiver's contents.
     * @throws IOException an I/O exception occurred while reading the object contents
     */
    InputStream getBitStream()
            throws IOException;

    /** Returns the number of padding bits. */
    int getPadBits();
}
