/*
 * Signs and verifies messages with SLH-DSA in pure mode, behind the BouncyCastle MessageSigner
 * interface. init must run before either operation. It builds the context prefix, decides between
 * signing and verifying, loads the key material into fields, and rejects parameter sets whose c
 * value is nonzero. generateSignature fills the randomness buffer and passes it, with the seeds,
 * context and message, to q28.h. verifySignature passes the public-side fields to q28.i.
 */
package com.motorola.mobiledesktop;

import org.bouncycastle.pqc.crypto.MessageSigner;

import java.security.SecureRandom;

public final class SlhDsaSigner implements MessageSigner {
    // Empty context for "pure" mode
    public static final byte[] EMPTY_CONTEXT = new byte[]{0, 0};

    public byte[] context;

    public SLHDSAPublicKeyParameters publicKey;
    public SLHDSAPrivateKeyParameters privateKey;
    public SecureRandom random;

    public byte[] publicSeed;
    public byte[] publicRoot;
    public byte[] secretSeed;
    public byte[] prf;
    public byte[] randomness;

    @Override
    public final byte[] generateSignature(byte[] message) {
        // With a SecureRandom, each signature draws fresh randomness; without one, the buffer is
        // filled from privateKey.d.a, so repeated signatures of the same message use the same
        // bytes.
        if (this.random != null) {
            this.random.nextBytes(this.randomness);
        } else {
            byte[] opt = yk1.m((byte[]) this.privateKey.d.a);
            // Copies only randomness.length bytes; the source array must be at least that long or
            // arraycopy throws.
            System.arraycopy(opt, 0, this.randomness, 0, this.randomness.length);
        }

        return q28.h((SLHDSAParameters) this.privateKey.b, this.publicSeed, this.publicRoot, this.secretSeed, this.prf, this.context, message, this.randomness);
    }

    @Override
    public final boolean verifySignature(byte[] message, byte[] signature) {
        // After init for verifying, secretSeed and prf hold values taken from the public key's c
        // and d, not private-key data.
        return q28.i((SLHDSAParameters) this.publicKey.b, this.secretSeed, this.prf, this.context, message, signature);
    }

    @Override
    public final void init(boolean forSigning, CipherParameters param) {
        if (param instanceof ParametersWithContext) {
            // parameters carry a context
            final ParametersWithContext contextWrapper = (ParametersWithContext) param;
            param = contextWrapper.a;
            byte[] context = contextWrapper.b;
            int contextLen = context.length;

            // Context length is limited
            if (contextLen > 255) {
                throw new IllegalArgumentException("context too long");
            }

            // Layout is [0, length, context bytes]; for a 3-byte context this gives 5 bytes: 0, 3,
            // c0, c1, c2.
            this.context = new byte[2 + contextLen];

            // Set "pure" mode
            this.context[0] = 0;

            // Store context length next byte
            this.context[1] = (byte) contextLen;

            if (context.length != contextLen) {
                throw new IllegalArgumentException("len");
            }

            // Append context directly after bytes
            System.arraycopy(context, 0, this.context, 2, contextLen);
        } else {
            // Use empty context if none provided
            this.context = EMPTY_CONTEXT;
        }

        final SLHDSAParameters params;
        if (forSigning) {
            // Only one key is kept; clearing the other makes the instance single-purpose until the
            // next init.
            this.publicKey = null;

            if (param instanceof ParametersWithRandom) {
                // In this wrapper, field a is the SecureRandom and field b is the wrapped private
                // key.
                ParametersWithRandom augmentedRandom = (ParametersWithRandom) param;
                this.privateKey = (SLHDSAPrivateKeyParameters) augmentedRandom.b;
                this.random = augmentedRandom.a;
            } else {
                this.privateKey = (SLHDSAPrivateKeyParameters) param;
                this.random = null;
            }

            this.publicSeed = yk1.m(this.privateKey.c.a);
            this.publicRoot = yk1.m(this.privateKey.c.b);

            this.secretSeed = yk1.m((byte[]) this.privateKey.d.a);
            this.prf = yk1.m((byte[]) this.privateKey.d.b);
            params = (SLHDSAParameters) this.privateKey.b;

            // The randomness buffer is allocated once per init, with a size set by params.b.c(),
            // and it is overwritten on every signature.
            this.randomness = new byte[params.b.c()];
        } else {
            this.publicKey = (SLHDSAPublicKeyParameters) param;
            this.privateKey = null;
            this.random = null;

            this.publicSeed = null;
            this.publicRoot = null;

            this.secretSeed = yk1.m(this.publicKey.c);
            this.prf = yk1.m(this.publicKey.d);
            params = (SLHDSAParameters) this.publicKey.b;
        }

        // This check runs after all fields are assigned, whether signing or verifying.
        if (params.c != 0) {
            throw new IllegalArgumentException("\"pure\" slh-dsa must use non pre-hash parameters");
        }
    }
}
