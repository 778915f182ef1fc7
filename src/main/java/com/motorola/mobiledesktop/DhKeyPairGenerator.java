/*
 * Produces Diffie-Hellman key pairs. init stores the generation parameters and checks the group
 * modulus, and generateKeyPair then draws random private values until one passes its checks and
 * derives the public value from it. init must run first, because generateKeyPair reads keyParams.
 */
package com.motorola.mobiledesktop;

import java.math.BigInteger;
import java.security.SecureRandom;

public final class DhKeyPairGenerator implements AsymmetricKeyPairGenerator {
    /**
     * Stays null until init sets it.
     */
    public SecureRandomGenerator2 keyParams;

    @Override
    public final void init(GenericHolder genericHolder) {
        SecureRandomGenerator2 generationParams = (SecureRandomGenerator2) genericHolder;
        this.keyParams = generationParams;
        ByteUtil.checkModulus(generationParams.params.p);
        DhGroupParameters groupParameters = this.keyParams.params;
        ((org.bouncycastle.crypto.CryptoServicesConstraints) RandomUtils.localState.get()).getClass();
    }

    @Override
    public final ListenerSet generateKeyPair() {
        SecureRandomGenerator2 generationParams = this.keyParams;
        DhGroupParameters groupParameters = generationParams.params;
        SecureRandom secureRandom = (SecureRandom) generationParams.random;
        BigInteger q = groupParameters.q;
        BigInteger p = groupParameters.p;
        BigInteger g = groupParameters.g;
        // draw a private value in [1, q) with a NAF weight of at least 64
        while (true) {
            BigInteger x = ModularMath.createRandomBigInteger(256, secureRandom);
            if (x.signum() >= 1 && x.compareTo(q) < 0 && BleBroadcastHelper.getNafWeight(x) >= 64) {
                // The public value is g raised to x modulo p; for example p=23, g=5, x=6 gives 5^6
                // mod 23 = 8.
                BigInteger y = g.modPow(x, p);
                return new ListenerSet(new DhPublicKeyParams(y, groupParameters), new DhPrivateKeyParams(x, groupParameters), 2);
            }
        }
    }
}
