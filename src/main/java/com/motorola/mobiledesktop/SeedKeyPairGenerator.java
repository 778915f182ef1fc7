/*
 * Builds a key pair from a fresh 32-byte seed. init must run first to store the key type and
 * SecureRandom; generateKeyPair then expands the seed and splits the parts between a public and a
 * private key object.
 */
package com.motorola.mobiledesktop;

import java.security.SecureRandom;

public final class SeedKeyPairGenerator implements AsymmetricKeyPairGenerator {
    public KeyType params;
    public SecureRandom random;

    @Override // com.motorola.mobiledesktop.AsymmetricKeyPairGenerator
    public final ListenerSet generateKeyPair() {
        SeedGenerator ipvgen = SeedGenerator.create(this.params, this.random);
        byte[] RawSeed = new byte[32];
        ipvgen.random.nextBytes(RawSeed);
        byte[][] results = ipvgen.expand(RawSeed);
        // expand must yield at least eight arrays, or indexing throws; parts 0 and 6 go to the
        // public entry and all eight go to the private parameters.
        return new ListenerSet(new KeyEntry(this.params, results[0], results[6]), new PrivateKeyParams(this.params, results[0], results[1], results[2], results[3], results[4], results[5], results[6], results[7]), 2);
    }

    @Override // com.motorola.mobiledesktop.AsymmetricKeyPairGenerator
    public final void init(GenericHolder params) {
        this.params = ((KeyGenParams) params).keyType;
        this.random = (SecureRandom) params.data;
    }
}
