/*
 * Declares a key-wrapping cipher: init picks wrap or unwrap mode and the key, then wrap or unwrap
 * processes a byte range, and unwrap may fail with InvalidCipherTextException.
 */
package com.motorola.mobiledesktop;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.InvalidCipherTextException;

public interface KeyWrapper {
    String getAlgorithmName();

    void init(boolean forWrapping, CipherParameters params);

    byte[] unwrap(byte[] input, int offset, int length) throws InvalidCipherTextException;

    byte[] wrap(byte[] input, int offset, int length);
}
