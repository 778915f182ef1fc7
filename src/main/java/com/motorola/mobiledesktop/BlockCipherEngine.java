/*
 * Block cipher contract: init picks direction and parameters, processBlock transforms single
 * blocks.
 */
package com.motorola.mobiledesktop;

public interface BlockCipherEngine {
    String getAlgorithmName();

    int getBlockSize();

    void init(boolean forEncryption, org.bouncycastle.crypto.CipherParameters params);

    int processBlock(byte[] in, byte[] out, int inOffset, int outOffset);

    void reset();
}
