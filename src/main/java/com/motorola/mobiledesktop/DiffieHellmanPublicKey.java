/*
 * Declares a Diffie-Hellman public key that is also a JCE DHPublicKey, returning its public value
 * Y.
 */
package com.motorola.mobiledesktop;

import java.math.BigInteger;

import javax.crypto.interfaces.DHPublicKey;

public interface DiffieHellmanPublicKey extends AsymmetricPublicKey, DHPublicKey {
    @Override // javax.crypto.interfaces.DHPublicKey
    BigInteger getY();
}
