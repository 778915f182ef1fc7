/*
 * Derives key bytes, and optionally an IV, by digesting the inherited keyBytes and ivBytes in one
 * of two modes fixed by the constructor. Sizes arrive in bits and are divided by 8, so partial
 * bytes are dropped. Mode 1 hashes once, rehashes up to the inherited counter, and can never
 * return more than one digest; mode 0 chains 16-byte digest blocks until enough bytes exist.
 */
package com.motorola.mobiledesktop;

import org.bouncycastle.crypto.Digest;

public final class KdfGenerator extends CipherBase {
    // 0: chained 16-byte digest derivation, 1: iterated digest derivation
    public final int mode;
    public final Object digest;

    public KdfGenerator() {
        mode = 0;
        int defaultFlags = DigestDefaults.defaultFlags;
        Digest16 digest16 = new Digest16();
        this.digest = digest16;
    }

    public KdfGenerator(Digest digest) {
        mode = 1;
        this.digest = digest;
    }

    @Override
    public final KeyParameter2 createOutputStream(int n) {
        switch (mode) {
            default:
                break;
            case 1:
        }
        return createInputStream(n);
    }

    @Override
    public final KeyParameter2 createInputStream(int n) {
        switch (mode) {
            default:
                n /= 8;
        
                // Example: with a 20-byte digest, a 256-bit request is 32 bytes and is rejected,
                // while 160 bits passes.
                if (n > ((Digest) digest).getDigestSize()) {
                    throw new IllegalArgumentException(ToolHelper.concatIntBetween(n,
                            "Can't generate a derived key ", " bytes long."));
                }
                byte[] dig = hashIterated();
        
                // The key covers the first n bytes of the full digest.
                return new KeyParameter2(dig, 0, n);
            case 0:
                n /= 8;
        
                // Example: n = 40 bytes runs three rounds copying 16, 16 and 8 bytes; n = 0
                // returns an empty array after one round.
                byte[] bytes = this.deriveBytes(n);
        
                return new KeyParameter2(bytes, 0, n);
        }
    }

    @Override
    public final ByteArraySlice createBlockCipher(int n, int n2) {
        byte[] bytes;
        switch (mode) {
            default:
                // Key and IV come from the same digest, so their combined length must fit in it: a
                // 128-bit key plus a 128-bit IV needs 32 bytes.
                int n3 = (n /= 8) + (n2 /= 8);
                if (n3 > ((Digest) digest).getDigestSize()) {
                    throw new IllegalArgumentException(ToolHelper.concatIntBetween(n3,
                            "Can't generate a derived key ", " bytes long."));
                }
                byte[] dig = hashIterated();
                // The key is bytes 0 to n-1, and the IV slice starts at offset n with length n2.
                return new ByteArraySlice(
                        new KeyParameter2(dig, 0, n),
                        dig, n, n2);
            case 0:
                n3 = n / 8;
                n2 /= 8;
                // Both are derived in one run of deriveBytes, with the IV taking the bytes right
                // after the key.
                bytes = deriveBytes(n3 + n2);
                return new ByteArraySlice(
                        new KeyParameter2(bytes, 0, n3),
                        bytes, n3, n2);
        }
    }

    // Hashes key and salt once, then rehashes the output for the remaining iterations.
    public byte[] hashIterated() {
        Digest digest = (Digest) this.digest;
        int digestSize = digest.getDigestSize();
        byte[] out = new byte[digestSize];

        byte[] bytes = keyBytes;
        digest.update(bytes, 0, bytes.length);
        bytes = ivBytes;
        digest.update(bytes, 0, bytes.length);
        digest.doFinal(out, 0);

        int i = 1;
        int n10 = counter;
        // With counter of 1 or less only the first hash is made; counter 3 gives the first hash
        // plus two rehashes.
        while (i < n10) {
            digest.update(out, 0, out.length);
            digest.doFinal(out, 0);
            ++i;
        }
        return out;
    }

    // Each 16-byte block hashes the previous block followed by key and salt.
    public byte[] deriveBytes(int n) {
        Digest16 digest = (Digest16) this.digest;
        byte[] out = new byte[16];
        byte[] v1 = new byte[n];
        int n4 = 0;

        byte[] bytes;
        do {
            bytes = keyBytes;
            digest.update(bytes, 0, bytes.length);
            bytes = ivBytes;
            digest.update(bytes, 0, bytes.length);
            digest.doFinal(out, 0);

            bytes = out;
            int n5 = n;
            if (n > 16) {
                n5 = 16;
            }
            System.arraycopy((Object)bytes, 0, (Object)v1, n4, n5);
            n4 += n5;
            n -= n5;
            if (n == 0) break;
            // From the second block on, the digest is reset and fed the previous block before key
            // and salt; the first round starts from the digest's current state.
            digest.reset();
            digest.update(out, 0, out.length);
        } while (true);

        return v1;
    }
}
