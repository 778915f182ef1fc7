package com.motorola.mobiledesktop;

/**
 * Marks the private half of an asymmetric key pair (DiffieHellmanPrivateKey).
 */
public interface AsymmetricPrivateKey {
}
