/*
 * Byte stream that collects message bytes, then signs or verifies buf[0..count) in one call. Each
 * signing or verifying method resets the buffer before returning, so buffered data is used once.
 * mode only changes reset: modes 1 and 2 zero the used bytes before clearing count, while other
 * modes only clear count.
 */
package com.motorola.mobiledesktop;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

public final class SecureBuffer extends ByteArrayOutputStream {

    public final int mode;

    public SecureBuffer(int mode) {
        super();
        this.mode = mode;
    }

    public final boolean verifyMessage(KeyParameters key, byte[] ctx, byte[] msg) {
        boolean z;
        synchronized (this) {
            // A signature of any length other than 114 returns false after a reset, without
            // checking ctx.
            if (114 != msg.length) {
                reset();
                z = false;
            } else {
                byte[] bArr = buf;
                int i = count;
                key.getClass();
                if (ctx == null) {
                    throw new NullPointerException("'ctx' cannot be null");
                }
                // ctx must be non-null and at most 255 bytes long, or an exception is thrown
                // before verification.
                if (ctx.length > 255) {
                    throw new IllegalArgumentException("ctx");
                }
                z = x50.verify(msg, key.keyBytes, ctx, (byte) 0, bArr, i);
                reset();
            }
        }
        return z;
    }

    /**
     * Zeros the whole backing array, including bytes past count, but leaves count unchanged.
     */
    public final void clearBuffer() {
        Arrays.fill(buf, (byte) 0);
    }

    public final synchronized byte[] sign(Bytes32Key secretKey) {
        byte[] signature;
        // Produces a 64-byte signature; a 32-byte encoding of key.b is passed along with the
        // secret key bytes.
        signature = new byte[64];
        byte[] buf2 = buf;
        int count2 = count;
        j03 key = secretKey.getKeyParameter();
        byte[] hash = new byte[32];
        AbstractEcPoint.encode(key.b, hash, 0);
        AbstractEcPoint.sign(secretKey.keyBytes, hash, (byte) 0, buf2, count2, signature);
        reset();
        return signature;
    }

    public final synchronized byte[] encrypt(SecretKeySigner pointOps, byte[] pk) {
        byte[] sign;
        // The output is a fixed 114 bytes, filled by pointOps.sign over the first count bytes; the
        // reset that follows uses up the buffered data.
        sign = new byte[114];
        pointOps.sign(pk, buf, sign, count);
        reset();
        return sign;
    }

    @Override
    public final void reset() {
        synchronized (this) {
            switch (mode) {
                case 1:
                    Arrays.fill(buf, 0, count, (byte) 0);
                    count = 0;
                    break;
                case 2:
                    Arrays.fill(buf, 0, count, (byte) 0);
                    count = 0;
                    break;
                default:
                    super.reset();
                    break;
            }
        }
    }

    /**
     * Every mode returns the backing array itself, which may be longer than count.
     */
    public byte[] getBuffer() {
        switch (mode) {
            case 0:
                return buf;
            case 3:
                return buf;
            case 4:
                return buf;
            default:
                return buf;
        }
    }

    public final synchronized boolean verify(j03 publicKey, byte[] signature) {
        boolean K;

        // Only 64-byte signatures are checked; any other length returns false after a reset.
        if (64 != signature.length) {
            reset();

            K = false;
        } else {
            byte[] buf2 = buf;
            int count2 = count;
            K = AbstractEcPoint.verify(signature, publicKey.b, (byte) 0, buf2, count2);
            reset();
        }
        return K;
    }
}
