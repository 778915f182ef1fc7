/*
 * Wraps BouncyCastle XMSS^MT public key parameters as a java.security.PublicKey. Two keys are
 * equal when their tree parameter identifiers match and their serialized key bytes match. hashCode
 * mixes the same two parts, so equal keys hash alike. getEncoded produces the X.509
 * SubjectPublicKeyInfo form that getFormat names.
 */
package com.motorola.mobiledesktop;

import java.io.IOException;
import java.security.PublicKey;
import java.util.Arrays;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public final class XmssmtPublicKey implements PublicKey {
    /**
     * Both fields are transient, so default Java serialization leaves them out. They must be set
     * before equals, hashCode or getEncoded is used, because each dereferences them.
     */
    public transient ASN1ObjectIdentifier treeParams;
    public transient org.bouncycastle.pqc.crypto.xmss.XMSSMTPublicKeyParameters keyParams;

    @Override
    public final boolean equals(Object obj) {
        XmssmtPublicKey xmssmtPublicKey;
        boolean sameKey;
        if (obj == this) {
            return true;
        }
        if (obj instanceof XmssmtPublicKey) {
            xmssmtPublicKey = (XmssmtPublicKey) obj;
        } else {
            return false;
        }
        // The identifiers are compared first, so the key bytes are only serialized when the tree
        // parameters already match.
        if (this.treeParams.equals(xmssmtPublicKey.treeParams)) {
            sameKey = Arrays.equals(this.keyParams.toByteArray(), xmssmtPublicKey.keyParams.toByteArray());
        } else {
            sameKey = false;
        }
        return sameKey;
    }

    @Override
    public final String getAlgorithm() {
        return "XMSSMT";
    }

    @Override
    public final byte[] getEncoded() {
        try {
            // An IOException while encoding yields null instead of an exception.
            return org.bouncycastle.pqc.crypto.util.SubjectPublicKeyInfoFactory.createSubjectPublicKeyInfo(this.keyParams).getEncoded();
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public final String getFormat() {
        return "X.509";
    }

    @Override
    public final int hashCode() {
        int hashCode = this.treeParams.hashCode();
        // Combined as the byte-array hash times 37 plus the identifier hash.
        return org.bouncycastle.util.Arrays.hashCode(this.keyParams.toByteArray()) * 37 + hashCode;
    }
}
