/*
 * Creates an SLH-DSA-style key pair from three random seeds. init must run first, because it
 * supplies the SecureRandom and the parameters that generateShares reads.
 */
package com.motorola.mobiledesktop;

import java.security.SecureRandom;

public final class SecureRandomShareGenerator implements com.motorola.mobiledesktop.AsymmetricKeyPairGenerator {
    public SecureRandom random;
    public SlhDsaParameters params;

    @Override
    public final void init(GenericHolder generic) {
        this.random = (SecureRandom) generic.data;
        this.params = ((SecureRandomGenerator) generic).settings;
    }

    @Override
    public final TaggedPair generateShares() {
        // Each of the three seeds has getSeedLength bytes and is filled from the same
        // SecureRandom.
        byte[] skSeed = new byte[this.params.factory.getSeedLength()];
        this.random.nextBytes(skSeed);

        byte[] skPrf = new byte[this.params.factory.getSeedLength()];
        this.random.nextBytes(skPrf);

        byte[] pubSeed = new byte[this.params.factory.getSeedLength()];
        this.random.nextBytes(pubSeed);

        SlhDsaParameters params = this.params;
        Sphincs engine = params.factory.createEngine();
        engine.init(pubSeed);
        // The public key is pubSeed concatenated with the value of a FileTransferManager built
        // from engine, skSeed and pubSeed. The private key gets a second value built from the same
        // three arguments.
        return new TaggedPair(new EncodedPublicKey3(params, org.bouncycastle.util.Arrays.concatenate(pubSeed, (byte[]) new FileTransferManager(engine, skSeed, pubSeed).value)),
                new SerializedPrivateKey(params, skSeed, skPrf, pubSeed, (byte[]) new FileTransferManager(engine, skSeed, pubSeed).value), 2);
    }
}
