/*
 * Combines two key agreements into one secret. Each private key in agreementParams is paired with
 * the matching public value from the argument, which must be a PairHolder, and agreementParams
 * must be assigned before the call. The two results are packed into one array twice the curve's
 * field size.
 */
package com.motorola.mobiledesktop;

import org.bouncycastle.crypto.CipherParameters;
import java.math.BigInteger;

public final class DhSecretComputer {

    public ActionBinding agreementParams;


    public final byte[] computeSharedSecret(CipherParameters formMarker) {
        PairHolder pairHolder = (PairHolder) formMarker;
        DhAgreement agreement = new DhAgreement();
        DhAgreement agreement2 = new DhAgreement();
        agreement.init((PrivateKeyParams) this.agreementParams.firstKey);
        BigInteger secret = agreement.computeSecret(pairHolder.first);
        agreement2.init((PrivateKeyParams) this.agreementParams.secondKey);
        BigInteger secret2 = agreement2.computeSecret(pairHolder.second);
        int fieldSize = ((PrivateKeyParams) this.agreementParams.firstKey).parameters.curve.getFieldSize();
        // The second pair's secret is written with position 0 and the first pair's with fieldSize;
        // with fieldSize 32, the 64-element array splits at 32.
        byte[] result = new byte[fieldSize * 2];
        ModularMath.toUnsignedBytes(secret2, 0, result, fieldSize);
        ModularMath.toUnsignedBytes(secret, fieldSize, result, fieldSize);
        return result;
    }
}
