/*
 * A MAC algorithm that exposes the block cipher engine it wraps.
 */
package com.motorola.mobiledesktop;

public interface WrappedCipher extends MacAlgorithm {
    BlockCipherEngine getUnderlyingCipher();
}
