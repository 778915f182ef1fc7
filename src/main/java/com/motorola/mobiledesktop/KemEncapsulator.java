/*
 * Produces a fresh shared secret and its ciphertext for an ML-KEM public key. Each call draws 32
 * random bytes from the resolved SecureRandom, and both outputs are returned together in a
 * DestroyableKeyMaterial.
 */
package com.motorola.mobiledesktop;

import java.security.SecureRandom;

public final class KemEncapsulator {
    public final SecureRandom random;

    public KemEncapsulator(SecureRandom secureRandom) {
        this.random = RandomUtils.resolve(secureRandom);
    }

    public final DestroyableKeyMaterial encapsulate(MlKemPublicKey publicKey) {
        byte[] bArr = new byte[32];
        this.random.nextBytes(bArr);
        byte[][] result = new byte[2][];
        MlKemParams2 engine = MlKemParams2.of((MlKemParameterSet) publicKey.parameters);
        byte[] encodedKey = org.bouncycastle.util.Arrays.concatenate(publicKey.encodedHead, publicKey.encodedTail);
        // random message followed by the hash of the encoded public key
        byte[] messageAndHash = new byte[64];
        // The 64-byte output of expand is split: bytes 0 to 31 are copied out as the shared
        // secret, and the offset 32 passed to encrypt points it at bytes 32 to 63.
        byte[] keyAndCoins = new byte[64];
        System.arraycopy(bArr, 0, messageAndHash, 0, 32);
        MlKemParams2.hashInto(encodedKey, 0, encodedKey.length, 32, messageAndHash);
        MlKemParams2.expand(messageAndHash, keyAndCoins);
        byte[] cipherText = engine.cpaEngine.encrypt(encodedKey, messageAndHash, keyAndCoins, 32);
        byte[] sharedSecret = result[0] = new byte[32];
        result[1] = cipherText;
        System.arraycopy(keyAndCoins, 0, sharedSecret, 0, 32);
        return new DestroyableKeyMaterial(result[0], result[1]);
    }
}
