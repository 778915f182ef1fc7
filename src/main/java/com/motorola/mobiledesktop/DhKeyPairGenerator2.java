/*
 * Generates key pairs from the group values given to init. It draws a random private value,
 * screened by a weight test, and computes the public value as third raised to that value modulo
 * first. init must run before generateKeyPair, which reads the stored params.
 */
package com.motorola.mobiledesktop;

import java.math.BigInteger;
import java.security.SecureRandom;

public final class DhKeyPairGenerator2 implements AsymmetricKeyPairGenerator {
    public static final BigInteger ONE = BigInteger.valueOf(1L);
    public PrimeKeyGenerator params;

    @Override
    public void init(GenericHolder parameters) {
        this.params = (PrimeKeyGenerator) parameters;
        ByteUtil.validateModulus(this.params.keyParams.first);
        BigIntTriple keyParams = this.params.keyParams;
        ServiceRegistry.constraints.get();
    }

    @Override
    public ListenerSet generateKeyPair() {
        BigInteger privateValue;
        BigIntTriple keyParams = this.params.keyParams;
        BigInteger second = keyParams.second;
        // The random source must be a SecureRandom, or the cast throws.
        SecureRandom secureRandom = (SecureRandom) this.params.random;
        int bitLength = second.bitLength();
        do {
            BigInteger one = ONE;
            privateValue = ModularMath.randomInRange(one, second.subtract(one), secureRandom);
        } while (BleBroadcastHelper.weight(privateValue) < bitLength >>> 2);
        return new ListenerSet(new DhPublicKeyParameters(keyParams.third.modPow(privateValue, keyParams.first), keyParams), new PublicKeyParams(privateValue, keyParams), 2);
    }
}
