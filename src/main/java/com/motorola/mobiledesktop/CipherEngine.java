/*
 * Declares an engine taking a SecureRandom, a per-block processBlock and a closing doFinal.
 */
package com.motorola.mobiledesktop;

import java.security.SecureRandom;

public interface CipherEngine {
    public void setRandom(SecureRandom secureRandom);

    int processBlock(int offset, byte[] data);

    int doFinal(byte[] data);
}
