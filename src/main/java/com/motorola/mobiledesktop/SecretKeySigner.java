package com.motorola.mobiledesktop;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import java.security.SecureRandom;
import org.bouncycastle.crypto.params.Ed448PrivateKeyParameters;
import org.bouncycastle.crypto.params.Ed448PublicKeyParameters;
import org.bouncycastle.math.ec.rfc8032.Ed448;

public final class SecretKeySigner extends AsymmetricKeyParameter {
    public Ed448PublicKeyParameters cachedParams;
    /**
     * The secret key is always exactly 57 bytes, and both constructors fill all of it.
     */
    public final byte[] secretKey = new byte[57];

    public SecretKeySigner(SecureRandom secureRandom) {
        super(true);
        if (57 != secretKey.length) {
            throw new IllegalArgumentException("k");
        }
        byte[] randomBytes = new byte[57];
        // Random bytes are drawn into a temporary array and then copied into the key.
        secureRandom.nextBytes(randomBytes);
        System.arraycopy(randomBytes, 0, secretKey, 0, 57);
    }

    public SecretKeySigner(byte[] keyBytes) {
        super(true);
        if (keyBytes.length != 57) {
            throw new IllegalArgumentException("'buf' must have length 57");
        }
        // The caller's array is copied, so later changes to keyBytes do not reach the key.
        System.arraycopy(keyBytes, 0, secretKey, 0, 57);
    }

    // Lazily derives and caches the public key parameters.
    public final Ed448PublicKeyParameters getKeyParams() {
        Ed448PublicKeyParameters keyParameters;
        // Locking on the key array means concurrent first calls derive the parameters only once.
        synchronized (this.secretKey) {
            if (this.cachedParams == null) {
                this.cachedParams = new Ed448PrivateKeyParameters(this.secretKey, 0).generatePublicKey();
            }
            keyParameters = this.cachedParams;
        }
        return keyParameters;
    }

    // Writes a 114-byte signature: the encoded point R followed by the scalar S (RFC 8032 Ed448,
    // the served BouncyCastle's implementation of the arithmetic this copy carried).
    public final void sign(byte[] ctx, byte[] message, byte[] signature, int messageLength) {
        if (ctx == null) {
            throw new NullPointerException("'ctx' cannot be null");
        }
        // ctx may hold at most 255 bytes, and it is hashed into the domain prefix of both hash
        // passes.
        if (ctx.length > 255) {
            throw new IllegalArgumentException("ctx");
        }
        // Only the first messageLength bytes of message are signed; signature needs room for 114
        // bytes, with R at offset 0 and S at offset 57.
        Ed448.sign(this.secretKey, 0, ctx, message, 0, messageLength, signature, 0);
    }
}
