/*
 * XMSS^MT private key for the Java security API. equals needs the same parameters OID and
 * identical serialized key parameters, and hashCode combines the same two values. getEncoded
 * builds PKCS#8 bytes on each call from the key parameters in publicData and the ASN1Set held in
 * algorithmIdentifier.
 */
package com.motorola.mobiledesktop;

import java.io.IOException;
import java.security.PrivateKey;
import java.util.Arrays;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Set;

public final class XmssMtPrivateKey implements PrivateKey {
    /**
     * Transient, so default Java serialization leaves these fields out.
     */
    public transient ASN1ObjectIdentifier parameters;
    public transient org.bouncycastle.pqc.crypto.xmss.XMSSMTPrivateKeyParameters publicData;
    public transient ASN1Set algorithmIdentifier;

    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof XmssMtPrivateKey) {
            XmssMtPrivateKey otherKey = (XmssMtPrivateKey)o;
            // The OIDs are compared first, so keys with different OIDs return false without
            // serializing either key.
            return !this.parameters.equals(otherKey.parameters) ? false : Arrays.equals(this.publicData.toByteArray(), otherKey.publicData.toByteArray());
        } else {
            return false;
        }
    }

    @Override
    public final String getAlgorithm() {
        return "XMSSMT";
    }

    /**
     * Nothing is cached, so each call re-encodes. An IOException yields null instead of
     * propagating.
     */
    public final byte[] getEncoded() {
        try {
            return org.bouncycastle.pqc.crypto.util.PrivateKeyInfoFactory.createPrivateKeyInfo(this.publicData, this.algorithmIdentifier).getEncoded();
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public final String getFormat() {
        return "PKCS#8";
    }

    public final int hashCode() {
        int parametersHash = this.parameters.hashCode();
        // Example: an array hash of 10 and an OID hash of 3 give 10 * 37 + 3 = 373.
        return org.bouncycastle.util.Arrays.hashCode(this.publicData.toByteArray()) * 37 + parametersHash;
    }
}
