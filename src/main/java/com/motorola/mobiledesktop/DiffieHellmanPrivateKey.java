/*
 * Declares a Diffie-Hellman private key whose private value X is read as a BigInteger.
 */
package com.motorola.mobiledesktop;

import java.math.BigInteger;
import java.security.PrivateKey;

public interface DiffieHellmanPrivateKey extends AsymmetricPrivateKey, PrivateKey {
    BigInteger getX();
}
