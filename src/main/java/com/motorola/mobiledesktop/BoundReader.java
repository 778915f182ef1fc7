package com.motorola.mobiledesktop;

public final class BoundReader extends ReaderBase {
    /**
     * Adds nothing to ReaderBase beyond constructing it over the given string.
     */
    public BoundReader(Asn1Utf8String asn1Utf8String) {
        super(asn1Utf8String);
    }
}
