/*
 * Adapts a RawAgreement to the BasicAgreement interface. init picks the curve from the private key
 * type and sets the output size: 32 bytes for X25519, 56 for X448. calculateAgreement then returns
 * the shared secret as a BigInteger. init must run first, because before it the agreement is null
 * and the size is 0.
 */
package com.motorola.mobiledesktop;

import org.bouncycastle.crypto.CipherParameters;
import java.math.BigInteger;

public final class XdhKeyAgreement implements org.bouncycastle.crypto.BasicAgreement {
    public org.bouncycastle.crypto.RawAgreement agreement;
    public int agreementSize = 0;

    @Override
    public final int getFieldSize() {
        return this.agreementSize;
    }

    @Override
    public final BigInteger calculateAgreement(CipherParameters formMarker) {
        byte[] bArr = new byte[this.agreementSize];
        this.agreement.calculateAgreement(formMarker, bArr, 0);
        // Signum 1 reads the bytes as an unsigned big-endian value, so a secret whose first byte
        // has the high bit set never turns negative.
        return new BigInteger(1, bArr);
    }

    @Override
    public final void init(CipherParameters formMarker) {
        org.bouncycastle.crypto.RawAgreement x25519Agreement;
        if (formMarker instanceof X25519PrivateKey) {
            this.agreementSize = 32;
            x25519Agreement = new ChannelHandler(24, false);
        } else if (formMarker instanceof org.bouncycastle.crypto.params.X448PrivateKeyParameters) {
            this.agreementSize = 56;
            x25519Agreement = new ConfigCallback(24, false);
        } else {
            throw new IllegalArgumentException("key is neither X25519 nor X448");
        }
        this.agreement = x25519Agreement;
        org.bouncycastle.crypto.params.AsymmetricKeyParameter keyParams = (org.bouncycastle.crypto.params.AsymmetricKeyParameter) formMarker;
        x25519Agreement.init(formMarker);
    }
}
