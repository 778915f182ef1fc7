/*
 * Converts the BigIntegers P, G and x to bytes, and converts bytes back to a BigInteger array
 * given P.
 */
package com.motorola.mobiledesktop;

import java.io.IOException;
import java.math.BigInteger;

public interface ElementCodec {
    byte[] encodeElements(BigInteger P, BigInteger G, BigInteger x)
            throws IOException;

    BigInteger[] decodeElements(BigInteger P, byte[] enc) throws IOException;
}
