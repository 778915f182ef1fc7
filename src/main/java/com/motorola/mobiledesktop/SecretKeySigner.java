package com.motorola.mobiledesktop;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import java.security.SecureRandom;
import org.bouncycastle.math.ec.rfc7748.X448Field;

public final class SecretKeySigner extends AsymmetricKeyParameter {
    public KeyParameters cachedParams;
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
    public final KeyParameters getKeyParams() {
        KeyParameters keyParameters;
        // Locking on the key array means concurrent first calls derive the parameters only once.
        synchronized (this.secretKey) {
            if (this.cachedParams == null) {
                this.cachedParams = new KeyParameters(RoomQueryHelper.derivePublicPoint(this.secretKey));
            }
            keyParameters = this.cachedParams;
        }
        return keyParameters;
    }

    // Writes a 114-byte signature: the encoded point R followed by the scalar S.
    public final void sign(byte[] ctx, byte[] message, byte[] signature, int messageLength) {
        KeyParameters keyParams = getKeyParams();
        byte[] publicKeyBytes = new byte[57];
        RoomQueryHelper.encodePoint(keyParams.publicPoint, publicKeyBytes, 0);
        if (ctx == null) {
            throw new NullPointerException("'ctx' cannot be null");
        }
        // ctx may hold at most 255 bytes, and it is hashed into the domain prefix of both hash
        // passes.
        if (ctx.length > 255) {
            throw new IllegalArgumentException("ctx");
        }
        byte[] secretKeyBytes = this.secretKey;
        if (ctx == null || ctx.length >= 256) {
            throw new IllegalArgumentException("ctx");
        }
        ShakeDigest shakeDigest = new ShakeDigest(256);
        byte[] hashBuffer = new byte[114];
        // The 114-byte hash of the key is split in two. The first 57 bytes become the pruned
        // secret scalar, and the last 57 seed the nonce hash.
        shakeDigest.update(0, 57, secretKeyBytes);
        shakeDigest.doFinal(hashBuffer, 0, 114);
        byte[] secretScalar = new byte[57];
        RoomQueryHelper.pruneScalar(hashBuffer, secretScalar);
        RoomQueryHelper.writeDomain((byte) 0, shakeDigest, ctx);
        shakeDigest.update(57, 57, hashBuffer);
        // Only the first messageLength bytes of message are signed, here and in the challenge
        // hash.
        shakeDigest.update(0, messageLength, message);
        shakeDigest.doFinal(hashBuffer, 0, 114);
        byte[] nonceScalar = wy3.reduceScalar(hashBuffer);
        byte[] encodedR = new byte[57];
        VirtualPhoneManager point = new VirtualPhoneManager();
        RoomQueryHelper.scalarMultBase(nonceScalar, point);
        int[] xField = new int[16];
        int[] yField = new int[16];
        // Dividing by the third coordinate gives the affine x and y used by the encoding and the
        // check.
        X448Field.inv((int[]) point.extra, yField);
        X448Field.mul(yField, (int[]) point.source, xField);
        X448Field.mul(yField, (int[]) point.target, yField);
        X448Field.normalize(xField);
        X448Field.normalize(yField);
        int[] check = new int[16];
        int[] xSquared = new int[16];
        int[] ySquared = new int[16];
        X448Field.sqr(xField, xSquared);
        X448Field.sqr(yField, ySquared);
        X448Field.mul(xSquared, ySquared, check);
        X448Field.add(xSquared, ySquared, xSquared);
        X448Field.mul(check, 39081, check);
        int[] one = new int[16];
        one[0] = 1;
        X448Field.sub(check, one, check);
        X448Field.add(check, xSquared, check);
        X448Field.normalize(check);
        X448Field.normalize(ySquared);
        // Non-zero only when the computed point passes the curve check.
        int pointValid = X448Field.isZero(check) & ~X448Field.isZero(ySquared);
        X448Field.encode(yField, encodedR, 0);
        // The final byte holds only the low bit of x, placed in its top bit.
        encodedR[56] = (byte) ((1 & xField[0]) << 7);
        if (pointValid == 0) {
            throw new IllegalStateException();
        }
        // The challenge hashes the domain, the encoded R, the public key and the message, in that
        // order.
        RoomQueryHelper.writeDomain((byte) 0, shakeDigest, ctx);
        shakeDigest.update(0, 57, encodedR);
        shakeDigest.update(0, 57, publicKeyBytes);
        shakeDigest.update(0, messageLength, message);
        shakeDigest.doFinal(hashBuffer, 0, 114);
        byte[] challengeScalar = wy3.reduceScalar(hashBuffer);
        int[] product = new int[28];
        // product starts as the nonce. The loop adds challenge times secret word by word, carrying
        // into the upper 14 words, so it holds nonce + challenge * secret before reduction.
        wy3.decodeScalar(nonceScalar, product);
        int[] challengeWords = new int[14];
        wy3.decodeScalar(challengeScalar, challengeWords);
        int[] secretWords = new int[14];
        wy3.decodeScalar(secretScalar, secretWords);
        long carry = 0;
        for (int word = 0; word < 14; word++) {
            long partial = carry + (CodecOptions.multiplyWordAddTo(14, challengeWords[word], word, secretWords, product) & 4294967295L);
            int high = word + 14;
            long sum = partial + (product[high] & 4294967295L);
            product[high] = (int) sum;
            carry = sum >>> 32;
        }
        byte[] productBytes = new byte[114];
        RoomQueryHelper.encodeInts(productBytes, product, 28);
        byte[] encodedS = wy3.reduceScalar(productBytes);
        // signature needs room for 114 bytes, with R at offset 0 and S at offset 57.
        System.arraycopy(encodedR, 0, signature, 0, 57);
        System.arraycopy(encodedS, 0, signature, 57, 57);
    }
}
