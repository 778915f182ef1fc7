/*
 * Fills the tail of a block with random bytes that end in a count byte, checks that count when the
 * padding is removed, and also generates X25519 key pairs. Both jobs use the SecureRandom held in
 * random, which init or setRandom must supply first.
 */
package com.motorola.mobiledesktop;

import java.security.SecureRandom;

public final class RandomBlockPadding implements CipherEngine, AsymmetricKeyPairGenerator {
    /**
     * The source for pad bytes and for new private keys, and null until init or setRandom runs.
     */
    public SecureRandom random;

    @Override
    public final void init(GenericHolder holder) {
        // init takes its SecureRandom from the holder's data and replaces any source given earlier
        // through setRandom.
        this.random = (SecureRandom) holder.data;
        ((org.bouncycastle.crypto.CryptoServicesConstraints) RandomUtils.threadState.get()).getClass();
    }

    @Override
    public final void setRandom(SecureRandom secureRandom) {
        // Stores what RandomUtils.fromRandom returns for the given source, not the argument
        // itself.
        this.random = RandomUtils.fromRandom(secureRandom);
    }

    @Override
    public final ListenerSet generateKeyPair() {
        // Each call makes a new private key from random and derives its public key; the
        // ListenerSet gets the public key, the private key and code 2.
        X25519PrivateKey x25519PrivateKey = new X25519PrivateKey(this.random);
        X25519PublicKey generatePublicKey = x25519PrivateKey.generatePublicKey();
        return new ListenerSet(generatePublicKey, x25519PrivateKey, 2);
    }

    @Override
    public final int processBlock(int i, byte[] bArr) {
        // The pad length runs from offset i to the block's end and goes into the last byte. For
        // example, a 16-byte block with i = 11 gives 5: bytes 11 to 14 are random and byte 15
        // holds 5.
        byte length = (byte) (bArr.length - i);
        while (i < bArr.length - 1) {
            bArr[i] = (byte) this.random.nextInt();
            i++;
        }
        bArr[i] = length;
        return length;
    }

    @Override
    public final int doFinal(byte[] bArr) throws DataException {
        // Reads the last byte as unsigned, giving a count from 0 to 255.
        int i = bArr[bArr.length - 1] & 255;
        // the pad count must lie between 1 and the block length
        if (((bArr.length - i) | (i - 1)) >> 31 != 0) {
            // Reached when the block length minus the count, or the count minus 1, is negative,
            // which sets the sign bit of their OR. For example, a count of 0 gives -1, and a count
            // of 20 in a 16-byte block gives -4.
            throw new DataException("pad block corrupted");
        }
        // The caller drops this many bytes from the end of the block.
        return i;
    }
}
