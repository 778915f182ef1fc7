/*
 * Declares a MAC engine contract built on Bouncy Castle CipherParameters: an implementation is set
 * up with init, fed bytes through processByte, processBytes or update, and finished with doFinal
 * or getMac.
 */
package com.motorola.mobiledesktop;

import org.bouncycastle.crypto.CipherParameters;

public interface MacAlgorithm {
    //初始化MAC加密算法
    void init(boolean encrypting, CipherParameters cipherParameters);

    //返回MAC的名称
    String getAlgorithmName();

    int doFinal(byte[] out, int outOffset);

    byte[] getMac();

    int getOutputSize(int length);

    int getUpdateOutputSize(int length);

    int processByte(byte input, byte[] out, int outOffset);

    int processBytes(byte[] input, int inOffset, int length, byte[] out, int outOffset);

    void update(int offset, int len, byte[] input);
}
