/*
 * Private key wrapper whose identity is its payload bytes. equals and hashCode both work on the
 * primary, secondary and tertiary arrays joined end to end, and getAlgorithm upper-cases the
 * parameter set name. getEncoded builds PKCS#8 bytes from the payload and the attribute set. Both
 * fields are transient, so default serialization leaves them out.
 */
package com.motorola.mobiledesktop;

import java.io.IOException;
import java.security.Key;
import java.security.PrivateKey;
import java.util.Arrays;
import org.bouncycastle.asn1.ASN1Set;

public final class EncodedPrivateKey implements PrivateKey, Key {
    public transient EncodedPayload privateKeyInfo;
    public transient ASN1Set parameters;

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof EncodedPrivateKey) {
            EncodedPrivateKey encodedPrivateKey = (EncodedPrivateKey) obj;
            EncodedPayload encodedPayload = this.privateKeyInfo;
            byte[] bArr = encodedPayload.secondaryBytes;
            byte[] bArr2 = encodedPayload.tertiaryBytes;
            // Joining before comparing means only the combined bytes count. Parts {1},{2},{3} and
            // {1,2},{},{3} both give {1,2,3} and compare equal.
            byte[] r = org.bouncycastle.util.Arrays.concatenate(encodedPayload.primaryBytes, bArr, bArr2);
            EncodedPayload encodedPayload2 = encodedPrivateKey.privateKeyInfo;
            byte[] bArr3 = encodedPayload2.secondaryBytes;
            byte[] bArr4 = encodedPayload2.tertiaryBytes;
            if (Arrays.equals(r, org.bouncycastle.util.Arrays.concatenate(encodedPayload2.primaryBytes, bArr3, bArr4))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final String getAlgorithm() {
        // The payload's parameters must be a KeyParameterSet, or the cast throws.
        return StringHelper.toUpperCase(((KeyParameterSet) this.privateKeyInfo.parameters).name);
    }

    @Override
    public final byte[] getEncoded() {
        try {
            return org.bouncycastle.pqc.crypto.util.PrivateKeyInfoFactory.createPrivateKeyInfo(this.privateKeyInfo, this.parameters).getEncoded();
        } catch (IOException unused) {
            // An encoding failure is reported as null rather than thrown.
            return null;
        }
    }

    @Override
    public final String getFormat() {
        return "PKCS#8";
    }

    @Override
    public final int hashCode() {
        EncodedPayload encodedPayload = this.privateKeyInfo;
        byte[] bArr = encodedPayload.secondaryBytes;
        byte[] bArr2 = encodedPayload.tertiaryBytes;
        return org.bouncycastle.util.Arrays.hashCode(org.bouncycastle.util.Arrays.concatenate(encodedPayload.primaryBytes, bArr, bArr2));
    }
}
