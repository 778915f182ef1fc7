package com.motorola.mobiledesktop;

import org.bouncycastle.crypto.CipherParameters;
import java.math.BigInteger;

public final class XdhKeyAgreement implements AgreementEngine {
    public BlockCipher2 agreement;
    public int agreementSize = 0;

    @Override
    public final int getAgreementSize() {
        return this.agreementSize;
    }

    @Override
    public final BigInteger calculateAgreement(CipherParameters formMarker) {
        byte[] bArr = new byte[this.agreementSize];
        this.agreement.agreeSecret(formMarker, bArr, 0);
        return new BigInteger(1, bArr);
    }

    @Override
    public final void init(CipherParameters formMarker) {
        BlockCipher2 x25519Agreement;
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
        AsymmetricKeyParams keyParams = (AsymmetricKeyParams) formMarker;
        x25519Agreement.init(formMarker);
    }
}
