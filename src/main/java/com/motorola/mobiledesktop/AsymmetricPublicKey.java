package com.motorola.mobiledesktop;

/**
 * Marks the public half of an asymmetric key pair (DiffieHellmanPublicKey).
 */
public interface AsymmetricPublicKey {
}
