/*
 * Cipher parameters that bundle a signer key, a recipient codec, a private copy of the payload,
 * and a flag saying whether the payload is encrypted.
 */
package com.motorola.mobiledesktop;

import org.bouncycastle.crypto.CipherParameters;

public final class SecureChannelPacket implements CipherParameters {
    public final boolean isEncrypted;
    public final RadixChunkCodec recipient;
    public final byte[] payloadCopy;
    public final KeyParameter2 signer;

    public SecureChannelPacket(KeyParameter2 signer, RadixChunkCodec recipient, byte[] payload, boolean isEncrypted) {
        this.signer = signer;
        this.recipient = recipient;
        // Copies the payload, so later writes to the caller's array do not change this packet.
        this.payloadCopy = org.bouncycastle.util.Arrays.clone(payload);
        this.isEncrypted = isEncrypted;
    }
}
