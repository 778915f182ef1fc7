/*
 * PrivateKey whose identity is its encoded form. getEncoded builds the PKCS#8 bytes from
 * parameters and algorithmIdentifier on first use, caches them and hands out copies. equals and
 * hashCode both go through getEncoded, so instances with equal bytes compare equal and hash alike.
 */
package com.motorola.mobiledesktop;

import java.security.Key;
import java.security.PrivateKey;
import java.util.Arrays;
import org.bouncycastle.asn1.ASN1Set;

public final class PrivateKeyWrapper implements PrivateKey, Key {
    /**
     * Transient, so default Java serialization leaves these fields out.
     */
    public transient String algorithm;
    public transient KeyParameters parameters;
    public transient ASN1Set algorithmIdentifier;
    public transient byte[] encoded;

    /**
     * Only another PrivateKeyWrapper whose encoded bytes match is equal; each comparison copies
     * both byte arrays.
     */
    public final boolean equals(Object other) {
        boolean result;
        if (other == this) {
            result = true;
        } else {
            check:
            {
                if (other instanceof PrivateKeyWrapper) {
                    PrivateKeyWrapper otherQtesla = (PrivateKeyWrapper) other;
                    if (Arrays.equals(this.getEncoded(), otherQtesla.getEncoded())) {
                        result = true;
                        break check;
                    }
                }

                result = false;
            }
        }

        return result;
    }

    public final String getAlgorithm() {
        return this.algorithm;
    }

    public final byte[] getEncoded() {
        // Built once; changing parameters or algorithmIdentifier after the first call does not
        // change the cached bytes.
        if (this.encoded == null) {
            this.encoded = ByteUtil.encodePrivateKey(this.parameters, this.algorithmIdentifier);
        }

        // Returns a copy, so callers cannot alter the cached encoding.
        return org.bouncycastle.util.Arrays.clone(this.encoded);
    }

    public final String getFormat() {
        return "PKCS#8";
    }

    public final int hashCode() {
        return org.bouncycastle.util.Arrays.hashCode(this.getEncoded());
    }
}
