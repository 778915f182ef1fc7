package com.motorola.mobiledesktop;

/**
 * Generates a public/private key pair, in the role of BouncyCastle's AsymmetricCipherKeyPairGenerator:
 * init takes the generation parameters (a GenericHolder carrying the SecureRandom and, in its
 * subclasses, the key parameters) and must run before generateKeyPair, which returns the pair as a
 * kind 2 ListenerSet (public key first, private key second).
 */
public interface AsymmetricKeyPairGenerator {
    void init(GenericHolder parameters);

    ListenerSet generateKeyPair();
}
